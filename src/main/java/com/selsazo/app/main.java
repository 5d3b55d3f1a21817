/*
 * Runs the app's home screen. It shows the day, the time, an hourly greeting and the battery
 * level, a three-by-three grid of buttons that open other activities, a tappable reminders panel,
 * a row of medication-slot status labels and a silent-mode toggle. Android lifecycle callbacks
 * create one process-wide processBA and, once the root layout has a real size, a per-instance
 * activityBA. They then raise named events such as activity_create and activity_resume, whose
 * names match the underscore handler methods below. Static fields shared across instances hold
 * layout metrics and state such as the silent flag, the tap counter and the tick counters, while
 * mostCurrent points to the live instance whose views the static handlers use. A one-second timer
 * refreshes the clock and, less often, the battery, immersive mode and silent button, and settings
 * come from the configmanager module.
 */
package com.selsazo.app;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * At most one instance is meant to stay alive: a new onCreate finishes the one remembered in
 * previousOne, and the static handlers below always work on the views of mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every static
	 * handler reaches its views through this field, so it has to be non-null whenever a handler
	 * runs.
	 */
	public static main mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a non-zero width. It is reset in every onCreate, so
	 * each new instance waits for its own layout before the create event is raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. It is passed as the firstRun
	 * argument and cleared right after that event.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide initializers of every module run once
     * per process, however many times this activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept across instances. Every event raise
	 * and lifecycle hook in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout builds it. onResume uses that null to tell a first
	 * creation, which raises resume itself, from a return to an existing instance.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing. A later onCreate finishes that
     * instance so two copies of the screen do not coexist, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and processBA
     * unpaused, so handlers keep working on this instance.
     */
    public static boolean dontPause;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static String _app_name = "";
    /**
     * Created once per process in _process_globals, then initialized with a 1000 ms interval and
     * enabled again in every _activity_create.
     */
    public static anywheresoftware.b4a.objects.Timer _tmrclock = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlmain = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblday = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btncall = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnwhatsapp = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnradio = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnweb = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btncamera = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnsilent = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnreminders = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnhistory = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btndrugs = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnsms = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblremcontent = null;
    /**
     * Holds the raw TextViews of the drug-slot row, one per configured dose time. _activity_resume
     * compares its size with the configured count to decide whether the row must be rebuilt.
     */
    public anywheresoftware.b4a.objects.collections.List _drugslotlabels = null;
    /**
     * Mirrors the is_silent config value. _btnsilent_click, _activity_resume and
     * _updatesilentbutton keep it in step with the button's text and colour.
     */
    public static boolean _issilent = false;
    /**
     * Set once a spoken reminders readout starts. While it is true, the next tap on the reminders
     * frame stops the speech instead of starting a new readout.
     */
    public static boolean _isspeakingrem = false;
    /**
     * Tap count and time of the last tap for the hidden five-tap gesture on the day label that
     * opens the admin login.
     */
    public static int _tapcount = 0;
    public static long _lasttaptime = 0L;
    public anywheresoftware.b4a.objects.PanelWrapper _pnldialog = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _etpassword = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbattery = null;
    /**
     * Tick counters for _tmrclock_tick: the battery is refreshed every 30 ticks and the silent
     * state is polled every 10.
     */
    public static int _batterytickcount = 0;
    public static int _silenttickcount = 0;
    /**
     * Layout metrics in pixels, computed in _activity_create and reused by _rebuilddrugsection:
     * _gap is the spacing, _remy the top of the reminders frame, _drugsloth and _silenth the
     * heights of the slot row and the silent button.
     */
    public static int _gap = 0;
    public static int _remy = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlremframe = null;
    /**
     * True when the screen is narrower than 500 dp. It selects smaller text, taller buttons and
     * text-only button labels.
     */
    public static boolean _isphone = false;
    public static int _drugsloth = 0;
    public static int _silenth = 0;
    /**
     * Multiplier for button text sizes. _globals sets it to 1.0, and the font_scale setting
     * changes it to 0.75 for small or 1.25 for large.
     */
    public static double _fontscale = 0;
    public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
    /**
     * Hour of the last greeting that was built. _globals sets it to -1, which no real hour
     * matches, so the first _updategreeting always renders.
     */
    public static int _lastgreethour = 0;
    public com.selsazo.app.adminpanel _adminpanel = null;
    public com.selsazo.app.bootreceiver _bootreceiver = null;
    public com.selsazo.app.configmanager _configmanager = null;
    public com.selsazo.app.dialer _dialer = null;
    public com.selsazo.app.radio _radio = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout can tell whether
        // this instance is still the current one when they run later.
        mostCurrent = this;
		// processBA is null only on the first onCreate of the process. Later instances reuse it
		// and only have to deal with a leftover previous instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.selsazo.app", "com.selsazo.app.main");
			processBA.loadHtSubs(this.getClass());
            // The display density is handed to BALayout once, when the process-wide state is
            // created.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// previousOne is set by an earlier instance's onPause when it was not finishing.
			// Finishing it here leaves only this new instance running.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout raises activity_resume for this
        // instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts requestFeature before content is added, so the no-title request and
		// the fullscreen flags come before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This instance has no activityBA yet, so the shared reference to an older activity is
        // dropped until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet at this point. WaitForLayout polls until it does and is
        // posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runnable that reposts itself every 5 ms until the root layout has a width. It then pins the
	 * layout params to the measured size and continues creation in afterFirstLayout. It does
	 * nothing once afterFirstLayout is set or when no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout pass has not happened yet. The runnable reposts itself
			// and checks again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Stores the measured pixel size in the layout params before the create handler
			// positions views against the activity's width and height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance activityBA and ActivityWrapper, runs the process-wide and
	 * per-instance globals, then raises activity_create followed by activity_resume. It returns at
	 * once if a newer instance has already taken mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.selsazo.app", "com.selsazo.app.main");
        
        // The shared state holds the new activityBA only weakly, so this reference alone does not
        // keep the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts for each newly built activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.selsazo.app.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, such as the timer object, run once per process. Instance globals, such
        // as fresh view wrappers, run for every instance. Both must come before activity_create,
        // which uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs, so it is checked again. An instance
		// that has been superseded skips the resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so the options menu
        // is rebuilt with any items added during create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items as they are added; the list is created on first use. onCreateOptionsMenu
	 * later turns each entry into an Android menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
        // A hook that returns true takes over menu creation, and the items collected in menuItems
        // are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
			// With no items collected, returning false tells Android not to show a menu at all.
			if (menuItems == null)
				return false;
			for (B4AMenuItem bmi : menuItems) {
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
				// A click on the item raises its event name, lowercased with the locale in BA.cul,
				// with "_click" appended.
				mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			}
			
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home or up button raises activity_actionbarhomeclick. Every other item falls back to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		} else {
            return super.onOptionsItemSelected(item); 
        }
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored here; returning true keeps the menu displayed.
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
/**
 * Focus changes are forwarded only when an activity_windowfocuschanged handler exists. The check
 * runs on every focus change.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Listener bound to one event name. It raises "<name>_click" with the item title as the sender
	 * and always reports the click as consumed.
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
		return main.class;
	}
	/**
	 * Cached results of subExists for the key handlers. Null means the check has not been made
	 * yet, so each lookup happens at most once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is reported as consumed at once and its handler
			// runs later from a posted HandleKeyDelayed, which may still finish the activity.
			// Other keys run synchronously and reach super only when the handler declines them.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	 * Runs the activity_keypress handler for one key code, either directly or later when posted
	 * with kc set.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result means the key was consumed. A false result on back finishes
			// the activity, and false on any other key returns false so onKeyDown calls super.
			// _activity_keypress returns true for back, so back never closes this screen; every
			// other key returns false and gets the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown but for activity_keyup, with no special back handling and no
        // finish.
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
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so there is no created state to pause
        // yet.
        if (_activity == null)
            return;
        // An instance replaced by a newer one must not raise pause for the current screen.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // isFinishing is passed as the userClosed argument of activity_pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A normal pause marks processBA paused and clears mostCurrent, so isAnyActivityVisible
        // and the static handlers see no current instance of this screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing may be replaced later. Remembering it lets the next
        // onCreate finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a later onCreate does not try to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // A returning instance becomes current again before the resume event is posted.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// The resume event is posted to the handler, so it runs after onResume has returned,
        	// through ResumeMessage.
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance it was made for only weakly. When it runs, it raises activity_resume only
     * if that instance is still mostCurrent, and unpauses processBA first.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;	
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
    		BA.LogInfo("** Activity (main) Resume **");
    		// mostCurrent is read again after the log call, so a change that happened in between
    		// stops the resume event.
    		if (mc != mostCurrent)
                    return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results are handed to processBA first. The hook then receives only the request and
		// result codes, not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, handled by _globals, which gives this instance fresh view wrappers
	 * and resets the shared state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are parallel arrays, so index i of each describes the same
        // permission. For the ANSWER_PHONE_CALLS request made in _activity_create, this yields one
        // event.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised per permission, with true when it was granted.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Returns true when any of the 15 activity classes checked here has a non-null mostCurrent,
     * that is, one created or resumed and not yet paused. Other modules held as fields, such as
     * starter or configmanager, are not consulted.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (adminpanel.mostCurrent != null);
vis = vis | (dialer.mostCurrent != null);
vis = vis | (radio.mostCurrent != null);
vis = vis | (webbrowser.mostCurrent != null);
vis = vis | (whatsappfront.mostCurrent != null);
vis = vis | (reminders.mostCurrent != null);
vis = vis | (history.mostCurrent != null);
vis = vis | (cameraview.mostCurrent != null);
vis = vis | (instructions.mostCurrent != null);
vis = vis | (messagedisplay.mostCurrent != null);
vis = vis | (smsviewer.mostCurrent != null);
vis = vis | (drugactivity.mostCurrent != null);
vis = vis | (reminderhistory.mostCurrent != null);
vis = vis | (audiocall.mostCurrent != null);
		return vis;}
/**
 * Builds the whole home screen in code. The order is window setup, sizing decisions, the top
 * labels, the button grid, then the bottom-up layout of the silent button, drug-slot row and
 * reminders frame, and finally the battery label, timer and background modules.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _win = null;
int _screenwidthdp = 0;
String _fontsize = "";
int _starty = 0;
int _btnw = 0;
int _btnh = 0;
int _xcol1 = 0;
int _xcol2 = 0;
int _xcol3 = 0;
int _ndrugtimes = 0;
int _drugsh = 0;
int _silenty = 0;
int _drugry = 0;
int _remh = 0;
anywheresoftware.b4a.objects.LabelWrapper _lblremheader = null;
int _dtx = 0;
String[] _slotnames = null;
int _availw = 0;
int _cellw = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lr = null;
anywheresoftware.b4a.objects.LabelWrapper _lblver = null;
// Sets a day/month/year pattern for DateTime formatting before any dates are formatted.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Config is loaded first because every _getconfig call below reads from it.
mostCurrent._configmanager._loadconfig(mostCurrent.activityBA);
_setimmersivemode();
try { 
// Window flags ask Android to dismiss the keyguard, show this window over the lock screen and turn
// the screen on. Any failure is logged and creation continues.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject());
_win = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_win.RunMethod("addFlags",new Object[]{(Object)(anywheresoftware.b4a.keywords.Bit.Or(android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,anywheresoftware.b4a.keywords.Bit.Or(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)))});
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("131083","Main: keyguard dismiss error",0);
 };
try { 
// The permission calls run by reflection. Any failure, such as the method being absent on an older
// platform, is logged and creation continues.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject());
// A permission not yet granted is requested. The request result comes back through
// onRequestPermissionsResult as activity_permissionresult, with request code 101.
if ((int)(BA.ObjectToNumber(_jo.RunMethod("checkSelfPermission",new Object[]{(Object)("android.permission.ANSWER_PHONE_CALLS")}))) != android.content.pm.PackageManager.PERMISSION_GRANTED) { 
_jo.RunMethod("requestPermissions",new Object[]{(Object)(new String[]{"android.permission.ANSWER_PHONE_CALLS"}),(Object)(101)});
anywheresoftware.b4a.keywords.Common.LogImpl("131095","Main: requesting ANSWER_PHONE_CALLS permission",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("131097","Main: ANSWER_PHONE_CALLS already granted",0);
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("131100","Main: ANSWER_PHONE_CALLS permission error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The main panel covers the whole activity. Views added to the activity after it are drawn above
// it.
mostCurrent._pnlmain.Initialize(mostCurrent.activityBA,"pnlMain");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlmain.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlmain.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (246),(int) (242)));
// Defaults to false so a failed measurement keeps the larger-screen layout.
_isphone = anywheresoftware.b4a.keywords.Common.False;
try { 
// Pixels divided by the layout scale give dp. For example, 1080 px at scale 3.0 is 360 dp, so
// isPhone is true; 1600 px at scale 2.0 is 800 dp, so isPhone is false.
_screenwidthdp = (int) ((mostCurrent._activity.getWidth())/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale);
_isphone = (_screenwidthdp<500);
anywheresoftware.b4a.keywords.Common.LogImpl("131115","Main: screenWidthDp="+BA.NumberToString(_screenwidthdp)+" isPhone="+BA.ObjectToString(_isphone),0);
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.LogImpl("131117","Main: phone detect error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
mostCurrent._configmanager._writeerrorlog(mostCurrent.activityBA,"Main","phone detect: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
_fontsize = mostCurrent._configmanager._getconfig(mostCurrent.activityBA,"font_scale","medium");
if ((_fontsize).equals("small")) { 
_fontscale = 0.75;};
if ((_fontsize).equals("large")) { 
_fontscale = 1.25;};
// The day label is added to the activity, not to pnlMain, and after it, so it sits on top. Its
// lblDay event name routes taps to _lblday_click for the hidden admin gesture. It spans 5% to 95%
// of the width and the top 1% to 13% of the height.
mostCurrent._lblday.Initialize(mostCurrent.activityBA,"lblDay");
mostCurrent._lblday.setTextSize((float) (80));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblday.setTextSize((float) (50));
 };
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (60),(int) (120)));
mostCurrent._lblday.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lblday.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblday.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
mostCurrent._lbltime.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltime.setTextSize((float) (48));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbltime.setTextSize((float) (34));
 };
mostCurrent._lbltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (60),(int) (120)));
mostCurrent._lbltime.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lbltime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The time row sits right under the day label, at 12% of the height and 7% tall.
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._lbltime.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
mostCurrent._lblname.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblname.setTextSize((float) (36));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lblname.setTextSize((float) (32));
 };
mostCurrent._lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (90),(int) (65),(int) (130)));
mostCurrent._lblname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lblname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Greeting row at 19% of the height. Its text comes from _updategreeting, called immediately
// after.
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._lblname.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (19),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
// The first call always renders, because _lastgreethour is still -1 from _globals.
_updategreeting();
_starty = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA);
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_starty = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA);
 };
// Worked example at scale 3.0: _gap is 15 px. On a 1080 px wide screen, _btnw = (1080 - 60) / 3 =
// 340, and _btnh is 340 × 0.62 = 210 on a phone or 340 × 0.48 = 163 otherwise.
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_btnw = (int) ((mostCurrent._activity.getWidth()-_gap*4)/(double)3);
_btnh = (int) (_btnw*0.48);
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_btnh = (int) (_btnw*0.62);
 };
// Three column starts spaced by one gap plus one button width. With the numbers above they are 15,
// 370 and 725 px.
_xcol1 = _gap;
_xcol2 = (int) (_gap*2+_btnw);
_xcol3 = (int) (_gap*3+_btnw*2);
// Each button's event name, such as btnCall, leads to the matching _click handler. Phones get the
// text label alone, and larger screens get a symbol line above the label.
mostCurrent._btncall.Initialize(mostCurrent.activityBA,"btnCall");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btncall,"טלפון",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (210),(int) (55),(int) (45)));
 }else {
_stylebutton(mostCurrent._btncall,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9742)))+"\n"+"טלפון",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (210),(int) (55),(int) (45)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btncall.getObject()),_xcol1,_starty,_btnw,_btnh);
mostCurrent._btnwhatsapp.Initialize(mostCurrent.activityBA,"btnWhatsApp");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnwhatsapp,"וואטסאפ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (18),(int) (140),(int) (100)));
// Overrides the size _stylebutton just set. For example, 18 × 1.25 = 22.5 when font_scale is
// large.
mostCurrent._btnwhatsapp.setTextSize((float) (18*_fontscale));
 }else {
_stylebutton(mostCurrent._btnwhatsapp,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9993)))+"\n"+"וואטסאפ",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (18),(int) (140),(int) (100)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnwhatsapp.getObject()),_xcol2,_starty,_btnw,_btnh);
mostCurrent._btnradio.Initialize(mostCurrent.activityBA,"btnRadio");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnradio,"רדיו",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (110),(int) (200)));
 }else {
_stylebutton(mostCurrent._btnradio,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9835)))+"\n"+"רדיו",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (110),(int) (200)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnradio.getObject()),_xcol3,_starty,_btnw,_btnh);
mostCurrent._btnweb.Initialize(mostCurrent.activityBA,"btnWeb");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnweb,"אינטרנט",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (95),(int) (20)));
 }else {
_stylebutton(mostCurrent._btnweb,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9678)))+"\n"+"אינטרנט",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (95),(int) (20)));
 };
// Second row: one button height plus one gap below _starty. The third row below adds twice that.
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnweb.getObject()),_xcol1,(int) (_starty+_btnh+_gap),_btnw,_btnh);
mostCurrent._btncamera.Initialize(mostCurrent.activityBA,"btnCamera");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btncamera,"מצלמה",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (135),(int) (80)));
 }else {
_stylebutton(mostCurrent._btncamera,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9673)))+"\n"+"מצלמה",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (135),(int) (80)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btncamera.getObject()),_xcol2,(int) (_starty+_btnh+_gap),_btnw,_btnh);
mostCurrent._btnsms.Initialize(mostCurrent.activityBA,"btnSms");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnsms,"SMS",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (90),(int) (180)));
 }else {
_stylebutton(mostCurrent._btnsms,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9993)))+"\n"+"SMS",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (90),(int) (180)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnsms.getObject()),_xcol3,(int) (_starty+_btnh+_gap),_btnw,_btnh);
mostCurrent._btnreminders.Initialize(mostCurrent.activityBA,"btnReminders");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnreminders,"תזכורות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (185),(int) (110),(int) (0)));
 }else {
_stylebutton(mostCurrent._btnreminders,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9200)))+"\n"+"תזכורות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (185),(int) (110),(int) (0)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnreminders.getObject()),_xcol1,(int) (_starty+((_btnh+_gap)*2)),_btnw,_btnh);
mostCurrent._btnhistory.Initialize(mostCurrent.activityBA,"btnHistory");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btnhistory,"הוראות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (115),(int) (75)));
 }else {
_stylebutton(mostCurrent._btnhistory,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9881)))+"\n"+"הוראות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (115),(int) (75)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnhistory.getObject()),_xcol2,(int) (_starty+((_btnh+_gap)*2)),_btnw,_btnh);
mostCurrent._btndrugs.Initialize(mostCurrent.activityBA,"btnDrugs");
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_stylebutton(mostCurrent._btndrugs,"תרופות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (115),(int) (65),(int) (175)));
 }else {
_stylebutton(mostCurrent._btndrugs,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9679)))+"\n"+"תרופות",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (115),(int) (65),(int) (175)));
 };
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btndrugs.getObject()),_xcol3,(int) (_starty+((_btnh+_gap)*2)),_btnw,_btnh);
// The reminders frame starts right below the three rows: _starty plus three times (_btnh + _gap).
_remy = (int) (_starty+((_btnh+_gap)*3));
_silenth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_silenth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65));};
_drugsloth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_drugsloth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45));};
// With zero dose times there is no slot row, _drugsh stays 0, and the reminders frame reaches down
// to the silent button.
_ndrugtimes = mostCurrent._configmanager._getdrugtimesperday(mostCurrent.activityBA);
_drugsh = 0;
if (_ndrugtimes>0) { 
_drugsh = (int) (_drugsloth+_gap);};
// layout from the bottom up: silent button, drug slot row, then the reminders frame fills the rest
_silenty = (int) (mostCurrent._activity.getHeight()-_silenth-_gap);
// With at least one dose time, _drugsh = 135 + 15 = 150, so the slot row starts at 2130 - 150 =
// 1980.
_drugry = (int) (_silenty-_drugsh);
// The frame height is whatever remains between _remy and the slot row, minus one gap.
_remh = (int) (_drugry-_remy-_gap);
// The pnlRemFrame event name makes a tap on the frame run _pnlremframe_click, which reads the
// reminders aloud.
mostCurrent._pnlremframe.Initialize(mostCurrent.activityBA,"pnlRemFrame");
mostCurrent._pnlremframe.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (50),(int) (100)));
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._pnlremframe.getObject()),_gap,_remy,(int) (mostCurrent._activity.getWidth()-_gap*2),_remh);
_lblremheader = new anywheresoftware.b4a.objects.LabelWrapper();
_lblremheader.Initialize(mostCurrent.activityBA,"");
_lblremheader.setText(BA.ObjectToCharSequence("התזכורות שלי (לחץ להשמעה):"));
_lblremheader.setTextSize((float) (18));
_lblremheader.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (160),(int) (200),(int) (255)));
_lblremheader.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_lblremheader.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The header is inset 5 dip on each side inside the frame and is 30 dip tall.
mostCurrent._pnlremframe.AddView((android.view.View)(_lblremheader.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._pnlremframe.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._lblremcontent.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblremcontent.setTextSize((float) (28));
mostCurrent._lblremcontent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblremcontent.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblremcontent.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The content label starts 38 dip down and is _remh minus 45 dip tall, so it stays inside the
// frame.
mostCurrent._pnlremframe.AddView((android.view.View)(mostCurrent._lblremcontent.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),(int) (mostCurrent._pnlremframe.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (_remh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))));
// Fills the reminders text now that the content label exists.
_updateremindersframe();
// The list starts empty, so after the loop it holds exactly the labels of this row, one per dose
// time.
mostCurrent._drugslotlabels.Initialize();
_dtx = _gap;
if (_ndrugtimes>0) { 
_slotnames = new String[(int) (4)];
java.util.Arrays.fill(_slotnames,"");
_slotnames[(int) (0)] = "בוקר";
if (_ndrugtimes==2) { 
_slotnames[(int) (1)] = "ערב";
 }else if(_ndrugtimes==3) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "ערב";
 }else if(_ndrugtimes==4) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "אחה''צ";
_slotnames[(int) (3)] = "ערב";
 };
// Example with 3 dose times on a 1080 px screen with a 15 px gap: 1080 - 15 × 4 = 1020 px
// available, so each cell is 340 px wide.
_availw = (int) (mostCurrent._activity.getWidth()-_gap*(_ndrugtimes+1));
_cellw = (int) (_availw/(double)_ndrugtimes);
{
final int step55 = 1;
final int limit55 = (int) (_ndrugtimes-1);
_i = (int) (0) ;
for (;_i <= limit55 ;_i = _i + step55 ) {
_lr = new anywheresoftware.b4a.objects.LabelWrapper();
_lr.Initialize(mostCurrent.activityBA,"");
_lr.setTextSize((float) (15));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_lr.setTextSize((float) (13));};
_lr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lr.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lr.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (40),(int) (70)));
// Cell i starts at _gap + i × (cellw + gap), so cells 0, 1 and 2 start at 15, 370 and 725 px.
mostCurrent._pnlmain.AddView((android.view.View)(_lr.getObject()),(int) (_dtx+_i*(_cellw+_gap)),_drugry,_cellw,_drugsloth);
// The raw TextView is stored. Later code wraps it again with setObject to change its text and
// colours.
mostCurrent._drugslotlabels.Add((Object)(_lr.getObject()));
 }
};
 };
// Colours and texts of the new slot labels are set from the stored slots straight away.
_updatemaindrugstatus();
mostCurrent._btnsilent.Initialize(mostCurrent.activityBA,"btnSilent");
// The button starts in its not-silent look. The activity_resume that follows creation sets it from
// the is_silent config value.
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("עבור למצב שקט"));
mostCurrent._btnsilent.setTextSize((float) (28));
mostCurrent._btnsilent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (128)));
mostCurrent._btnsilent.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._btnsilent.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnlmain.AddView((android.view.View)(mostCurrent._btnsilent.getObject()),_gap,_silenty,(int) (mostCurrent._activity.getWidth()-_gap*2),_silenth);
// A small label added after the silent button, so it is drawn over that button's left end.
_lblver = new anywheresoftware.b4a.objects.LabelWrapper();
_lblver.Initialize(mostCurrent.activityBA,"");
_lblver.setText(BA.ObjectToCharSequence("v14.83"));
_lblver.setTextSize((float) (9));
_lblver.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (180),(int) (220)));
_lblver.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._pnlmain.AddView((android.view.View)(_lblver.getObject()),(int) (_gap+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_silenty,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_silenth);
// The battery label goes on the activity at the top right, from 78% of the width, above the main
// panel.
mostCurrent._lblbattery.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblbattery.setTextSize((float) (18));
mostCurrent._lblbattery.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (200),(int) (80)));
mostCurrent._lblbattery.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._lblbattery.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblbattery.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (78),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (21),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
_updatebattery();
// Ticks every 1000 ms and raises tmrClock, handled by _tmrclock_tick.
_tmrclock.Initialize(processBA,"tmrClock",(long) (1000));
_tmrclock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Fills the day and time at once, so the labels are not empty during the first second.
_updatedaytime();
// The remoteaccess, autoanswer and reminderservice modules are started on every create of this
// screen.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._remoteaccess.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._autoanswer.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._reminderservice.getObject()));
return "";
}
/**
 * Returning true for back marks the key as handled, so the activity stays open. Every other key
 * returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Nothing is saved or stopped on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each refresh runs in its own try, so one failure does not skip the others. _updatebattery and
 * _checkforupdate catch their own errors.
 */
