/*
 * Stand-in for the phone's JSR-120 (Wireless Messaging API) type
 * javax.wireless.messaging.TextMessage, written for this project. It declares only the member the
 * game's SmsSender calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String data);
}
