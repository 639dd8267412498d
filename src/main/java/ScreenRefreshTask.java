/*
 * TimerTask that calls refresh on its StartupScreen each time the timer fires.
 */
import java.util.TimerTask;

final class ScreenRefreshTask extends TimerTask {

	private StartupScreen screen;

    public ScreenRefreshTask(StartupScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.refresh();
    }
}
