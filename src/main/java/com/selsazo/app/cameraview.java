/*
 * Runs a full-screen Android activity where the user takes photos with the device camera, browses
 * them as a thumbnail grid, views one large and deletes it. Android lifecycle callbacks pass
 * through the process BA, which raises named events such as activity_create, activity_resume,
 * cam_ready and the button clicks into the static underscore-prefixed handlers further down. Those
 * handlers share static state: _currentmode ("camera", "gallery" or "viewer") decides what the
 * back key does, _viewerfilename carries the chosen photo to the viewer and its delete button, and
 * _usefrontcamera picks the camera. Each screen switch strips every activity child beyond the
 * first two (preview and bottom panels), rebuilds the bottom button bar, and opens or releases the
 * camera. Photos are stored as JPEG files in a photos folder under internal storage.
 */
package com.selsazo.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CameraW;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class cameraview extends Activity implements B4AActivity{
	/**
	 * The instance in front. Set in onCreate and onResume and cleared in onPause unless dontPause
	 * is set; every static handler reaches views and activityBA through it, so they expect it to
	 * be non-null.
	 */
	public static cameraview mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout and run afterFirstLayout; each
	 * onCreate sets it back to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused or
     * clear mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up the activity_keypress handler; null means the lookup has not run
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Camera wrapper shared by every capture, preview and release step; _globals replaces it on
     * each activity creation.
     */
    public CameraW _cam = null;
public PanelWrapper _pnlpreview = null;
public PanelWrapper _pnlbottom = null;
/**
 * Chooses the camera that _startcamerahw opens; _btnflip_click toggles it and _cam_ready picks the
 * JPEG rotation from it.
 */
public static boolean _usefrontcamera = false;
/**
 * Screen state read by the back key, the capture button, the flip button and activity_resume.
 */
public static String _currentmode = "";
/**
 * File name of the photo chosen in the gallery; read by _showviewer and stored as the delete
 * button's tag.
 */
public static String _viewerfilename = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public com.selsazo.app.main _main = null;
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
public com.selsazo.app.instructions _instructions = null;
public com.selsazo.app.autoanswer _autoanswer = null;
public com.selsazo.app.messagedisplay _messagedisplay = null;
public com.selsazo.app.reminderservice _reminderservice = null;
public com.selsazo.app.smsviewer _smsviewer = null;
public com.selsazo.app.drugactivity _drugactivity = null;
public com.selsazo.app.reminderhistory _reminderhistory = null;
public com.selsazo.app.audiocallstate _audiocallstate = null;
public com.selsazo.app.audiocall _audiocall = null;
public b4xcollections _b4xcollections = null;
public com.selsazo.app.httputils2service _httputils2service = null;

public cameraview() {
}
    /**
     * Builds the process BA on the first creation, applies the no-title and full-screen window
     * flags, installs an empty BALayout and starts polling for its first layout pass. Events stay
     * off until afterFirstLayout runs.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The first creation in the process makes the process-wide BA, loads its handler table and
        // records the display density. Later creations skip that and finish any leftover instance
        // recorded by onPause.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.selsazo.app", "com.selsazo.app.cameraview");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cameraview).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout or a ResumeMessage clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts requestFeature before content is set, so both window changes come
		// ahead of setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activity BA link; afterFirstLayout installs a fresh one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The new layout has no size yet, so the creation events wait for WaitForLayout. It is
        // posted only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once the width is measured it
	 * runs afterFirstLayout a single time, and it stops early if that already happened or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params so the root layout keeps
            // that fixed size from now on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity BA and wrapper, runs both globals initializers, then raises
	 * activity_create followed by activity_resume. Returns early if another instance became
	 * current, both at the start and again after create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.selsazo.app", "com.selsazo.app.cameraview");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.selsazo.app.cameraview", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before instance globals, and both run before activity_create, so
        // _globals has created _cam and the panels before _activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (cameraview) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have started another activity or finished this one, so currency
		// is checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cameraview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android through reflection to rebuild the options menu so that items added during
        // create appear.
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
			menuItems = new ArrayList<B4AMenuItem>();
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
			// Each item raises its lower-cased event name plus "_click", with the menu title as
			// the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
     * The event is raised only when a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return cameraview.class;
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key; a false result for the
	 * back key finishes the activity. With _activity_keypress below, back always yields true, so
	 * the finish branch does not run for it while that handler answers.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// on newer systems the back key is handled after the current event
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				// The back key is reported as consumed right away; the handler's decision arrives
				// later from the posted runnable.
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
	@Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean ret = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (ret == null || ret == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the newest one.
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
            BA.LogInfo("** Activity (cameraview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (cameraview) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that will come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised, and ResumeMessage drops it if another instance
        	// has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The request and result codes reach the hook, but the data intent goes only to processBA.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Carries a weak reference to the resumed instance. On run it unpauses and raises
	 * activity_resume only while that instance is still mostCurrent, so stale posts do nothing.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
        	if (mostCurrent == null || mostCurrent != activity.get())
        		return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (cameraview) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		// The "globals" event runs _globals, which recreates the per-instance wrappers and resets
		// the mode.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, with true when it was granted.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, including
 * a missing method, is rethrown as a RuntimeException and aborts the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Builds the two permanent children. The preview panel fills the screen; the bottom bar covers the
 * lowest 15% and is drawn over the preview because it is added second. On a 1920-pixel-tall screen
 * the bar starts at 1632 and is 288 high. These two must stay children 0 and 1, because every
 * screen switch removes only views beyond them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4j.object.JavaObject _perm = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._pnlpreview.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpreview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlbottom.Initialize(mostCurrent.activityBA,"");
// Alpha 200 lets the camera preview show faintly through the button bar.
mostCurrent._pnlbottom.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlbottom.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
try {
_perm = new anywheresoftware.b4j.object.JavaObject();
// Calls this class's static checkCamPerm through JavaObject. If that call throws, the error is
// logged and the camera is opened anyway.
_perm.InitializeStatic("com.selsazo.app.cameraview");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.BA.ObjectToBoolean(_perm.RunMethod("checkCamPerm",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("צריך הרשאת מצלמה - אנא אשר"),anywheresoftware.b4a.keywords.Common.False);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens this package's app-details settings page so the user can grant the camera permission, then
// returns without opening the camera.
_in.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:com.selsazo.app");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
if (true) return "";
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("18808858","CameraView: perm check error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
_showcamera();
return "";
}
/**
 * Back steps from viewer to gallery to camera; in camera mode, or any other mode value, it
 * finishes the activity. Every back press returns true, and other keys return false so
 * HandleKeyDelayed hands them to the platform.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if ((_currentmode).equals("viewer")) { 
_showgallery();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if((_currentmode).equals("gallery")) { 
_showcamera();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return false;
}
/**
 * Frees the camera on every pause, whatever UserClosed says; a failing Release is only stored as
 * the last exception.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
mostCurrent._cam.Release();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);};
return "";
}
/**
 * Reopens the camera only in camera mode and only when permission is granted; if the permission
 * check throws, the camera is opened anyway. On first start this follows _activity_create, which
 * already opened it; _startcamerahw releases first, so the second call reopens rather than adds a
 * camera.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4j.object.JavaObject _perm = null;
if ((_currentmode).equals("camera")) { 
try {
_perm = new anywheresoftware.b4j.object.JavaObject();
_perm.InitializeStatic("com.selsazo.app.cameraview");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.BA.ObjectToBoolean(_perm.RunMethod("checkCamPerm",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))) { 
if (true) return "";
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);};
_startcamerahw();
 };
return "";
}
public static String  _btnbackhome_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _btncapture_click() throws Exception{
// The sub has no parent instance; resume runs its states until the Sleep step returns control.
ResumableSub_btnCapture_Click rsub = new ResumableSub_btnCapture_Click(null);
rsub.resume(processBA, null);
}
/**
 * Capture sequence held as a state machine. catchState names the state that runs when a step
 * throws; the catch at the bottom jumps there and stores the exception, and a catchState of 0
 * means the exception is thrown to the caller.
 */
public static class ResumableSub_btnCapture_Click extends BA.ResumableSub {
public ResumableSub_btnCapture_Click(com.selsazo.app.cameraview parent) {
this.parent = parent;
}
com.selsazo.app.cameraview parent;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _camobj = null;
anywheresoftware.b4j.object.JavaObject _sound = null;

// state machine: autofocus, wait 400 ms, play the shutter sound, then take the picture
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Outside camera mode the sub ends through state 3 without capturing anything.
if ((_currentmode).equals("camera") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
// State 24 is overwritten at once; only the catch target 23 for the whole capture block takes
// effect before moving to 9.
this.state = 24;
this.catchState = 23;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 23;
if (true) break;

case 10:
// The autofocus step gets its own catch state 14, which just continues to the sleep, so a failed
// autofocus does not stop the capture.
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Reaches the underlying camera through the wrapper's "camera" field, because the focus call is
// made on that object directly.
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._cam);
_camobj = new anywheresoftware.b4j.object.JavaObject();
_camobj = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.GetField("camera"));
// No focus callback is given, so nothing waits for focus to finish; the fixed sleep that follows
// is the only delay.
_camobj.RunMethod("autoFocus",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
if (true) break;

case 14:
this.state = 15;
this.catchState = 23;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
// Sleep parks this sub and returns; about 400 ms later resume is called again and continues at
// state 25.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (400));
this.state = 25;
return;

case 25:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
// The shutter sound also has its own catch state 20, which continues to state 21, so a failed
// sound still leads to the picture.
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
this.state = 21;
this.catchState = 20;
_sound = new anywheresoftware.b4j.object.JavaObject();
_sound.InitializeNewInstance("android.media.MediaActionSound",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_sound.RunMethod("play",new Object[]{(Object)(android.media.MediaActionSound.SHUTTER_CLICK)});
 if (true) break;

case 20:
this.state = 21;
this.catchState = 23;
 if (true) break;

case 21:
this.state = 24;
this.catchState = 23;
// The image bytes arrive later in _cam_picturetaken. An exception here goes to state 23 because
// catchState is 23.
mostCurrent._cam.TakePicture();
 if (true) break;

// Logs and shows an error toast. catchState is reset to 0 so that a failure inside this handler
// reaches the caller.
case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("19136532","Camera: capture error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("שגיאה בצילום"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // With no active catch target the exception leaves resume; otherwise the loop goes on
            // at the catch state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * The file name comes from the sender button's tag, which _buildviewerbuttons set to
 * _viewerfilename. A failed delete is only recorded, and the gallery is rebuilt in every case.
 */
public static String  _btndeletephoto_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _fname = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_fname = BA.ObjectToString(_b.getTag());
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/photos",_fname);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("תמונה נמחקה"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
_showgallery();
return "";
}
/**
 * Ignored outside camera mode. Otherwise it toggles the camera choice and reopens the hardware,
 * which then applies the matching rotation in _cam_ready.
 */
public static String  _btnflip_click() throws Exception{
if (((_currentmode).equals("camera") == false)) { 
if (true) return "";};
_usefrontcamera = anywheresoftware.b4a.keywords.Common.Not(_usefrontcamera);
_startcamerahw();
return "";
}
public static String  _btngalcamera_click() throws Exception{
_showcamera();
return "";
}
public static String  _btnphotos_click() throws Exception{
_showgallery();
return "";
}
public static String  _btnviewerback_click() throws Exception{
_showgallery();
return "";
}
/**
 * Four equal buttons with equal gaps. Example width 1080 and a 6dip gap of 12 pixels: width =
 * (1080 − 5·12)/4 = 255, x positions 12, 279, 546 and 813, and the last ends at 1068, leaving a
 * 12-pixel right margin. Height is the bar height minus 10dip and top is 5dip, giving equal
 * margins above and below.
 */
public static String  _buildcamerabuttons() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bcapture = null;
int _btnw = 0;
int _btnh = 0;
int _gap = 0;
int _totalbtns = 0;
anywheresoftware.b4a.objects.ButtonWrapper _bflip = null;
anywheresoftware.b4a.objects.ButtonWrapper _bphotos = null;
anywheresoftware.b4a.objects.ButtonWrapper _bback = null;
mostCurrent._pnlbottom.RemoveAllViews();
_btnh = (int) (mostCurrent._pnlbottom.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6));
_totalbtns = (int) (4);
_btnw = (int) (((mostCurrent._activity.getWidth()-(_totalbtns+1)*_gap)/(double)_totalbtns));
_bcapture = new anywheresoftware.b4a.objects.ButtonWrapper();
// Each button's event name gives its click handler, matching the lower-case _..._click methods in
// this class.
_bcapture.Initialize(mostCurrent.activityBA,"btnCapture");
_bcapture.setText(BA.ObjectToCharSequence("צלם"));
_bcapture.setTextSize((float) (22));
_bcapture.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bcapture.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (139),(int) (87)));
_bcapture.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bcapture.getObject()),_gap,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
_bflip = new anywheresoftware.b4a.objects.ButtonWrapper();
_bflip.Initialize(mostCurrent.activityBA,"btnFlip");
_bflip.setText(BA.ObjectToCharSequence("הפוך"));
_bflip.setTextSize((float) (22));
_bflip.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bflip.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (100),(int) (180)));
_bflip.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bflip.getObject()),(int) (_gap*2+_btnw),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
_bphotos = new anywheresoftware.b4a.objects.ButtonWrapper();
_bphotos.Initialize(mostCurrent.activityBA,"btnPhotos");
_bphotos.setText(BA.ObjectToCharSequence("תמונות"));
_bphotos.setTextSize((float) (22));
_bphotos.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bphotos.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (180),(int) (100),(int) (0)));
_bphotos.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bphotos.getObject()),(int) (_gap*3+_btnw*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
_bback = new anywheresoftware.b4a.objects.ButtonWrapper();
_bback.Initialize(mostCurrent.activityBA,"btnBackHome");
_bback.setText(BA.ObjectToCharSequence("חזרה"));
_bback.setTextSize((float) (22));
_bback.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bback.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
_bback.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bback.getObject()),(int) (_gap*4+_btnw*3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
return "";
}
/**
 * Two equal buttons. Example width 1080 and an 8dip gap of 16 pixels: width = (1080 − 48)/2 = 516,
 * at x 16 and 548, with the second ending at 1064.
 */
