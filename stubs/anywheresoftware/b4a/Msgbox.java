// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a;

/** Message boxes; the app opens none, so there is nothing to dismiss. */
public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean force) {
	}
}