public static String  _activity_resume() throws Exception{
_setimmersivemode();
try { 
_updateremindersframe();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
try { 
// The row is rebuilt only when the configured count differs from the label count. For example, if
// the setting went from 2 to 3 while another screen was open, the 2 labels no longer match 3 and
// the row is rebuilt.
if (mostCurrent._configmanager._getdrugtimesperday(mostCurrent.activityBA)!=mostCurrent._drugslotlabels.getSize()) { 
_rebuilddrugsection();
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); };
try { 
// Only the exact string "true" counts as silent; any other stored value shows the not-silent
// state.
_issilent = mostCurrent._configmanager._getconfig(mostCurrent.activityBA,"is_silent","false").equals("true");
if (_issilent) { 
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("בטל שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (50),(int) (50)));
 }else {
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("עבור למצב שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (128)));
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); };
try { 
_updatemaindrugstatus();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); };
_updatebattery();
// Checked on every resume, so a pending update overlay appears each time the screen comes back.
_checkforupdate();
return "";
}
/**
 * Gives a button rounded corners and an elevation shadow sized from the screen scale, keeping the
 * colour _stylebutton chose. Any failure is logged and the button keeps its plain background.
 */
public static String  _applyroundedstyle(anywheresoftware.b4a.objects.ButtonWrapper _btn,int _colorrgb) throws Exception{
double _scale = 0;
int _cornerpx = 0;
int _shadowpx = 0;
anywheresoftware.b4j.object.JavaObject _gdutil = null;
anywheresoftware.b4j.object.JavaObject _gd = null;
anywheresoftware.b4j.object.JavaObject _jobtn = null;
try { 
// dp become pixels by multiplying by the scale. At scale 2.0 that gives 28 px corners and 14 px
// elevation.
_scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale;
_cornerpx = (int) (14*_scale);
_shadowpx = (int) (7*_scale);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); 
// When the scale cannot be read, the values for scale 3.0 are used: 42 and 21 px.
_scale = 3.0;
_cornerpx = (int) (42);
_shadowpx = (int) (21);
 };
try { 
_gdutil = new anywheresoftware.b4j.object.JavaObject();
// makeRoundedDrawable in this class is called by reflection with the colour and the corner radius
// in pixels.
_gdutil.InitializeStatic("com.selsazo.app.main");
_gd = _gdutil.RunMethodJO("makeRoundedDrawable",new Object[]{(Object)(_colorrgb),(Object)(_cornerpx)});
_jobtn = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _btn.getObject());
// Replaces the background set by setColor with the rounded drawable of the same colour.
_jobtn.RunMethod("setBackground",new Object[]{(Object)(_gd.getObject())});
_jobtn.RunMethod("setElevation",new Object[]{(Object)(_shadowpx)});
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("262160","Main: ApplyRoundedStyle error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Each main-grid click handler starts exactly one other activity module.
 */
public static String  _btncall_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._dialer.getObject()));
return "";
}
public static String  _btncamera_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cameraview.getObject()));
return "";
}
public static String  _btndialogcancel_click() throws Exception{
// Cancel removes the whole login overlay; the typed text is discarded with it.
mostCurrent._pnldialog.RemoveView();
return "";
}
public static String  _btndialogok_click() throws Exception{
String _pw = "";
// The text is read before the overlay is removed.
_pw = mostCurrent._etpassword.getText();
anywheresoftware.b4a.keywords.Common.LogImpl("1835010","Main: btnDialogOK_Click",0);
mostCurrent._pnldialog.RemoveView();
// The typed text must equal the stored admin password exactly. The overlay is already gone in both
// outcomes; a wrong entry only shows a toast.
if ((_pw).equals(mostCurrent._configmanager._getadminpassword(mostCurrent.activityBA))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("1835013","Main: password correct, starting AdminPanel",0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._adminpanel.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("1835016","Main: password wrong",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("סיסמה שגויה"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btndrugs_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._drugactivity.getObject()));
return "";
}
/**
 * This button opens the instructions module.
 */
public static String  _btnhistory_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._instructions.getObject()));
return "";
}
public static String  _btninstallupdate_click() throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
// Removes the activity's last child, relying on the update overlay being the most recently added
// view. If another view was added after it, that view is removed instead.
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
// The flag is set to "false" before installing, so the overlay does not come back on the next
// resume even if the install fails.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"update_ready.txt","false");
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
// Installing is done by a static method on remoteaccess, reached by reflection. A failure is
// logged and shown as a toast.
_ja.InitializeStatic("com.selsazo.app.remoteaccess");
_ja.RunMethod("installSavedApk",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("2162699","Main: install error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("שגיאה בהתקנה"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btnradio_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._radio.getObject()));
return "";
}
public static String  _btnreminders_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._reminders.getObject()));
return "";
}
/**
 * Toggles silent mode. Either way it changes the audio settings, the button, the is_silent config
 * value and _issilent, and sends a silent_state JSON message through the remoteaccess module's
 * SendMsg.
 */
