package com.selsazo.app;

/**
 * Message history screen. Nothing in this build opens it.
 * Its contents are not part of this build: the screen opens empty. mostCurrent holds it
 * while it is shown, for main's isAnyActivityVisible.
 */
public class history extends android.app.Activity {
	public static history mostCurrent;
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
