// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.keywords;

/** Wraps a java.lang.StringBuilder. */
public class StringBuilderWrapper {
	private StringBuilder sb = new StringBuilder();

	public void Initialize() {
		sb = new StringBuilder();
	}

	public StringBuilderWrapper Append(String s) {
		sb.append(s);
		return this;
	}

	public String ToString() {
		return sb.toString();
	}
}
