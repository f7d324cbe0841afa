package unnamed;

import java.util.Vector;

/**
 * Thread that hands queued messages to the session one at a time, oldest first. It starts itself
 * in the constructor.
 */
final class MessageSenderThread extends Thread {
   /** Set by ConnectionManager.close to end the thread. */
   public volatile boolean stopped = false;
   private Vector queue = new Vector();

   public MessageSenderThread() {
      this.start();
   }

   public final synchronized void enqueue(Message message) {
      this.queue.addElement(message);
      // Wakes the sender thread if it is waiting in takeMessage.
      this.notify();
   }

   /**
    * Blocks while the queue is empty, then removes and returns the oldest message.
    */
   private synchronized Message takeMessage() throws InterruptedException {
      while(this.queue.size() == 0) {
         this.wait();
      }

      Message firstMessage = (Message)this.queue.elementAt(0);
      this.queue.removeElementAt(0);
      return firstMessage;
   }

   public final void run() {
      Message message = null;

      while(!this.stopped) {
         try {
            message = this.takeMessage();
            ConnectionManager.getInstance().session.write(message);
         } catch (InterruptedException ex) {
            // close() set stopped and interrupted the wait: the loop ends.
         } catch (Exception ex) {
            ex.printStackTrace();
            ConnectionManager.getInstance().close();
            ScreenManager.showMessage("Kết nối bị đứt, vui lòng kiểm tra lại cấu hình và kết nối lại",null);
            // put the message back so it is sent after reconnecting
            if (message != null) {
               // The message rejoins at the tail, behind any messages queued since.
               this.enqueue(message);
            }
         }
      }

   }
}
