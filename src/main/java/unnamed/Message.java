/*
 * Carries a message type code and its raw payload bytes. The two-argument constructor left-pads a
 * one-character type with "0", so "5" becomes "05".
 */
package unnamed;

public final class Message {
   public String type;
   public byte[] payload;

   public Message() {
   }

   public Message(String messageType, byte[] data) {
      if (messageType.length() < 2) {
         messageType = new StringBuffer().append("0").append(messageType).toString();
      }

      this.type = messageType;
      this.payload = data;
   }
}
