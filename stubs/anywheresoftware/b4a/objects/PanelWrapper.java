// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A BALayout: children at absolute px positions; a click raises lower(eventName) + "_click". */
public class PanelWrapper extends AbsObjectWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		BALayout p = new BALayout(ba.context);
		// Always clickable, so an overlay panel keeps touches from the views below it.
		p.setClickable(true);
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_click";
			p.setOnClickListener(v -> ba.raiseEvent(v, ev));
		}
		setObject(p);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/** The size set by AddView or setHeight, available before any layout pass. */
	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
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

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup parent)
			parent.removeView(getObject());
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}
}
