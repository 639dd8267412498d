/*
 * Checks that fire opens the sponsor URL only while the header has the focus: first at start, then
 * not after Down, then again after Up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SponsorLinkTest extends HostFixture {

	@Test
	public void fireOpensTheSponsorOnlyWhileTheHeaderIsFocused() throws Exception {
		captureOutput();
		PictureEditCanvas picture = openPicture(0);
		assertTrue(MainCanvas.url.startsWith("http://localhost/"));
		picture.keyPressed(-5);
		assertTrue(output.toString().indexOf("iOpenUrl " + MainCanvas.url) >= 0);

		output.reset();
		picture.keyPressed(-2);
		picture.keyPressed(-5);
		// Down moved the focus off the header, so this fire printed nothing.
		assertEquals(-1, output.toString().indexOf("iOpenUrl"));

		picture.keyPressed(-1);
		picture.keyPressed(-5);
		assertTrue(output.toString().indexOf("iOpenUrl " + MainCanvas.url) >= 0);
	}
}
