package com.selsazo.app;

import anywheresoftware.b4a.BA;

/**
 * Background service started by main. While it runs it watches the phone's call state, and a
 * ringing call is answered when the config's autoanswer is "true" at that moment (read through
 * configmanager, whose map main loaded), and left ringing otherwise. Answering needs
 * ANSWER_PHONE_CALLS, which main asks for; watching the call state needs READ_PHONE_STATE.
 */
public class autoanswer extends android.app.Service {
	/** The registered TelephonyCallback (Android 12 and later) or PhoneStateListener, or null. */
	private Object callWatch;
	public static Class<?> getObject() {
		return autoanswer.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		BA.LogInfo("*** Service (autoanswer) Create ***");
		android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
				CallWatch w = new CallWatch();
				tm.registerTelephonyCallback(getApplicationContext().getMainExecutor(), w);
				callWatch = w;
			} else {
				android.telephony.PhoneStateListener l = new android.telephony.PhoneStateListener() {
					@Override
					public void onCallStateChanged(int state, String number) {
						onCallState(state);
					}
				};
				tm.listen(l, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
				callWatch = l;
			}
		} catch (SecurityException e) {
			BA.LogInfo("autoanswer: not allowed to watch calls: " + e.getMessage());
		}
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (autoanswer) Start **");
		// Not sticky, like reminderservice: main loads the config and starts the service again.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (autoanswer) Destroy **");
		android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
		if (callWatch instanceof android.telephony.PhoneStateListener)
			tm.listen((android.telephony.PhoneStateListener) callWatch, android.telephony.PhoneStateListener.LISTEN_NONE);
		else if (callWatch != null)
			tm.unregisterTelephonyCallback((android.telephony.TelephonyCallback) callWatch);
		callWatch = null;
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	private class CallWatch extends android.telephony.TelephonyCallback implements android.telephony.TelephonyCallback.CallStateListener {
		public void onCallStateChanged(int state) {
			onCallState(state);
		}
	}
	private void onCallState(int state) {
		if (state != android.telephony.TelephonyManager.CALL_STATE_RINGING)
			return;
		boolean answer;
		try {
			// configmanager's getters don't use the BA they are given.
			answer = configmanager._getautoanswer(null);
		} catch (Exception e) {
			BA.LogInfo("autoanswer: config not readable, call left ringing: " + e);
			return;
		}
		if (!answer) {
			BA.LogInfo("autoanswer: off, call left ringing");
			return;
		}
		try {
			((android.telecom.TelecomManager) getApplicationContext().getSystemService(TELECOM_SERVICE)).acceptRingingCall();
			BA.LogInfo("autoanswer: call answered");
		} catch (SecurityException e) {
			BA.LogInfo("autoanswer: not allowed to answer: " + e.getMessage());
		}
	}
public static String  _process_globals() throws Exception{
return "";
}
}
