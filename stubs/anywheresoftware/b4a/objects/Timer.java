// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.util.Locale;

/** Raises "<eventName>_tick" on the UI thread every interval ms while enabled. */
public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!enabled)
				return;
			BA.handler.postDelayed(this, interval);
			ba.raiseEvent(Timer.this, event);
		}
	};

	/** Stays disabled until setEnabled(true); a re-Initialize drops the earlier schedule. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(Locale.ROOT) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (ba == null)
			return;
		BA.handler.removeCallbacks(tick);
		if (enabled)
			BA.handler.postDelayed(tick, interval);
	}

	public boolean IsInitialized() {
		return ba != null;
	}
}
