/*
 * Launches the home activity over settings files each test writes, then inspects the shown views,
 * started activities and services, speech, audio state and toasts. Each test clears module statics
 * first; start writes the settings file and launches main through Host, and Host.run advances the
 * main looper so timers and posted work run. Time-dependent behaviour (clock label, greeting,
 * admin-login tap counting) is driven by setting SystemClock before the looper runs or a tap is
 * made. The remote-access test opens a real local socket to read the state messages the started
 * service sends.
 */
package com.selsazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The home screen (main), started as the launcher starts it on a settings file the test writes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a")
public class MainTest {
	@Before
	public void newProcess() throws Exception {
		// Each test, and each relaunch inside a test, needs cleared statics or main would reuse
		// the previous process's state.
		Host.newProcess();
	}

	static long at(int year, int month, int day, int hour, int minute) {
		// Local time in milliseconds; clear() zeroes the millisecond field, and month is 1-based
		// here, so a month of 12 is passed to Calendar as 11.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, 0);
		return c.getTimeInMillis();
	}

	private static main start(String settings) throws Exception {
		// Written before launch because main reads the settings while it is created.
		Host.write("seniors_config.json", settings);
		return Host.startMain().get();
	}

	@Test
	public void startShowsHomeScreenBuiltFromSettings() throws Exception {
		main home = start("{\"senior_name\":\"משה\",\"drug_times_per_day\":2,"
				+ "\"reminders\":[{\"text\":\"רופא שיניים\",\"time\":\"10:30\",\"date\":\"01/01/2030\"}]}");
		// Only checks that the day label has more than a day prefix, not a specific weekday.
		assertTrue(Host.find(home, "יום ").getText().length() > 4);
		TextView greeting = null;
		for (TextView t : Host.texts(home))
			if (t.getText().toString().endsWith(", משה"))
				greeting = t;
		assertNotNull("greeting with the name", greeting);
		assertNotNull("reminder with its time", Host.find(home, "רופא שיניים [10:30]"));
		// Two drug lines are shown because drug_times_per_day is 2.
		assertNotNull(Host.find(home, "טרם לקחתי בבוקר"));
		assertNotNull(Host.find(home, "טרם לקחתי בערב"));
		ArrayList<String> buttons = new ArrayList<String>();
		for (TextView t : Host.texts(home))
			if (t instanceof Button && !t.getText().toString().contains("שקט"))
				buttons.add(t.getText().toString());
		// Excluding the silent-mode toggle, exactly nine buttons remain.
		assertEquals(buttons.toString(), 9, buttons.size());
	}

	@Test
	public void nineButtonsOpenTheirScreens() throws Exception {
		main home = start("{}");
		// Each pair is a button's leading text and the short class name of the activity it starts;
		// nextStarted takes one started intent per click.
		String[][] opens = {{"טלפון", ".dialer"}, {"וואטסאפ", ".whatsappfront"}, {"רדיו", ".radio"},
				{"אינטרנט", ".webbrowser"}, {"מצלמה", ".cameraview"}, {"SMS", ".smsviewer"},
				{"תזכורות", ".reminders"}, {"הוראות", ".instructions"}, {"תרופות", ".drugactivity"}};
		for (String[] o : opens) {
			Host.click(Host.find(home, o[0]));
			assertEquals(o[0], o[1], Host.nextStarted());
		}
	}

