// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a;

/** An activity module: takes the menu items its code adds. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
