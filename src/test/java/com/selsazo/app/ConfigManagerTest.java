/*
 * Drives the settings store's subs from a launched main and checks both what they return and the
 * JSON they leave in the settings file. Each test starts with the modules' statics cleared. start
 * launches main, which writes default settings when there is no file, and captures its activity
 * BA. restart clears the statics and launches again, so any value asserted after it must have come
 * back from the file. Tests on drug slots pin the clock through SystemClock so the dates they
 * store are predictable.
 */
package com.selsazo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.InputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** configmanager's subs as main joins them, checked through seniors_config.json as written and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a")
public class ConfigManagerTest {
	/**
	 * Settings file in the app's files directory, read by saved() and sometimes pre-written to
	 * choose between a first run and a read of existing settings.
	 */
	private static final String FILE = "seniors_config.json";
	/**
	 * One day in milliseconds (86,400,000), added to the pinned clock so DateTime.Now falls on a
	 * different date.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	/**
	 * The base constant plus ten hours (36,000,000 ms), set as the clock before main starts so the
	 * drug log is dated from a fixed moment.
	 */
	private static final long JAN1_2030_10H = 1893456000000L + 10 * 3600 * 1000L;
	/**
	 * Reassigned on every start, because newProcess clears main.mostCurrent and a BA kept from
	 * before would belong to the old activity.
	 */
	private BA ba;

	@Before
	public void newProcess() throws Exception {
		// Clears the modules' statics so the first start in each test behaves as a new process and
		// reads the file afresh.
		Host.newProcess();
	}

	/** Starts main (a first run when there is no file) and takes its activity BA. */
	private void start() {
		Host.startMain();
		// Read only after startMain returns, since mostCurrent is set when main is created.
		ba = main.mostCurrent.activityBA;
	}

	private static JSONObject saved() throws Exception {
		// Parses the file itself, so assertions see what was saved rather than the lists held in
		// memory.
		return new JSONObject(Host.read(FILE));
	}

	/** A new process that reads the file again. */
	private void restart() throws Exception {
		Host.newProcess();
		// Values asserted after this come from the file, because the cleared statics held no
		// lists.
		start();
	}

	private static Map map(Object... kv) {
		// Arguments alternate key and value, e.g. map("text", "m1") gives one entry.
		return Common.createMap(kv);
	}

