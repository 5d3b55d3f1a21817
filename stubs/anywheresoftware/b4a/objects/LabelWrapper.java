// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A TextView. Without an event name it is not clickable, so clicks reach the panel under it. */
public class LabelWrapper extends TextViewWrapper<TextView> {
	public void Initialize(BA ba, String eventName) {
		init(new TextView(ba.context), ba, eventName);
	}

	public void setHeight(int px) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			lp = new BALayout.LayoutParams(0, 0, 0, px);
		lp.height = px;
		getObject().setLayoutParams(lp);
	}
}
