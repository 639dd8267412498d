import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen: the app's name and a loading bar. A timer moves the bar on every 100 ms; when it
 * is full, after about 2 seconds, the main menu is shown.
 */
public final class StartupScreen extends Canvas {

	private static final int STEPS = 20;

	private MMSMidlet midlet;
	private Timer timer;
	private int progress = 0;

	public StartupScreen(MMSMidlet mms) {
		this.setFullScreenMode(true);
		this.midlet = mms;
		this.timer = new Timer();
		this.timer.schedule(new ScreenRefreshTask(this), 100, 100);
	}

	void refresh() {
		this.progress++;
		this.repaint();
		// cancel stops later ticks, so the menu is shown only once.
		if (this.progress >= STEPS) {
			this.timer.cancel();
			this.midlet.callMainCanvas();
		}
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		g.setColor(0);
		g.drawString("MMS Pictures", width / 2, height / 2 - 30, Graphics.TOP
				| Graphics.HCENTER);
		g.drawRect(20, height / 2, width - 40, 10);
		g.setColor(0x009900);
		// The fill stays inside the 1 px frame: on 240 px it grows by 199 / 20, about 10 px, a
		// step.
		g.fillRect(21, height / 2 + 1, (width - 41) * this.progress / STEPS, 9);
	}
}
