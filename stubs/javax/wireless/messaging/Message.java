/*
 * Stand-in for the phone's JSR-120 (Wireless Messaging API) type javax.wireless.messaging.Message,
 * written for this project. It declares only what the game's SmsSender needs.
 */
package javax.wireless.messaging;

public interface Message {
}
