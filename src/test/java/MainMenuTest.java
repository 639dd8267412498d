import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class MainMenuTest extends HostFixture {

	@Test
	public void picturesOpensTheGridAndExitEndsTheMidlet() throws Exception {
		MainCanvas menu = (MainCanvas) waitFor(MainCanvas.class);
		menu.keyPressed(-5);
		((MmsGridScreen) waitFor(MmsGridScreen.class)).keyPressed(-7);
		waitFor(MainCanvas.class);

		// The menu's two rows end on the soft-key bar; a tap highlights Exit, a second opens it.
		int exitY = 320 - (fontHeight() + 5) - fontHeight() / 2;
		menu.pointerPressed(60, exitY);
		assertSame(menu, Display.getDisplay(MMSMidlet.midlet).getCurrent());
		menu.pointerPressed(60, exitY);
		// getDisplay throwing is taken as the MIDlet having ended.
		try {
			Display.getDisplay(MMSMidlet.midlet);
			fail("the MIDlet still runs");
		} catch (RuntimeException destroyed) {
		}
	}
}