	@Test
	public void clockAndGreetingFollowTheClockAndTheBands() throws Exception {
		// Pinned before launch so the first clock label and greeting come from this moment.
		SystemClock.setCurrentTimeMillis(at(2026, 12, 16, 9, 5));
		main home = start("{\"senior_name\":\"משה\"}");
		assertNotNull(Host.find(home, "יום רביעי"));
		assertNotNull(Host.find(home, "09:05   16 בדצמבר"));
		assertNotNull(Host.find(home, "בוקר טוב, משה"));
		// Each hour is paired with the greeting expected for it, covering every greeting the test
		// knows.
		int[] hours = {12, 14, 17, 22, 4, 5};
		String[] greets = {"צהריים טובים", "אחר הצהריים טוב", "ערב טוב", "לילה טוב", "לילה טוב", "בוקר טוב"};
		for (int i = 0; i < hours.length; i++) {
			// the host's clock only moves forward: the night hours are on the next day
			SystemClock.setCurrentTimeMillis(at(2026, 12, hours[i] < 12 ? 20 : 19, hours[i], 0));
			// Advancing the looper a second lets the clock timer redraw the labels for the new
			// time.
			Host.run(1000);
			assertNotNull(greets[i], Host.find(home, greets[i] + ", משה"));
		}
		assertNotNull(Host.find(home, "יום ראשון"));
		assertNotNull(Host.find(home, "05:00   20 בדצמבר"));
		Host.newProcess();
		// With no name in the settings a default name is used in the greeting.
		main plain = start("{}");
		assertNotNull(Host.find(plain, "בוקר טוב, רחל"));
	}

	@Test
	public void fontScaleChangesButtonTextSize() throws Exception {
		float[] sizes = new float[3];
		String[] scales = {"small", "medium", "large"};
		for (int i = 0; i < 3; i++) {
			Host.newProcess();
			// A fresh process for each scale, since the scale is read at launch.
			sizes[i] = ((Button) Host.find(start("{\"font_scale\":\"" + scales[i] + "\"}"), "טלפון")).getTextSize();
		}
		// Small and large are 0.75 and 1.25 times medium, within 0.01.
		assertEquals(0.75f, sizes[0] / sizes[1], 0.01f);
		assertEquals(1.25f, sizes[2] / sizes[1], 0.01f);
	}

