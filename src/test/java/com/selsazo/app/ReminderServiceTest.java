/*
 * Tests the reminder service by writing a settings file with reminders, setting the wall clock,
 * starting main and then building only the reminder service from the service intents main started.
 * Time moves through tickIn, which puts the clock 30 s before a target minute and runs the looper
 * for 60 s. Results are read back from the settings file: message_history for the notices, and
 * reminders and history for the move at 23:55.
 */
package com.selsazo.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

/** The reminder service (reminderservice), started by main on a settings file the test writes, on the host's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a")
public class ReminderServiceTest {
	/**
	 * In day/month/year form, matching at(0, …) and at(1, …).
	 */
	private static final String TODAY = "15/01/2030", TOMORROW = "16/01/2030";

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
	}

	/** 15 January 2030 plus the given days, at h:m, in the local time zone. */
	private static long at(int day, int h, int m) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so the result falls exactly on the minute;
		// a day past the month's end rolls over, because Calendar is lenient by default.
		c.clear();
		c.set(2030, Calendar.JANUARY, 15 + day, h, m);
		return c.getTimeInMillis();
	}

	private static String rem(String text, String time, String date) {
		// Built by concatenation, so text, time and date must not contain quotes.
		return "{\"text\":\"" + text + "\",\"time\":\"" + time + "\",\"date\":\"" + date + "\"}";
	}

	/** Writes the settings with these reminders, sets the clock, starts main and the reminder service it starts. */
	private static ServiceController<reminderservice> start(long now, String more, String... reminders) throws Exception {
		// A non-empty more must end with a comma; every test here passes an empty string.
		Host.write("seniors_config.json", "{" + more + "\"reminders\":[" + String.join(",", reminders) + "]}");
		// Set before main starts, so the service's first check sees this time.
		SystemClock.setCurrentTimeMillis(now);
		Host.startMain();
		return created();
	}

	/** Creates and starts the reminder service that was asked for (the other started services stay unmade). */
	private static ServiceController<reminderservice> created() {
		ServiceController<reminderservice> c = null;
		Intent i;
		// Drains every started service intent; only the reminder service is built, the last
		// matching intent wins, and the result is null if none was started.
		while ((i = shadowOf(Host.app()).getNextStartedService()) != null)
			if (i.getComponent().getClassName().equals(reminderservice.class.getName()))
				c = Robolectric.buildService(reminderservice.class, i).create().startCommand(0, 1);
		Host.run(10);
		return c;
	}

	/** Moves the clock so that the next minute tick falls half way through the given minute, and runs it. */
	private static void tickIn(int day, int h, int m) {
		// For tickIn(0, 10, 0) the clock is set to 09:59:30 and then run for 60000 ms, past
		// 10:00:30.
		SystemClock.setCurrentTimeMillis(at(day, h, m) - 30000);
		Host.run(60000);
	}

	/** How far ahead the last call posted to the main looper runs. */
	private static long lastPendingMs() {
		// Subtracting the current uptime gives the delay, so more than 30000 ms means the minute
		// check is still pending.
		return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	private static JSONObject settings() throws Exception {
		return new JSONObject(Host.read("seniors_config.json"));
	}

	/** The given field of each entry of a list in the settings file. */
	private static List<String> values(String list, String field) throws Exception {
		ArrayList<String> out = new ArrayList<String>();
		// A missing list gives an empty result instead of an error.
		JSONArray a = settings().optJSONArray(list);
		for (int i = 0; a != null && i < a.length(); i++)
			out.add(a.getJSONObject(i).getString(field));
		return out;
	}

	private static List<String> notified() throws Exception {
		return values("message_history", "text");
	}

	@Test
	public void checksAtOnceThenEachMinuteStopsWhenDestroyedAndItsReceiverStartsIt() throws Exception {
		// Starting at 09:45:30 notifies the 10:00 reminder fifteen minutes ahead at once, before
		// any tick.
		ServiceController<reminderservice> s = start(at(0, 9, 45) + 30000, "", rem("תרופה", "10:00", TODAY),
				rem("רופא", "10:20", TODAY));
		assertEquals(asList("בעוד 15 דקות: תרופה"), notified());
		tickIn(0, 10, 0);
		assertEquals(asList("בעוד 15 דקות: תרופה", "תרופה"), notified());
		assertTrue(lastPendingMs() > 30000);
		s.destroy();
		// After destroy only shorter posted calls remain, so the 10:20 tick adds nothing until the
		// boot broadcast restarts the service.
		assertTrue("only main's one-second clock is left", lastPendingMs() < 30000);
		tickIn(0, 10, 20);
		assertEquals(2, notified().size());
		// The receiver has to start the service with the broadcast carried in the
		// b4a_internal_intent extra; the new service's first check then catches the 10:20
		// reminder.
		Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(Host.app(), reminderservice.reminderservice_BR.class));
		Host.run(10);
		Intent started = shadowOf(Host.app()).peekNextStartedService();
		assertEquals(Intent.ACTION_BOOT_COMPLETED, ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
		assertNotNull(created());
		assertEquals(asList("בעוד 15 דקות: תרופה", "תרופה", "רופא"), notified());
	}

	@Test
	public void notifiesTheEveningBeforeInTheMorningFifteenMinutesBeforeAndOnTimeOnceEach() throws Exception {
		ServiceController<reminderservice> s = start(at(0, 7, 59) + 20000, "", rem("ביטוח", "14", TOMORROW),
				rem("רופא", "14", TODAY), rem("כביסה", "", TODAY));
		tickIn(0, 8, 0);
		s.startCommand(0, 2); // main starts it again within the same minute
		Host.run(10);
		tickIn(0, 8, 45);
		tickIn(0, 9, 0);
		tickIn(0, 13, 45);
		tickIn(0, 14, 0);
		tickIn(0, 21, 0);
		// An hour alone, "14", means 14:00, and an empty time falls back to 09:00, which gives the
		// 08:45 and 09:00 notices. The second start at 08:00 adds no duplicates, and tomorrow's
		// reminder is announced at 21:00.
		assertEquals(asList("תזכורת להיום: רופא בשעה 14", "תזכורת להיום: כביסה בשעה ", "בעוד 15 דקות: כביסה",
				"כביסה", "בעוד 15 דקות: רופא", "רופא", "תזכורת למחר: ביטוח בשעה 14"), notified());
	}

	@Test
	public void aReminderNotificationIsKeptShownAndSpokenAfterTheChime() throws Exception {
		start(at(0, 10, 45) + 30000, "", rem("רופא", "11:00", TODAY));
		String text = "בעוד 15 דקות: רופא";
		JSONArray kept = settings().getJSONArray("message_history");
		assertEquals(1, kept.length());
		JSONObject m = kept.getJSONObject(0);
		// The entry keeps the clock at notice time, 10:45:30, and a fixed sender label.
		assertEquals(asList(text, TODAY, "10:45:30", "תזכורת"),
				asList(m.getString("text"), m.getString("date"), m.getString("time"), m.getString("sender")));
		Intent shown = null, i;
		// The message display activity is found among the started intents and built by hand, since
		// Robolectric does not launch it.
		while ((i = shadowOf(Host.app()).getNextStartedActivity()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(messagedisplay.class.getName()))
				shown = i;
		assertNotNull(Host.find(Robolectric.buildActivity(messagedisplay.class, shown).setup().get(), text));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The engine reports ready by hand. The beep plays first, and the text is spoken only
		// after 400 ms of looper time.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
		assertNull(shadowOf(tts).getLastSpokenText());
		Host.run(400);
		assertEquals(asList(text), shadowOf(tts).getSpokenTextList());
	}

	@Test
	public void at2355RemindersOfTodayAndEarlierMoveToTheHistory() throws Exception {
		start(at(0, 23, 54) + 20000, "", rem("א", "10:00", "10/01/2030"), rem("ב", "10:00", TOMORROW),
				rem("ג", "10:00", TODAY), rem("ד", "", "14/01/2030"));
		// Reminders dated today or earlier move to history in reverse list order; the next day's
		// move is added after them, and completed_date is the day of the move, not the reminder's
		// own date.
		tickIn(0, 23, 55);
		assertEquals(asList("ב"), values("reminders", "text"));
		assertEquals(asList("ד", "ג", "א"), values("history", "text"));
		tickIn(1, 23, 55);
		assertEquals(asList(), values("reminders", "text"));
		assertEquals(asList("ד", "ג", "א", "ב"), values("history", "text"));
		assertEquals(asList(TODAY, TODAY, TODAY, TOMORROW), values("history", "completed_date"));
	}

	@Test
	public void timesParseAsTheirHourAndMinuteAndFallBackTo0900() throws Exception {
		start(at(0, 7, 4) + 20000, "", rem("א", "7:05", TODAY), rem("ב", "9.5", TODAY), rem("ג", "אחר הצהריים", TODAY),
				rem("ד", "14:xx", TODAY), "{\"text\":\"ה\",\"date\":\"" + TODAY + "\"}");
		assertEquals(asList(), notified());
		tickIn(0, 7, 5);
		tickIn(0, 9, 0);
		tickIn(0, 14, 0);
		// "7:05" fires at 07:05. "9.5", the text time and the entry with no time field fire at the
		// 09:00 tick, while "14:xx" keeps hour 14.
		assertEquals(asList("א", "ב", "ג", "ה", "ד"), notified());
	}
}
