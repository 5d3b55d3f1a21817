/*
 * Runs a full-screen Android radio screen inside the B4A runtime: it lists stations as colored
 * cards in a scrolling two-column grid, plays the chosen stream through one static MediaPlayer,
 * and offers volume, stop and back controls. Android lifecycle callbacks are forwarded to a
 * process-wide BA object, which raises named events such as activity_create, activity_resume and
 * pnlstation_click that the underscore-prefixed static handlers answer. onCreate installs the
 * layout, WaitForLayout polls until it is measured, and afterFirstLayout then runs the globals and
 * raises create and resume. Playback state lives in static fields that survive recreation of the
 * activity, while the view wrappers belong to the live instance and are reached through
 * mostCurrent.
 */
package com.selsazo.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

public class radio extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static
	 * event handlers reach every view through it, so it must point at the live instance whenever
	 * they run.
	 */
	public static radio mostCurrent;
	/**
	 * False until WaitForLayout sees a measured layout; reset on each onCreate so every new
	 * instance waits for its own layout before create is raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process, which receives it as its
	 * FirstTime argument; it is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once by the first onCreate in the process and reused by every later instance, so event
	 * routing survives activity recreation.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout builds it; onResume relies on that null to tell that creation is
	 * still in progress.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Null means the runtime has not yet been asked whether an activity_keypress handler exists;
     * the answer is cached on the first key event of this instance.
     */
    private Boolean onKeyDownSubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mostCurrent = this;
    // Only the first creation in the process builds processBA and records the display density that
    // BALayout uses for scaling.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.selsazo.app", "com.selsazo.app.radio");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
	}
    else {
        // On a later creation, any earlier instance that paused without finishing is closed, so at
        // most one radio screen stays alive.
        if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (radio).");
				p.finish();
			}
		}
    }
    // Stays marked as paused until afterFirstLayout raises the resume event.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Window features must be requested before setContentView, otherwise Android throws, so this
    // step comes before the layout is installed.
    getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Drops the shared reference to the previous instance's activity BA; a new one is stored only
    // after the layout is measured.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    WaitForLayout wl = new WaitForLayout();
    // The starter helper is handed the layout waiter; when it returns true, polling starts here
    // after 5 ms.
    if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
    /**
     * Polls on the main handler every 5 ms until the layout has a width, then fixes its size and
     * runs afterFirstLayout once, guarded by the static flag.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
            // Stops polling when the work is already done or when no instance is current, as
            // happens after a pause.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // the layout has not been measured yet, try again shortly
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured pixel size into the layout params so the layout keeps that size
            // from now on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
/**
 * Builds this instance's BA and activity wrapper, runs process globals and then instance globals,
 * and raises activity_create followed by activity_resume. _globals creates the wrappers that
 * _activity_create initializes, so the globals must run first or the create handler would meet
 * null fields.
 */
private void afterFirstLayout() {
    // A newer instance may have become current while this one waited for its layout.
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "com.selsazo.app", "com.selsazo.app.radio");
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Restarts view ids for the views created by this instance.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // In shell mode the runtime is told about the new activity, and the wrapper is reinitialized
    // for it, before any globals run.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.selsazo.app.radio", processBA, activityBA, _activity, Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (radio) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// Checked again after the create handler in case mostCurrent changed while it ran; resume is
	// raised only for the instance that is still current.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (radio) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Called by reflection on API 11 and later so menu items added during create are built into
    // the options menu.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
		try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
		return true;
	if (menuItems == null)
		return false;
	for (final B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // The event name is lowercased with the runtime culture, so an item named "MnuRadio"
        // raises "mnuradio_click".
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}    @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home item raises activity_actionbarhomeclick and is consumed. All other items go to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
    // The hook's result is ignored; returning true keeps the menu shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    
    return true;
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
/**
 * Raises the item's click event, passing the menu item title as the sender.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return radio.class;
	}
    @Override
	public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyDownSubExist == null)
			onKeyDownSubExist = processBA.subExists("activity_keypress");
		if (onKeyDownSubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc is read only by run(); runDirectly takes its key code as a parameter.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled, like true. A false result for Back finishes the
			// activity here, while false for any other key lets the caller fall back to default
			// handling.
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}

	}
    @Override
    public boolean onKeyUp(final int keyCode, final android.view.KeyEvent event) {
        // Same pattern as onKeyDown without the Back special case: a true or null result from
        // activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (radio) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (radio) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can close
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared regardless of which instance the reference points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted and runs later on the main handler, not inside onResume.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
          // The result goes to the runtime first; the hook receives only the request and result
          // codes, not the data.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which _globals answers by creating this instance's view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Holds the activity only weakly; when run, it raises resume only if that same activity is
     * still current, so a resume queued before a pause or a replacement is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            radio current = mostCurrent;
			if (current != null && current == activity.get()) {
				processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (radio) Resume **");
				if (current == mostCurrent)
    				processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
			}
		}
    }
      @Override
	  public void onRequestPermissionsResult(int requestCode,
	      String permissions[], int[] grantResults) {
          // One event is raised per permission, with true when it was granted.
          for (int i = 0;i < permissions.length;i++) {
              // One result per permission: for two permissions, two activity_permissionresult
              // events are raised, each with the name and whether it was granted.
              Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
              processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
          }
              
      }

    /**
     * Looks up the package's main class by reflection and runs its initializeProcessGlobals; any
     * failure is rethrown as a RuntimeException, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Static playback state survives activity recreation within the process, so a rebuilt screen shows
 * the station that is still playing.
 */
