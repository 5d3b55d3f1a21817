// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** The module's Activity and its root BALayout, which holds views at absolute px positions. */
public class ActivityWrapper {
	private Activity activity;
	private BALayout layout;

	public ActivityWrapper(BA activityBA, String eventName) {
		reinitializeForShell(activityBA, eventName);
	}

	public void reinitializeForShell(BA activityBA, String eventName) {
		activity = activityBA.activity;
		layout = activityBA.layout;
	}

	public Object getObject() {
		return activity;
	}

	public void setColor(int color) {
		layout.setBackgroundColor(color);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		layout.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public int getWidth() {
		return layout.getWidth();
	}

	public int getHeight() {
		return layout.getHeight();
	}

	public int getNumberOfViews() {
		return layout.getChildCount();
	}

	public void RemoveViewAt(int index) {
		layout.removeViewAt(index);
	}

	public void Finish() {
		activity.finish();
	}
}
