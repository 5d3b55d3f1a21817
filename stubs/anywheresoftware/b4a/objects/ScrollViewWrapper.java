// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical ScrollView holding one inner panel; the panel's height is the scroll extent. */
public class ScrollViewWrapper extends AbsObjectWrapper<ScrollView> {
	private PanelWrapper panel;

	public void Initialize(BA ba, int innerHeight) {
		ScrollView sv = new ScrollView(ba.context);
		BALayout inner = new BALayout(ba.context);
		sv.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, innerHeight));
		panel = new PanelWrapper();
		panel.setObject(inner);
		setObject(sv);
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}
