/*
 * Types a caption on the picture screen and checks three things: OK stores it in
 * PictureEditCanvas.defaultMessage, the painted caption stays inside a 10 px margin, and Back
 * leaves the stored caption unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class AddTextTest extends HostFixture {

	private static final String CAPTION = "A caption long enough to be wrapped on two lines or more";

	/**
	 * The left soft key opens the popup and fire picks its first row, which leads to the caption
	 * TextBox.
	 */
	private static TextBox addText(PictureEditCanvas picture) throws Exception {
		picture.keyPressed(-6);
		picture.keyPressed(-5);
		return (TextBox) waitFor(TextBox.class);
	}

	@Test
	public void okStoresAndWrapsTheCaptionAndBackKeepsIt() throws Exception {
		PictureEditCanvas picture = openPicture(0);
		picture.keyPressed(-2);
		addText(picture).setString(CAPTION);
		command("Ok");
		waitFor(PictureEditCanvas.class);
		assertEquals(CAPTION, PictureEditCanvas.defaultMessage);

		// The caption lies between the picture (150 px from y 43) and the soft-key bar: text there
		// and none in the 10 px at either side.
		int[] shot = screenshot(picture, 240, 320);
		int textPixels = 0;
		// The scanned band starts at y 195, just under the picture's last row (43 + 150 = 193),
		// and stops at the top of the soft-key bar.
		for (int y = 195; y < 320 - (fontHeight() + 5); y++) {
			for (int x = 0; x < 240; x++) {
				if (shot[y * 240 + x] != WHITE) {
					assertTrue("caption at x " + x, x >= 10 && x < 230);
					textPixels++;
				}
			}
		}
		assertTrue(textPixels > 0);

		// Back must drop the typed "Another", so the first caption is still the stored one.
		addText(picture).setString("Another");
		command("Back");
		waitFor(PictureEditCanvas.class);
		assertEquals(CAPTION, PictureEditCanvas.defaultMessage);
	}
}
