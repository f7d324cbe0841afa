/*
 * Keeps a stack of game frames in an ItemList guarded by one lock, and tracks the top screen in
 * the static field current. push adds a screen only when findFrame does not find it, links the
 * screen to the previous current and makes it current. pop removes a screen and returns to its
 * previous link, and show clears the list before pushing. The static frameCount follows every add
 * and unlink, and pop checks it so the last screen is kept.
 */
package unnamed;

 public final class Navigator 
 {

    public static GameScreen current;
    private static Navigator instance;

    private final ItemList frames = new ItemList();
    public static int frameCount = 0;
    private int version = 0;
    private final Object lock = new Object();

    private ListNode findFrame(GameFrame frame) 
    {
        synchronized (this.lock) 
        {

            for (ListNode node = (ListNode)this.frames.getHead(); node != null; node = ListNode.nextOf(node)) 
            {
                // Nodes for which ListNode.isSelected is true are skipped, so such a node does not
                // count as the frame being present.
                if (ListNode.ownerOf(node) == frame && !ListNode.isSelected(node)) 
                {
                    return node;
                }
            }

            return null;
        }
    }

    public final GameFrame getCurrent() 
    {
        ListNode topNode;
        
        // The tail is the most recently added frame; it is read without taking the lock.
        if ((topNode = (ListNode)this.frames.getTail()) != null) 
            return ListNode.ownerOf(topNode);
        
        return null;
    }

    public final boolean addFrame(GameFrame frame) 
    {
        synchronized (this.lock) 
        {
            if (this.findFrame(frame) == null) 
            {
                this.frames.add(new ListNode(this, frame));
                // frameCount is static and changes only inside the lock, here and in unlink.
                frameCount++;
                return true;
            } 
            else 
            {
                return false;
            }
        }
    }

    public final boolean removeFrame(GameFrame frame) 
    {
        synchronized (this.lock) 
        {
            ListNode node;
            if ((node = this.findFrame(frame)) != null) 
            {
                this.unlink(node);
                return true;
            }

            return false;
        }
    }

    public final void clear() 
    {
        synchronized (this.lock) 
        {
            ListNode previous;
            // Walks from the tail and reads the previous node before unlinking, so the walk does
            // not rely on the links of a node that has already been removed.
            for (ListNode node = (ListNode)this.frames.getTail(); node != null; node = previous) 
            {
                previous = ListNode.previousOf(node);
                this.unlink(node);
            }
        }
    }

    private void unlink(ListNode node) 
    {
        this.frames.remove(node);
        frameCount--;
    }

    public static Navigator getInstance() 
    {
        if (instance == null) 
            instance = new Navigator();
        return instance;
    }

    /** Makes screen the only one on the stack. */
    public final void show(GameScreen screen) 
    {
        // clear leaves current as it was, so the pushed screen's previous link points at the
        // screen shown before.
        this.clear();
        this.push(screen);
    }

    /** Pushes screen; a screen already on the stack is not pushed again. */
    public final void push(GameScreen screen) 
    {
        if (this.addFrame(screen)) 
        {
            // These two lines run only when addFrame succeeded.
            screen.previous = current;
            current = screen;
        }
    }

    /** Pops screen back to the one under it; the root screen stays. */
    public final void pop(GameScreen screen) 
    {
        // With one frame left, nothing is removed. The removed screen need not be the top one, yet
        // current becomes its previous link, which must be non-null for onEnter to be called.
        if (frameCount > 1 && this.removeFrame(screen)) 
        {
            current = screen.previous;
            current.onEnter();
        }
    }

    public final void onTick(int width, int height) 
    {
        // The width and height arguments are not used.
        if (current != null) 
            current.update();
    }

    public final String toString() 
    {
        StringBuffer buffer = new StringBuffer("framesHandler :");

        for (ListNode node = (ListNode)this.frames.getTail(); node != null; node = ListNode.previousOf(node)) 
        {
            String name = ListNode.ownerOf(node).getClass().getName();
            // Lists frames from most recent to oldest and keeps only the simple class name, the
            // part after the last '.', which is character 46.
            buffer.append("\n > ").append(name.substring(name.lastIndexOf(46) + 1));
        }

        return buffer.toString();
    }
}