public static String  _btnsilent_click() throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
int[] _streams = null;
anywheresoftware.b4j.object.JavaObject _am = null;
anywheresoftware.b4j.object.JavaObject _nm = null;
int _i = 0;
int _midvol = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("1441793","Main: btnSilent_Click isSilent="+BA.ObjectToString(_issilent),0);
// Currently silent: restore normal ringing at a middle volume.
if (_issilent==anywheresoftware.b4a.keywords.Common.True) { 
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeContext(processBA);
_am = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ja.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_am.RunMethod("setRingerMode",new Object[]{(Object)(android.media.AudioManager.RINGER_MODE_NORMAL)});
_midvol = (int) (BA.ObjectToNumber(_am.RunMethod("getStreamMaxVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_RING)})));
// Example: a maximum ring volume of 7 gives 7 / 2 + 1 = 4.5, truncated to 4. A maximum of 15 gives
// 8.
_midvol = (int) (_midvol/(double)2+1);
// The 0 flags change the ring and notification volumes without showing volume UI.
_am.RunMethod("setStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_RING),(Object)(_midvol),(Object)(0)});
_am.RunMethod("setStreamVolume",new Object[]{(Object)(android.media.AudioManager.STREAM_NOTIFICATION),(Object)(_midvol),(Object)(0)});
 } 
       catch (Exception e15) {
			processBA.setLastException(e15); };
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("עבור למצב שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (128)));
_issilent = anywheresoftware.b4a.keywords.Common.False;
// The config is updated before the state message, so other readers of is_silent agree with the
// message.
mostCurrent._configmanager._setconfig(mostCurrent.activityBA,"is_silent","false");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._remoteaccess.getObject()),"SendMsg",(Object)("{\"type\":\"silent_state\",\"is_silent\":false}"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("צלצול רגיל"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Entering silent mode first stops any speech and the radio, each in its own try so one failure
// does not block the other.
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.remoteaccess");
_ja.RunMethod("stopSpeak",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30); };
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.radio");
_ja.RunMethod("stopRadio",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e34) {
			processBA.setLastException(e34); };
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeContext(processBA);
_am = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ja.RunMethod("getSystemService",new Object[]{(Object)("audio")}));
_nm = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ja.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
// real silent mode needs Do Not Disturb access; otherwise mute the ring and notification streams
if (BA.ObjectToBoolean(_nm.RunMethod("isNotificationPolicyAccessGranted",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))) { 
_am.RunMethod("setRingerMode",new Object[]{(Object)(android.media.AudioManager.RINGER_MODE_SILENT)});
 }else {
// Without that access, the ring and notification streams are set to volume 0. The restore branch
// later sets both back to the middle volume.
_streams = new int[]{android.media.AudioManager.STREAM_RING,android.media.AudioManager.STREAM_NOTIFICATION};
{
final int step19 = 1;
final int limit19 = (int) (_streams.length-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_am.RunMethod("setStreamVolume",new Object[]{(Object)(_streams[_i]),(Object)(0),(Object)(0)});
 }
};
 };
 } 
       catch (Exception e52) {
			processBA.setLastException(e52); 
 };
// The button, flag, config and message are updated even when the audio calls above failed, because
// those errors are caught.
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("בטל שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (50),(int) (50)));
_issilent = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._configmanager._setconfig(mostCurrent.activityBA,"is_silent","true");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._remoteaccess.getObject()),"SendMsg",(Object)("{\"type\":\"silent_state\",\"is_silent\":true}"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("מצב שקט - שיחות לא ירננו"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btnskipupdate_click() throws Exception{
// Skipping removes only the overlay. update_ready.txt still says "true", so the overlay returns on
// the next resume.
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
return "";
}
public static String  _btnsms_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._smsviewer.getObject()));
return "";
}
public static String  _btnweb_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._webbrowser.getObject()));
return "";
}
public static String  _btnwhatsapp_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._whatsappfront.getObject()));
return "";
}
/**
 * Shows a full-screen update prompt when the flag file in internal storage exists and reads
 * exactly "true". Any read or layout error is caught, and the screen is left as it is.
 */
