/*
 * Doubly linked list of LinkNode items that tracks head, tail and size. The links live in the
 * nodes, so adding or removing a node rewrites its own prev and next.
 */
package unnamed;

public final class ItemList {

    private LinkNode head;
    private LinkNode tail;
    private int size;

    /**
     * Get the first item in the list.
     */
    public final LinkNode getHead() {
        return head;
    }

    /**
     * Get the last item in the list.
     */
    public final LinkNode getTail() {
        return tail;
    }

    /**
     * Appends at the tail and clears the node's next link; null is ignored, and adding to an empty
     * list restarts size at 1.
     */
    public final void add(LinkNode newItem) {
        if (newItem != null) {
            if (head == null) {
                tail = newItem;
                head = newItem;
                newItem.setPrev(null);
                size = 1;
            } else {
                newItem.setPrev(tail);
                tail.setNext(newItem);
                tail = newItem;
                ++size;
            }
            newItem.setNext(null);
        }
    }

    /**
     * Finds the node by identity, starting from the head; a node not in the list leaves it
     * unchanged. Head and tail move to the neighbours when the node was at an end.
     */
    public final void remove(LinkNode node) {
        for (LinkNode current = head; current != null; current = current.getNext()) {
            if (current == node) {
                if (current == head) {
                    head = current.getNext();
                }
                if (current == tail) {
                    tail = current.getPrev();
                }
                if (current.getPrev() != null) {
                    current.getPrev().setNext(current.getNext());
                }
                if (current.getNext() != null) {
                    current.getNext().setPrev(current.getPrev());
                    current.setNext(null);
                }
                current.setPrev(null);
                --size;
                return;
            }
        }
    }
}
