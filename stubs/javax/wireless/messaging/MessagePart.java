package javax.wireless.messaging;

/**
 * Stand-in for the WMA 2.0 (JSR 205) message part, which no registry here serves: it keeps a copy
 * of its bytes and the content location that the MMS network stand-in names the part's file by.
 */
public class MessagePart {

	private byte[] content;
	private String contentLocation;

	/**
	 * mimeType, contentId and encoding are ignored here, unlike WMA, which keeps them.
	 */
	public MessagePart(byte[] contents, int offset, int length, String mimeType,
			String contentId, String contentLocation, String encoding) {
		this.content = new byte[length];
		System.arraycopy(contents, offset, this.content, 0, length);
		this.contentLocation = contentLocation;
	}

	public byte[] getContent() {
		return this.content;
	}

	public String getContentLocation() {
		return this.contentLocation;
	}
}
