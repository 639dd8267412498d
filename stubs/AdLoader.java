import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network SDK's loader, with no network: each load() hands the listener one
 * ad that it draws itself, a (width - 20) x 30 banner with the category and a running number, and
 * a click URL on http://localhost/ made from the app id, the category and that number.
 */
public class AdLoader {

	private static int adNumber = 0;

	private int appId;
	private int width;
	private String category;
	private AdListener listener;

	public AdLoader(MIDlet midlet, int appId, int width, int height,
			String category, AdListener listener) {
		this.appId = appId;
		this.width = width;
		this.category = category;
		this.listener = listener;
	}

	public void load() {
		int number = ++adNumber;
		Image banner = Image.createImage(this.width - 20, 30);
		Graphics g = banner.getGraphics();
		g.setColor(0xffcc00);
		g.fillRect(0, 0, this.width - 20, 30);
		g.setColor(0);
		g.drawString("Ad " + this.category + " #" + number, (this.width - 20) / 2, 15,
				Graphics.BASELINE | Graphics.HCENTER);
		Vector ad = new Vector();
		ad.addElement(banner);
		ad.addElement("http://localhost/" + this.appId + "/" + this.category + "/" + number);
		this.listener.setAds(ad);
	}
}
