package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender {
	
	private static SmsSender instance;
	private String port = "0";
	
	protected SmsSender() {
	}
	
	public static SmsSender getInstance() {
		if (instance == null) {
			instance = new SmsSender();
		}
		return instance;
	}

	/**
	 * Returns 0 if opening throws IOException, and 1 for a security or other open failure. It
	 * returns 2 if building or sending the message fails and -1 on success. Once opened, the
	 * connection is closed in every case.
	 */
	public final int sendSms(String to, String message) {
		MessageConnection messageConnection;
		try {
			String url = "sms://" + to + ":" + this.port;
			System.out.println("host=" + url);
			System.out.println("syntax = " + message);
			messageConnection = (MessageConnection) Connector.open(url);
		} catch (IOException ioException) {
			return 0;
		} catch (SecurityException securityException) {
			return 1;
		} catch (Exception e) {
			return 1;
		}
		try {
			TextMessage textMessage = (TextMessage) messageConnection
					.newMessage("text", "sms://" + to);
			textMessage.setPayloadText(message);
			messageConnection.send(textMessage);
		} catch (Exception e) {
			return 2;
		} finally {
			try {
				if (messageConnection != null) {
					messageConnection.close();
				}
			} catch (Exception e) {}
		}
		return -1;
	}
}
