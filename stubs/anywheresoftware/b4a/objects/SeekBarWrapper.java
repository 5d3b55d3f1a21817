// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A SeekBar; a change by the user raises lower(eventName) + "_valuechanged"(value, true). */
public class SeekBarWrapper extends AbsObjectWrapper<SeekBar> {
	public void Initialize(BA ba, String eventName) {
		SeekBar sb = new SeekBar(ba.context);
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_valuechanged";
			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
					// Changes made in code (setValue) raise nothing.
					if (fromUser)
						ba.raiseEvent(s, ev, progress, true);
				}

				@Override
				public void onStartTrackingTouch(SeekBar s) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar s) {
				}
			});
		}
		setObject(sb);
	}

	public void setMax(int max) {
		getObject().setMax(max);
	}

	public void setValue(int value) {
		getObject().setProgress(value);
	}
}
