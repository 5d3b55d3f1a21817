// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A TextView. Without an event name it is not clickable, so clicks reach the panel under it. */
public class LabelWrapper extends AbsObjectWrapper<TextView> {
	public void Initialize(BA ba, String eventName) {
		TextView tv = new TextView(ba.context);
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_click";
			tv.setOnClickListener(v -> ba.raiseEvent(v, ev));
		}
		setObject(tv);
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

	public void setHeight(int px) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			lp = new BALayout.LayoutParams(0, 0, 0, px);
		lp.height = px;
		getObject().setLayoutParams(lp);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
