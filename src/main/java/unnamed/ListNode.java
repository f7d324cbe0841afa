/*
 * A doubly linked list node carrying a GameFrame owner. The LinkNode setters cast their argument,
 * so linking a node of any other LinkNode type throws ClassCastException. The static accessors let
 * package code read the links, owner and selected flag directly. They return the same fields as
 * the instance getters but typed as ListNode.
 */
package unnamed;

final class ListNode implements LinkNode {
  private ListNode next;
  private boolean selected = false;
  private ListNode previous;
  private GameFrame owner;

  public ListNode(Navigator stack, GameFrame frame) {
    this.owner = frame;
  }

  public final LinkNode getNext() {
    return this.next;
  }

  public final LinkNode getPrev() {
    return this.previous;
  }

  public final void setNext(LinkNode node) {
    this.next = (ListNode) node;
  }

  public final void setPrev(LinkNode node) {
    this.previous = (ListNode) node;
  }

  static ListNode nextOf(ListNode node) {
    return node.next;
  }

  static GameFrame ownerOf(ListNode node) {
    return node.owner;
  }

  static boolean isSelected(ListNode node) {
    return node.selected;
  }

  static ListNode previousOf(ListNode node) {
    return node.previous;
  }
}
