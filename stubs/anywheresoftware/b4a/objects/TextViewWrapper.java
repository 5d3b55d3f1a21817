// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** What labels and buttons share: a TextView whose click raises lower(eventName) + "_click". */
public class TextViewWrapper<T extends TextView> extends AbsObjectWrapper<T> {
	/** Wraps the view; without an event name it is left unclickable, so clicks reach the panel under it. */
	protected void init(T view, BA ba, String eventName) {
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_click";
			view.setOnClickListener(v -> ba.raiseEvent(v, ev));
		}
		setObject(view);
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextSize(float sizeSp) {
		getObject().setTextSize(sizeSp);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTypeface(Typeface tf) {
		getObject().setTypeface(tf);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
