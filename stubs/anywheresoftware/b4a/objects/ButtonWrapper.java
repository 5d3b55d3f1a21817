// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A Button; a click raises lower(eventName) + "_click" with the Button as sender. */
public class ButtonWrapper extends TextViewWrapper<Button> {
	public void Initialize(BA ba, String eventName) {
		init(new Button(ba.context), ba, eventName);
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof BALayout.LayoutParams p)
			p.top = top;
		else
			lp = new BALayout.LayoutParams(0, top, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
		getObject().setLayoutParams(lp);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}
}
