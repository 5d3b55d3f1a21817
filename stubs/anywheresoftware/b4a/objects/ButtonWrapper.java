// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A Button; a click raises lower(eventName) + "_click" with the Button as sender. */
public class ButtonWrapper extends AbsObjectWrapper<Button> {
	public void Initialize(BA ba, String eventName) {
		Button b = new Button(ba.context);
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_click";
			b.setOnClickListener(v -> ba.raiseEvent(v, ev));
		}
		setObject(b);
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

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setTypeface(Typeface tf) {
		getObject().setTypeface(tf);
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof BALayout.LayoutParams p)
			p.top = top;
		else
			lp = new BALayout.LayoutParams(0, top, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
		getObject().setLayoutParams(lp);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}
}
