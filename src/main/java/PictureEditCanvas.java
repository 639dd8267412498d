/*
 * Full-screen picture screen. It shows the chosen picture with a wrapped message beneath it, a
 * soft-key bar, an AdMenuPanel popup offering Add Text, Send and Cancel, and an optional sponsor
 * dialog with Go and Skip buttons. keyPressed and pointerPressed only change flags and then
 * repaint at once. The flags MainCanvas.sponsorSelected, popupVisible and showSendDialog decide,
 * in that order, what fire does. Add Text opens a TextBox whose commands return here; Send reaches
 * callSmsNumber either directly or through the dialog.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class PictureEditCanvas extends Canvas implements CommandListener {
	private int canvasWidth, canvasHeight;
	private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private MMSMidlet midlet;
	private Image bigPicture;
	private String[] optionLabels = { "Add Text", "Send", "Cancel" };

	/**
	 * True while the canvas size differs from UiUtils.screenWidth and screenHeight; paint then
	 * covers everything with a warning.
	 */
	private boolean orientationBlocked = false;
	private boolean popupVisible = false;
	/**
	 * A full AdMenuPanel, so this canvas also starts its own ad loader and refresh thread.
	 * MMSMidlet builds the canvas once and reuses it.
	 */
	private AdMenuPanel popup;
	private TextBox textBox;
	private Command okCommand;
	private Command backCommand;
	public static String defaultMessage = "Add Message Here";
	private String[] messageLines;
	private int textY = 0;
	private int lineSpacing = 5;

	public static int imageTopY = 35;

	/**
	 * Go and Skip are exclusive; left and right keys move the choice, and Go is the default.
	 */
	private boolean goSelected = true;
	private boolean skipSelected = false;

	private boolean showSendDialog = false;
	private String[] wrappedLines;

	/**
	 * Set by paint while the dialog is drawn; pointerPressed hit-tests the buttons against it, so
	 * it is only valid after such a paint.
	 */
	private int buttonY = 0;

	public PictureEditCanvas(MMSMidlet mms) {
		// Full-screen mode is set before the size is read, so the stored size is the full-screen
		// size.
		this.setFullScreenMode(true);
		this.midlet = mms;

		this.canvasWidth = getWidth();
		this.canvasHeight = getHeight();

		popup = new AdMenuPanel(canvasWidth, canvasHeight);
		// The list's bottom edge is the canvas bottom, so the three option rows stack upward from
		// there and cover the soft-key bar.
		popup.showList("", optionLabels, 0, canvasHeight);
		messageLines = UiUtils.wrapText(PictureEditCanvas.defaultMessage,
				textFont, canvasWidth - 10);

		wrappedLines = UiUtils.wrapText(UiUtils.defaultText, textFont,
				canvasWidth - 20);

	}

	protected final void sizeChanged(int width, int height) {
		this.canvasWidth = width;
		this.canvasHeight = height;
		if (width != UiUtils.screenWidth || height != UiUtils.screenHeight) {
			orientationBlocked = true;
		} else {
			orientationBlocked = false;
		}
	}

	/**
	 * Only screens shorter than 320 px shrink the picture, to half the screen height; screens
	 * narrower than 240 px also set its width to width - 20. A 176x208 screen gives 156x104.
	 */
	public final void setPicture(Image image) {
		this.bigPicture = image;
		if (this.canvasHeight < 320) {
			if (this.canvasWidth < 240) {
				this.bigPicture = UiUtils.resize(this.bigPicture,
						canvasWidth - 20, canvasHeight / 2);
			} else {
				this.bigPicture = UiUtils.resize(this.bigPicture,
						this.bigPicture.getWidth(), canvasHeight / 2);
			}
		}
	}

	protected final void paint(Graphics g) {

		g.setColor(0xffffff);
		g.setFont(textFont);
		g.fillRect(0, 0, canvasWidth, canvasHeight);

		if (this.bigPicture != null) {
			g
					.drawImage(this.bigPicture, this.canvasWidth / 2,
							PictureEditCanvas.imageTopY + 8, Graphics.TOP
									| Graphics.HCENTER);
			// The picture starts at imageTopY + 8, so the text begins 2 px below it: with
			// imageTopY 35 and a 160 px picture, textY is 205 and the first line is drawn at 210.
			this.textY = PictureEditCanvas.imageTopY + 10
					+ this.bigPicture.getHeight();
		} else {
			this.textY = PictureEditCanvas.imageTopY + 15;
		}

		MainCanvas.paintBackground(g);

		// text
		g.setColor(0);
		int y = textY;
		for (int i = 0; i < this.messageLines.length; i++) {
			g.drawString(this.messageLines[i], this.canvasWidth / 2, y
					+ this.lineSpacing, Graphics.TOP | Graphics.HCENTER);
			// Each line advances by the font height plus lineSpacing, which matches the 5 px
			// offset added before each draw.
			y += this.textFont.getHeight() + this.lineSpacing;

		}
		g.setColor(0);
		// The soft-key bar is one font height plus 5 px tall; pointerPressed uses the same
		// threshold to catch taps on it.
		g.fillRect(0, canvasHeight - (textFont.getHeight() + 5), canvasWidth,
				textFont.getHeight() + 5);
		g.setColor(0xffffff);
		g.drawString("Option", 0, canvasHeight, Graphics.BOTTOM
				| Graphics.LEFT);
		g.drawString("Back", canvasWidth, canvasHeight,
				Graphics.BOTTOM | Graphics.RIGHT);

		if (this.popupVisible) {
			this.popup.paint(g);
		}

		// The dialog is a 200 px box centred vertically, drawn after the popup so that it lies on
		// top.
		if (MainCanvas.sponsorPicture != null && this.showSendDialog) {
			// rect
			g.setColor(0);
			g.fillRect(5, this.canvasHeight / 2 - 100, this.canvasWidth - 10,
					200);
			g.setColor(0xffffff);
			g.fillRect(7, this.canvasHeight / 2 - 98, this.canvasWidth - 14,
					196);

			g.drawImage(MainCanvas.sponsorPicture, this.canvasWidth / 2,
					this.canvasHeight / 2 - 90, Graphics.TOP
							| Graphics.HCENTER);

			int defaultTextTopY = this.canvasHeight / 2 - 85
					+ MainCanvas.sponsorPicture.getHeight();

			g.setColor(0);
			g.setFont(textFont);
			for (int i = 0; i < this.wrappedLines.length; i++) {
				g.drawString(this.wrappedLines[i], this.canvasWidth / 2,
						defaultTextTopY, Graphics.TOP | Graphics.HCENTER);
				defaultTextTopY += this.textFont.getHeight() + 2;
			}
			this.buttonY = defaultTextTopY;

			if (this.goSelected) {
				g.setColor(0xff00ff);
				g.fillRect(10, defaultTextTopY + 5, 60, 25);
				g.setColor(0xffffff);
				g.drawString("Go", 15, defaultTextTopY + 8, 0);
			} else {
				g.setColor(0);
				g.drawRect(10, defaultTextTopY + 5, 60, 25);
				g.drawString("Go", 15, defaultTextTopY + 8, 0);
			}

			if (this.skipSelected) {
				g.setColor(0xff00ff);
				g.fillRect(this.canvasWidth - 72, defaultTextTopY + 5, 60, 25);
				g.setColor(0xffffff);
				g.drawString("Skip", this.canvasWidth - 67,
						defaultTextTopY + 8, 0);
			} else {
				g.setColor(0);
				g.drawRect(this.canvasWidth - 72, defaultTextTopY + 5, 60, 25);
				g.drawString("Skip", this.canvasWidth - 67,
						defaultTextTopY + 8, 0);
			}
		}

		// Drawn last so the warning hides everything else while the orientation differs.
		if (orientationBlocked) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			g.setColor(0);
			g.drawString("screen orientation change", canvasWidth / 2, 55,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", canvasWidth / 2, 75, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("Please switch back to", canvasWidth / 2, 95,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", canvasWidth / 2, 115,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		// Leaves popupVisible and showSendDialog as they are, so they still hold if the canvas is
		// shown again.
		case -7: // right soft key
			MainCanvas.sponsorSelected = false;
			MainCanvas.pictureLocked = false;
			midlet.callMMSPictureScreen();
			break;
		case -6: // left soft key
			// Only opens the popup; there is no key here that hides it except fire on an option.
			if (this.popupVisible == false) {
				this.popupVisible = true;
			}
			break;
		case -5: // fire
			// While the sponsor is selected, fire only opens MainCanvas.url.
			if (MainCanvas.sponsorSelected){
				MMSMidlet.midlet.iOpenUrl(MainCanvas.url);	
				break;
			}else if (this.popupVisible == true) {
				this.onSelect();
			} else if (this.showSendDialog) {
				if (this.goSelected) {
					this.showSendDialog = false;
					MMSMidlet.midlet.iOpenUrl(MainCanvas.url);
					midlet.callSmsNumber("");					
				} else {
					this.showSendDialog = false;
					midlet.callSmsNumber("");

				}
			}
			break;
		case -4: // right
			if (this.showSendDialog && !this.skipSelected) {
				this.goSelected = false;
				this.skipSelected = true;
			}
			break;
		case -3: // left
			if (this.showSendDialog && !this.goSelected) {
				this.goSelected = true;
				this.skipSelected = false;
			}
			break;
		case -2: // down
			if(MainCanvas.sponsorSelected){
				MainCanvas.sponsorSelected = false;
			}
			break;
		case -1: // up
			if (!this.popupVisible && !this.showSendDialog) {
				if (MainCanvas.sponsorPicture != null) {
					MainCanvas.sponsorSelected =true ;
				}
			}
			break;
		}
		// Runs after the switch, so when onSelect has just hidden the popup, the fire key is not
		// passed on to it.
		if (this.popupVisible) {
			this.popup.handleKey(keyCode);
		}
		this.repaintAll();
	}

	/**
	 * Add Text opens a 60-character TextBox.
	 */
	private void onSelect() {
		// Item 0 is Add Text. It builds a new TextBox each time, prefilled with the current
		// message.
		if (this.popup.selectedItem == 0) {
			this.popupVisible = false;
			this.textBox = new TextBox("Edit",
					PictureEditCanvas.defaultMessage, 60, TextField.ANY);
			this.okCommand = new Command("Ok", Command.OK, 1);
			this.backCommand = new Command("Back", Command.BACK, 2);
			this.textBox.addCommand(this.okCommand);
			this.textBox.addCommand(this.backCommand);
			this.textBox.setCommandListener(this);
			MMSMidlet.display.setCurrent(this.textBox);
		} else if (this.popup.selectedItem == 1) {
			this.popupVisible = false;

			// The send dialog is shown only when there is a sponsor picture, pictures are allowed
			// and the dialog is not already up. Otherwise the flow goes straight to SMS entry.
			if (MainCanvas.sponsorPicture == null || this.showSendDialog == true || MainCanvas.pictureAllowed == false) {
				midlet.callSmsNumber("");
			} else {
				this.showSendDialog = true;
			}
		} else if (this.popup.selectedItem == 2) {
			// Cancel only hides the popup.
			this.popupVisible = false;
		}
	}

	/**
	 * Taps in the bottom bar become soft keys: on a 240 px screen, x 100 gives -6 (Option) and x
	 * 200 gives -7 (Back).
	 */
	protected final void pointerPressed(int x, int y) {
		if (y > canvasHeight - (this.textFont.getHeight() + 5)) {
			if (x < this.canvasWidth / 2) {
				System.out.println("press left key");
				keyPressed(-6);
			} else {
				System.out.println("press right key");
				keyPressed(-7);
			}
		}

		// A first tap on a row only selects it; a second tap on the already selected row runs
		// onSelect.
		if (this.popupVisible) {
			final int selectedList = this.popup.findItemAt(x, y);
			if (selectedList != -1) {
				if (selectedList == this.popup.selectedItem) {
					this.onSelect();
				}
				this.popup.selectedItem = selectedList;
			}
		}

		// The hit boxes match the drawn 60x25 buttons: Go covers x 10 to 69 and Skip covers x from
		// width - 72 to width - 13, both between buttonY + 5 and buttonY + 29.
		if (this.showSendDialog && y >= this.buttonY + 5 && y < this.buttonY + 30) {
			System.out.println("in y range");

			if (x >= 10 && x < 70) {
				this.showSendDialog = false;
				MMSMidlet.midlet.iOpenUrl(MainCanvas.url);
				midlet.callSmsNumber("");
				System.out.println("in y range prees go");
			} else if (x >= this.canvasWidth - 72 && x < this.canvasWidth - 12) {
				this.showSendDialog = false;
				midlet.callSmsNumber("");
				System.out.println("in y range press skip");
			}
		}
		this.repaintAll();
	}

	private void repaintAll() {
		this.repaint();
		// serviceRepaints makes the repaint finish before the key or pointer handler returns.
		this.serviceRepaints();
	}

	/**
	 * Back returns to the canvas with the message unchanged. Ok stores the text in the static
	 * defaultMessage, so it carries over to later pictures, and wraps it again to width - 20.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.backCommand) {
			MMSMidlet.display.setCurrent(this);
		} else if (command == this.okCommand) {
			PictureEditCanvas.defaultMessage = this.textBox.getString();

			this.messageLines = UiUtils.wrapText(
					PictureEditCanvas.defaultMessage, this.textFont,
					canvasWidth - 20);

			MMSMidlet.display.setCurrent(this);
		}
	}
}
