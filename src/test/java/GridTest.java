/*
 * Moves through the six-picture grid by keys and taps and checks which resource path gets opened.
 * It also checks that the grid screen object, and with it the selection, survives a trip to the
 * picture screen and back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GridTest extends HostFixture {

	@Test
	public void keysAndTapsOpenPicturesAndTheGridKeepsItsSelection() throws Exception {
		waitFor(MainCanvas.class);
		MMSMidlet.midlet.callMMSPictureScreen();
		MmsGridScreen grid = (MmsGridScreen) waitFor(MmsGridScreen.class);
		// From cell 0, right, right and down reach index 5 (row 1, column 2), and paths number
		// pictures from 1, which gives 6.png.
		grid.keyPressed(-4);
		grid.keyPressed(-4);
		grid.keyPressed(-2);
		grid.keyPressed(-5);
		PictureEditCanvas picture = (PictureEditCanvas) waitFor(PictureEditCanvas.class);
		assertEquals("/mainImg/6.png", MMSMidlet.selectedImagePath);

		picture.keyPressed(-7);
		assertSame(grid, waitFor(MmsGridScreen.class));
		// On the last picture, right and down stay where they are.
		grid.keyPressed(-4);
		grid.keyPressed(-2);
		grid.keyPressed(-5);
		waitFor(PictureEditCanvas.class);
		assertEquals("/mainImg/6.png", MMSMidlet.selectedImagePath);

		// Cells are a third of the width, square, under the 35 px header.
		picture.keyPressed(-7);
		waitFor(MmsGridScreen.class);
		// With 80 px cells, (75 - 35) / 80 is row 0 and 120 / 80 is column 1, so the tap lands on
		// index 1. This first tap only selects it, so the path stays 6.png; the second tap opens
		// 2.png.
		grid.pointerPressed(120, 75);
		assertEquals("/mainImg/6.png", MMSMidlet.selectedImagePath);
		grid.pointerPressed(120, 75);
		waitFor(PictureEditCanvas.class);
		assertEquals("/mainImg/2.png", MMSMidlet.selectedImagePath);
	}
}
