/*
 * Drives the radio activity under Robolectric by clicking the home screen's radio button, turning
 * the intent it starts into a real activity, and checking cards, colours, the media player, the
 * music stream volume and the saved settings file. Each test resets the process and registers
 * media info for the station addresses it will play. The player is kept in radio's static sPlayer
 * field, so it outlives one activity instance: tests read it by reflection, and they call closed()
 * to take a finished screen down before opening it again.
 */
package com.selsazo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The radio screen, opened from the home screen's Radio button; stations are ShadowMediaPlayer stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
	/**
	 * Addresses registered with ShadowMediaPlayer on every test; tests compare the player's data
	 * source with them.
	 */
	static final String GLGLZ = "https://glzwizzlv.bynetcdn.com/glglz_mp3";
	static final String KAN_BET = "https://playerservices.streamtheworld.com/api/livestream-redirect/KAN_BET.mp3";
	/**
	 * The two colours a playing card alternates between, starting on GOLD right after the tap.
	 */
	static final int GOLD = Color.rgb(255, 215, 0), ORANGE = Color.rgb(255, 165, 0);
	/**
	 * Expected background of the card at index i, taken as i % 6, so with eight stations card 6
	 * gets PALETTE[0] and card 7 gets PALETTE[1].
	 */
	static final int[] PALETTE = {Color.rgb(65, 105, 225), Color.rgb(138, 43, 226), Color.rgb(0, 139, 139),
			Color.rgb(205, 92, 92), Color.rgb(60, 179, 113), Color.rgb(255, 140, 0)};

	/**
	 * Kept across open() calls, so reopening the screen clicks the same home activity again.
	 */
	main home;
	/**
	 * Controller of the most recently opened radio activity; closed() takes it through pause, stop
	 * and destroy.
	 */
	ActivityController<radio> screen;

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
		// The player lives in a static field, so it is cleared here after the process reset and
		// before the stations are registered.
		radio.stopRadio();
		station(GLGLZ);
		station(KAN_BET);
	}

	static void station(String url) {
		// MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay, so the player
		// can start at once after it is prepared.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts the home screen if needed, clicks Radio and builds the activity it starts. */
	radio open() {
		if (home == null)
			home = Host.startMain().get();
		TextView btn = null;
		// If several texts end with the label, the last one wins.
		for (TextView t : Host.texts(home))
			if (t.getText().toString().endsWith("רדיו"))
				btn = t;
		Host.click(btn);
		// Robolectric records a started activity without launching it, so the test checks the
		// target class and then builds the activity from that same intent.
		Intent i = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(radio.class.getName(), i.getComponent().getClassName());
		screen = Robolectric.buildActivity(radio.class, i).setup();
		// Lets posted work run for 100 ms after setup so the cards are laid out before any
		// assertion.
		Host.run(100);
		return screen.get();
	}

	/** What Android does after the screen finishes. */
	void closed() {
		assertTrue(screen.get().isFinishing());
		// Finishing only marks the activity; these lifecycle calls are the part that would follow.
		screen.pause().stop().destroy();
		Host.run(10);
	}

	static View card(radio r, String name) {
		// A station name sits inside its card, so the card is the name's parent; color() then
		// needs that card's background to be a ColorDrawable, or the cast fails.
		return (View) Host.find(r, name).getParent();
	}

	static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static MediaPlayer player() throws Exception {
		// The field is static, which is why it is read with a null target; it reads null once the
		// radio has been stopped.
		Field f = radio.class.getDeclaredField("sPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(null);
	}

	static AudioManager audio() {
		return (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void stationsShowAsPaletteCardsInTwoColumnsThatScroll() throws Exception {
		radio r = open();
		// Names in card order; the index selects both the palette colour and the column.
		String[] names = {"גלגלצ", "גלי צהל", "103FM", "100FM", "רדיו דרום 101.5", "רשת ב (כאן)"};
		for (int i = 0; i < names.length; i++) {
			View c = card(r, names[i]);
			assertEquals(names[i], PALETTE[i], color(c));
			// Even indexes must lie in the left half of the window and odd ones in the right; for
			// index 3 the left edge must be at least half the decor width.
			assertEquals(names[i], c.getLeft() < r.getWindow().getDecorView().getWidth() / 2, i % 2 == 0);
			// From the third card on, each card lies lower than the card two places before it,
			// which makes it a new row.
			if (i >= 2)
				assertTrue(names[i], c.getTop() > card(r, names[i - 2]).getTop());
		}
		// Card, grid panel, then the ScrollView. Scrolling to 10000 is clamped to the content, so
		// a positive scrollY shows that the content is taller than the view.
		ScrollView sv = (ScrollView) card(r, names[0]).getParent().getParent();
		sv.scrollTo(0, 10000);
		assertTrue(sv.getScrollY() > 0);
		assertEquals("בחר תחנה", Host.find(r, "בחר תחנה").getText().toString());
		// With nothing playing, no stop control may exist.
		assertNull(Host.find(r, "עצור"));
	}

	@Test
	public void tappingCardPlaysStationHighlightedAndBlinking() throws Exception {
		radio r = open();
		View card = card(r, "גלגלצ");
		Host.click(card);
		assertNotNull(Host.find(r, "מנגן: גלגלצ"));
		assertNotNull(Host.find(r, "עצור"));
		assertEquals(GOLD, color(card));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
		assertEquals(DataSource.toDataSource(GLGLZ), shadowOf(player()).getDataSource());
		// Four samples taken 600 ms apart must read GOLD, ORANGE, GOLD, ORANGE, so the highlight
		// flips once in each 600 ms step.
		int[] seen = new int[4];
		for (int i = 0; i < seen.length; i++) {
			Host.run(600);
			seen[i] = color(card);
		}
		assertArrayEquals(new int[] {GOLD, ORANGE, GOLD, ORANGE}, seen);
	}

	@Test
	public void stopStopsAndReleasesPlayerAndClearsHighlight() throws Exception {
		radio r = open();
		View card = card(r, "רשת ב (כאן)");
		Host.click(card);
		// Kept before stopping, because player() returns null afterwards and only this reference
		// can show the END state.
		MediaPlayer p = player();
		Host.click(Host.find(r, "עצור"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		assertNull(player());
		assertNotNull(Host.find(r, "בחר תחנה"));
		assertNull(Host.find(r, "עצור"));
		// 1300 ms covers more than two 600 ms blink steps, so a blink still running would have
		// recoloured the card.
		Host.run(1300);
		assertEquals(PALETTE[5], color(card));
	}

	@Test
	public void goingSilentOnHomeScreenStopsRadio() throws Exception {
		radio r = open();
		Host.click(card(r, "גלגלצ"));
		MediaPlayer p = player();
		Host.click(Host.find(r, "חזרה"));
		closed();
		// Leaving the screen keeps the station playing; only the home screen's silent mode ends
		// the same player and clears the field.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(p).getState());
		Host.click(Host.find(home, "עבור למצב שקט"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		assertNull(player());
	}

	@Test
	public void volumeButtonsStepMusicStreamAndBarSetsIt() throws Exception {
		AudioManager am = audio();
		// Starting at 3 lets one + and two - steps give 4 and then 2 without hitting either limit.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		radio r = open();
		SeekBar bar = bar(r);
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(3, bar.getProgress());
		Host.click(Host.find(r, " + "));
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, bar.getProgress());
		Host.click(Host.find(r, " - "));
		Host.click(Host.find(r, " - "));
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(2, bar.getProgress());
		// A tap on the bar's last pixel must move the progress to max, and the bar passes that
		// value on to the stream.
		touch(bar, bar.getWidth() - 1);
		assertEquals(bar.getMax(), bar.getProgress());
		assertEquals(bar.getMax(), am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backButtonAndBackKeyCloseScreen() throws Exception {
		radio r = open();
		Host.click(Host.find(r, "חזרה"));
		closed();
		r = open();
		// A full press, down then up, as the hardware back key sends it.
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.run(10);
		assertTrue(r.isFinishing());
	}

	@Test
	public void oldKanAddressesGetKanBetAndCybercdnIsReadAsHttp() throws Exception {
		// Three entries carry old addresses for one station and one uses https on the cybercdn
		// host; opening the screen must rewrite the saved file.
		Host.write("seniors_config.json", "{\"radio_stations\":["
				+ "{\"name\":\"כאן א\",\"url\":\"https://radio.kan.org.il/bet\"},"
				+ "{\"name\":\"כאן ב\",\"url\":\"http://kanliveicy.example/bet.mp3\"},"
				+ "{\"name\":\"כאן ג\",\"url\":\"https://kanbet-lh.akamaihd.net/i/bet\"},"
				+ "{\"name\":\"103FM\",\"url\":\"https://cdn.cybercdn.live/103FM/Live/icecast.audio\"},"
				+ "{\"name\":\"גלגלצ\",\"url\":\"" + GLGLZ + "\"}]}");
		// Only the http form is registered, so the 103FM card can play only if the rewritten
		// address is the one used.
		station("http://cdn.cybercdn.live/103FM/Live/icecast.audio");
		radio r = open();
		String saved = Host.read("seniors_config.json");
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
		// the occurrences: the three old entries must give 3.
		assertEquals(saved, 3, saved.split("KAN_BET", -1).length - 1);
		assertTrue(saved, saved.contains("http://cdn.cybercdn.live/103FM/Live/icecast.audio"));
		// The https host and all three old addresses must be gone, while GLGLZ stays unchanged.
		assertTrue(saved, !saved.contains("https://cdn") && !saved.contains("kan.org.il")
				&& !saved.contains("kanliveicy") && !saved.contains("akamaihd") && saved.contains(GLGLZ));
		Host.click(card(r, "כאן ג"));
		assertEquals(DataSource.toDataSource(KAN_BET), shadowOf(player()).getDataSource());
		Host.click(card(r, "103FM"));
		assertNotNull(Host.find(r, "מנגן: 103FM"));
	}

	@Test
	public void anotherCardReplacesThePlayerAndARefusedOneShowsError() throws Exception {
		String refused = "http://cdn.cybercdn.live/103FM/Live/icecast.audio";
		// Preparing this address throws, which drives the screen's error path.
		ShadowMediaPlayer.addException(DataSource.toDataSource(refused), new IOException("refused"));
		radio r = open();
		View glz = card(r, "גלגלצ"), kan = card(r, "רשת ב (כאן)");
		Host.click(glz);
		MediaPlayer first = player();
		Host.click(kan);
		// Tapping a second card ends the first player, and the first card returns to PALETTE[0].
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(PALETTE[0], color(glz));
		assertEquals(GOLD, color(kan));
		MediaPlayer second = player();
		Host.click(card(r, "103FM"));
		assertNotNull(Host.find(r, "שגיאה"));
		assertNull(Host.find(r, "עצור"));
		// A refused station also ends the player that was playing and shows the error text in
		// place of the stop control.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		// The colour must stay the same over more than two blink steps, so no blink outlives the
		// failure; the refused card keeps PALETTE[2].
		int before = color(kan);
		Host.run(1300);
		assertEquals(before, color(kan));
		assertEquals(PALETTE[2], color(card(r, "103FM")));
	}

	@Test
	public void reopeningShowsThePlayingStationAndAfterStopNone() throws Exception {
		// One more address is registered here before opening; newProcess registers only GLGLZ and
		// KAN_BET.
		station("https://glzwizzlv.bynetcdn.com/glz_mp3");
		radio r = open();
		Host.click(card(r, "גלי צהל"));
		Host.click(Host.find(r, "חזרה"));
		closed();
		// A new activity instance still shows the playing station, highlighted, and keeps it
		// playing through 1200 ms of looper time.
		r = open();
		View card = card(r, "גלי צהל");
		assertNotNull(Host.find(r, "מנגן: גלי צהל"));
		assertNotNull(Host.find(r, "עצור"));
		assertEquals(GOLD, color(card));
		Host.run(1200);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
		Host.click(Host.find(r, "עצור"));
		Host.click(Host.find(r, "חזרה"));
		closed();
		r = open();
		assertNotNull(Host.find(r, "בחר תחנה"));
		assertNull(Host.find(r, "עצור"));
		assertEquals(PALETTE[1], color(card(r, "גלי צהל")));
	}

	@Test
	public void paletteCyclesPastSixCardsAndStopRestoresEachColour() throws Exception {
		StringBuilder json = new StringBuilder("{\"radio_stations\":[");
		// Eight stations named with indexes 0 to 7, all on GLGLZ, so the palette has to wrap past
		// six.
		for (int i = 0; i < 8; i++)
			json.append(i == 0 ? "" : ",").append("{\"name\":\"תחנה ").append(i).append("\",\"url\":\"")
					.append(GLGLZ).append("\"}");
		Host.write("seniors_config.json", json + "]}");
		radio r = open();
		Host.click(card(r, "תחנה 7"));
		assertEquals(GOLD, color(card(r, "תחנה 7")));
		Host.click(Host.find(r, "עצור"));
		// After stop, every card, including the one that was playing, shows its own i % 6 colour
		// again.
		for (int i = 0; i < 8; i++)
			assertEquals("card " + i, PALETTE[i % 6], color(card(r, "תחנה " + i)));
	}

	@Test
	public void volumeButtonsStopAtTheStreamLimitsWithTheBarInStep() throws Exception {
		AudioManager am = audio();
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting at max means + cannot raise it. The stream is later set to 0 from outside the
		// screen, and - must leave it at 0 with the bar following.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		radio r = open();
		SeekBar bar = bar(r);
		Host.click(Host.find(r, " + "));
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(max, bar.getProgress());
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		Host.click(Host.find(r, " - "));
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, bar.getProgress());
	}

	static SeekBar bar(radio r) {
		// The + button and the SeekBar share a parent; the first SeekBar child found is returned,
		// or null if there is none.
		android.view.ViewGroup root = (android.view.ViewGroup) Host.find(r, " + ").getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof SeekBar)
				return (SeekBar) root.getChildAt(i);
		return null;
	}

	/** A tap on the bar at x, as the user's finger gives it. */
	static void touch(SeekBar bar, float x) {
		// Both events use the current uptime, at half the bar's height, with the up event stamped
		// 50 ms after the down event at the same x.
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.run(10);
	}
}
