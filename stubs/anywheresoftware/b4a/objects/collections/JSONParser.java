// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses JSON text: objects become java.util.Map (LinkedHashMap), arrays java.util.List. */
public class JSONParser {
	private String text;

	public void Initialize(String json) {
		text = json;
	}

	/** The top-level object. */
	@SuppressWarnings("unchecked")
	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject((java.util.Map<Object, Object>) convert(new JSONObject(text)));
		return m;
	}

	private static Object convert(Object v) {
		if (v == null || v == JSONObject.NULL)
			return null;
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			java.util.Map<Object, Object> m = new LinkedHashMap<>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, convert(o.opt(k)));
			}
			return m;
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			java.util.List<Object> l = new ArrayList<>();
			for (int i = 0; i < a.length(); i++)
				l.add(convert(a.opt(i)));
			return l;
		}
		if (v instanceof Long && (Long) v == ((Long) v).intValue())
			return ((Long) v).intValue();
		return v;
	}

	/** Writes a Map with nested java.util.Map/List, String, Boolean and Number values as JSON text. */
	public static class JSONGenerator {
		private java.util.Map<Object, Object> map;

		public void Initialize(Map map) {
			this.map = map.getObject();
		}

		public String ToString() {
			StringBuilder sb = new StringBuilder();
			write(sb, map);
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object v) {
			if (v instanceof Map || v instanceof List)
				v = ((anywheresoftware.b4a.AbsObjectWrapper<?>) v).getObject();
			if (v == null) {
				sb.append("null");
			} else if (v instanceof java.util.Map) {
				sb.append('{');
				boolean first = true;
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet()) {
					if (!first)
						sb.append(',');
					first = false;
					quote(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
				}
				sb.append('}');
			} else if (v instanceof java.util.List) {
				sb.append('[');
				boolean first = true;
				for (Object o : (java.util.List<?>) v) {
					if (!first)
						sb.append(',');
					first = false;
					write(sb, o);
				}
				sb.append(']');
			} else if (v instanceof Boolean) {
				sb.append(v);
			} else if (v instanceof Double || v instanceof Float) {
				double d = ((Number) v).doubleValue();
				if (Double.isNaN(d) || Double.isInfinite(d))
					sb.append("null");
				else if (d == (long) d)
					sb.append((long) d);
				else
					sb.append(d);
			} else if (v instanceof Number) {
				sb.append(v);
			} else {
				quote(sb, String.valueOf(v));
			}
		}

		private static void quote(StringBuilder sb, String s) {
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