public static String  _checkforupdate() throws Exception{
String _flag = "";
anywheresoftware.b4a.objects.PanelWrapper _bg = null;
anywheresoftware.b4a.objects.LabelWrapper _lblt = null;
anywheresoftware.b4a.objects.ButtonWrapper _btninstall = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnskip = null;
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"update_ready.txt")) { 
_flag = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"update_ready.txt");
if ((_flag).equals("true")) { 
_bg = new anywheresoftware.b4a.objects.PanelWrapper();
_bg.Initialize(mostCurrent.activityBA,"");
// A nearly opaque background that covers the whole activity.
_bg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (240),(int) (20),(int) (60),(int) (20)));
mostCurrent._activity.AddView((android.view.View)(_bg.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_lblt = new anywheresoftware.b4a.objects.LabelWrapper();
_lblt.Initialize(mostCurrent.activityBA,"");
_lblt.setText(BA.ObjectToCharSequence("עדכון חדש זמין!"));
_lblt.setTextSize((float) (36));
_lblt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_lblt.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_bg.AddView((android.view.View)(_lblt.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_btninstall = new anywheresoftware.b4a.objects.ButtonWrapper();
// The btnInstallUpdate and btnSkipUpdate event names lead to the two handlers that remove this
// overlay again.
_btninstall.Initialize(mostCurrent.activityBA,"btnInstallUpdate");
_btninstall.setText(BA.ObjectToCharSequence("התקן עדכון"));
_btninstall.setTextSize((float) (32));
_btninstall.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btninstall.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (139),(int) (87)));
_btninstall.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_bg.AddView((android.view.View)(_btninstall.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_btnskip = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnskip.Initialize(mostCurrent.activityBA,"btnSkipUpdate");
_btnskip.setText(BA.ObjectToCharSequence("אחר כך"));
_btnskip.setTextSize((float) (26));
_btnskip.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btnskip.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
_bg.AddView((android.view.View)(_btnskip.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
 };
 };
 } 
       catch (Exception e32) {
			processBA.setLastException(e32); };
return "";
}
/**
 * Pressing enter in the password field acts like the OK button.
 */
public static String  _etpassword_enterpressed() throws Exception{
_btndialogok_click();
return "";
}
/**
 * Gives each new activity instance fresh view wrappers. It also resets static state such as the
 * silent flag, the tap and tick counters and the layout metrics, with _fontscale back to 1.0 and
 * _lastgreethour to -1.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblday = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncall = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnwhatsapp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnradio = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnweb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncamera = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsilent = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnreminders = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnhistory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndrugs = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsms = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblremcontent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._drugslotlabels = new anywheresoftware.b4a.objects.collections.List();
_issilent = anywheresoftware.b4a.keywords.Common.False;
_isspeakingrem = anywheresoftware.b4a.keywords.Common.False;
_tapcount = 0;
_lasttaptime = 0L;
mostCurrent._pnldialog = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._etpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblbattery = new anywheresoftware.b4a.objects.LabelWrapper();
_batterytickcount = 0;
_silenttickcount = 0;
_gap = 0;
_remy = 0;
mostCurrent._pnlremframe = new anywheresoftware.b4a.objects.PanelWrapper();
_isphone = anywheresoftware.b4a.keywords.Common.False;
_drugsloth = 0;
_silenth = 0;
_fontscale = 1.0;
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
_lastgreethour = (int) (-1);
return "";
}
public static String  _lblday_click() throws Exception{
long _now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// five taps within 3 seconds open the admin login
if (_now-_lasttaptime>3000) { 
_tapcount = (int) (0);};
_tapcount = (int) (_tapcount+1);
_lasttaptime = _now;
if (_tapcount>=5) { 
// The counter restarts before the login opens, so the next gesture needs five new taps.
_tapcount = (int) (0);
_showadminlogin();
 };
return "";
}
/**
 * Toggles a spoken readout of all reminders. A tap while one is running stops the speech;
 * otherwise the reminders are read out.
 */
public static String  _pnlremframe_click() throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _reminders = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _r = null;
if (_isspeakingrem) { 
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.remoteaccess");
_ja.RunMethod("stopSpeak",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); };
_isspeakingrem = anywheresoftware.b4a.keywords.Common.False;
 }else {
try { 
// Config is reloaded first, so reminders changed elsewhere since the last load are the ones
// spoken.
mostCurrent._configmanager._loadconfig(mostCurrent.activityBA);
_reminders = new anywheresoftware.b4a.objects.collections.List();
_reminders = mostCurrent._configmanager._getreminders(mostCurrent.activityBA);
// With no reminders, a fixed message is spoken and _isspeakingrem stays false, so the next tap
// tries to read again.
if (_reminders.getSize()==0) { 
_speakremtext("אין תזכורות");
if (true) return "";
 };
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.radio");
// The radio is stopped before speaking so the two sounds do not overlap.
_ja.RunMethod("stopRadio",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); };
_sb = new StringBuilderWrapper();
_sb.Initialize();
{
final int step21 = 1;
final int limit21 = (int) (_reminders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
// Each entry is a Map with "text" and an optional "time". A reminder with a time adds a fixed
// connector word and that time, and every entry ends with ". ", so all reminders are spoken as one
// string.
_r = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_reminders.Get(_i)));
_sb.Append(BA.ObjectToString(_r.Get((Object)("text"))));
if (_r.ContainsKey((Object)("time"))) { 
_sb.Append(" בשעה "+BA.ObjectToString(_r.Get((Object)("time"))));
 };
_sb.Append(". ");
 }
};
// The flag is set before speaking, so a tap that arrives during speech stops it.
_isspeakingrem = anywheresoftware.b4a.keywords.Common.True;
_speakremtext(_sb.ToString());
 } 
       catch (Exception e28) {
			processBA.setLastException(e28); };
 };
