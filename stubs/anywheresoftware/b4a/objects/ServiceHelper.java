// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Helps a service module start; here there is no starter to wait for, so everything starts at once. */
public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public static class StarterHelper {
		/** True: the activity posts its layout wait itself. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterLayout, boolean b) {
			return true;
		}

		public static void startServiceFromReceiver(Context ctx, Intent in, boolean b, Class<?> cls) {
			ctx.startService(in);
		}

		/** True: the service raises its create event right away. */
		public static boolean startFromServiceCreate(BA processBA, boolean b) {
			return true;
		}

		/** Runs the start now and says so. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			BA.handler.post(r);
		}

		public static void removeWaitForLayout() {
		}

		/** The intent the service was started with, or the broadcast it carries. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
	}
}