public static String  _buildgallerybuttons() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bcam = null;
int _btnw = 0;
int _btnh = 0;
int _gap = 0;
anywheresoftware.b4a.objects.ButtonWrapper _bback = null;
mostCurrent._pnlbottom.RemoveAllViews();
_btnh = (int) (mostCurrent._pnlbottom.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_btnw = (int) (((mostCurrent._activity.getWidth()-_gap*3)/(double)2));
_bcam = new anywheresoftware.b4a.objects.ButtonWrapper();
_bcam.Initialize(mostCurrent.activityBA,"btnGalCamera");
_bcam.setText(BA.ObjectToCharSequence("צלם תמונה"));
_bcam.setTextSize((float) (22));
_bcam.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bcam.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (139),(int) (87)));
_bcam.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bcam.getObject()),_gap,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
_bback = new anywheresoftware.b4a.objects.ButtonWrapper();
_bback.Initialize(mostCurrent.activityBA,"btnBackHome");
_bback.setText(BA.ObjectToCharSequence("חזרה"));
_bback.setTextSize((float) (22));
_bback.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bback.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
_bback.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bback.getObject()),(int) (_gap*2+_btnw),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_btnw,_btnh);
return "";
}
/**
 * The back button takes 65% of the width and the delete button 35%, each less two gaps. Example
 * width 1080 with a 16-pixel gap: back is 670 wide at x 16, delete is 346 wide at x 702 and ends
 * at 1048.
 */