return "";
}
/**
 * Runs the process-level initializer of this module and every other listed module once per
 * process. The flag is set before the calls, so a failure is not retried, and checked exceptions
 * are rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            adminpanel._process_globals();
            bootreceiver._process_globals();
            configmanager._process_globals();
            dialer._process_globals();
            radio._process_globals();
            remoteaccess._process_globals();
            starter._process_globals();
            webbrowser._process_globals();
            whatsappfront._process_globals();
            reminders._process_globals();
            history._process_globals();
            cameraview._process_globals();
            instructions._process_globals();
            autoanswer._process_globals();
            messagedisplay._process_globals();
            reminderservice._process_globals();
            smsviewer._process_globals();
            drugactivity._process_globals();
            reminderhistory._process_globals();
            audiocallstate._process_globals();
            audiocall._process_globals();
            b4xcollections._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Process-wide values: the app name string and the single timer object that every instance reuses.
 */
public static String  _process_globals() throws Exception{
_app_name = "Aba Ima";
_tmrclock = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Rebuilds the drug-slot row after the number of dose times changes. It hides the old labels,
 * recomputes the bottom-up layout with the stored metrics, resizes the reminders frame, adds new
 * labels and moves the silent button. It relies on _activity_create having set _gap, _silenth,
 * _drugsloth and _remy.
 */
public static String  _rebuilddrugsection() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _old = null;
int _ndrugtimes = 0;
int _drugsh = 0;
int _silenty = 0;
int _drugry = 0;
int _remh = 0;
String[] _slotnames = null;
int _availw = 0;
int _cellw = 0;
anywheresoftware.b4a.objects.LabelWrapper _lr = null;
try { 
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._drugslotlabels.getSize()-1);
_i = (int) (0) ;
// Old labels are only hidden, not removed; they stay as invisible children of the main panel.
for (;_i <= limit1 ;_i = _i + step1 ) {
_old = new anywheresoftware.b4a.objects.LabelWrapper();
_old.setObject((android.widget.TextView)(mostCurrent._drugslotlabels.Get(_i)));
_old.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
};
// The list is emptied so only the new labels are tracked and counted.
mostCurrent._drugslotlabels.Initialize();
_ndrugtimes = mostCurrent._configmanager._getdrugtimesperday(mostCurrent.activityBA);
_drugsh = 0;
if (_ndrugtimes>0) { 
_drugsh = (int) (_drugsloth+_gap);};
_silenty = (int) (mostCurrent._activity.getHeight()-_silenth-_gap);
_drugry = (int) (_silenty-_drugsh);
_remh = (int) (_drugry-_remy-_gap);
// The frame shrinks or grows by the change in the slot row's height. Going from 0 to 2 dose times
// at scale 3.0, the row goes from 0 to 150 px, so the frame loses 150 px.
mostCurrent._pnlremframe.setHeight(_remh);
mostCurrent._lblremcontent.setHeight((int) (_remh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))));
if (_ndrugtimes>0) { 
_slotnames = new String[(int) (4)];
java.util.Arrays.fill(_slotnames,"");
_slotnames[(int) (0)] = "בוקר";
if (_ndrugtimes==2) { 
_slotnames[(int) (1)] = "ערב";
 }else if(_ndrugtimes==3) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "ערב";
 }else if(_ndrugtimes==4) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "אחה''צ";
