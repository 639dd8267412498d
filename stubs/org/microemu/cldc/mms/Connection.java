/*
 * Writes each sent MMS to files instead of a network.
 */
package org.microemu.cldc.mms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone network's MMS centre, which MicroEmulator opens for mms:// URLs. An
 * address with no number is refused. send() delivers each message into an outbox folder (system
 * property mms.outbox, default mms-outbox): a folder per message named by the number and a running
 * count, a file per part named by its number and content location.
 */
public class Connection implements ClosedConnection, MessageConnection {

	private static final String SCHEME = "mms://";
	private static int sentCount = 0;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		if (name.length() <= SCHEME.length()) {
			throw new IOException("no number in " + name);
		}
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, this.address);
	}

	public Message newMessage(String type, String address) {
		Mms message = new Mms();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) throws IOException {
		MultipartMessage mms = (MultipartMessage) message;
		String number = mms.getAddress().substring(SCHEME.length());
		File folder = new File(System.getProperty("mms.outbox", "mms-outbox"), number + "-"
				+ (++sentCount));
		folder.mkdirs();
		MessagePart[] parts = mms.getMessageParts();
		StringBuffer sizes = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			FileOutputStream out = new FileOutputStream(new File(folder, (i + 1) + "-"
					+ parts[i].getContentLocation()));
			out.write(parts[i].getContent());
			out.close();
			sizes.append(" ").append(parts[i].getContent().length);
		}
		System.out.println("MMS to " + mms.getAddress() + ", subject \"" + mms.getSubject()
				+ "\", " + parts.length + " parts of bytes" + sizes + ", in " + folder);
	}

	/**
	 * Always 1 in this stub, while WMA's numberOfSegments counts the segments the message needs.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	/**
	 * This stub always throws, while WMA's receive() waits for a message.
	 */
	public Message receive() throws IOException {
		throw new IOException("this MMS centre only sends");
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static class Mms implements MultipartMessage {

		private String address;
		private String subject;
		private Vector parts = new Vector();

		public String getAddress() {
			return this.address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public void addMessagePart(MessagePart part) {
			this.parts.addElement(part);
		}

		public MessagePart[] getMessageParts() {
			MessagePart[] result = new MessagePart[this.parts.size()];
			this.parts.copyInto(result);
			return result;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getSubject() {
			return this.subject;
		}
	}
}
