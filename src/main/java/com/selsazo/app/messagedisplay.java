package com.selsazo.app;

/**
 * Full-screen message, opened by reminderservice for a due reminder. reminderservice sets
 * _messagetext before starting it; the text is shown large, dark on light, and read again on each
 * resume so a later reminder replaces it. mostCurrent holds it while it is shown.
 */
public class messagedisplay extends android.app.Activity {
	public static messagedisplay mostCurrent;
	public static String _messagetext = "";
	private android.widget.TextView lblText;
	public static Class<?> getObject() {
		return messagedisplay.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lblText = new android.widget.TextView(this);
		lblText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 40);
		lblText.setTextColor(android.graphics.Color.BLACK);
		lblText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
		lblText.setGravity(android.view.Gravity.CENTER);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		lblText.setPadding(pad, pad, pad, pad);
		lblText.setText(_messagetext);
		// A long text scrolls instead of being cut off.
		android.widget.ScrollView sv = new android.widget.ScrollView(this);
		sv.setBackgroundColor(0xFFFFF8E1);
		sv.setFillViewport(true);
		sv.addView(lblText, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(sv);
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		lblText.setText(_messagetext);
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mostCurrent == this)
			mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
