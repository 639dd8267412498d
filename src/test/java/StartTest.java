/*
 * The splash screen comes first and the main menu follows by itself.
 */
import org.junit.Test;

public class StartTest extends HostFixture {

	@Test
	public void splashThenMainMenuByItself() throws Exception {
		waitFor(StartupScreen.class);
		waitFor(MainCanvas.class);
	}
}
