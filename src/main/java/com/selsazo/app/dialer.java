package com.selsazo.app;

/**
 * Phone dialer screen, opened by main's call button.
 * Its contents are not part of this build: the screen opens empty. mostCurrent holds it
 * while it is shown, for main's isAnyActivityVisible.
 */
public class dialer extends android.app.Activity {
	public static dialer mostCurrent;
	public static Class<?> getObject() {
		return dialer.class;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mostCurrent == this)
			mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
