package javax.wireless.messaging;

/**
 * Stand-in for the WMA 2.0 (JSR 205) multipart message, which no registry here serves: the
 * members that MmsSender calls and the MMS network stand-in reads.
 */
public interface MultipartMessage extends Message {

	/**
	 * WMA declares more members than these, such as addAddress and getHeader.
	 */
	void addMessagePart(MessagePart part);

	MessagePart[] getMessageParts();

	void setSubject(String subject);

	String getSubject();
}