public static boolean _isplaying = false;
public static String _currentstationname = "";
/**
 * Index into the station list and _stationpanels; -1 after process globals or after stop means no
 * station.
 */
public static int _currentstationidx = 0;
/**
 * Calls the tmrBlink tick every 600 ms while enabled; created in process globals and initialized
 * only once by activity_create.
 */
public static Timer _tmrblink = null;
public static boolean _blinkstate = false;
/**
 * The single player shared by the process; null when stopped. playRadio always stops the old one
 * before creating a new one.
 */
private static MediaPlayer sPlayer;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnowplaying = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _sbvolume = null;
/**
 * Card panels in station order, so position i matches station index i and the panel's tag.
 */
public anywheresoftware.b4a.objects.collections.List _stationpanels = null;
public com.selsazo.app.main _main = null;
public com.selsazo.app.adminpanel _adminpanel = null;
public com.selsazo.app.bootreceiver _bootreceiver = null;
/**
 * Supplies the radio station list to activity_create and the station click handler.
 */
public com.selsazo.app.configmanager _configmanager = null;
public com.selsazo.app.dialer _dialer = null;
public com.selsazo.app.remoteaccess _remoteaccess = null;
public com.selsazo.app.starter _starter = null;
public com.selsazo.app.webbrowser _webbrowser = null;
public com.selsazo.app.whatsappfront _whatsappfront = null;
public com.selsazo.app.reminders _reminders = null;
public com.selsazo.app.history _history = null;
public com.selsazo.app.cameraview _cameraview = null;
public com.selsazo.app.instructions _instructions = null;
public com.selsazo.app.autoanswer _autoanswer = null;
public com.selsazo.app.messagedisplay _messagedisplay = null;
public com.selsazo.app.reminderservice _reminderservice = null;
public com.selsazo.app.smsviewer _smsviewer = null;
public com.selsazo.app.drugactivity _drugactivity = null;
public com.selsazo.app.reminderhistory _reminderhistory = null;
public com.selsazo.app.audiocallstate _audiocallstate = null;
public com.selsazo.app.audiocall _audiocall = null;
public com.selsazo.app.b4xcollections _b4xcollections = null;
public com.selsazo.app.httputils2service _httputils2service = null;
/**
 * Builds the whole screen in code with percent-of-screen and dip positions: title, now-playing
 * label, scrolling station grid, volume row, stop button and back button. Playing state is
 * restored from the static fields, so a recreated screen highlights the current station, shows the
 * stop button and restarts blinking.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.collections.Map _station = null;
int _row = 0;
int _col = 0;
int _x = 0;
int _y = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
anywheresoftware.b4a.objects.collections.List _stations = null;
anywheresoftware.b4a.objects.PanelWrapper _scrollpnl = null;
int _colwidth = 0;
int _cardheight = 0;
int _gap = 0;
int _xcol1 = 0;
int _xcol2 = 0;
int _totalrows = 0;
int _totalheight = 0;
int[] _bgcolors = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnvoldown = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnvolup = null;
JavaObject _jo = null;
JavaObject _audiomgr = null;
int _maxvol = 0;
int _curvol = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
mostCurrent._activity.setColor(Common.Colors.RGB((int) (20),(int) (20),(int) (60)));
// Starts a fresh list each time so panel positions match the panels built by this instance.
mostCurrent._stationpanels.Initialize();
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setText(BA.ObjectToCharSequence("רדיו"));
_lbltitle.setTextSize((float) (36));
_lbltitle.setTextColor(Common.Colors.White);
_lbltitle.setGravity(Common.Gravity.CENTER_HORIZONTAL);
_lbltitle.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),Common.PerYToCurrent((float) (1),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._lblnowplaying.Initialize(mostCurrent.activityBA,"");
// The station name is shown only while playing with a non-empty name; otherwise the label shows
// the prompt text.
if (_isplaying && (_currentstationname).equals("") == false) { 
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("מנגן: "+_currentstationname));
 }else {
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("בחר תחנה"));
 };
mostCurrent._lblnowplaying.setTextSize((float) (20));
mostCurrent._lblnowplaying.setTextColor(Common.Colors.RGB((int) (200),(int) (200),(int) (255)));
mostCurrent._lblnowplaying.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblnowplaying.getObject()),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (4),mostCurrent.activityBA));
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_sv.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view takes the band from 12% to 55% of the screen height.
mostCurrent._activity.AddView((android.view.View)(_sv.getObject()),(int) (0),Common.PerYToCurrent((float) (12),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (43),mostCurrent.activityBA));
_scrollpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollpnl = _sv.getPanel();
_scrollpnl.setColor(Common.Colors.RGB((int) (20),(int) (20),(int) (60)));
_stations = new anywheresoftware.b4a.objects.collections.List();
// Each entry is read as a map with "name" and "url" keys.
_stations = mostCurrent._configmanager._getradiostations(mostCurrent.activityBA);
 // station cards are laid out in two columns
_colwidth = 0;
// Two 43%-wide columns start at 4% and 53% of the width, leaving 6% between them (53 - 47) and 4%
// at the right edge (100 - 96).
_colwidth = Common.PerXToCurrent((float) (43),mostCurrent.activityBA);
_cardheight = 0;
_cardheight = Common.DipToCurrent((int) (80));
_gap = 0;
_gap = Common.DipToCurrent((int) (10));
_xcol1 = 0;
_xcol1 = Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
_xcol2 = 0;
_xcol2 = Common.PerXToCurrent((float) (53),mostCurrent.activityBA);
_totalrows = 0;
// Two cards per row: 5 stations give ceil(2.5) = 3 rows and a height of 3 × (80 + 10) + 20 = 290
// dip, so every card can be scrolled into view.
_totalrows = (int) (Common.Ceil((double) (_stations.getSize()) / (double) 2));
_totalheight = 0;
_totalheight = (int) (_totalrows*(_cardheight+_gap)+Common.DipToCurrent((int) (20)));
_scrollpnl.setHeight(_totalheight);
// Cards cycle through six colors by index modulo 6; _highlightplaying keeps the same table to
// restore them, so the two must stay in step.
_bgcolors = new int[(int) (6)];
_bgcolors[(int) (0)] = Common.Colors.RGB((int) (65),(int) (105),(int) (225));
_bgcolors[(int) (1)] = Common.Colors.RGB((int) (138),(int) (43),(int) (226));
_bgcolors[(int) (2)] = Common.Colors.RGB((int) (0),(int) (139),(int) (139));
_bgcolors[(int) (3)] = Common.Colors.RGB((int) (205),(int) (92),(int) (92));
_bgcolors[(int) (4)] = Common.Colors.RGB((int) (60),(int) (179),(int) (113));
_bgcolors[(int) (5)] = Common.Colors.RGB((int) (255),(int) (140),(int) (0));
{
final int step62 = 1;
// With an empty station list the limit is -1 and no card is built.
final int limit62 = (int) (_stations.getSize()-1);
_idx = (int) (0) ;
for (;(step62 > 0 && _idx <= limit62) || (step62 < 0 && _idx >= limit62);_idx = ((int)(0 + _idx + step62))  ) {
_station = new anywheresoftware.b4a.objects.collections.Map();
_station = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_stations.Get(_idx))));
_row = 0;
// Even indexes go to the left column and odd ones to the right: index 3 is row 1, right column, at
// y = 5 + 1 × 90 = 95 dip.
_row = (int) (Common.Floor((double) (_idx)/(double) 2));
_col = 0;
if (_idx%2==0) { 
_col = _xcol1;
 }else {
_col = _xcol2;
 };
_x = 0;
_x = _col;
_y = 0;
_y = (int) (Common.DipToCurrent((int) (5))+(_row*(_cardheight+_gap)));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnlStation");
_pnl.setColor(_bgcolors[(int) (_idx%6)]);
// The tag carries the station index that _pnlstation_click reads back.
_pnl.setTag((Object)(_idx));
_scrollpnl.AddView((android.view.View)(_pnl.getObject()),_x,_y,_colwidth,_cardheight);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_station.Get((Object)("name"))));
_lbl.setTextSize((float) (22));
_lbl.setTextColor(Common.Colors.White);
_lbl.setGravity(Common.Gravity.CENTER);
_lbl.setTypeface(Common.Typeface.DEFAULT_BOLD);
// The name label is inset 5 dip on every side of its card.
_pnl.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),(int) (_colwidth-Common.DipToCurrent((int) (10))),(int) (_cardheight-Common.DipToCurrent((int) (10))));
mostCurrent._stationpanels.Add((Object)(_pnl.getObject()));
// Gold replaces the cycle color for the card of the station that is playing.
if (_isplaying && _idx==_currentstationidx) { 
_pnl.setColor(Common.Colors.RGB((int) (255),(int) (215),(int) (0)));
 };
 }
};
_btnvoldown = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnvoldown.Initialize(mostCurrent.activityBA,"btnVolDown");
_btnvoldown.setText(BA.ObjectToCharSequence(" - "));
_btnvoldown.setTextSize((float) (40));
_btnvoldown.setTextColor(Common.Colors.White);
_btnvoldown.setColor(Common.Colors.RGB((int) (80),(int) (80),(int) (120)));
_btnvoldown.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(_btnvoldown.getObject()),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (56),mostCurrent.activityBA),Common.PerXToCurrent((float) (15),mostCurrent.activityBA),Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
mostCurrent._sbvolume.Initialize(mostCurrent.activityBA,"sbVolume");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sbvolume.getObject()),Common.PerXToCurrent((float) (22),mostCurrent.activityBA),Common.PerYToCurrent((float) (57),mostCurrent.activityBA),Common.PerXToCurrent((float) (56),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
_jo = new JavaObject();
// The seek bar thumb is replaced by the bitmap drawn in setBigThumb, called as a static method on
// this class.
_jo.InitializeStatic("com.selsazo.app.radio");
_jo.RunMethod("setBigThumb",new Object[]{(Object)(mostCurrent._sbvolume.getObject())});
_btnvolup = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnvolup.Initialize(mostCurrent.activityBA,"btnVolUp");
_btnvolup.setText(BA.ObjectToCharSequence(" + "));
_btnvolup.setTextSize((float) (40));
_btnvolup.setTextColor(Common.Colors.White);
_btnvolup.setColor(Common.Colors.RGB((int) (0),(int) (120),(int) (180)));
_btnvolup.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(_btnvolup.getObject()),Common.PerXToCurrent((float) (80),mostCurrent.activityBA),Common.PerYToCurrent((float) (56),mostCurrent.activityBA),Common.PerXToCurrent((float) (15),mostCurrent.activityBA),Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
_audiomgr = new JavaObject();
// The same JavaObject is reused with the process context to fetch the system audio service.
_jo.InitializeContext(processBA);
_audiomgr.setObject(_jo.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_maxvol = 0;
_maxvol = (int)(BA.ObjectToNumber(_audiomgr.RunMethod("getStreamMaxVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC)})));
_curvol = 0;
_curvol = (int)(BA.ObjectToNumber(_audiomgr.RunMethod("getStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC)})));
// The bar's range and position come from the music stream's maximum and current volume, so it
// matches the system volume.
mostCurrent._sbvolume.setMax(_maxvol);
mostCurrent._sbvolume.setValue(_curvol);
mostCurrent._btnstop.Initialize(mostCurrent.activityBA,"btnStop");
mostCurrent._btnstop.setText(BA.ObjectToCharSequence("עצור"));
mostCurrent._btnstop.setTextSize((float) (26));
mostCurrent._btnstop.setTextColor(Common.Colors.White);
mostCurrent._btnstop.setColor(Common.Colors.RGB((int) (178),(int) (34),(int) (34)));
mostCurrent._btnstop.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._btnstop.setVisible(_isplaying);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnstop.getObject()),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (70),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
_btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnback.Initialize(mostCurrent.activityBA,"btnBack");
_btnback.setText(BA.ObjectToCharSequence("חזרה"));
_btnback.setTextSize((float) (24));
_btnback.setTextColor(Common.Colors.White);
_btnback.setColor(Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
_btnback.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(_btnback.getObject()),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (81),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
// The static timer persists across recreation, so it is initialized only once; each create only
// enables it to match the playing state.
if (Common.Not(_tmrblink.IsInitialized())) { 
_tmrblink.Initialize(processBA,"tmrBlink",(long) (600));
 };
_tmrblink.setEnabled(_isplaying);
return "";
}
/**
 * Back finishes the activity and returns true to consume the key; any other key returns false and
 * gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
if (true) return Common.True;
 };
if (true) return Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Stops the player, disables blinking, resets all cards with index -1 (no highlight), clears the
 * station name and index so the tick has no card to recolor, and restores the prompt text.
 */
