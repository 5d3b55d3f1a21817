// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date and time of ticks (ms since the epoch) in the local time zone. */
public class DateTime {
	private static volatile String dateFormat = "MM/dd/yyyy";

	/** Process-wide; used by Date and DateParse. */
	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}

	private static Calendar cal(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}

	/** 1 = Sunday ... 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return cal(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static int GetDayOfMonth(long ticks) {
		return cal(ticks).get(Calendar.DAY_OF_MONTH);
	}

	/** 1..12. */
	public static int GetMonth(long ticks) {
		return cal(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetHour(long ticks) {
		return cal(ticks).get(Calendar.HOUR_OF_DAY);
	}

	public static int GetMinute(long ticks) {
		return cal(ticks).get(Calendar.MINUTE);
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat, Locale.US).format(new java.util.Date(ticks));
	}

	/**
	 * Always formats as HH:mm:ss in this stub, whereas B4A's DateTime formats with its settable
	 * TimeFormat, which has this pattern as its default.
	 */
	public static String Time(long ticks) {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new java.util.Date(ticks));
	}

	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = cal(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	public static long DateParse(String date) throws ParseException {
		return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
	}
}
