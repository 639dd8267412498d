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
	private MessageConnection MessageConnection = null;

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
	public final boolean send(MMSMidlet mms, String imagePath, String adress) {
		String storedApplicationID = mms.getAppProperty("MMS-ApplicationID");
		String applicationID = "mms://" + adress;		
		parts.removeAllElements();
		try {
			MultipartMessage mess;
			MessageConnection = (MessageConnection) Connector.open(applicationID);
			 mess = (MultipartMessage) MessageConnection.newMessage("multipart");
			mess.setAddress(applicationID);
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
			MessageConnection.send(mess);
			return true;
		} catch (Exception e) {
			System.out.println("Exception in mms  " + e);
			return false;
		} finally {
			// The connection is closed on both the success and failure paths, and errors from
			// close are ignored.
			if (MessageConnection != null) {
				try {
					MessageConnection.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * Reads the PNG resource at the given path and adds it to the parts to be
	 * sent as a part of the MMS.
	 */
	private void addPart(String path) {
		String filePath = null;
		String contentType = null;
		InputStream inpuStream = null;
		try {
			filePath = path;
			contentType = "image/png";

			// getResourceAsStream reads from the application JAR, so the path must be an absolute
			// resource name such as "/mainImg/1.png".
			inpuStream = getClass().getResourceAsStream(filePath);
			System.out.println("InputStream  " + inpuStream);
			{
				byte[] dataArray = new byte[inpuStream.available()];
				inpuStream.read(dataArray);
				// The content ID is "id0" and the location "contentLocation" for every part added
				// here.
				MessagePart part = new MessagePart(dataArray, 0, dataArray.length,

				contentType, "id" + 0, "contentLocation", null);
				parts.addElement(part);
			}
		} catch (Exception e) {

		}
	}
}
