// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a;

/** Base of the wrappers: holds one object, the same instance that was given. */
public class AbsObjectWrapper<T> {
	private T object;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T o) {
		object = o;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
