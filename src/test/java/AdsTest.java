import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdsTest extends HostFixture {

	private static Vector ad(int color, int height) {
		Image banner = Image.createImage(220, height);
		Graphics g = banner.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 220, height);
		Vector ad = new Vector();
		ad.addElement(banner);
		ad.addElement("http://localhost/" + color);
		return ad;
	}

	/**
	 * The banner panel draws only its top slot before its list loop stops: the top banner from
	 * y 1, centred.
	 */
	private static int[] banners(AdMenuPanel panel) {
		Image screen = Image.createImage(240, 320);
		panel.paint(screen.getGraphics());
		return pixels(screen);
	}

	@Test
	public void adsFillTheBottomAndTheTopSlotInTurn() throws Exception {
		// The MIDlet must be up before a panel is built.
		waitFor(MainCanvas.class);
		// The panel's own first ad goes to the bottom slot, so this one goes to the top, shrunk.
		AdMenuPanel panel = new AdMenuPanel(240, 320);
		panel.setAds(ad(0xff0000, 60));
		int[] shot = banners(panel);
		assertEquals(0xff0000, shot[40 * 240 + 20]);
		// Row 42 is white, so the 60 px banner was drawn shorter than 60.
		assertEquals(WHITE, shot[42 * 240 + 20]);

		// Bottom; then a skipped ad that still turns the slot; then bottom again.
		panel.setAds(ad(0x0000ff, 30));
		panel.setAds(null);
		panel.setAds(ad(0x00ff00, 30));
		// The top slot still holds red: blue and green both went to the bottom.
		assertEquals(0xff0000, banners(panel)[5 * 240 + 20]);

		AdMenuPanel.refreshAds(panel);
		// This is the stub AdLoader's banner fill, so refreshAds put a new ad in the top slot.
		assertEquals(0xffcc00, banners(panel)[5 * 240 + 20]);
	}
}