public static String  _btnstop_click() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeStatic("com.selsazo.app.radio");
_jo.RunMethod("stopRadio",(Object[])(Common.Null));
_isplaying = Common.False;
_tmrblink.setEnabled(Common.False);
_highlightplaying((int) (-1));
_currentstationname = "";
_currentstationidx = (int) (-1);
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("בחר תחנה"));
mostCurrent._btnstop.setVisible(Common.False);
return "";
}
/**
 * Lowers the music stream by one step with the system volume UI shown, then reads back the real
 * volume into the seek bar. _sbvolume_valuechanged acts only on user changes, so this update is
 * not written back.
 */
public static String  _btnvoldown_click() throws Exception{
JavaObject _jo = null;
JavaObject _audiomgr = null;
int _curvol = 0;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_audiomgr = new JavaObject();
_audiomgr.setObject(_jo.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_audiomgr.RunMethod("adjustStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC),(Object)(android.media.AudioManager.ADJUST_LOWER),(Object)(android.media.AudioManager.FLAG_SHOW_UI)});
_curvol = 0;
_curvol = (int)(BA.ObjectToNumber(_audiomgr.RunMethod("getStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC)})));
mostCurrent._sbvolume.setValue(_curvol);
return "";
}
public static String  _btnvolup_click() throws Exception{
JavaObject _jo = null;
JavaObject _audiomgr = null;
int _curvol = 0;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_audiomgr = new JavaObject();
_audiomgr.setObject(_jo.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_audiomgr.RunMethod("adjustStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC),(Object)(android.media.AudioManager.ADJUST_RAISE),(Object)(android.media.AudioManager.FLAG_SHOW_UI)});
_curvol = 0;
_curvol = (int)(BA.ObjectToNumber(_audiomgr.RunMethod("getStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC)})));
mostCurrent._sbvolume.setValue(_curvol);
return "";
}
/**
 * Creates empty wrappers for the instance views; it must run before activity_create, which
 * initializes and places them.
 */
public static String  _globals() throws Exception{
mostCurrent._lblnowplaying = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sbvolume = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._stationpanels = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Repaints every card with its cycle color, then paints the card at idx gold when idx is in range;
 * -1 or any out-of-range index only resets. With 8 cards and idx 7, card 6 gets color 0 and card 7
 * turns gold.
 */
public static String  _highlightplaying(int _idx) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int[] _bgcolors = null;
int _i = 0;
_bgcolors = new int[(int) (6)];
;
_bgcolors[(int) (0)] = Common.Colors.RGB((int) (65),(int) (105),(int) (225));
_bgcolors[(int) (1)] = Common.Colors.RGB((int) (138),(int) (43),(int) (226));
_bgcolors[(int) (2)] = Common.Colors.RGB((int) (0),(int) (139),(int) (139));
_bgcolors[(int) (3)] = Common.Colors.RGB((int) (205),(int) (92),(int) (92));
_bgcolors[(int) (4)] = Common.Colors.RGB((int) (60),(int) (179),(int) (113));
_bgcolors[(int) (5)] = Common.Colors.RGB((int) (255),(int) (140),(int) (0));
{
final int step142 = 1;
final int limit142 = (int) (mostCurrent._stationpanels.getSize()-1);
_i = (int) (0) ;
for (;(step142 > 0 && _i <= limit142) || (step142 < 0 && _i >= limit142);_i = ((int)(0 + _i + step142))  ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(mostCurrent._stationpanels.Get(_i))));
_pnl.setColor(_bgcolors[(int) (_i%6)]);
 }
};
if (_idx>=0 && _idx<mostCurrent._stationpanels.getSize()) { 
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(mostCurrent._stationpanels.Get(_idx))));
_pnl.setColor(Common.Colors.RGB((int) (255),(int) (215),(int) (0)));
 };
return "";
}
/**
 * Reads the station index from the tapped card's tag and reloads the station list; an index
 * outside the list ends the click with no change. The name and index are stored before playback is
 * requested. The "ok" result only means preparation began; audio starts later in onPrepared.
 */
public static String  _pnlstation_click() throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.collections.List _stations = null;
anywheresoftware.b4a.objects.collections.Map _station = null;
String _url = "";
JavaObject _jo = null;
String _result = "";
_idx = 0;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(Common.Sender(mostCurrent.activityBA))));
_idx = (int)(BA.ObjectToNumber(_pnl.getTag()));
_stations = new anywheresoftware.b4a.objects.collections.List();
_stations = mostCurrent._configmanager._getradiostations(mostCurrent.activityBA);
if (_idx<0 || _idx>=_stations.getSize()) { 
if (true) return "";};
_station = new anywheresoftware.b4a.objects.collections.Map();
_station = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_stations.Get(_idx))));
_url = "";
_url = BA.ObjectToString(_station.Get((Object)("url")));
_currentstationname = BA.ObjectToString(_station.Get((Object)("name")));
_currentstationidx = _idx;
Common.LogImpl("12517386","Radio: playing "+_currentstationname+" url="+_url,0);
// This loading text stays until playRadio returns and is then replaced by the playing text or the
// error text.
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("טוען: "+_currentstationname+"..."));
mostCurrent._btnstop.setVisible(Common.True);
_jo = new JavaObject();
_jo.InitializeStatic("com.selsazo.app.radio");
_result = "";
_result = BA.ObjectToString(_jo.RunMethod("playRadio",new Object[]{(Object)(_url)}));
Common.LogImpl("12517394","Radio: playRadio result="+_result,0);
// playRadio returns either "ok" or a message starting with "error: ", so any other value is
// treated as failure.
if ((_result).equals("ok")) { 
_isplaying = Common.True;
_highlightplaying(_idx);
_tmrblink.setEnabled(Common.True);
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("מנגן: "+_currentstationname));
 }else {
mostCurrent._lblnowplaying.setText(BA.ObjectToCharSequence("שגיאה"));
mostCurrent._btnstop.setVisible(Common.False);
_isplaying = Common.False;
_tmrblink.setEnabled(Common.False);
 };