	@Test
	public void batteryLabelShowsLevelColourAndCharging() throws Exception {
		BatteryManager bm = Host.app().getSystemService(BatteryManager.class);
		Host.write("seniors_config.json", "{}");
		ActivityController<main> c = Host.startMain();
		// Before any capacity is set the level cannot be read and the label shows a question mark.
		assertNotNull("unreadable level", Host.find(c.get(), "?%"));
		int[] levels = {15, 45, 80};
		int[] colours = {0xFFDC3C3C, 0xFFDCB400, 0xFF50C850};
		for (int i = 0; i < 3; i++) {
			shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, levels[i]);
			// Pausing and resuming makes main read the battery again.
			c.pause().resume();
			Host.run(10);
			TextView label = Host.find(c.get(), levels[i] + "%");
			assertEquals(colours[i], label.getCurrentTextColor());
		}
		shadowOf(bm).setIsCharging(true);
		// Thirty seconds of looper time lets the periodic refresh notice charging and add the mark
		// before the level.
		Host.run(30000);
		assertNotNull(Host.find(c.get(), "\u26a1 80%"));
	}

	@Test
	public void remindersFrameListsAndReadsAloudThenStops() throws Exception {
		StringBuilder rs = new StringBuilder();
		for (int i = 1; i <= 5; i++)
			rs.append(i > 1 ? "," : "").append("{\"text\":\"ת" + i + "\"" + (i == 2 ? "" : ",\"time\":\"1" + i + ":00\"") + "}");
		main home = start("{\"reminders\":[" + rs + "]}");
		// The frame lists the first four with their times in brackets, a timeless one as plain
		// text, then a line of three dots for the rest.
		assertEquals("ת1 [11:00]\nת2\nת3 [13:00]\nת4 [14:00]\n...\n", Host.find(home, "ת1").getText().toString());
		Host.click((android.view.View) home._pnlremframe.getObject());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow engine does not initialise by itself, so init is reported by hand before
		// anything can be spoken.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Speech covers all five reminders, not just the four shown.
		assertEquals("ת1 בשעה 11:00. ת2. ת3 בשעה 13:00. ת4 בשעה 14:00. ת5 בשעה 15:00. ", shadowOf(tts).getLastSpokenText());
		Host.click((android.view.View) home._pnlremframe.getObject());
		// A second tap while reading stops the speech.
		assertTrue(shadowOf(tts).isStopped());

		Host.newProcess();
		main empty = start("{\"reminders\":[]}");
		assertNotNull(Host.find(empty, "אין תזכורות"));
		Host.click((android.view.View) empty._pnlremframe.getObject());
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// With no reminders each tap speaks the empty message again; the count grows from 1 to 2.
		for (int tap = 1; tap <= 2; tap++) {
			if (tap > 1)
				Host.click((android.view.View) empty._pnlremframe.getObject());
			assertEquals("the next tap reads again", tap, shadowOf(tts).getSpokenTextList().size());
			assertEquals("אין תזכורות", shadowOf(tts).getLastSpokenText());
		}
	}

	@Test
	public void silentButtonMutesTellsRemoteAndRestores() throws Exception {
		int port;
		// Binding port 0 and closing gives a port that is probably free for the remote service to
		// listen on.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		main home = start("{\"remote_port\":" + port + "}");
		// The started services are only recorded until created here, so the remote listener runs
		// from this point.
		Host.createStartedServices();
		AudioManager am = Host.app().getSystemService(AudioManager.class);
		// A non-zero ring volume makes the mute visible.
		am.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		try (Socket client = new Socket("127.0.0.1", port)) {
			// A five-second timeout makes readLine fail instead of hanging if no state message is
			// sent.
			client.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
			Host.click(Host.find(home, "עבור למצב שקט"));
			Host.run(100);
			assertEquals("{\"type\":\"silent_state\",\"is_silent\":true}", in.readLine());
			assertEquals(0, am.getStreamVolume(AudioManager.STREAM_RING));
			assertEquals(0, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			TextView btn = Host.find(home, "בטל שקט");
			assertEquals(0xFFC83232, ((ColorDrawable) btn.getBackground()).getColor());
			// The flag is saved as the string true, not a JSON boolean.
			assertTrue(Host.read("seniors_config.json").contains("\"is_silent\":\"true\""));
			assertEquals("מצב שקט - שיחות לא ירננו", ShadowToast.getTextOfLatestToast());

			Host.click(btn);
			Host.run(100);
			assertEquals("{\"type\":\"silent_state\",\"is_silent\":false}", in.readLine());
			// Restored volume is half the maximum plus one, e.g. a maximum of 7 gives 7 / 2 + 1 =
			// 4.
			int mid = am.getStreamMaxVolume(AudioManager.STREAM_RING) / 2 + 1;
			assertEquals(mid, am.getStreamVolume(AudioManager.STREAM_RING));
			assertEquals(mid, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
			assertNotNull(Host.find(home, "עבור למצב שקט"));
			assertTrue(Host.read("seniors_config.json").contains("\"is_silent\":\"false\""));
		}
		// After the socket closes, granting notification policy access lets the toggle also set
		// the ringer mode to silent.
		shadowOf(Host.app().getSystemService(android.app.NotificationManager.class)).setNotificationPolicyAccessGranted(true);
		Host.click(Host.find(home, "עבור למצב שקט"));
		assertEquals("with Do Not Disturb access", AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
	}

	@Test
	public void silentStateWrittenElsewhereShowsWithinTenTicksAndOnResume() throws Exception {
		Host.write("seniors_config.json", "{}");
		ActivityController<main> c = Host.startMain();
		// Written through the settings store, not the button, so the screen must notice it on its
		// own.
		configmanager._setconfig(main.processBA, "is_silent", "true");
		// After 9 s the screen still shows the old state; by 10 s the periodic check has shown it.
		Host.run(9000);
		assertNull(Host.find(c.get(), "בטל שקט"));
		Host.run(1000);
		assertNotNull(Host.find(c.get(), "בטל שקט"));
		configmanager._setconfig(main.processBA, "is_silent", "false");
		// Resuming re-reads the state at once instead of waiting for the next check.
		c.pause().resume();
		Host.run(10);
		assertNotNull(Host.find(c.get(), "עבור למצב שקט"));
	}

	private static void tapDay(main home, int taps, long gapMs) {
		for (int i = 0; i < taps; i++) {
			// The tap window is measured with DateTime.Now, so the clock is moved before each tap
			// rather than the looper run.
			SystemClock.setCurrentTimeMillis(anywheresoftware.b4a.keywords.DateTime.getNow() + gapMs);
			Host.click(Host.find(home, "יום "));
		}
	}

	@Test
	public void fiveQuickTapsOnTheDayOpenAdminLogin() throws Exception {
		main home = start("{}");
		tapDay(home, 4, 500);
		// A tap after a 3.5 s gap restarts the count; with the four quick taps after it, five in a
		// row open the login.
		tapDay(home, 1, 3500);
		assertNull("slow taps count again", Host.find(home, "הכנס סיסמת מנהל"));
		tapDay(home, 4, 500);
		assertNotNull(Host.find(home, "הכנס סיסמת מנהל"));
		((EditText) home._etpassword.getObject()).setText("777");
		// The default password opens the admin panel and closes the login.
		Host.click(Host.find(home, "אישור"));
		assertEquals(".adminpanel", Host.nextStarted());
		assertNull(Host.find(home, "הכנס סיסמת מנהל"));
		// Drains the remaining started intents so the later check for no started activity is not
		// fooled.
		while (Host.nextStarted() != null)
			; // the permission request made at creation

		tapDay(home, 5, 100);
		EditText field = home._etpassword.getObject();
		field.setText("123");
		// Enter submits just as the confirm button does; a wrong password shows a toast, closes
		// the login and starts nothing.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Host.run(10);
		assertEquals("סיסמה שגויה", ShadowToast.getTextOfLatestToast());
		assertNull(Host.find(home, "הכנס סיסמת מנהל"));
		assertNull(Host.nextStarted());

		tapDay(home, 5, 100);
		Host.click(Host.find(home, "ביטול"));
		assertNull(Host.find(home, "הכנס סיסמת מנהל"));
	}

	@Test
	public void updateOverlayInstallsOrWaits() throws Exception {
		Host.write("update_ready.txt", "true");
		Host.write("seniors_config.json", "{}");
		ActivityController<main> c = Host.startMain();
		main home = c.get();
		// Postponing hides the overlay but leaves the flag file as true, so the next resume shows
		// it again.
		Host.click(Host.find(home, "אחר כך"));
		assertNull(Host.find(home, "עדכון חדש זמין!"));
		assertEquals("true", Host.read("update_ready.txt"));
		c.pause().resume();
		Host.run(10);
		Host.click(Host.find(home, "התקן עדכון"));
		// With no update package present the install fails with a toast and the flag is set to
		// false.
		assertEquals("שגיאה בהתקנה", ShadowToast.getTextOfLatestToast());
		assertEquals("false", Host.read("update_ready.txt"));
		assertNull(Host.find(home, "עדכון חדש זמין!"));

		Host.write("update_ready.txt", "true");
		Host.write("update.apk", "PK");
		c.pause().resume();
		Host.run(10);
		Host.click(Host.find(home, "התקן עדכון"));
		Intent install = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// With a package present an install intent with the APK type is started and no new toast
		// is added to the one from before.
		assertEquals(1, ShadowToast.shownToastCount());

		// Only the exact text true shows the overlay.
		Host.write("update_ready.txt", "yes");
		c.pause().resume();
		Host.run(10);
		assertNull(Host.find(home, "עדכון חדש זמין!"));
	}

	@Test
	public void backStaysAndCreationStartsServicesAndAsksToAnswerCalls() throws Exception {
		main home = start("{}");
		ArrayList<String> started = new ArrayList<String>();
		Intent s;
		while ((s = shadowOf(Host.app()).getNextStartedService()) != null)
			started.add(s.getComponent().getShortClassName());
		// Creation starts these three services in this order.
		assertEquals("[.remoteaccess, .autoanswer, .reminderservice]", started.toString());
		assertEquals("android.permission.ANSWER_PHONE_CALLS", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.run(10);
		// Back is consumed and the activity keeps running.
		assertFalse(home.isFinishing());

		Host.newProcess();
		shadowOf(Host.app()).grantPermissions("android.permission.ANSWER_PHONE_CALLS");
		// With the permission already granted, creation asks for nothing.
		assertNull(shadowOf(start("{}")).getLastRequestedPermission());
	}
}
