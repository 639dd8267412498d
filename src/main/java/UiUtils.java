import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Layout constants and the text and image helpers that the screens share.
 */
public final class UiUtils {

	/**
	 * The size the app is laid out for; PictureEditCanvas shows a notice at any other size.
	 */
	public static int screenWidth = 240;
	public static int screenHeight = 320;

	public static String defaultText = "Go visits our sponsor, Skip goes on to sending your MMS.";

	/**
	 * Columns of the picture grid.
	 */
	public static int gridDefault = 3;

	/**
	 * Splits the text at spaces into lines no wider than width. A word wider than width stands
	 * alone on its line.
	 */
	public static String[] wrapText(String text, Font font, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// Empty text gives an empty array; runs of spaces give empty words, which are skipped.
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			// After the last word end is the text's length, so start passes it and the loop ends.
			start = end + 1;
			if (word.length() == 0) {
				continue;
			}
			if (line.length() == 0) {
				line = word;
			} else if (font.stringWidth(line + " " + word) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = line + " " + word;
			}
		}
		if (line.length() > 0) {
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Scales the image to width x height by nearest pixel, keeping its transparency.
	 */
	public static Image resize(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] target = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				// Nearest pixel: shrinking 200 to 70 wide, target column 69 reads source column 69
				// * 200 / 70 = 197.
				target[y * width + x] = source[row + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(target, width, height, true);
	}

	public static int scaledHeight(int height, int percent) {
		// Truncates: 150 at 50 gives 75, and so does 151 at 50.
		return height * percent / 100;
	}
}
