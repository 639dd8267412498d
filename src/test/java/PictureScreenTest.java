/*
 * Drives the picture screen's popup by keys and taps, opens the caption box from it, and leaves
 * the picture screen for the grid with the right soft key.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class PictureScreenTest extends HostFixture {

	@Test
	public void popupWrapsAndTakesTwoTapsAndBackReturnsToTheGrid() throws Exception {
		PictureEditCanvas picture = openPicture(0);
		picture.keyPressed(-6);
		// Up from the first row wraps to the last one, row 2, which takes the highlight while row
		// 0 turns grey.
		picture.keyPressed(-1);
		int[] shot = screenshot(picture, 240, 320);
		assertEquals(HIGHLIGHT, shot[popupRowY(2) * 240 + 200]);
		assertEquals(0xc3c3c3, shot[popupRowY(0) * 240 + 200]);

		// A tap on a row that is not highlighted only moves the highlight; a second tap on it
		// opens the TextBox.
		picture.pointerPressed(5, popupRowY(0));
		shot = screenshot(picture, 240, 320);
		assertEquals(HIGHLIGHT, shot[popupRowY(0) * 240 + 200]);
		assertEquals(0xc3c3c3, shot[popupRowY(2) * 240 + 200]);
		picture.pointerPressed(5, popupRowY(0));
		waitFor(TextBox.class);
		command("Back");

		waitFor(PictureEditCanvas.class);
		// Once Back has returned to the picture screen, the right soft key goes on to the grid.
		picture.keyPressed(-7);
		waitFor(MmsGridScreen.class);
	}
}
