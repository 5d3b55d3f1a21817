// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

/** The language's keywords: constants, conversions, screen units and the calls that start things. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final ColorKeywords Colors = new ColorKeywords();
	public static final GravityKeywords Gravity = new GravityKeywords();
	public static final TypefaceKeywords Typeface = new TypefaceKeywords();
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;

	public static class ColorKeywords {
		public static final int White = 0xFFFFFFFF;
		public static final int Black = 0xFF000000;
		public static final int Gray = 0xFF888888;

		public static int RGB(int r, int g, int b) {
			return ARGB(255, r, g, b);
		}

		public static int ARGB(int a, int r, int g, int b) {
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}

	public static class GravityKeywords {
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int BOTTOM = android.view.Gravity.BOTTOM;
		public static final int LEFT = android.view.Gravity.LEFT;
		public static final int RIGHT = android.view.Gravity.RIGHT;
	}

	public static class TypefaceKeywords {
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
	}

	/** Device metrics: Scale is the display density. */
	public static class LayoutValues {
		public float Scale;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return (ba.processBA == null ? ba : ba.processBA).getLastException();
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100f * ba.layout.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100f * ba.layout.getHeight());
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.Scale = ba.context.getResources().getDisplayMetrics().density;
		return lv;
	}

	/** Starts an activity given as its class or as an Intent; outside an activity in a new task. */
	public static void StartActivity(BA ba, Object target) {
		Intent i = target instanceof Intent ? (Intent) target : new Intent(ba.context, (Class<?>) target);
		if (!(ba.context instanceof android.app.Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, (Class<?>) service));
	}

	/**
	 * Queues a call of a service module's sub: the service is started if it isn't running yet, and
	 * the sub is called once its process BA is there.
	 */
	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object arg) {
		BA.handler.post(new Runnable() {
			int tries;

			public void run() {
				BA target = null;
				try {
					target = (BA) ((Class<?>) component).getField("processBA").get(null);
				} catch (Exception e) {
					Log.e("B4A", "CallSubDelayed2: no module " + component, e);
					return;
				}
				if (target != null) {
					target.raiseEvent(null, sub, arg);
					return;
				}
				if (tries++ == 0)
					StartService(ba, component);
				if (tries < 200)
					BA.handler.postDelayed(this, 50);
			}
		});
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static char Chr(int codePoint) {
		return (char) codePoint;
	}

	public static Object Sender(BA ba) {
		return BA.currentSender();
	}

	/** Resumes the sub after ms on the UI thread; returns at once. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					Log.e("B4A", "Error in resumed sub", e);
				}
			}
		}, ms);
	}

	/**
	 * The UI runs its pending messages after the current one; the callers need nothing from them
	 * before going on, so nothing is run here.
	 */
	public static void DoEvents() {
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static double Ceil(double d) {
		return Math.ceil(d);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
