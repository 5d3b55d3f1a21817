// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.Comparator;

/** Wraps a java.util.List; setObject keeps the same instance, so writes go through. */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	/** equals-based; -1 when absent. */
	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	/** Numbers by value, anything else by its text. */
	public void Sort(boolean ascending) {
		Comparator<Object> c = (a, b) -> a instanceof Number && b instanceof Number
				? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
				: String.valueOf(a).compareTo(String.valueOf(b));
		getObject().sort(ascending ? c : c.reversed());
	}
}