return "";
}
/**
 * Resets playback state with no station (-1) and creates the blink timer object, which
 * activity_create then initializes.
 */
public static String  _process_globals() throws Exception{
_isplaying = false;
_currentstationname = "";
_currentstationidx = (int) (-1);
_tmrblink = new anywheresoftware.b4a.objects.Timer();
_blinkstate = false;
return "";
}
/**
 * Only changes made by the user write the volume; flags 0 sets it without showing the system
 * volume UI.
 */
public static String  _sbvolume_valuechanged(int _value,boolean _userchanged) throws Exception{
JavaObject _jo = null;
JavaObject _audiomgr = null;
if (_userchanged) { 
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_audiomgr = new JavaObject();
_audiomgr.setObject(_jo.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_audiomgr.RunMethod("setStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_MUSIC),(Object)(_value),(Object)(0)});
 };
return "";
}
/**
 * Each tick flips _blinkstate, switching the playing card between gold and a deeper orange, so one
 * full blink takes 2 × 600 = 1200 ms. The range check keeps a stale index from reading past
 * _stationpanels.
 */
public static String  _tmrblink_tick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
if (_isplaying && _currentstationidx>=0 && _currentstationidx<mostCurrent._stationpanels.getSize()) { 
_blinkstate = Common.Not(_blinkstate);
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(mostCurrent._stationpanels.Get(_currentstationidx))));
if (_blinkstate) { 
_pnl.setColor(Common.Colors.RGB((int) (255),(int) (215),(int) (0)));
 }else {
_pnl.setColor(Common.Colors.RGB((int) (255),(int) (165),(int) (0)));
 };
 };
