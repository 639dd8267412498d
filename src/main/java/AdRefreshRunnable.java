/**
 * Runs on its own thread in an endless loop, sleeping 30 seconds and then asking its panel to
 * reload ads; it stops when interrupted.
 */
final class AdRefreshRunnable implements Runnable {
	
	private final AdMenuPanel panel;

	AdRefreshRunnable(AdMenuPanel adMenuPanel) {
	 this.panel = adMenuPanel;
	 }

	public final void run() {
	 try {
	 do {
	  Thread.sleep(30000);
	  AdMenuPanel.refreshAds(panel);
	  } while (true);
	 } catch (InterruptedException interruptedexception) {
	 interruptedexception.printStackTrace();

	 }
	}
}
