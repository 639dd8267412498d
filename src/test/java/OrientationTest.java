/*
 * Checks the picture screen at three sizes. At 320x240 the picture gives way to a text notice.
 * 240x320 shows the picture. A picture set while the size is 176x208 is shrunk, and stays shrunk
 * once the size returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class OrientationTest extends HostFixture {

	@Test
	public void otherSizesShowTheNoticeAndSmallScreensHalveThePicture() throws Exception {
		PictureEditCanvas picture = openPicture(0);
		// 320x240 is not the 240x320 layout, so the centre is white and black notice text appears
		// between y 55 and 70.
		picture.sizeChanged(320, 240);
		int[] shot = screenshot(picture, 320, 240);
		assertEquals(WHITE, shot[150 * 320 + 160]);
		int text = 0;
		for (int i = 55 * 320; i < 70 * 320; i++) {
			text += shot[i] == 0 ? 1 : 0;
		}
		assertTrue(text > 0);

		picture.sizeChanged(240, 320);
		assertEquals(FIRST_PICTURE, screenshot(picture, 240, 320)[100 * 240 + 120]);

		// 176x208 shrinks the 200x150 picture to 156x104, seen once the size is back.
		picture.sizeChanged(176, 208);
		picture.setPicture(Image.createImage("/mainImg/1.png"));
		picture.sizeChanged(240, 320);
		shot = screenshot(picture, 240, 320);
		// The 156 px width centred on 240 starts at x 42. The 104 px height from y 43 ends at row
		// 146.
		assertEquals(FIRST_PICTURE, shot[100 * 240 + 42]);
		assertEquals(WHITE, shot[100 * 240 + 41]);
		assertEquals(FIRST_PICTURE, shot[146 * 240 + 120]);
		assertEquals(WHITE, shot[147 * 240 + 120]);
	}
}