public static String  _buildviewerbuttons() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bback = null;
int _backw = 0;
int _btnh = 0;
int _gap = 0;
anywheresoftware.b4a.objects.ButtonWrapper _bdelete = null;
mostCurrent._pnlbottom.RemoveAllViews();
_btnh = (int) (mostCurrent._pnlbottom.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_backw = (int) (mostCurrent._activity.getWidth()*0.65-_gap*2);
_bback = new anywheresoftware.b4a.objects.ButtonWrapper();
_bback.Initialize(mostCurrent.activityBA,"btnViewerBack");
_bback.setText(BA.ObjectToCharSequence("חזרה לתמונות"));
_bback.setTextSize((float) (24));
_bback.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bback.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (130),(int) (180)));
_bback.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnlbottom.AddView((android.view.View)(_bback.getObject()),_gap,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_backw,_btnh);
_bdelete = new anywheresoftware.b4a.objects.ButtonWrapper();
_bdelete.Initialize(mostCurrent.activityBA,"btnDeletePhoto");
_bdelete.setText(BA.ObjectToCharSequence("מחק"));
_bdelete.setTextSize((float) (18));
_bdelete.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bdelete.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (40),(int) (40)));
// The tag is read by _btndeletephoto_click to know which file to delete.
_bdelete.setTag((Object)(_viewerfilename));
mostCurrent._pnlbottom.AddView((android.view.View)(_bdelete.getObject()),(int) (_gap*2+_backw),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._activity.getWidth()*0.35-_gap*2),_btnh);
return "";
}
/**
 * Writes the JPEG bytes to photos/IMG_<current milliseconds>.jpg, creating the folder first.
 * Append is false, so two captures in the same millisecond write to the same name and the later
 * one replaces the earlier. On failure an open stream is closed and an error toast is shown.
 */
