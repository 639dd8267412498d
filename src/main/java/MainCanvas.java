import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu. It also loads the grid's thumbnails and receives the sponsor ad, whose picture and
 * URL the other screens read through the statics.
 */
public final class MainCanvas extends Canvas implements AdListener {

	/**
	 * The sponsor header has the focus: fire on the picture screen opens url.
	 */
	public static boolean sponsorSelected = false;
	public static boolean pictureLocked = false;
	public static boolean pictureAllowed = false;
	public static Image sponsorPicture;
	public static String url;

	public Image[] gridItems;

	private MMSMidlet midlet;
	private AdMenuPanel menu;
	private AdLoader adLoader;
	/**
	 * The order matters: open treats index 0 as MMS Pictures and 1 as Exit.
	 */
	private String[] menuLabels = { "MMS Pictures", "Exit" };
	private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public MainCanvas(MMSMidlet mms) {
		this.setFullScreenMode(true);
		this.midlet = mms;
		this.menu = new AdMenuPanel(getWidth(), getHeight());
		// The list ends on the soft-key bar.
		this.menu.showList("", this.menuLabels, 0, getHeight()
				- (this.textFont.getHeight() + 5));

		// Thumbnails fit a cell of the grid on the screen width, 5 px spare on each side.
		int thumbWidth = UiUtils.screenWidth / UiUtils.gridDefault - 10;
		Vector thumbs = new Vector();
		try {
			// Numbering starts at 1, so gridItems[i] holds picture i + 1; with no 1.png the grid
			// is empty.
			for (int i = 1;; i++) {
				Image picture = Image.createImage("/mainImg/" + i + ".png");
				// The height keeps the aspect ratio: on 240 px with 3 columns a thumbnail is 70 px
				// wide, so a 200x150 picture becomes 70x52.
				thumbs.addElement(UiUtils.resize(picture, thumbWidth,
						picture.getHeight() * thumbWidth / picture.getWidth()));
			}
		} catch (IOException e) {
			// The first missing number ends the pictures.
		}
		this.gridItems = new Image[thumbs.size()];
		thumbs.copyInto(this.gridItems);

		this.adLoader = new AdLoader(MMSMidlet.midlet, 10018, 240, 320,
				"sms/Lovemms", this);
		this.adLoader.load();
	}

	/**
	 * Element 0 is the sponsor picture and element 1 its URL; a null or shorter vector is skipped.
	 */
	public void setAds(Vector ads) {
		if (ads != null && ads.size() >= 2) {
			MainCanvas.sponsorPicture = (Image) ads.elementAt(0);
			MainCanvas.url = (String) ads.elementAt(1);
			// pictureAllowed is set only here and never cleared in this class.
			MainCanvas.pictureAllowed = true;
		}
	}

	/**
	 * The header strip above PictureEditCanvas.imageTopY: the sponsor picture, framed while it has
	 * the focus, or the app's name when there is none.
	 */
	public static void paintBackground(Graphics g) {
		int top = PictureEditCanvas.imageTopY;
		Image picture = MainCanvas.sponsorPicture;
		if (picture != null) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, UiUtils.screenWidth, top);
			if (MainCanvas.sponsorSelected) {
				g.setColor(0x009900);
				// Filled before the picture, so only a 2 px green border shows round it; a 220x30
				// banner under a 35 px header gives a 224x34 frame from (8, 0).
				g.fillRect((UiUtils.screenWidth - picture.getWidth()) / 2 - 2,
						(top - picture.getHeight()) / 2 - 2, picture.getWidth() + 4,
						picture.getHeight() + 4);
			}
			g.drawImage(picture, UiUtils.screenWidth / 2, top / 2, Graphics.VCENTER
					| Graphics.HCENTER);
		} else {
			g.setColor(0, 102, 255);
			g.fillRect(0, 0, UiUtils.screenWidth, top);
			g.setColor(0xffffff);
			g.drawString("MMS Pictures", UiUtils.screenWidth / 2, 5, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/**
	 * The black soft-key bar at the bottom, fontHeight+5 tall, as the picture screen draws it.
	 */
	static void paintSoftKeys(Graphics g, Font font, int width, int height,
			String left, String right) {
		g.setFont(font);
		g.setColor(0);
		// The menu, the grid and the tap handlers all take fontHeight + 5 as the bar's height;
		// change them together.
		g.fillRect(0, height - (font.getHeight() + 5), width, font.getHeight() + 5);
		g.setColor(0xffffff);
		g.drawString(left, 0, height, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(right, width, height, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Order matters: the white clear comes first, then the header and menu, and the bar last so
	 * nothing paints over it.
	 */
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		MainCanvas.paintBackground(g);
		this.menu.paint(g);
		MainCanvas.paintSoftKeys(g, this.textFont, getWidth(), getHeight(),
				"Select", "Exit");
	}

	private void open(int item) {
		if (item == 0) {
			this.midlet.callMMSPictureScreen();
		} else {
			this.midlet.midpStop();
		}
	}

	protected void keyPressed(int keyCode) {
		// Fire and the left soft key open the highlighted item; the right soft key exits whatever
		// is highlighted.
		if (keyCode == -5 || keyCode == -6) {
			this.open(this.menu.selectedItem);
		} else if (keyCode == -7) {
			this.midlet.midpStop();
		} else {
			this.menu.handleKey(keyCode);
			this.repaint();
		}
	}

	protected void pointerPressed(int x, int y) {
		// Taps in the bottom bar act as soft keys: the left half is -6 and the right half is -7.
		if (y > getHeight() - (this.textFont.getHeight() + 5)) {
			keyPressed(x < getWidth() / 2 ? -6 : -7);
			return;
		}
		int item = this.menu.findItemAt(x, y);
		if (item != -1) {
			// The first tap on a row only highlights it; a tap on the highlighted row opens it.
			if (item == this.menu.selectedItem) {
				this.open(item);
			}
			this.menu.selectedItem = item;
			this.repaint();
		}
	}
}