_slotnames[(int) (3)] = "ערב";
 };
_availw = (int) (mostCurrent._activity.getWidth()-_gap*(_ndrugtimes+1));
_cellw = (int) (_availw/(double)_ndrugtimes);
{
final int step32 = 1;
final int limit32 = (int) (_ndrugtimes-1);
_i = (int) (0) ;
for (;_i <= limit32 ;_i = _i + step32 ) {
_lr = new anywheresoftware.b4a.objects.LabelWrapper();
_lr.Initialize(mostCurrent.activityBA,"");
_lr.setTextSize((float) (15));
if (_isphone==anywheresoftware.b4a.keywords.Common.True) { 
_lr.setTextSize((float) (13));};
_lr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lr.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lr.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (40),(int) (70)));
mostCurrent._pnlmain.AddView((android.view.View)(_lr.getObject()),(int) (_gap+_i*(_cellw+_gap)),_drugry,_cellw,_drugsloth);
mostCurrent._drugslotlabels.Add((Object)(_lr.getObject()));
 }
};
 };
// The silent button is set back to the computed top, which moves it only if the activity height
// has changed.
mostCurrent._btnsilent.setTop(_silenty);
_updatemaindrugstatus();
 } 
       catch (Exception e85) {
			processBA.setLastException(e85); 
anywheresoftware.b4a.keywords.Common.LogImpl("1507381","Main: RebuildDrugSection error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Hides the status and navigation bars. It tries the insets controller first and then always
 * applies the legacy system UI flags, so either path can take effect; any failure is logged.
 */
public static String  _setimmersivemode() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _win = null;
anywheresoftware.b4j.object.JavaObject _insetscontroller = null;
anywheresoftware.b4j.object.JavaObject _insetstype = null;
int _navbarmask = 0;
int _sbmask = 0;
anywheresoftware.b4j.object.JavaObject _joview = null;
try { 
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject());
_win = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
try { 
// getInsetsController exists from API 30 on. On older platforms the reflective call throws, the
// inner catch records it, and only the flags below apply.
_insetscontroller = _win.RunMethodJO("getInsetsController",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
if (_insetscontroller.IsInitialized()) { 
_insetstype = new anywheresoftware.b4j.object.JavaObject();
_insetstype.InitializeStatic("android.view.WindowInsets$Type");
_navbarmask = (int) (BA.ObjectToNumber(_insetstype.RunMethod("navigationBars",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_sbmask = (int) (BA.ObjectToNumber(_insetstype.RunMethod("statusBars",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
// Hides both bar types with one combined mask; a swipe brings the bars back for a short time.
_insetscontroller.RunMethod("hide",new Object[]{(Object)(anywheresoftware.b4a.keywords.Bit.Or(_navbarmask,_sbmask))});
_insetscontroller.RunMethod("setSystemBarsBehavior",new Object[]{(Object)(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)});
 };
 } 
       catch (Exception e12) {
			processBA.setLastException(e12); };
// The legacy flags are set on every platform, including those where the controller path already
// ran.
_joview = _win.RunMethodJO("getDecorView",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_joview.RunMethod("setSystemUiVisibility",new Object[]{(Object)(anywheresoftware.b4a.keywords.Bit.Or(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,anywheresoftware.b4a.keywords.Bit.Or(android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,anywheresoftware.b4a.keywords.Bit.Or(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN,anywheresoftware.b4a.keywords.Bit.Or(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE,anywheresoftware.b4a.keywords.Bit.Or(android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION,android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))))))});
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.LogImpl("2293782","SetImmersiveMode error: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Builds a dimmed full-screen overlay holding a card with a title, a numeric password field and OK
 * and Cancel buttons, then forces the soft keyboard open. OK or enter checks the password in
 * _btndialogok_click; Cancel removes the overlay.
 */
public static String  _showadminlogin() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _card = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
anywheresoftware.b4j.object.JavaObject _ja = null;
anywheresoftware.b4j.object.JavaObject _imm = null;
anywheresoftware.b4a.keywords.Common.LogImpl("1703937","Main: ShowAdminLogin called",0);
// _pnldialog is initialized again on each call, so every login uses a new overlay panel.
mostCurrent._pnldialog.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnldialog.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (220),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnldialog.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_card.Initialize(mostCurrent.activityBA,"");
_card.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (60),(int) (60),(int) (80)));
// The card is inset 20 dip on the left and right, starts 40 dip from the top and is 280 dip tall.
mostCurrent._pnldialog.AddView((android.view.View)(_card.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(int) (mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setText(BA.ObjectToCharSequence("הכנס סיסמת מנהל"));
_lbltitle.setTextSize((float) (24));
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_card.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_card.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._etpassword.Initialize(mostCurrent.activityBA,"etPassword");
// Number-only input, with the typed digits masked.
mostCurrent._etpassword.setInputType(anywheresoftware.b4a.keywords.Bit.Or(android.text.InputType.TYPE_CLASS_NUMBER,android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD));
mostCurrent._etpassword.setTextSize((float) (28));
mostCurrent._etpassword.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._etpassword.setHint("***");
_card.AddView((android.view.View)(mostCurrent._etpassword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),(int) (_card.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._etpassword.RequestFocus();
// DoEvents lets pending UI messages run after the focus request and before the keyboard is forced
// open.
anywheresoftware.b4a.keywords.Common.DoEvents();
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeContext(processBA);
_imm = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ja.RunMethod("getSystemService",new Object[]{(Object)("input_method")}));
_imm.RunMethod("toggleSoftInput",new Object[]{(Object)(android.view.inputmethod.InputMethodManager.SHOW_FORCED),(Object)(0)});
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnok.Initialize(mostCurrent.activityBA,"btnDialogOK");
_btnok.setText(BA.ObjectToCharSequence("אישור"));
_btnok.setTextSize((float) (24));
_btnok.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (139),(int) (87)));
_btnok.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Two equal buttons. For a 960 px card at scale 3.0, each is (960 - 90) / 2 = 435 px wide: OK at
// 30 px and Cancel at 60 + 435 = 495 px, leaving a 30 px margin on the right.
_card.AddView((android.view.View)(_btnok.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),(int) ((_card.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_btncancel.Initialize(mostCurrent.activityBA,"btnDialogCancel");
_btncancel.setText(BA.ObjectToCharSequence("ביטול"));
_btncancel.setTextSize((float) (24));
_btncancel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (50),(int) (50)));
_btncancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_card.AddView((android.view.View)(_btncancel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+(_card.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),(int) ((_card.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
return "";
}
/**
 * Speaks text through a static remoteaccess method reached by reflection. A failure is recorded
 * but not shown.
 */
public static String  _speakremtext(String _txt) throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.remoteaccess");
_ja.RunMethod("speak",new Object[]{(Object)(_txt)});
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
return "";
}
/**
 * Applies the shared look of the grid buttons: white bold centred text sized by _fontscale, the
 * given colour, then rounded corners.
 */
public static String  _stylebutton(anywheresoftware.b4a.objects.ButtonWrapper _btn,String _txt,int _colorrgb) throws Exception{
_btn.setText(BA.ObjectToCharSequence(_txt));
// The base size is 28 × _fontscale, for example 35 when font_scale is large.
_btn.setTextSize((float) (28*_fontscale));
try { 
// smaller text on screens narrower than 500dp
if (((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale))<500) { 
// Same 500 dp rule as isPhone, measured from the activity width. The smaller size is 24 × 0.75 =
// 18 when font_scale is small.
_btn.setTextSize((float) (24*_fontscale));};
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); 
 };
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btn.setColor(_colorrgb);
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The rounded style is applied last, so its drawable replaces the plain colour set just above.
_applyroundedstyle(_btn,_colorrgb);
return "";
}
/**
 * Runs every second: the clock and greeting each tick, the battery every 30 ticks, immersive mode
 * every 5, and a poll of the silent state every 10.
 */
public static String  _tmrclock_tick() throws Exception{
boolean _newsilent = false;
_updatedaytime();
_updategreeting();
_batterytickcount = (int) (_batterytickcount+1);
// At 30 the counter goes back to 0 and the battery label is refreshed.
if (_batterytickcount>=30) { 
_batterytickcount = (int) (0);
_updatebattery();
 };
// Checked after the reset, so immersive mode is reapplied at counts 5, 10, 15, 20, 25 and 0, that
// is, every 5 seconds.
if (_batterytickcount%5==0) { 
_setimmersivemode();
 };
_silenttickcount = (int) (_silenttickcount+1);
if (_silenttickcount>=10) { 
_silenttickcount = (int) (0);
try { 
_newsilent = mostCurrent._configmanager._getconfig(mostCurrent.activityBA,"is_silent","false").equals("true");
// The button is updated only when the stored state differs, so changes made by other code show up
// within 10 seconds.
if (_newsilent!=_issilent) { 
_updatesilentbutton(_newsilent);
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17); };
 };
return "";
}
/**
 * Shows the battery percentage, with a prefix character while charging and a colour by level. "?%"
 * marks an unknown level and "bat?" a failed read.
 */
public static String  _updatebattery() throws Exception{
int _level = 0;
int _clr = 0;
String _chargingstr = "";
anywheresoftware.b4j.object.JavaObject _ja = null;
try { 
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeStatic("com.selsazo.app.main");
// Both values come from the static helpers at the end of this class, called by reflection.
_level = (int) (BA.ObjectToNumber(_ja.RunMethod("getBatteryLevel",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_chargingstr = "";
if (BA.ObjectToString(_ja.RunMethod("isBatteryCharging",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).equals("true")) { 
_chargingstr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9889)))+" ";};
// getBatteryLevel returns -1 when it fails, which leads to the grey "?%".
if (_level<0) { 
mostCurrent._lblbattery.setText(BA.ObjectToCharSequence("?%"));
mostCurrent._lblbattery.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (150),(int) (150)));
 }else {
_clr = 0;
// Below 20 is red, below 50 yellow, otherwise green. For example, 19 is red, 20 yellow and 50
// green.
if (_level<20) { 
_clr = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (60),(int) (60));}
else if(_level<50) { 
_clr = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (180),(int) (0));}
else {
_clr = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (200),(int) (80));};
mostCurrent._lblbattery.setText(BA.ObjectToCharSequence(_chargingstr+BA.NumberToString(_level)+"%"));
mostCurrent._lblbattery.setTextColor(_clr);
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._lblbattery.setText(BA.ObjectToCharSequence("bat?"));
mostCurrent._lblbattery.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
 };
return "";
}
/**
 * Fills the day label with the weekday name and the time label with zero-padded hours and minutes,
 * the day of the month and the month name.
 */
public static String  _updatedaytime() throws Exception{
String[] _dayhebrew = null;
String[] _monhebrew = null;
int _dow = 0;
int _dom = 0;
int _mon = 0;
int _hh = 0;
int _mm = 0;
String _hs = "";
String _ms = "";
_dayhebrew = new String[]{"ראשון","שני","שלישי","רביעי","חמישי","שישי","שבת"};
_monhebrew = new String[]{"ינואר","פברואר","מרץ","אפריל","מאי","יוני","יולי","אוגוסט","ספטמבר","אוקטובר","נובמבר","דצמבר"};
_dow = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dom = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mon = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// GetDayOfWeek returns 1 to 7, so dow - 1 indexes the seven names. Likewise, the month 1 to 12
// indexes the twelve month names.
mostCurrent._lblday.setText(BA.ObjectToCharSequence("יום "+_dayhebrew[_dow-1]));
_hh = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mm = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hs = BA.NumberToString(_hh);
_ms = BA.NumberToString(_mm);
// Values below 10 get a leading zero. For example, 9:05 becomes "09:05".
if (_hh<10) { 
_hs = "0"+BA.NumberToString(_hh);};
if (_mm<10) { 
_ms = "0"+BA.NumberToString(_mm);};
mostCurrent._lbltime.setText(BA.ObjectToCharSequence(_hs+":"+_ms+"   "+BA.NumberToString(_dom)+" ב"+_monhebrew[_mon-1]));
return "";
}
/**
 * Sets the greeting label from the current hour and the senior_name setting. The config is read
 * only when the hour changes.
 */
public static String  _updategreeting() throws Exception{
int _hh = 0;
String _name = "";
String _greet = "";
try { 
_hh = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The same hour as last time returns at once, so the tick timer rebuilds the greeting only once an
// hour.
if (_hh==_lastgreethour) { 
if (true) return "";};
_lastgreethour = _hh;
_name = mostCurrent._configmanager._getconfig(mostCurrent.activityBA,"senior_name","רחל");
_greet = "";
// Hours 5 to 11, 12 to 13, 14 to 16 and 17 to 21 each get their own greeting, and every other hour
// (22 to 4) gets the last one.
if (_hh>=5 && _hh<12) { 
_greet = "בוקר טוב, "+_name;
 }else if(_hh>=12 && _hh<14) { 
_greet = "צהריים טובים, "+_name;
 }else if(_hh>=14 && _hh<17) { 
_greet = "אחר הצהריים טוב, "+_name;
 }else if(_hh>=17 && _hh<22) { 
_greet = "ערב טוב, "+_name;
 }else {
_greet = "לילה טוב, "+_name;
 };
// The label may not be initialized yet, in which case only _lastgreethour is updated.
if (mostCurrent._lblname.IsInitialized()) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_greet));
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13); };
return "";
}
/**
 * Colours and labels each drug slot as taken or not taken, from the stored slot values and the
 * dose-time count.
 */
public static String  _updatemaindrugstatus() throws Exception{
int _ndt = 0;
anywheresoftware.b4a.objects.collections.List _slots = null;
String[] _slotnames = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lr = null;
Object _slotvalue = null;
String _slot = "";
// Returns when the row is missing or empty, for example with zero dose times.
if (mostCurrent._drugslotlabels.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (mostCurrent._drugslotlabels.getSize()==0) { 
if (true) return "";};
// Slot names depend on the count. Index 0 always gets a name; counts 2, 3 and 4 fill indexes 1 to
// 3, and the rest stay empty.
_ndt = mostCurrent._configmanager._getdrugtimesperday(mostCurrent.activityBA);
_slots = new anywheresoftware.b4a.objects.collections.List();
_slots = mostCurrent._configmanager._getdrugslots(mostCurrent.activityBA);
_slotnames = new String[(int) (4)];
java.util.Arrays.fill(_slotnames,"");
_slotnames[(int) (0)] = "בוקר";
if (_ndt==2) { 
_slotnames[(int) (1)] = "ערב";
 }else if(_ndt==3) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "ערב";
 }else if(_ndt==4) { 
_slotnames[(int) (1)] = "צהריים";
_slotnames[(int) (2)] = "אחה''צ";
_slotnames[(int) (3)] = "ערב";
 };
{
final int step23 = 1;
final int limit23 = (int) (mostCurrent._drugslotlabels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_lr = new anywheresoftware.b4a.objects.LabelWrapper();
_lr.setObject((android.widget.TextView)(mostCurrent._drugslotlabels.Get(_i)));
// Expects _getdrugslots to hold at least as many entries as there are labels; entry i belongs to
// label i.
_slotvalue = _slots.Get(_i);
_slot = "";
if (_slotvalue != null) { 
_slot = BA.ObjectToString(_slotvalue);};
// A non-empty value marks the slot as taken, shown on green with the value on the second line.
// Null or empty shows the not-taken text on dark blue in orange.
if ((_slot).equals("") == false) { 
_lr.setText(BA.ObjectToCharSequence("לקחתי תרופות ב"+_slotnames[_i]+"\n"+_slot));
_lr.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (100),(int) (0)));
_lr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (180),(int) (255),(int) (180)));
 }else {
_lr.setText(BA.ObjectToCharSequence("טרם לקחתי ב"+_slotnames[_i]+"\n"+"תרופות"));
_lr.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (40),(int) (70)));
_lr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (180),(int) (60)));
 };
 }
};
return "";
}
/**
 * Shows up to four reminders in the content label, each with its time in brackets when it has one.
 * An empty list or any error shows the fixed no-reminders text.
 */
