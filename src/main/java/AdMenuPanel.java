/*
 * Draws a popup option list and two ad banners, and keeps the banners supplied with fresh ads. The
 * constructor loads fonts and images, starts an AdLoader with this panel as its listener, and
 * starts a thread that asks for new ads every 30 seconds through refreshAds. setAds is the
 * listener callback: it takes an image and URL pair and alternates, by adReceiveCount, between
 * replacing the bottom and the top banner. Banner images and URLs are static, so every panel
 * shares them. After showList, paint, findItemAt and handleKey all work on the same row layout,
 * which is stacked upward from baseY.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdMenuPanel implements AdListener {

	private Font plainFont;
	private Font boldFont;
	/**
	 * Public because PictureEditCanvas reads it to act on a choice and writes it on touch; in list
	 * mode handleKey keeps it within 0 to items.length - 1 by wrapping.
	 */
	public int selectedItem;
	private int listOffset;
	private String headerText;
	private String bottomText;
	private String topText;
	private int scrollOffset;
	private int listY;
	private boolean listMode;
	private int scrollCount;
	private int anchorY;
	private int anchorX;
	private String[] items;
	private int listX;
	private int baseY;
	private String titleText;
	private int itemCount;
	private int maxItemWidth;
	private Image selectedBackground;
	private Image unselectedBackground;
	private Image iconImage;
	private int width;
	private int height;
	/**
	 * Created in the constructor with this panel as listener; refreshAds calls load on it again
	 * each time the refresh thread wakes.
	 */
	private AdLoader adLoader = null;
	/**
	 * Cleared by every key except fire (-5), so a banner stays selected only until the next key
	 * press.
	 */
	private boolean topAdSelected;
	private boolean bottomAdSelected;
	/**
	 * Static, like the three fields below, so a later setAds call on any panel changes what every
	 * panel draws and opens.
	 */
	private static Image topAdImage;
	private static Image bottomAdImage;
	private static String topAdUrl;
	private static String bottomAdUrl;
	private static int highlightColor;
	private static Font plainTitleFont;
	private static Font boldTitleFont;
	private int clipHeight;
	private int topAdY;
	/**
	 * Starts at 1, so the first ad received goes to the bottom banner (1 % 2 = 1) and the second
	 * to the top (2 % 2 = 0), alternating after that.
	 */
	private int adReceiveCount;

	static {
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		plainTitleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		boldTitleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		topAdUrl = "";
		bottomAdUrl = "";
		highlightColor = 0x009900;

	}

	/**
	 * Each panel gets its own AdLoader and its own refresh thread; the loader is handed
	 * MMSMidlet.midlet, so that static is read at construction time.
	 */
	public AdMenuPanel(int width, int height) {
		this.plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		this.selectedItem = 0;
		this.listOffset = 0;
		this.headerText = " ";
		this.bottomText = " ";
		this.topText = " ";
		this.scrollOffset = 0;
		this.listY = 0;
		this.listMode = false;
		this.scrollCount = 0;
		this.anchorY = 0;
		this.anchorX = 0;
		this.listX = 0;
		this.baseY = 0;
		this.titleText = "";
		this.itemCount = 0;
		this.maxItemWidth = 0;
		this.clipHeight = 1000;
		this.adReceiveCount = 1;		
		
		try {
			this.width = width;
			this.height = height;		
			adLoader = new AdLoader(MMSMidlet.midlet,10018,240,320,"sms/Lovemms",this);

			Image.createImage("/back.png");
			iconImage = Image.createImage("/mms.png");
			// Banner height is capped at 40 px, the same cap setAds applies to ads that arrive
			// later.
			int adHeight = UiUtils.scaledHeight(height , 10);
			if (adHeight > 40) {
				adHeight = 40;
			}

			selectedBackground = Image.createImage("/selected.png");
			// Both row backgrounds are stretched to the full panel width and 50 px tall.
			selectedBackground = UiUtils.resize(selectedBackground, width,50);

			unselectedBackground = Image.createImage("/unselected.png");
			unselectedBackground = UiUtils.resize(unselectedBackground, width,50);

			topAdImage = Image.createImage("/topadd.png");
			// Banners are 20 px narrower than the panel, so when drawn centred they leave 10 px on
			// each side.
			topAdImage = UiUtils.resize(topAdImage, this.width - 20, adHeight);
			bottomAdImage = Image.createImage("/bottamad.png");
			bottomAdImage = UiUtils.resize(bottomAdImage, this.width - 20,
					adHeight);

		} catch (IOException e1) {
			// A failed load skips the rest of this block, so every image after the failing one
			// stays null; the banner and background checks in paint guard against that.
			e1.printStackTrace();
		}

		// Requests the first ads at once; the thread below only requests again after its first
		// 30-second sleep.
		this.adLoader.load();

		Thread adRefreshThread = new Thread(new AdRefreshRunnable(this));
		adRefreshThread.start();
	}

	/**
	 * Switches the panel into list mode and resets the selection to the first item. x is ignored
	 * and listX is forced to 0; y becomes baseY, the bottom edge of the list. array and each of
	 * its elements must be non-null, because their lengths are read.
	 */
	public final void showList(final String title, final String[] array, final int x,
			final int y) {
		this.listMode = true;
		this.items = array;
		this.titleText = title;
		this.listX = 0;
		this.baseY = y;
		this.itemCount = this.items.length;
		for (int i = 0; i < this.itemCount; ++i) {
			if (this.items[i].length() > this.maxItemWidth) {
				this.maxItemWidth = this.items[i].length();
			}
		}
		if (this.maxItemWidth < this.titleText.length()) {
			this.maxItemWidth = this.titleText.length();
		}
		this.maxItemWidth = this.titleText.length() + 8;
		this.selectedItem = 0;
	}

	/**
	 * Any exception raised while drawing is swallowed, so a failed frame draws only what came
	 * before the failure. In list mode the method returns after the list, so the banners are not
	 * drawn.
	 */
	public final void paint(final Graphics g) {
		try {
			if (this.listMode) {
				g.setFont(this.boldFont);
				g.setColor(0);				
				// The title sits one row above the first item. With baseY 320, font height 16 and 3
				// items, the title is at y 256 and the items at 272, 288 and 304, with the last row
				// ending at 320.
				g.drawString(
						this.titleText,
						this.listX,
						this.baseY
								- this.plainFont.getHeight()
								* (this.itemCount + 1), Graphics.TOP | Graphics.LEFT);
				
				// Each row is one plainFont height tall, even though the title is drawn in
				// boldFont.
				final int firstRowY = this.baseY
						- this.plainFont.getHeight() * this.itemCount;
				
				for (int k = 0; k < this.items.length; ++k) {
					
					// The selected row is filled green with white text and the others grey with
					// black text; every fill spans the full panel width, whatever the text length.
					if (this.selectedItem == k) {
						g.setColor(27, 227, 43);
						g.fillRect(this.listX, firstRowY
								+ k * this.plainFont.getHeight(), this.width,
								this.plainFont.getHeight());
						g.setColor(255, 255, 255);
						g.drawString(this.items[k], this.listX, firstRowY
								+ k * this.plainFont.getHeight(), Graphics.TOP | Graphics.LEFT);
					} else {
						g.setColor(195, 195, 195);
						g.fillRect(this.listX, firstRowY
								+ k * this.plainFont.getHeight(), this.width,
								this.plainFont.getHeight());
						g.setColor(0);
						g.drawString(this.items[k], this.listX, firstRowY
								+ k * this.plainFont.getHeight(), Graphics.TOP | Graphics.LEFT);
					}
				}
				// Restores the plain font so that anything the caller paints afterwards does not
				// inherit the bold title font.
				g.setFont(this.plainFont);
				return;
			}

			if (!this.listMode) {
				g.setFont(this.plainFont);
				g.setColor(0, 102, 255);
				g.fillRect(0, 0, 0, 0);
				g.setFont(this.boldFont);
				this.topAdY = 0;
				if (AdMenuPanel.topAdImage != null) {
					if (this.topAdSelected) {						
						g.setColor(150, 200, 0);
						g.fillRect(0, this.topAdY - 2, this.width,
								AdMenuPanel.topAdImage.getHeight() + 4);
					}
					// When the banner is selected, it gets a highlight 2 px larger on each side.
					g.drawImage(AdMenuPanel.topAdImage, this.width / 2,
							this.topAdY + 1, Graphics.TOP | Graphics.HCENTER);
					
				}
				g.setFont(this.plainFont);
				int n2 = this.listY;
				g.setClip(0, 0, 0, this.clipHeight - 10);
				for (int l = 0; l < ((Object[]) null).length; ++l) {
					if (this.selectedItem == l) {
						if (this.selectedBackground != null) {
							g.drawImage(this.selectedBackground, this.width / 2,
									n2 + l * 0, Graphics.TOP | Graphics.HCENTER);
							g.drawImage(this.iconImage, 5,
									n2 + l * 0 + 5, Graphics.TOP | Graphics.LEFT);
						}
						g.setColor(255, 255, 255);
						g.setFont(AdMenuPanel.boldTitleFont);
						g.drawString(null, 15, n2
								+ l * 0, Graphics.TOP | Graphics.LEFT);
						g.setFont(this.plainFont);
					} else {
						if (this.unselectedBackground != null) {
							g.drawImage(this.unselectedBackground,
									this.width / 2, n2 + l * 0,
									Graphics.TOP | Graphics.HCENTER);
							g.drawImage(this.iconImage, 5, n2
									+ l * 0 + 5, Graphics.TOP | Graphics.LEFT);
						}
						g.setFont(AdMenuPanel.plainTitleFont);
						g.setColor(0);
						g.drawString(null, 15, n2 + l * 0,
								Graphics.TOP | Graphics.LEFT);
					}
					if (l == -1 && this.clipHeight == 1000) {
						this.clipHeight = n2 + l * 0;
					}
				}
				
				g.setClip(0, 0, 0, 0);
				if (this.topText.length() > 1 || this.bottomText.length() > 1) {
					g.setColor(AdMenuPanel.highlightColor);					
					if (AdMenuPanel.bottomAdImage != null) {
						if (this.bottomAdSelected) {
							g.setColor(150, 200, 0);
							g.fillRect(0, this.height
									- (AdMenuPanel.bottomAdImage.getHeight() + 2),
									this.width,
									AdMenuPanel.bottomAdImage.getHeight() + 4);
						}
						// The banner's bottom edge sits on the panel's bottom edge.
						g.drawImage(AdMenuPanel.bottomAdImage, this.width / 2,
								this.height, Graphics.BOTTOM | Graphics.HCENTER);						
					}
					g.setFont(this.plainFont);
				}
			}
			return;
		} catch (Exception ex) {
		}
	}

	
	/**
	 * Key codes -1 and -2 are up and down. In list mode the selection wraps: with 3 items, up from
	 * 0 goes to 2 and down from 2 goes back to 0. Other keys change nothing in list mode.
	 */
	public final void handleKey(final int keyCode) {
		if (keyCode != -5) {
			this.topAdSelected = false;
			this.bottomAdSelected = false;
		}
		if (this.listMode) {
			switch (keyCode) {
				case -1:
					--this.selectedItem;
					if (this.selectedItem < 0) {
						this.selectedItem = this.items.length - 1;
						return;
					}
					break;
				case -2:
					++this.selectedItem;
					if (this.selectedItem > this.items.length - 1) {
						this.selectedItem = 0;
						break;
					}
					break;
			}
			return;
		}
		if (!this.listMode) {
			// UP
			if (keyCode == -1) {
				--this.selectedItem;
				if (this.selectedItem < 0) {
					if (AdMenuPanel.topAdImage != null) {
						this.topAdSelected = true;
						this.selectedItem = 0;
						this.listY = this.listOffset - 0
								* (((Object[]) null).length / 2);
							if (this.listY < 0) {
								this.listY = 0;
							}
							this.scrollCount = 0;
						return;
					}
					this.selectedItem = ((Object[]) null).length - 1;
					if (this.selectedItem < -1) {
						return;
					}
					this.listY -= 0
							* ((Object[]) null).length;
					this.scrollCount = ((Object[]) null).length;
				} else if (this.selectedItem < this.scrollCount && this.listY < 0) {
					this.listY += 0;
					--this.scrollCount;
				}
				// DOWN
			} else if (keyCode != Canvas.KEY_NUM2) {
				if (keyCode == -2) {
					++this.selectedItem;
					if (this.selectedItem > ((Object[]) null).length - 1) {
						if (AdMenuPanel.bottomAdImage == null) {
							this.selectedItem = 0;
							this.listY = this.listOffset - 0
									* (((Object[]) null).length / 2);
							if (this.listY < 0) {
								this.listY = 0;
							}
							this.scrollCount = 0;
							return;
						}
						this.bottomAdSelected = true;
						--this.selectedItem;
						return;
					} else if (this.selectedItem >= 0 + this.scrollCount) {
						this.listY -= 0;
						++this.scrollCount;
					}
				} else {
					
					if (keyCode == Canvas.KEY_NUM8) {
						
					} else if (keyCode == -5) {
						// Fire acts on whichever banner is selected, the top one checked first,
						// and opens its URL through the midlet.
						if (this.topAdSelected) {
							if (AdMenuPanel.topAdImage != null) {
								MMSMidlet.midlet.iOpenUrl(AdMenuPanel.topAdUrl);
							}
						} else if (this.bottomAdSelected && AdMenuPanel.bottomAdImage != null) {
							MMSMidlet.midlet.iOpenUrl(AdMenuPanel.bottomAdUrl);
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * Expects element 0 to be an Image and element 1 its URL String. A vector with fewer than two
	 * elements is ignored but still advances adReceiveCount. An exception, such as a wrong element
	 * type, skips the increment, so the next ad goes to the same banner.
	 */
	public final void setAds(final Vector vector) {
		try {
			System.out.println("adsReceived "+vector);
			if (vector != null && vector.size() >= 2) {
				if (this.adReceiveCount % 2 == 0) {
					AdMenuPanel.topAdImage = (Image) vector.elementAt(0);
					final int height = AdMenuPanel.topAdImage.getHeight();
					// Only ads taller than 40 px are resized, and then to the panel width minus 20
					// by 40; shorter ads keep their own size.
					if (height > 40) {
						AdMenuPanel.topAdImage = UiUtils.resize(
								AdMenuPanel.topAdImage, this.width - 20, 40);
					}
					AdMenuPanel.topAdUrl = (String) vector.elementAt(1);
					System.out.println("topAddURL recive " + AdMenuPanel.topAdUrl);
				} else {
					AdMenuPanel.bottomAdImage = (Image) vector.elementAt(0);
					final int height = AdMenuPanel.bottomAdImage.getHeight();
					if (height > 40) {
						AdMenuPanel.bottomAdImage = UiUtils.resize(
								AdMenuPanel.bottomAdImage, this.width - 20, 40);
					}
					AdMenuPanel.bottomAdUrl = (String) vector.elementAt(1);
					System.out.println("bottomAddURL recive " + AdMenuPanel.bottomAdUrl);					
				}
			}
			++this.adReceiveCount;
			return;
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the index of the row containing y, or -1. The comparisons are strict, so a boundary
	 * pixel belongs to no row: with firstRowY 272 and font height 16, y 280 gives 0, but y 288
	 * gives -1.
	 */
	protected final int findItemAt(int x, int y) {
		int selectedList = -1;
		// x is not used: rows span the whole width.
		
		int firstRowY = this.baseY - this.plainFont.getHeight() * this.itemCount;
		for (int i = 0; i < this.items.length; ++i) {
			if (y > firstRowY + i * this.plainFont.getHeight()
					&& y < firstRowY + i * this.plainFont.getHeight()
							+ this.plainFont.getHeight()) {
				selectedList = i;
				break;
			}
		}
		System.out.println("selectedList in popup " + selectedList);
		return selectedList;
	}
	
	/**
	 * Static so that AdRefreshRunnable, a separate class, can reach the private loader; each call
	 * starts another load.
	 */
	static void refreshAds(AdMenuPanel panel) {
			panel.adLoader.load();
	}
}
