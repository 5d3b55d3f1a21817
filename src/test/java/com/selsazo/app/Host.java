package com.selsazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays Android's part for the tests and the start: a fresh process, the settings file, the launcher. */
final class Host {
	private static final Class<?>[] MODULES = {main.class, radio.class, cameraview.class, reminderservice.class,
			remoteaccess.class, autoanswer.class, adminpanel.class, dialer.class, webbrowser.class, whatsappfront.class,
			reminders.class, history.class, instructions.class, messagedisplay.class, smsviewer.class,
			drugactivity.class, reminderhistory.class, audiocall.class};

	private Host() {
	}

	/** Robolectric keeps the modules' static state between tests; a new process starts without it. */
	static void newProcess() throws Exception {
		for (Class<?> c : MODULES) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				switch (f.getName()) {
				case "processBA": case "mostCurrent": case "previousOne": case "tts": f.set(null, null); break;
				case "afterFirstLayout": case "processGlobalsRun": case "ttsReady": f.set(null, false); break;
				case "ttsPending": f.set(null, new ArrayList<String>()); break;
				case "isFirst": f.set(null, true); break;
				default:
				}
			}
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File file(String name) {
		return new File(app().getFilesDir(), name);
	}

	static void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the main looper for the given time: layout waits, timers and posted calls. */
	static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the launcher activity that the manifest names, as the launcher does. */
	static ActivityController<main> startMain() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<main> c = Robolectric.buildActivity(main.class, launch).setup();
		run(100);
		return c;
	}

	/** Creates the services started so far (Robolectric only records them) and starts each once. */
	@SuppressWarnings("unchecked")
	static void createStartedServices() throws Exception {
		Intent i;
		while ((i = shadowOf(app()).getNextStartedService()) != null)
			Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i)
					.create().startCommand(0, 1);
		run(10);
	}

	/** The class of the next activity started from the app, or null. */
	static String nextStarted() {
		Intent i = shadowOf(app()).getNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
	}

	static ArrayList<TextView> texts(Activity a) {
		ArrayList<TextView> out = new ArrayList<TextView>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, ArrayList<TextView> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The shown text view whose text equals or starts with the given text, or null. */
	static TextView find(Activity a, String start) {
		for (TextView t : texts(a))
			if (t.getText().toString().startsWith(start))
				return t;
		return null;
	}

	static void click(View v) {
		v.performClick();
		run(10);
	}
}