public static String  _updateremindersframe() throws Exception{
anywheresoftware.b4a.objects.collections.List _reminders = null;
StringBuilderWrapper _sb = null;
int _cnt = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _r = null;
String _time = "";
try { 
_reminders = new anywheresoftware.b4a.objects.collections.List();
_reminders = mostCurrent._configmanager._getreminders(mostCurrent.activityBA);
if (_reminders.getSize()==0) { 
mostCurrent._lblremcontent.setText(BA.ObjectToCharSequence("אין תזכורות"));
if (true) return "";
 };
_sb = new StringBuilderWrapper();
_sb.Initialize();
_cnt = (int) (0);
{
final int step17 = 1;
final int limit17 = (int) (_reminders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
// show at most four reminders
if (_cnt>=4) { 
// Example: with 6 reminders, four lines are written, then "...", and the loop stops.
_sb.Append("...\n");
if (true) break;
 };
_r = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_reminders.Get(_i)));
_time = "";
// The time is optional. A missing or empty time adds no brackets, so "X" and "X [08:00]" are both
// valid lines.
if (_r.ContainsKey((Object)("time"))) { 
_time = BA.ObjectToString(_r.Get((Object)("time")));};
_sb.Append(BA.ObjectToString(_r.Get((Object)("text"))));
if ((_time).equals("") == false) { 
_sb.Append(" ["+_time+"]");};
_sb.Append("\n");
_cnt = (int) (_cnt+1);
 }
};
mostCurrent._lblremcontent.setText(BA.ObjectToCharSequence(_sb.ToString()));
 } 
       catch (Exception e26) {
			// Any failure falls back to the same text shown for an empty list.
			processBA.setLastException(e26); 
mostCurrent._lblremcontent.setText(BA.ObjectToCharSequence("אין תזכורות"));
 };
