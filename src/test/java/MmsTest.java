/*
 * Checks the MMS path end to end. An empty number gives the prompt, and a typed or passed number
 * sends the chosen picture's bytes as the only part. The delivered file is read back from the
 * outbox folder that the mms connection writes into.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class MmsTest extends HostFixture {

	private static File outbox;

	/**
	 * The outbox property is set before any send. The connection reads mms.outbox on each send(),
	 * so every message of this class lands in a fresh temp folder.
	 */
	@BeforeClass
	public static void emptyOutbox() throws Exception {
		outbox = Files.createTempDirectory("mms-outbox").toFile();
		System.setProperty("mms.outbox", outbox.getPath());
	}

	/**
	 * Polls every 100 ms, up to 50 times, while the first item still starts with Sending, meaning
	 * run() has not replaced it yet. After about 5 s it returns whatever text is there.
	 */
	private static String dialogText(Form dialog) throws InterruptedException {
		String text = ((StringItem) dialog.get(0)).getText();
		for (int i = 0; i < 50 && text.startsWith("Sending"); i++) {
			Thread.sleep(100);
			text = ((StringItem) dialog.get(0)).getText();
		}
		return text;
	}

	/**
	 * The one part of the newest message to the number, checked against the picture's resource.
	 */
	private static void assertSentPicture(String number, int count, String path) throws Exception {
		// Message folders are named number-count. The single file must equal the resource byte for
		// byte.
		File[] parts = new File(outbox, number + "-" + count).listFiles();
		assertEquals(1, parts.length);
		byte[] picture = Files.readAllBytes(new File(MmsTest.class.getResource(path).toURI()).toPath());
		assertArrayEquals(picture, Files.readAllBytes(parts[0].toPath()));
	}

	@Test
	public void theTypedNumberGetsTheChosenPictureAndOnlyIt() throws Exception {
		openPicture(1);
		// An empty number only puts the prompt in the dialog; the assert checks that its text
		// mentions the number.
		MMSMidlet.midlet.callSmsNumber("");
		Form dialog = (Form) waitFor(Form.class);
		assertTrue(dialogText(dialog).indexOf("number") >= 0);
		command("Number");
		((TextBox) waitFor(TextBox.class)).setString("5551234");
		command("Send");
		waitFor(Form.class);
		assertEquals("MMS sent to 5551234.", dialogText(dialog));
		// This is the first message this JVM has sent, hence count 1. openPicture(1) chose index
		// 1, which is 2.png.
		assertSentPicture("5551234", 1, "/mainImg/2.png");

		openPicture(3);
		MMSMidlet.midlet.callSmsNumber("5551234");
		assertEquals("MMS sent to 5551234.", dialogText((Form) waitFor(Form.class)));
		// The count is now 2, and index 3 maps to 4.png.
		assertSentPicture("5551234", 2, "/mainImg/4.png");
	}

	@Test
	public void aRefusedAddressOrAMissingPictureIsNotSent() {
		// An empty address and a path with no resource both make send return false.
		assertFalse(MmsSender.getInstance().send(MMSMidlet.midlet, "/mainImg/1.png", ""));
		assertFalse(MmsSender.getInstance().send(MMSMidlet.midlet, "/mainImg/7.png", "5551234"));
	}
}