	@Test
	public void firstRunWritesDefaultsAndSecondRunReadsThemBack() throws Exception {
		// Written before the first run so the default contact images meet an existing file; the
		// later read shows it is kept, while contact10.jpg is copied byte for byte from the
		// assets.
		Host.write("contact1.png", "mine");
		start();
		JSONObject f = saved();
		assertEquals("777", f.getString("admin_password"));
		assertEquals(10, f.getJSONArray("contacts").length());
		assertEquals(10, f.getJSONArray("whatsapp_contacts").length());
		assertEquals(6, f.getJSONArray("radio_stations").length());
		assertEquals(5, f.getJSONArray("websites").length());
		assertEquals(Boolean.TRUE, f.get("remote_enabled"));
		assertEquals(8080, f.get("remote_port"));
		assertEquals("mine", Host.read("contact1.png"));
		try (InputStream in = Host.app().getAssets().open("contact10.jpg")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Host.file("contact10.jpg").toPath()));
		}

		restart();
		assertEquals("777", configmanager._getadminpassword(ba));
		assertEquals(8080, configmanager._getremoteport(ba));
		assertTrue(configmanager._getremoteenabled(ba));
		assertEquals(10, configmanager._getcontacts(ba).getSize());
	}

	@Test
	public void listCallsChangeTheListAndTheFile() throws Exception {
		start();
		// Ten default contacts plus this one make eleven; removing index 0 leaves ten, with the
		// second default first and the new contact at index 9.
		configmanager._addcontact(ba, "דוד", "+972501111111", "david.png");
		configmanager._removecontact(ba, 0);
		configmanager._addwhatsappcontact(ba, "שרה", "+972502222222", "sara.png");
		configmanager._addinstruction(ba, "טלוויזיה", "ללחוץ על הכפתור האדום", "tv.png");
		configmanager._addwebsite(ba, "חדשות", "https://news.example/");
		configmanager._addradiostation(ba, "קול", "https://radio.example/live.mp3");
		restart();
		JSONObject f = saved();
		JSONArray contacts = f.getJSONArray("contacts");
		assertEquals(10, contacts.length());
		assertEquals("Contact 2", contacts.getJSONObject(0).getString("name"));
		assertEquals("+972501111111", contacts.getJSONObject(9).getString("phone"));
		// Ten default WhatsApp contacts put the added one at index 10; likewise the five default
		// sites and six stations place the new entries at indexes 5 and 6.
		assertEquals("sara.png", f.getJSONArray("whatsapp_contacts").getJSONObject(10).getString("image"));
		// The new instruction sits at index 0, so the defaults hold no instruction before it.
		JSONObject ins = f.getJSONArray("instructions").getJSONObject(0);
		assertEquals("טלוויזיה", ins.getString("title"));
		assertEquals("ללחוץ על הכפתור האדום", ins.getString("text"));
		// The instruction text is saved under both the text and content keys.
		assertEquals("ללחוץ על הכפתור האדום", ins.getString("content"));
		assertEquals("tv.png", ins.getString("image"));
		assertEquals("https://news.example/", f.getJSONArray("websites").getJSONObject(5).getString("url"));
		assertEquals("קול", f.getJSONArray("radio_stations").getJSONObject(6).getString("name"));

		List one = new List();
		one.Initialize();
		// One single-entry map is passed to all five setters; each setter replaces its whole list,
		// so a size of 1 after the reload shows the replacement was saved.
		one.Add(map("name", "רק", "phone", "1", "image", "").getObject());
		configmanager._setcontacts(ba, one);
		configmanager._setwhatsappcontacts(ba, one);
		configmanager._setwebsites(ba, one);
		configmanager._setradiostations(ba, one);
		configmanager._setinstructions(ba, one);
		// Reloads from the file within the same process instead of restarting.
		configmanager._loadconfig(ba);
		assertEquals(1, configmanager._getcontacts(ba).getSize());
		assertEquals(1, configmanager._getwhatsappcontacts(ba).getSize());
		assertEquals(1, configmanager._getwebsites(ba).getSize());
		assertEquals(1, configmanager._getradiostations(ba).getSize());
		assertEquals(1, configmanager._getinstructions(ba).getSize());
	}

	@Test
	public void remindersCompleteIntoHistoryAndMessagesAreKept() throws Exception {
		start();
		configmanager._addreminder(ba, map("text", "רופא", "time", "10:30", "date", "01/01/2030"));
		configmanager._addreminder(ba, map("text", "תרופה", "time", "20:00", "date", "01/01/2030"));
		// Completing index 0 moves the first reminder into history marked completed and leaves
		// only the second in reminders.
		configmanager._completereminder(ba, 0);
		configmanager._addtohistory(ba, map("text", "שיחה"));
		// Uses the process BA, showing the sub works without the activity BA.
		configmanager._addmessagetohistory(main.processBA, map("text", "שלום", "from", "בן"));
		restart();
		List rem = configmanager._getreminders(ba);
		assertEquals(1, rem.getSize());
		assertEquals("תרופה", ((java.util.Map<?, ?>) rem.Get(0)).get("text"));
		JSONArray hist = saved().getJSONArray("history");
		assertEquals(2, hist.length());
		assertEquals("רופא", hist.getJSONObject(0).getString("text"));
		assertEquals(Boolean.TRUE, hist.getJSONObject(0).get("completed"));
		assertEquals("שיחה", hist.getJSONObject(1).getString("text"));
		assertEquals("שלום", ((java.util.Map<?, ?>) configmanager._getmessagehistory(ba).Get(0)).get("text"));
	}

	@Test
	public void drugTimesAndTodaysSlots() throws Exception {
		SystemClock.setCurrentTimeMillis(JAN1_2030_10H);
		start();
		// Zero drug times per day is the default on a first run.
		assertEquals(0, configmanager._getdrugtimesperday(ba));
		configmanager._setdrugtimesperday(ba, 2);
		configmanager._markdrugslot(ba, 1, "taken");
		restart();
		assertEquals(2, configmanager._getdrugtimesperday(ba));
		// Four slots come back even though the count is 2; only index 1 holds taken.
		assertEquals("[, taken, , ]", configmanager._getdrugslots(ba).getObject().toString());
		// The log is dated with DateTime.Date of the pinned now.
		assertEquals(Common.DateTime.Date(Common.DateTime.getNow()), saved().getJSONObject("drug_log").getString("date"));
	}

	@Test
	public void singleValuesAreSetAndReadBack() throws Exception {
		start();
		// A missing key yields the caller's default.
		assertEquals("אין", configmanager._getconfig(ba, "senior_name", "אין"));
		assertEquals("medium", configmanager._getfontscale(ba));
		assertFalse(configmanager._getautoanswer(ba));
		configmanager._setconfig(ba, "senior_name", "משה");
		configmanager._setfontscale(ba, "large");
		configmanager._setautoanswer(ba, true);
		configmanager._setadminpassword(ba, "4321");
		restart();
		assertEquals("משה", configmanager._getconfig(ba, "senior_name", "אין"));
		assertEquals("large", configmanager._getfontscale(ba));
		assertTrue(configmanager._getautoanswer(ba));
		assertEquals("4321", configmanager._getadminpassword(ba));
	}

	@Test
	public void errorLogAppendsDatedLines() throws Exception {
		start();
		configmanager._writeerrorlog(ba, "Main", "first");
		configmanager._writeerrorlog(main.processBA, "Radio", "second");
		String[] lines = Host.read("error_log.txt").split("\n");
		assertEquals(2, lines.length);
		String now = Common.DateTime.Date(Common.DateTime.getNow());
		// The date is quoted because its format may contain characters that a regex treats
		// specially; the rest requires a two-digit time and the module in brackets.
		assertTrue(lines[0], lines[0].matches(java.util.regex.Pattern.quote(now) + " \\d\\d:\\d\\d:\\d\\d \\[Main\\] first"));
		assertTrue(lines[1], lines[1].endsWith(" [Radio] second"));
	}

	@Test
	public void missingKeysGiveTheirDefaults() throws Exception {
		// With the file already present, even as an empty object, no defaults are written: getters
		// fall back to their own defaults and the file text stays exactly {}.
		Host.write(FILE, "{}");
		start();
		assertEquals("777", configmanager._getadminpassword(ba));
		assertEquals(8080, configmanager._getremoteport(ba));
		assertTrue(configmanager._getremoteenabled(ba));
		assertEquals(0, configmanager._getcontacts(ba).getSize());
		assertEquals("{}", Host.read(FILE));
	}

	@Test
	public void indexOutOfRangeChangesNothing() throws Exception {
		start();
		configmanager._addreminder(ba, map("text", "רופא"));
		// Snapshot after the last write; the file must be byte-identical after the out-of-range
		// calls.
		String before = Host.read(FILE);
		configmanager._removecontact(ba, -1);
		// With ten contacts the valid indexes are 0 to 9, so -1 and 10 are both rejected; with one
		// reminder, 1 and -1 are.
		configmanager._removecontact(ba, 10);
		configmanager._completereminder(ba, 1);
		configmanager._completereminder(ba, -1);
		assertEquals(before, Host.read(FILE));
		assertEquals(10, configmanager._getcontacts(ba).getSize());
	}

	@Test
	public void messageHistoryKeepsTheLast50() throws Exception {
		start();
		// Fifty-one adds overflow the limit by one, so only the oldest (m1) is dropped: m2 is
		// first, m51 last.
		for (int i = 1; i <= 51; i++)
			configmanager._addmessagetohistory(ba, map("text", "m" + i));
		JSONArray msgs = saved().getJSONArray("message_history");
		assertEquals(50, msgs.length());
		assertEquals("m2", msgs.getJSONObject(0).getString("text"));
		assertEquals("m51", msgs.getJSONObject(49).getString("text"));
	}

	@Test
	public void drugLogFromAnotherDayGivesFourEmptySlots() throws Exception {
		SystemClock.setCurrentTimeMillis(JAN1_2030_10H);
		start();
		configmanager._markdrugslot(ba, 0, "taken");
		// Index 4 is past the four slots and leaves them unchanged.
		configmanager._markdrugslot(ba, 4, "taken");
		assertEquals("[taken, , , ]", configmanager._getdrugslots(ba).getObject().toString());
		// Moving the clock by DAY changes today's date, so the stored log no longer counts and all
		// four slots read empty.
		SystemClock.setCurrentTimeMillis(JAN1_2030_10H + DAY);
		assertEquals("[, , , ]", configmanager._getdrugslots(ba).getObject().toString());
		configmanager._markdrugslot(ba, 3, "taken");
		// Marking on the new day writes a fresh log holding only slot 3, with the other slots as
		// empty strings.
		assertEquals("[\"\",\"\",\"\",\"taken\"]", saved().getJSONObject("drug_log").getJSONArray("slots").toString());
	}

	@Test
	public void errorLogKeepsTheLast5000CharactersBefore() throws Exception {
		start();
		StringBuilder old = new StringBuilder("HEAD");
		// HEAD plus x padding to 6000 characters plus TAIL gives 6004; keeping the last 5000
		// starts at index 1004, which drops HEAD and keeps TAIL.
		while (old.length() < 6000)
			old.append('x');
		old.append("TAIL");
		Host.write("error_log.txt", old.toString());
		configmanager._writeerrorlog(ba, "Main", "new");
		String log = Host.read("error_log.txt");
		assertFalse(log.contains("HEAD"));
		assertTrue(log.startsWith(old.substring(old.length() - 5000)));
		assertTrue(log.endsWith(" [Main] new\n"));
	}
}
