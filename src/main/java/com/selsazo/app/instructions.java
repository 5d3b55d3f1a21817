package com.selsazo.app;

/**
 * Instructions screen, opened by main's history button (btnHistory).
 * Its contents are not part of this build: the screen opens empty. mostCurrent holds it
 * while it is shown, for main's isAnyActivityVisible.
 */
public class instructions extends android.app.Activity {
	public static instructions mostCurrent;
	public static Class<?> getObject() {
		return instructions.class;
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
