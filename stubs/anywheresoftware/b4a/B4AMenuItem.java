// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a;

/** A menu item added by a module: title, icon, shown in the bar or not, and its event name. */
public class B4AMenuItem {
	public CharSequence title;
	public android.graphics.drawable.Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
