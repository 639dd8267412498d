import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts MMSMidlet in MicroEmulator's Headless host once per test JVM, and drives it as its user
 * does: keys, taps and the commands of the current screen.
 */
public abstract class HostFixture {

	static final int WHITE = 0xffffff;
	static final int HIGHLIGHT = 0x1be32b;
	static final int FIRST_PICTURE = 0xcc3333;

	static ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeClass
	public static void startMidlet() {
		// The host starts once per JVM and every test shares that MIDlet, its screen and its
		// statics.
		if (MMSMidlet.midlet == null) {
			// The system class loader makes the MIDlet's classes the test's own, so statics like
			// MMSMidlet.midlet are visible here.
			Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice",
					"240", "320", "MMSMidlet" });
		}
	}

	/**
	 * From here on, what the program prints is kept in output.
	 */
	static void captureOutput() {
		// Autoflush puts each println in output at once; System.out stays replaced for the rest of
		// the JVM.
		System.setOut(new PrintStream(output, true));
	}

	static Displayable waitFor(Class type) throws InterruptedException {
		// Polls up to 50 times at 100 ms, about 5 s, then fails if the type is still not current.
		for (int i = 0; i < 50 && !type.isInstance(MMSMidlet.display.getCurrent()); i++) {
			Thread.sleep(100);
		}
		Displayable current = MMSMidlet.display.getCurrent();
		assertTrue(type.getName() + " is not current but " + current, type.isInstance(current));
		return current;
	}

	/**
	 * Opens the picture as the grid's fire does.
	 */
	static PictureEditCanvas openPicture(int index) throws InterruptedException {
		if (MMSMidlet.display.getCurrent() == null
				|| MMSMidlet.display.getCurrent() instanceof StartupScreen) {
			// The splash would show the menu over the picture.
			waitFor(MainCanvas.class);
		}
		MMSMidlet.midlet.callBigPictureCanvas(index);
		return (PictureEditCanvas) waitFor(PictureEditCanvas.class);
	}

	/**
	 * Chooses the command with this label on the current screen, as the host's soft keys do.
	 */
	static void command(String label) {
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		Vector commands = access.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				access.commandAction(command, access.getCurrent());
				return;
			}
		}
		fail("no command " + label + " on " + access.getCurrent());
	}

	/**
	 * The picture screen painted at the given size, as RGB pixels by rows.
	 */
	static int[] screenshot(PictureEditCanvas canvas, int width, int height) {
		Image image = Image.createImage(width, height);
		// Paints straight into an image of the given size, whatever the canvas's own size.
		canvas.paint(image.getGraphics());
		return pixels(image);
	}

	static int[] pixels(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	static int fontHeight() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
	}

	/**
	 * The middle of the picture screen's popup row: its three rows end at the bottom edge.
	 */
	static int popupRowY(int row) {
		// With a 15 px font, row 0's middle is 320 - 45 + 7 = 282.
		return 320 - 3 * fontHeight() + row * fontHeight() + fontHeight() / 2;
	}
}