public static String  _cam_picturetaken(byte[] _data) throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.keywords.Common.LogImpl("19202049","Camera: picture taken, size="+BA.NumberToString(_data.length),0);
try {
_filename = "IMG_"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"photos");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/photos",_filename,anywheresoftware.b4a.keywords.Common.False);
_out.WriteBytes(_data,(int) (0),_data.length);
_out.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("תמונה נשמרה!"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
if (_out != null && _out.IsInitialized()) { 
_out.Close();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("19202058","Camera: save error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("שגיאה בשמירה"),anywheresoftware.b4a.keywords.Common.False);
 };
// The Android camera stops its preview after taking a picture, so it is restarted here whether or
// not the save worked.
mostCurrent._cam.StartPreview();
return "";
}
/**
 * Runs when the camera opened by _startcamerahw reports back. On success it sets JPEG rotation,
 * focus mode, the largest picture size, JPEG quality 95 and a 90-degree preview orientation, then
 * starts the preview even if that setup threw. On failure it only shows a toast.
 */
public static String  _cam_ready(boolean _success) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _camobj = null;
anywheresoftware.b4j.object.JavaObject _params = null;
anywheresoftware.b4a.objects.collections.List _supportedfocus = null;
anywheresoftware.b4j.object.JavaObject _supportedsizes = null;
anywheresoftware.b4a.objects.collections.List _sizes = null;
int _maxarea = 0;
int _i = 0;
anywheresoftware.b4j.object.JavaObject _size = null;
int _w = 0;
int _h = 0;
int _bestw = 0;
int _besth = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("19070977","Camera: ready="+BA.ObjectToString(_success),0);
if (_success) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._cam);
_camobj = new anywheresoftware.b4j.object.JavaObject();
_camobj = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.GetField("camera"));
_params = new anywheresoftware.b4j.object.JavaObject();
_params = _camobj.RunMethodJO("getParameters",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// The front camera needs 270 degrees and the back camera 90 for the saved JPEG to come out upright
// in portrait.
if (_usefrontcamera) { 
_params.RunMethod("setRotation",new Object[]{(Object)(270)});
 }else {
_params.RunMethod("setRotation",new Object[]{(Object)(90)});
 };
try {
_supportedfocus = new anywheresoftware.b4a.objects.collections.List();
_supportedfocus.setObject((java.util.List)(_params.RunMethod("getSupportedFocusModes",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
// Continuous-picture focus is preferred, then auto; if neither is listed the focus mode is left
// unchanged. Errors here are swallowed on their own.
if (_supportedfocus.IndexOf((Object)("continuous-picture"))>=0) { 
_params.RunMethod("setFocusMode",new Object[]{(Object)("continuous-picture")});
 }else if(_supportedfocus.IndexOf((Object)("auto"))>=0) { 
_params.RunMethod("setFocusMode",new Object[]{(Object)("auto")});
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); };
try {
_supportedsizes = new anywheresoftware.b4j.object.JavaObject();
_supportedsizes.setObject(_params.RunMethod("getSupportedPictureSizes",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_sizes = new anywheresoftware.b4a.objects.collections.List();
_sizes.setObject((java.util.List)(_supportedsizes.getObject()));
// Chooses the size with the largest area; on a tie the earlier entry wins because the comparison
// is strict. Example list 1280x720, 4032x3024, 1920x1080: it starts at 921600, moves to 12192768,
// and ignores 2073600, so 4032x3024 is set.
if (_sizes.getSize()>0) { 
_size = new anywheresoftware.b4j.object.JavaObject();
_size.setObject(_sizes.Get((int) (0)));
_bestw = (int)(BA.ObjectToNumber(_size.GetField("width")));
_besth = (int)(BA.ObjectToNumber(_size.GetField("height")));
_maxarea = (int) (_bestw*_besth);
{
final int step93 = 1;
final int limit93 = (int) (_sizes.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit93 ;_i = _i + step93 ) {
_size = new anywheresoftware.b4j.object.JavaObject();
_size.setObject(_sizes.Get(_i));
_w = (int)(BA.ObjectToNumber(_size.GetField("width")));
_h = (int)(BA.ObjectToNumber(_size.GetField("height")));
if (_w*_h>_maxarea) { 
_maxarea = (int) (_w*_h);
_bestw = _w;
_besth = _h;
 };
 }
};
_params.RunMethod("setPictureSize",new Object[]{(Object)(_bestw),(Object)(_besth)});
 };
 } 
       catch (Exception e52) {
			processBA.setLastException(e52); };
_params.RunMethod("setJpegQuality",new Object[]{(Object)(95)});
// Nothing reaches the camera before this call. Failures in the focus and size blocks are caught
// locally, so only errors from getParameters, the rotation, the quality or this apply step fall
// into the outer catch.
_camobj.RunMethod("setParameters",new Object[]{(Object)(_params.getObject())});
_camobj.RunMethod("setDisplayOrientation",new Object[]{(Object)(90)});
 } 
       catch (Exception e56) {
			processBA.setLastException(e56);
anywheresoftware.b4a.keywords.Common.LogImpl("19071027","Camera: setup error (ok)",0);
 };
mostCurrent._cam.StartPreview();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("המצלמה לא זמינה"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs on every activity creation: the camera and panel wrappers are recreated for the new
 * instance and the mode goes back to camera with no photo selected.
 */
public static String  _globals() throws Exception{
mostCurrent._cam = new anywheresoftware.b4a.objects.CameraW();
mostCurrent._pnlpreview = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbottom = new anywheresoftware.b4a.objects.PanelWrapper();
_currentmode = "camera";
_viewerfilename = "";
return "";
}
/**
 * The tag of the clicked thumbnail panel is the file name that _showgallery stored.
 */
public static String  _pnlthumb_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_viewerfilename = BA.ObjectToString(_p.getTag());
_showviewer();
return "";
}
public static String  _process_globals() throws Exception{
_usefrontcamera = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Empties the preview panel before _startcamerahw initializes the camera on it again.
 */
public static String  _showcamera() throws Exception{
_currentmode = "camera";
mostCurrent._pnlpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlpreview.RemoveAllViews();
// keep only the preview and bottom panels
while (mostCurrent._activity.getNumberOfViews()>2) {
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
 }
;
_buildcamerabuttons();
_startcamerahw();
return "";
}
/**
 * Releases the camera, hides the preview and shows an 85%-high gallery with a title. Below it is
 * either a "no photos" label or a scrollable three-column grid of square thumbnails. Example width
 * 1080 and a 4dip gap of 8 pixels: cell = (1080 − 32)/3 = 349; 7 files give ceil(7/3) = 3 rows and
 * an inner height of 3·357 + 8 = 1079.
 */
public static String  _showgallery() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _galpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
anywheresoftware.b4a.objects.PanelWrapper _inner = null;
int _cols = 0;
int _gap = 0;
int _cellw = 0;
int _rows = 0;
int _i = 0;
int _col = 0;
int _row = 0;
int _x = 0;
int _y = 0;
anywheresoftware.b4a.objects.PanelWrapper _thumbpnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.LabelWrapper _emptylbl = null;
_currentmode = "gallery";
try {
mostCurrent._cam.Release();
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);};
mostCurrent._pnlpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
while (mostCurrent._activity.getNumberOfViews()>2) {
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
 }
;
_galpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_galpanel.Initialize(mostCurrent.activityBA,"");
_galpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._activity.AddView((android.view.View)(_galpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence("תמונות"));
_lbl.setTextSize((float) (26));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_galpanel.AddView((android.view.View)(_lbl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"photos");
_files = new anywheresoftware.b4a.objects.collections.List();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/photos");
if (_files== null || _files.getSize()==0) { 
_emptylbl = new anywheresoftware.b4a.objects.LabelWrapper();
_emptylbl.Initialize(mostCurrent.activityBA,"");
_emptylbl.setText(BA.ObjectToCharSequence("אין תמונות"));
_emptylbl.setTextSize((float) (28));
_emptylbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_emptylbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_galpanel.AddView((android.view.View)(_emptylbl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
 }else {
// Descending sort puts the newest IMG_ names first, as long as their millisecond numbers have the
// same digit count.
_files.Sort(anywheresoftware.b4a.keywords.Common.False);
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_sv.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view fills the gallery panel below its 48dip header; the panel height is read after
// AddView has given it its size.
_galpanel.AddView((android.view.View)(_sv.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_galpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))));
_inner = new anywheresoftware.b4a.objects.PanelWrapper();
_inner = _sv.getPanel();
_inner.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_cols = (int) (3);
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
_cellw = (int) (((mostCurrent._activity.getWidth()-_gap*4)/(double)_cols));
_rows = (int) (anywheresoftware.b4a.keywords.Common.Ceil(_files.getSize()/(double)_cols));
_inner.setHeight((int) (_rows*(_cellw+_gap)+_gap));
_i = 0;
_col = 0;
_row = 0;
_x = 0;
_y = 0;
{
final int step58 = 1;
final int limit58 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
// Example file index 4 with a 349 cell and an 8 gap: column 1 and row 1, so x = 8 + 357 = 365 and
// y = 365.
_col = (int) (_i%_cols);
_row = (int) (anywheresoftware.b4a.keywords.Common.Floor(_i/(double)_cols));
_x = (int) (_gap+_col*(_cellw+_gap));
_y = (int) (_gap+_row*(_cellw+_gap));
// Each thumbnail has its own try. The panel is added before its bitmap loads, so a file that fails
// to load leaves an empty cell that still opens the viewer when clicked.
try {
_thumbpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_thumbpnl.Initialize(mostCurrent.activityBA,"pnlThumb");
_thumbpnl.setTag(_files.Get(_i));
_inner.AddView((android.view.View)(_thumbpnl.getObject()),_x,_y,_cellw,_cellw);
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setGravity(android.view.Gravity.FILL);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Decodes a downsampled bitmap sized toward the cell rather than the full-resolution photo.
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/photos",BA.ObjectToString(_files.Get(_i)),_cellw,_cellw);
_iv.setBitmap(_bmp.getObject());
_thumbpnl.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),_cellw,_cellw);
 } 
       catch (Exception e82) {
			processBA.setLastException(e82);
anywheresoftware.b4a.keywords.Common.LogImpl("19464269","Camera: thumb load error for "+BA.ObjectToString(_files.Get(_i)),0);
 };
 }
};
 };
_buildgallerybuttons();
return "";
}
/**
 * Shows the selected photo over 85% of the screen with viewer buttons below. It is reached only
 * from a gallery thumbnail, where the camera is already released. If the image fails to load the
 * panel stays black, but the buttons are still built so the user can go back or delete.
 */
public static String  _showviewer() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _viewer = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
int _maxh = 0;
_currentmode = "viewer";
while (mostCurrent._activity.getNumberOfViews()>2) {
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-1));
 }
;
_viewer = new anywheresoftware.b4a.objects.PanelWrapper();
_viewer.Initialize(mostCurrent.activityBA,"");
_viewer.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._activity.AddView((android.view.View)(_viewer.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
try {
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setGravity(android.view.Gravity.FILL);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Example height 1920: the sample size limit is 1632 pixels tall by the full width.
_maxh = (int) (mostCurrent._activity.getHeight()*0.85);
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/photos",_viewerfilename,mostCurrent._activity.getWidth(),_maxh);
_iv.setBitmap(_bmp.getObject());
_viewer.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.LogImpl("19726358","Camera: viewer load error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
_buildviewerbuttons();
return "";
}
/**
 * Releases any open camera first, so flipping and resuming reopen it rather than leave one open.
 * The front camera is opened with Initialize2 and camera id 1, the back camera with the default.
 * Both use event prefix "cam", so the result arrives in _cam_ready.
 */
public static String  _startcamerahw() throws Exception{
try {
mostCurrent._cam.Release();
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);};
try {
if (_usefrontcamera) { 
mostCurrent._cam.Initialize2(mostCurrent.activityBA,mostCurrent._pnlpreview.getObject(),"cam",(int) (1));
 }else {
mostCurrent._cam.Initialize(mostCurrent.activityBA,mostCurrent._pnlpreview.getObject(),"cam");
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("19005452","Camera: init error "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("שגיאה בפתיחת מצלמה"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
//------------- Helpers -------------
public static boolean checkCamPerm(){
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    return anywheresoftware.b4a.BA.applicationContext
           .checkSelfPermission(android.Manifest.permission.CAMERA)
           == android.content.pm.PackageManager.PERMISSION_GRANTED;
}

}
