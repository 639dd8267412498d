/*
 * Runs the popup's Send with the sponsor dialog. Skip and Go both lead to the send Form, but only
 * Go prints the sponsor URL. With no sponsor picture, the dialog is left out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SendTest extends HostFixture {

	@Test
	public void sponsorDialogGoesOnWithGoOrSkipAndIsLeftOutWithNoSponsor() throws Exception {
		// Output is captured so that the printed iOpenUrl line can be searched.
		captureOutput();
		PictureEditCanvas picture = openPicture(0);
		// Down leaves the header and then moves the popup to Send.
		picture.keyPressed(-2);
		picture.keyPressed(-6);
		picture.keyPressed(-2);
		picture.keyPressed(-5);
		// The dialog shows the sponsor picture, 30 px from 70, over the picture.
		assertEquals(0xffcc00, screenshot(picture, 240, 320)[75 * 240 + 20]);

		output.reset();
		// Right picks Skip, so fire goes on to the Form without opening the sponsor.
		picture.keyPressed(-4);
		picture.keyPressed(-5);
		waitFor(Form.class);
		assertFalse(output.toString().indexOf("iOpenUrl") >= 0);

		command("Back");
		waitFor(PictureEditCanvas.class);
		picture.keyPressed(-6);
		picture.keyPressed(-5);
		// The popup kept its Send row, so fire reopens the dialog. Left then picks Go, which
		// prints the URL before the Form appears.
		picture.keyPressed(-3);
		picture.keyPressed(-5);
		waitFor(Form.class);
		assertTrue(output.toString().indexOf("iOpenUrl " + MainCanvas.url) >= 0);

		command("Back");
		waitFor(PictureEditCanvas.class);
		Image sponsor = MainCanvas.sponsorPicture;
		// With no sponsor picture, Send goes straight to the Form. The finally block restores the
		// picture for later tests in this JVM.
		MainCanvas.sponsorPicture = null;
		try {
			picture.keyPressed(-6);
			picture.keyPressed(-5);
			waitFor(Form.class);
		} finally {
			MainCanvas.sponsorPicture = sponsor;
		}
	}
}