return "";
}
/**
 * Releases any earlier player, then creates one on the music stream and starts asynchronous
 * preparation. It returns "ok" once preparation is queued, or "error: " plus the exception message
 * when setup throws. Errors reported later reach onError, which only logs them; returning true
 * there marks the error as handled, so no completion callback follows.
 */
public static String  playRadio(String _surl) {
try {
stopRadio();
sPlayer = new android.media.MediaPlayer();
sPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
sPlayer.setDataSource(_surl);
sPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
@Override public void onPrepared(final android.media.MediaPlayer mp) {
 mp.start();
 android.util.Log.i("B4A", "Radio: playback started from Java");
}
 });
sPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
@Override public boolean onError(final android.media.MediaPlayer mp, final int what,
    final int extra) {
 android.util.Log.e("B4A", "Radio: error what=" + what + " extra=" + extra);
 return true;
}
 });
 // preparation runs in the background; playback starts in onPrepared
sPlayer.prepareAsync();
return "ok";
} catch (Exception _e) {
Log.e("B4A", "Radio: playRadio exception: " + _e.getMessage());
return "error: "+_e.getMessage();
}
}
/**
 * Draws a 160 × 80 px pill-shaped thumb: a filled blue rounded rectangle with a radius of 40, so
 * the ends are half circles, a 3 px white border, arrows centered at x 30 and x 130, and a label
 * centered at x 80. The arrow baseline is at 40 + 12 = 52 and the label baseline at 40 + 7 = 47.
 * On any exception the thumb is left unchanged and the error is logged.
 */
