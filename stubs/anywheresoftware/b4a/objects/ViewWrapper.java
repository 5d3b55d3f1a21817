// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

/** Only the view id counter, reset by the activities after their first layout. */
public class ViewWrapper {
	public static int lastId;
}
