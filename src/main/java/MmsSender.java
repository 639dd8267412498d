import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

/**
 * This class sends MMS to given mobile number
 * 
 */
public final class MmsSender {

	private static MmsSender instance;
	private Vector parts = new Vector();
	private MessageConnection messageConnection = null;

	public static MmsSender getInstance() {
		if (instance == null)
			instance = new MmsSender();
		return instance;
	}

	/**
	 * Sends the image resource at the given path as an MMS to the given
	 * address.
	 * 
	 * @param imagePath
	 */
	public final boolean send(MMSMidlet mms, String imagePath, String address) {
		String storedApplicationID = mms.getAppProperty("MMS-ApplicationID");
		String mmsAddress = "mms://" + address;		
		parts.removeAllElements();
		try {
			MultipartMessage mess;
			messageConnection = (MessageConnection) Connector.open(mmsAddress);
			 mess = (MultipartMessage) messageConnection.newMessage("multipart");
			mess.setAddress(mmsAddress);
			// For Sending Single Image

			addPart(imagePath);
			MessagePart[] parts = new MessagePart[this.parts.size()];
			this.parts.copyInto(parts);
			for (int i = 0; i < parts.length; i++) {
				mess.addMessagePart(parts[i]);
			}
			mess.setSubject("MMS Text");
			// Returns true only when send returns normally. Any exception, including a failed
			// Connector.open or a wrong connection type, gives false.
			messageConnection.send(mess);
			return true;
		} catch (Exception e) {
			System.out.println("Exception in mms  " + e);
			return false;
		} finally {
			// The connection is closed on both the success and failure paths, and errors from
			// close are ignored.
			if (messageConnection != null) {
				try {
					messageConnection.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * Reads the PNG resource at the given path and adds it to the parts to be
	 * sent as a part of the MMS. A missing resource or a failed read is thrown on to send.
	 */
	private void addPart(String path) throws IOException {
		String contentType = null;
		InputStream inputStream = null;
		try {
			contentType = "image/png";

			// getResourceAsStream reads from the application JAR, so the path must be an absolute
			// resource name such as "/mainImg/1.png".
			inputStream = getClass().getResourceAsStream(path);
			System.out.println("InputStream  " + inputStream);
			{
				// available() is only an estimate, so the stream is read to its end.
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;
				while ((count = inputStream.read(buffer)) != -1) {
					data.write(buffer, 0, count);
				}
				byte[] dataArray = data.toByteArray();
				// The content ID is "id0" and the location "contentLocation" for every part added
				// here.
				MessagePart part = new MessagePart(dataArray, 0, dataArray.length,

				contentType, "id" + 0, "contentLocation", null);
				parts.addElement(part);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