return "";
}
/**
 * Sets _issilent and the button's text and colour only. It does not touch audio settings, config
 * or the remote message.
 */
public static String  _updatesilentbutton(boolean _silent) throws Exception{
_issilent = _silent;
if (_silent) { 
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("בטל שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (50),(int) (50)));
 }else {
mostCurrent._btnsilent.setText(BA.ObjectToCharSequence("עבור למצב שקט"));
mostCurrent._btnsilent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (128)));
 };
return "";
}
/**
 * Called by reflection from _applyroundedstyle. It returns a solid drawable of the given colour
 * whose corner radius is in pixels.
 */
public static GradientDrawable makeRoundedDrawable(int color, int radius) {
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(color);
    gd.setCornerRadius(radius);
    return gd;
}
/**
 * Hides the status and navigation bars for the given activity: through the insets controller on
 * API 30 and later, or through the legacy system UI flags otherwise. Any exception is swallowed.
 */
public static void setImmersiveFull(Activity a) {
 try {
  android.view.Window w = a.getWindow();
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
   android.view.WindowInsetsController c = w.getInsetsController();
   if (c != null) {
    int types = android.view.WindowInsets.Type.navigationBars() |
                android.view.WindowInsets.Type.statusBars();
    c.hide(types);
    c.setSystemBarsBehavior(
     android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
   }
  } else {
   w.getDecorView().setSystemUiVisibility(
    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
    android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
 } catch (Exception e) {
  // ignore
 }
}
/**
 * Returns the battery capacity percentage from BatteryManager, or -1 when the service call throws,
 * which _updatebattery shows as "?%".
 */
public static int getBatteryLevel() {
    try {
        android.os.BatteryManager bm = (android.os.BatteryManager) BA.applicationContext.getSystemService(android.content.Context.BATTERY_SERVICE);
        return bm.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    } catch (Exception e) { return -1; }
}
/**
 * Returns whether BatteryManager reports charging, or false when the call throws.
 */
public static boolean isBatteryCharging() {
    try {
        android.os.BatteryManager bm = (android.os.BatteryManager) BA.applicationContext.getSystemService(android.content.Context.BATTERY_SERVICE);
        return bm.isCharging();
    } catch (Exception e) { return false; }
}
}
