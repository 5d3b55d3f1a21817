// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Calls methods and reads fields by name through reflection. A wrapped Class means static calls
 * on that class. Methods match by name and argument count; numbers convert to the parameter's
 * number type and null matches any reference parameter.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	/** The BA's Context (the application context for a process BA). */
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Constructor<?> c = (Constructor<?>) pick(Class.forName(className).getConstructors(), null, a, false);
		if (c == null)
			throw new NoSuchMethodException(className + ".<init> with " + a.length + " arguments");
		try {
			setObject(c.newInstance(convert(c, a)));
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		Object[] a = args == null ? new Object[0] : args;
		boolean isStatic = o instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
		Method m = (Method) pick(cls.getMethods(), name, a, isStatic);
		if (m == null && isStatic)
			m = (Method) pick(Class.class.getMethods(), name, a, false);
		if (m == null)
			throw new NoSuchMethodException(cls.getName() + "." + name + " with " + a.length + " arguments");
		m = reachable(m, Modifier.isStatic(m.getModifiers()) ? m.getDeclaringClass() : o.getClass());
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : o, convert(m, a));
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	/** Like RunMethod, with the result (possibly null) wrapped in a new JavaObject. */
	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	/** A field by name: static when a Class is wrapped. */
	public Object GetField(String name) throws Exception {
		Object o = getObject();
		Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
		Field f = null;
		try {
			f = cls.getField(name);
		} catch (NoSuchFieldException e) {
			for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass())
				try {
					f = c.getDeclaredField(name);
				} catch (NoSuchFieldException ignored) {
				}
			if (f == null)
				throw e;
		}
		try {
			f.setAccessible(true);
		} catch (RuntimeException ignored) {
		}
		return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Error)
			throw (Error) t;
		return t instanceof Exception ? (Exception) t : e;
	}

	/** The best match by name (null for constructors) and argument count; null when none fits. */
	private static Executable pick(Executable[] all, String name, Object[] args, boolean staticOnly) {
		Executable best = null;
		int bestScore = -1;
		for (Executable x : all) {
			if (name != null && !name.equals(x.getName()) || x.getParameterCount() != args.length)
				continue;
			if (staticOnly && !Modifier.isStatic(x.getModifiers()))
				continue;
			Class<?>[] p = x.getParameterTypes();
			int score = 0;
			for (int i = 0; i < p.length && score >= 0; i++) {
				int s = fit(p[i], args[i]);
				score = s < 0 ? -1 : score + s;
			}
			if (score > bestScore) {
				best = x;
				bestScore = score;
			}
		}
		return best;
	}

	/** 2 = as is, 1 = after conversion (or null), -1 = doesn't fit. */
	private static int fit(Class<?> p, Object a) {
		if (a == null)
			return p.isPrimitive() ? -1 : 1;
		Class<?> b = box(p);
		if (b.isInstance(a))
			return 2;
		return a instanceof Number && Number.class.isAssignableFrom(b) && b.getName().startsWith("java.lang.") ? 1 : -1;
	}

	private static Object[] convert(Executable x, Object[] args) {
		Class<?>[] p = x.getParameterTypes();
		Object[] r = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			Class<?> b = box(p[i]);
			if (a instanceof Number && !b.isInstance(a)) {
				Number n = (Number) a;
				if (b == Integer.class)
					a = n.intValue();
				else if (b == Long.class)
					a = n.longValue();
				else if (b == Float.class)
					a = n.floatValue();
				else if (b == Double.class)
					a = n.doubleValue();
				else if (b == Short.class)
					a = n.shortValue();
				else if (b == Byte.class)
					a = n.byteValue();
			}
			r[i] = a;
		}
		return r;
	}

	private static Class<?> box(Class<?> p) {
		if (!p.isPrimitive())
			return p;
		if (p == int.class)
			return Integer.class;
		if (p == long.class)
			return Long.class;
		if (p == float.class)
			return Float.class;
		if (p == double.class)
			return Double.class;
		if (p == boolean.class)
			return Boolean.class;
		if (p == short.class)
			return Short.class;
		if (p == byte.class)
			return Byte.class;
		if (p == char.class)
			return Character.class;
		return Void.class;
	}

	/**
	 * A public method declared in a hidden class (PhoneWindow, DecorView, InsetsController) can't be
	 * invoked from outside; the same method declared on a public superclass or interface can, and
	 * still dispatches to the override.
	 */
	private static Method reachable(Method m, Class<?> start) {
		if (Modifier.isPublic(m.getDeclaringClass().getModifiers()))
			return m;
		Deque<Class<?>> todo = new ArrayDeque<>();
		todo.add(start);
		while (!todo.isEmpty()) {
			Class<?> c = todo.poll();
			if (Modifier.isPublic(c.getModifiers()))
				try {
					Method p = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
					if (Modifier.isPublic(p.getModifiers()))
						return p;
				} catch (NoSuchMethodException ignored) {
				}
			if (c.getSuperclass() != null)
				todo.add(c.getSuperclass());
			for (Class<?> i : c.getInterfaces())
				todo.add(i);
		}
		try {
			m.setAccessible(true);
		} catch (RuntimeException ignored) {
		}
		return m;
	}
}
