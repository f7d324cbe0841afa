/*
 * Node in a doubly linked chain, with get and set for both neighbours.
 */
package unnamed;

public interface LinkNode
{
    LinkNode getNext();
    
    void setNext(final LinkNode node);
    
    LinkNode getPrev();
    
    void setPrev(final LinkNode node);
}
