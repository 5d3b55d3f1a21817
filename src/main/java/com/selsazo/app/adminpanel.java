package com.selsazo.app;

/**
 * Settings screen for the caregiver, opened from main once the admin password is right.
 * Its contents are not part of this build: the screen opens empty. mostCurrent holds it
 * while it is shown, for main's isAnyActivityVisible.
 */
public class adminpanel extends android.app.Activity {
	public static adminpanel mostCurrent;
	public static Class<?> getObject() {
		return adminpanel.class;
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
