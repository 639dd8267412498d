import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The picture grid: thumbnails in rows of columns cells under the header; fire opens the
 * selected picture.
 */
public final class MmsGridScreen extends Canvas {

	private int selected;
	private int columns;
	private Image[] items;
	private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	/**
	 * The start selection must index items; passed as a byte, it can be no more than 127.
	 */
	public MmsGridScreen(byte selected, int columns, Image[] items) {
		this.setFullScreenMode(true);
		this.selected = selected;
		this.columns = columns;
		this.items = items;
	}

	private int cellSize() {
		return getWidth() / this.columns;
	}

	private int barTop() {
		return getHeight() - (this.textFont.getHeight() + 5);
	}

	/**
	 * The first row drawn: rows scroll up only as far as the selected row needs to be on screen.
	 */
	private int firstRow() {
		// With a bar top of 300, a 35 px header and 80 px cells, 3 rows show; selected 10 (row 3)
		// makes row 1 the first.
		int visibleRows = (barTop() - PictureEditCanvas.imageTopY) / cellSize();
		int row = this.selected / this.columns - visibleRows + 1;
		return row > 0 ? row : 0;
	}

	protected void paint(Graphics g) {
		int cell = cellSize();
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		int firstRow = firstRow();
		for (int i = firstRow * this.columns; i < this.items.length; i++) {
			int x = (i % this.columns) * cell;
			int y = PictureEditCanvas.imageTopY + (i / this.columns - firstRow) * cell;
			if (i == this.selected) {
				g.setColor(0x009900);
				g.fillRect(x + 1, y + 1, cell - 2, cell - 2);
			}
			g.drawImage(this.items[i], x + cell / 2, y + cell / 2, Graphics.VCENTER
					| Graphics.HCENTER);
		}
		// Header and bar are painted last, over any cell that runs into them.
		MainCanvas.paintBackground(g);
		MainCanvas.paintSoftKeys(g, this.textFont, getWidth(), getHeight(),
				"Open", "Back");
	}

	private void move(int step) {
		// A step that leaves the list is ignored; left and right cross row ends because steps are
		// plain index offsets.
		if (this.selected + step >= 0 && this.selected + step < this.items.length) {
			this.selected += step;
		}
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1: // up
			this.move(-this.columns);
			break;
		case -2: // down
			this.move(this.columns);
			break;
		case -3: // left
			this.move(-1);
			break;
		case -4: // right
			this.move(1);
			break;
		case -5: // fire
		case -6: // left soft key
			MMSMidlet.midlet.callBigPictureCanvas(this.selected);
			break;
		case -7: // right soft key
			MMSMidlet.midlet.callMainCanvas();
			break;
		}
		this.repaint();
	}

	/**
	 * A tap selects a cell, a tap on the selected cell opens it; taps in the bar act as soft keys.
	 */
	protected void pointerPressed(int x, int y) {
		if (y > barTop()) {
			keyPressed(x < getWidth() / 2 ? -6 : -7);
		} else if (y >= PictureEditCanvas.imageTopY) {
			// On 240 px with a 35 px header, a tap at (120, 75) is row 0, column 1, index 1; an
			// index past the last item is ignored.
			int index = ((y - PictureEditCanvas.imageTopY) / cellSize() + firstRow())
					* this.columns + x / cellSize();
			if (index == this.selected) {
				keyPressed(-5);
			} else if (index < this.items.length) {
				this.selected = index;
				this.repaint();
			}
		}
	}
}
