// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * One per module process (the module's static subs) and one per activity instance, whose events go
 * to the subs of its process BA. Events are raised into static methods named "_" + lower-case name.
 */
public class BA {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Locale cul = Locale.US;
	public static Context applicationContext;
	/** The view whose event is being handled, for Common.Sender. */
	private static Object currentSender;

	public Context context;
	public Activity activity;
	public BALayout layout;
	public BA processBA;
	public SharedProcessBA sharedProcessBA = new SharedProcessBA();
	public android.app.Service service;
	public HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private boolean paused;
	private Exception lastException;

	public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.layout = layout;
		this.processBA = processBA;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (context != null)
			applicationContext = context.getApplicationContext();
	}

	/** What an activity instance shares with its process: the current activity BA. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public void loadHtSubs(Class<?> moduleClass) {
		for (Method m : moduleClass.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	private BA subsBA() {
		return processBA == null ? this : processBA;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setActivityPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}

	/** Calls the sub for the event; dropped while the module is paused, ignored when there is no such sub. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		if (subsBA().paused)
			return null;
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean throwErrorIfMissingSub, String event, boolean convertArgs, Object... params) {
		Method m = subsBA().htSubs.get(event.toLowerCase(cul));
		if (m == null)
			return null;
		Object previous = currentSender;
		currentSender = sender;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Log.e("B4A", "Error in sub " + event, e.getCause());
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			currentSender = previous;
		}
	}

	public Object raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
		return null;
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
			boolean throwErrorIfMissingSub, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	public boolean subExists(String subName) {
		return subsBA().htSubs.containsKey(subName.toLowerCase(cul));
	}

	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static Object currentSender() {
		return currentSender;
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d))
				return Long.toString((long) d);
		}
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return "true".equalsIgnoreCase(String.valueOf(o));
	}

	public static String NumberToString(long n) {
		return Long.toString(n);
	}

	/** A sub that waits (Sleep) and is later resumed from its saved state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