public static void  setBigThumb(SeekBar _sb) {
try {
int _w = 160;
int _h = 80;
Bitmap _bmp = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
Canvas _cv = new Canvas(_bmp);
Paint _pbg = new Paint(Paint.ANTI_ALIAS_FLAG);
_pbg.setColor(Color.rgb(0, 120, 180));
_pbg.setStyle(Paint.Style.FILL);
RectF _oval = new RectF(2.0F, 2.0F, _w - 2, _h - 2);
float _radius = _h / 2.0F;
_cv.drawRoundRect(_oval, _radius, _radius, _pbg);
Paint _pborder = new Paint(Paint.ANTI_ALIAS_FLAG);
_pborder.setColor(Color.WHITE);
_pborder.setStyle(Paint.Style.STROKE);
_pborder.setStrokeWidth(3.0F);
_cv.drawRoundRect(_oval, _radius, _radius, _pborder);
Paint _ptxt = new Paint(Paint.ANTI_ALIAS_FLAG);
_ptxt.setColor(Color.WHITE);
_ptxt.setStyle(Paint.Style.FILL);
_ptxt.setTextSize(32.0F);
_ptxt.setTypeface(Typeface.DEFAULT_BOLD);
_ptxt.setTextAlign(Paint.Align.CENTER);
float _cy = _h / 2.0F + 12.0F;
_cv.drawText("◀", 30.0F, _cy, _ptxt);
Paint _plbl = new Paint(Paint.ANTI_ALIAS_FLAG);
_plbl.setColor(Color.WHITE);
_plbl.setTextSize(18.0F);
_plbl.setTextAlign(Paint.Align.CENTER);
_plbl.setTypeface(Typeface.DEFAULT_BOLD);
float _txty = _h / 2.0F + 7.0F;
_cv.drawText("ווליום", _w / 2.0F, _txty, _plbl);
_cv.drawText("▶", 130.0F, _cy, _ptxt);
_sb.setThumb(new BitmapDrawable(_sb.getResources(), _bmp));
 } 
catch (Exception _e) {
Log.e("B4A", "setBigThumb error: " + _e.getMessage());
 } 
}
/**
 * Stops the player only while it is playing, but always releases it and sets it to null, so the
 * next playRadio starts with a new player.
 */
public static void  stopRadio() {
try {
if (sPlayer!= null) { 
if (sPlayer.isPlaying()) { 
sPlayer.stop();
 };
sPlayer.release();
sPlayer = null;
 };
 } 
catch (Exception _e) {
 // errors while stopping the player are ignored
	 } 
}
}
