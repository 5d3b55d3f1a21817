// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.EditText;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** An EditText; Enter or an IME action raises lower(eventName) + "_enterpressed". */
public class EditTextWrapper extends AbsObjectWrapper<EditText> {
	public void Initialize(BA ba, String eventName) {
		EditText et = new EditText(ba.context);
		if (eventName != null && !eventName.isEmpty()) {
			String ev = eventName.toLowerCase(Locale.ROOT) + "_enterpressed";
			et.setOnEditorActionListener((v, actionId, e) -> {
				// The Enter key comes as a down and an up event: raise once, on the down.
				if (e == null || e.getAction() == KeyEvent.ACTION_DOWN)
					ba.raiseEvent(v, ev);
				return e != null;
			});
		}
		setObject(et);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setTextSize(float sizeSp) {
		getObject().setTextSize(sizeSp);
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
