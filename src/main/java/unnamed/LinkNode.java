package unnamed;

/**
 * Node of a doubly linked list, with a neighbour reachable each way.
 */
public interface LinkNode
{
    LinkNode getNext();
    
    void setNext(final LinkNode p0);
    
    LinkNode getPrev();
    
    void setPrev(final LinkNode p0);
}
