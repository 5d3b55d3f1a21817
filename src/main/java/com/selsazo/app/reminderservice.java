package com.selsazo.app;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android service that checks stored reminders once a minute and raises notifications for them.
 * Its state is static, so one instance serves the whole process.
 */
public class reminderservice extends  android.app.Service{
	/**
	 * Relays a broadcast to start this service. The original intent travels as the
	 * "b4a_internal_intent" extra so the start handler can read it.
	 */
	public static class reminderservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (reminderservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, reminderservice.class);
			// A null broadcast intent is allowed; the service then starts with no wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Holds the running instance, and is null after onDestroy. The static subs reach configManager
     * and messageDisplay through it.
     */
    static reminderservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return reminderservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created only once per process. Later creations reuse it and skip the
        // process-global setup below.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.selsazo.app", "com.selsazo.app.reminderservice");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Runs the process globals of the main module by reflection. Any failure here aborts
            // service creation instead of running half initialised.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.selsazo.app.reminderservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Service_Create is raised here only when the starter is ready. Otherwise onStartCommand
        // raises it later, before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (reminderservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
	
		@Override
		public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			// When the starter is not ready, the create event and the start are queued together.
			// Service_Create therefore always runs before Service_Start.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}) == false) {
				// The starter service is not ready yet, so create and start once it is
				ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
					public void run() {
						processBA.setActivityPaused(false);
						BA.LogInfo("** Service (reminderservice) Create **");
						processBA.raiseEvent(null, "service_create");
						handleStart(intent);
						ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
			processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
			// Not sticky: if the system kills the service it is not recreated, and the minute
			// timer stops until something starts it again.
			return android.app.Service.START_NOT_STICKY;
		}
	
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback goes through the same path, with zero flags and id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    /**
     * Service_Start receives the wrapped intent only when that sub declares a parameter.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (reminderservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    /**
     * The start id is passed to Service_Timeout in a map under the key "StartId".
     */
    @Override
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (reminderservice) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (reminderservice) Destroy **");
		// The destroy event is raised while service and mostCurrent are still set, so the handler
		// that disables the timer runs against a live service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _tmrcheck = null;
public main _main = null;
public adminpanel _adminpanel = null;
public bootreceiver _bootreceiver = null;
public configmanager _configmanager = null;
public dialer _dialer = null;
public radio _radio = null;
public remoteaccess _remoteaccess = null;
public starter _starter = null;
public webbrowser _webbrowser = null;
public whatsappfront _whatsappfront = null;
public reminders _reminders = null;
public history _history = null;
public cameraview _cameraview = null;
public instructions _instructions = null;
public autoanswer _autoanswer = null;
public messagedisplay _messagedisplay = null;
public smsviewer _smsviewer = null;
public drugactivity _drugactivity = null;
public reminderhistory _reminderhistory = null;
public audiocallstate _audiocallstate = null;
public audiocall _audiocall = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public static anywheresoftware.b4a.objects.collections.Map _notifiedset = null;
/**
 * Runs on start and on every timer tick. One reminder can raise up to four notifications: 21:00 on
 * the day before, 08:00 on the day, 15 minutes before, and at the time. Each kind fires at most
 * once per reminder index per day.
 */
public static String  _checkreminders() throws Exception{
int _i = 0;
int _hour = 0;
int _minute = 0;
String _today = "";
anywheresoftware.b4a.objects.collections.List _reminders_list = null;
anywheresoftware.b4a.objects.collections.Map _r = null;
String _reminddate = "";
String _remindtime = "";
String _remindtext = "";
int _h = 0;
int _m = 0;
String _tomorrowdate = "";
int _mins_until = 0;
String _nightkey = "";
String _morningkey = "";
String _fifteenminkey = "";
String _ontimekey = "";
 //BA.debugLine="Sub CheckReminders";
 //BA.debugLine="Try";
try { //BA.debugLine="configManager.LoadConfig";
mostCurrent._configmanager._loadconfig(processBA);
 //BA.debugLine="Dim rems As List";
_reminders_list = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="rems = configManager.GetReminders";
_reminders_list = mostCurrent._configmanager._getreminders(processBA);
 //BA.debugLine="If rems.Size = 0 Then Return";
if (_reminders_list.getSize()==0) { 
// With no reminders the sub returns early, so the 23:55 cleanup below is skipped as well.
if (true) return "";};
 //BA.debugLine="Dim hour, minute As Int";
_hour = 0;
_minute = 0;
 //BA.debugLine="hour = DateTime.GetHour(DateTime.Now)";
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="minute = DateTime.GetMinute(DateTime.Now)";
_minute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="Dim today As String = DateTime.Date(DateTime.Now)";
_today = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="For i = 0 To rems.Size - 1";
{
final int step32 = 1;
final int limit32 = (int) (_reminders_list.getSize()-1);
_i = 0 ;
// Every window is an exact-minute match, so a reminder fires only if a tick falls inside that
// minute. Notification keys are "kind_index_today", e.g. "15min_2_<today>". If the list order
// changes, a reminder can be notified again under its new index.
for (;_i <= limit32 ;_i = _i + step32 ) {
 //BA.debugLine="Dim r As Map = rems.Get(i)";
_r = new anywheresoftware.b4a.objects.collections.Map();
_r = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (_reminders_list.Get(_i))));
 //BA.debugLine="Dim remindDate As String = r.Get(\"date\")";
_reminddate = BA.ObjectToString(_r.Get((Object)("date")));
 //BA.debugLine="Dim remindTime As String = r.Get(\"time\")";
_remindtime = BA.ObjectToString(_r.Get((Object)("time")));
 //BA.debugLine="Dim remindText As String = r.Get(\"text\")";
_remindtext = BA.ObjectToString(_r.Get((Object)("text")));
 //BA.debugLine="Dim h As Int = 9";
_h = (int) (9);
 //BA.debugLine="Dim m As Int = 0";
_m = (int) (0);
 //BA.debugLine="If remindTime <> \"\" And remindTime <> Null Th";
if ((_remindtime).equals("") == false && _remindtime!= null) { 
 //BA.debugLine="Try";
try { //BA.debugLine="If remindTime.Contains(\":\") Then";
// When no time is set, h:m stays at 09:00. "14:30" gives h=14, m=30, and "14" gives h=14, m=0.
// Double parsing then truncation turns "9.5" into 9.
if (_remindtime.contains(":")) { 
 //BA.debugLine="h = remindTime.SubString2(0, remindTime.Ind";
_h = (int)(Double.parseDouble(_remindtime.substring(0, _remindtime.indexOf(":"))));
 //BA.debugLine="m = remindTime.SubString(remindTime.IndexOf";
_m = (int)(Double.parseDouble(_remindtime.substring(_remindtime.indexOf(":") + 1)));
 }else {
 //BA.debugLine="h = remindTime";
_h = (int)(Double.parseDouble(_remindtime));
 //BA.debugLine="m = 0";
_m = (int) (0);
 };
 } 
       catch (Exception e44) {
			// On a parse error only m is reset. h keeps 9 if the hour failed to parse, or the
			// parsed hour if only the minutes failed.
			processBA.setLastException(e44); //BA.debugLine="m = 0";
_m = (int) (0);
 };
 };
 //BA.debugLine="Dim tomorrowDate As String = DateTime.Date(Da";
_tomorrowdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (1)));
 //BA.debugLine="If remindDate = tomorrowDate And hour = 21 And";
if ((_reminddate).equals(_tomorrowdate) && _hour==21 && _minute==0) { 
 //BA.debugLine="Dim nk As String = \"night_\" & i & \"_\" & today";
_nightkey = "night_"+BA.NumberToString(_i)+"_"+_today;
 //BA.debugLine="If notifiedSet.ContainsKey(nk) = False Then";
if (_notifiedset.ContainsKey((Object)(_nightkey))==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="NotifyReminder(\"תזכורת למחר: \" & remindText &";
_notifyreminder("תזכורת למחר: "+_remindtext+" בשעה "+_remindtime);
 //BA.debugLine="notifiedSet.Put(nk, True)";
_notifiedset.Put((Object)(_nightkey),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
 //BA.debugLine="If remindDate = today And hour = 8 And minute";
if ((_reminddate).equals(_today) && _hour==8 && _minute==0) { 
 //BA.debugLine="Dim mk As String = \"morning_\" & i & \"_\" & toda";
_morningkey = "morning_"+BA.NumberToString(_i)+"_"+_today;
 //BA.debugLine="If notifiedSet.ContainsKey(mk) = False Then";
if (_notifiedset.ContainsKey((Object)(_morningkey))==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="NotifyReminder(\"תזכורת להיום: \" & remindText & \"";
_notifyreminder("תזכורת להיום: "+_remindtext+" בשעה "+_remindtime);
 //BA.debugLine="notifiedSet.Put(mk, True)";
_notifiedset.Put((Object)(_morningkey),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
 //BA.debugLine="If remindDate = today Then";
if ((_reminddate).equals(_today)) { 
 //BA.debugLine="Dim mins_until As Int = (h * 60 + m) - (hour";
_mins_until = (int) ((_h*60+_m)-(_hour*60+_minute));
 //BA.debugLine="If mins_until = 15 Then";
if (_mins_until==15) { 
 //BA.debugLine="Dim fk As String = \"15min_\" & i & \"_\" & today";
_fifteenminkey = "15min_"+BA.NumberToString(_i)+"_"+_today;
 //BA.debugLine="If notifiedSet.ContainsKey(fk) = False Then";
if (_notifiedset.ContainsKey((Object)(_fifteenminkey))==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="NotifyReminder(\"בעוד 15 דקות: \" & remindText)";
_notifyreminder("בעוד 15 דקות: "+_remindtext);
 //BA.debugLine="notifiedSet.Put(fk, True)";
_notifiedset.Put((Object)(_fifteenminkey),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
 //BA.debugLine="If mins_until = 0 Then";
if (_mins_until==0) { 
 //BA.debugLine="Dim ok As String = \"ontime_\" & i & \"_\" & toda";
_ontimekey = "ontime_"+BA.NumberToString(_i)+"_"+_today;
 //BA.debugLine="If notifiedSet.ContainsKey(ok) = False Then";
if (_notifiedset.ContainsKey((Object)(_ontimekey))==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="NotifyReminder(remindText)";
_notifyreminder(_remindtext);
 //BA.debugLine="notifiedSet.Put(ok, True)";
_notifiedset.Put((Object)(_ontimekey),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
 };
 }
};
 //BA.debugLine="If hour = 23 And minute = 55 Then MovePastToHistory";
if (_hour==23 && _minute==55) { 
// The cleanup only happens if a check runs during 23:55. The notification keys in notifiedSet are
// never removed; the date in each key keeps one day from blocking the next.
_movepasttohistory();};
 } 
       catch (Exception e83) {
			processBA.setLastException(e83); //BA.debugLine="Log(\"ReminderService: check error \" & LastExcept";
anywheresoftware.b4a.keywords.Common.LogImpl("22347860","ReminderService: check error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
 //BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rewrites only the "history" key of the config file, and of the config loaded in memory, and
 * keeps every other key. If the file does not exist nothing is written. Errors are recorded and
 * swallowed.
 */
public static String  _configmap_puthistory(anywheresoftware.b4a.objects.collections.List _hist) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _raw = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gen = null;
 //BA.debugLine="Sub ConfigMap_PutHistory(hist As List)";
 //BA.debugLine="Try";
try { //BA.debugLine="If File.Exists(File.DirInternal, \"seniors_conf";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json")) { 
 //BA.debugLine="Dim json As JSONParser";
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim raw As String = File.ReadString(File.DirIn";
_raw = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json");
 //BA.debugLine="json.Initialize(raw)";
_json.Initialize(_raw);
 //BA.debugLine="Dim data As Map = json.NextObject";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data = _json.NextObject();
 //BA.debugLine="data.Put(\"history\", hist)";
_data.Put((Object)("history"),(Object)(_hist.getObject()));
mostCurrent._configmanager._configmap.Put((Object)("history"),(Object)(_hist.getObject()));
 //BA.debugLine="Dim gen As JSONGenerator";
_gen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLine="gen.Initialize(data)";
_gen.Initialize(_data);
 //BA.debugLine="File.WriteString(File.DirInternal, \"seniors_co";
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json",_gen.ToString());
 };
 } 
       catch (Exception e147) {
			processBA.setLastException(e147);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Same read-modify-write as ConfigMap_PutHistory, but for the "reminders" key.
 */
public static String  _configmap_putreminders(anywheresoftware.b4a.objects.collections.List _rems) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
String _raw = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gen = null;
 //BA.debugLine="Sub ConfigMap_PutReminders(rems As List)";
 //BA.debugLine="Try";
try { //BA.debugLine="If File.Exists(File.DirInternal, \"seniors_conf";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json")) { 
 //BA.debugLine="Dim json As JSONParser";
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim raw As String = File.ReadString(File.DirIn";
_raw = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json");
 //BA.debugLine="json.Initialize(raw)";
_json.Initialize(_raw);
 //BA.debugLine="Dim data As Map = json.NextObject";
_data = new anywheresoftware.b4a.objects.collections.Map();
_data = _json.NextObject();
 //BA.debugLine="data.Put(\"reminders\", rems)";
_data.Put((Object)("reminders"),(Object)(_rems.getObject()));
 //BA.debugLine="Dim gen As JSONGenerator";
_gen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLine="gen.Initialize(data)";
_gen.Initialize(_data);
 //BA.debugLine="File.WriteString(File.DirInternal, \"seniors_co";
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"seniors_config.json",_gen.ToString());
 };
 } 
       catch (Exception e158) {
			processBA.setLastException(e158);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Moves every reminder dated today or earlier into history, stamped with completed_date = today,
 * then writes back the shortened list.
 */
public static String  _movepasttohistory() throws Exception{
anywheresoftware.b4a.objects.collections.List _reminders_list = null;
String _today = "";
anywheresoftware.b4a.objects.collections.List _hist = null;
anywheresoftware.b4a.objects.collections.Map _r = null;
String _rdate = "";
anywheresoftware.b4a.objects.collections.List _toremove = null;
int _i = 0;
 //BA.debugLine="Sub MovePastToHistory";
 //BA.debugLine="Try";
try { //BA.debugLine="configManager.LoadConfig";
mostCurrent._configmanager._loadconfig(processBA);
 //BA.debugLine="Dim reminders_list As List";
_reminders_list = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="reminders_list = configManager.GetReminders";
_reminders_list = mostCurrent._configmanager._getreminders(processBA);
 //BA.debugLine="Dim today As String = DateTime.Date(DateTime.No";
_today = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="Dim toRemove As List";
_toremove = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="toRemove.Initialize";
_toremove.Initialize();
 //BA.debugLine="For i = reminders_list.Size - 1 To 0 Step -1";
{
// Walking backwards fills toRemove in descending order. Removing in that order keeps the lower
// indices valid. With 5 items and matches at 4 and 1, toRemove is [4, 1]: item 4 goes first, and
// index 1 still points at the same reminder.
final int step9 = -1;
final int limit9 = (int) (0);
_i = (int) (_reminders_list.getSize()-1) ;
for (;_i >= limit9 ;_i = _i + step9 ) {
 //BA.debugLine="Dim r As Map = reminders_list.Get(i)";
_r = new anywheresoftware.b4a.objects.collections.Map();
_r = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (_reminders_list.Get(_i))));
 //BA.debugLine="Dim rdate As String = r.Get(\"date\")";
_rdate = BA.ObjectToString(_r.Get((Object)("date")));
 //BA.debugLine="If rdate = today Or DateTime.DateParse(rdate)";
if ((_rdate).equals(_today) || anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_rdate)<anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_today)) { 
 //BA.debugLine="Dim hist As List = configManager.GetHistory";
_hist = new anywheresoftware.b4a.objects.collections.List();
// History is fetched and the whole config file is rewritten once for each reminder that matches,
// not once per pass.
_hist = mostCurrent._configmanager._gethistory(processBA);
 //BA.debugLine="r.Put(\"completed_date\", today)";
_r.Put((Object)("completed_date"),(Object)(_today));
 //BA.debugLine="hist.Add(r)";
_hist.Add((Object)(_r.getObject()));
 //BA.debugLine="ConfigMap_PutHistory(hist)";
_configmap_puthistory(_hist);
 //BA.debugLine="toRemove.Add(i)";
_toremove.Add((Object)(_i));
 }else {
 //BA.debugLine="Continue";
if (true) continue;
 };
 }
};
 //BA.debugLine="For i = 0 To toRemove.Size - 1";
{
final int step39 = 1;
final int limit39 = (int) (_toremove.getSize()-1);
_i = 0 ;
for (;_i <= limit39 ;_i = _i + step39 ) {
 //BA.debugLine="reminders_list.RemoveAt(toRemove.Get(i))";
_reminders_list.RemoveAt((int)(BA.ObjectToNumber(_toremove.Get(_i))));
 }
};
 //BA.debugLine="ConfigMap_PutReminders(reminders_list)";
_configmap_putreminders(_reminders_list);
 //BA.debugLine="Log(\"ReminderService: moved \" & toRemove.Size &";
anywheresoftware.b4a.keywords.Common.LogImpl("22478875","ReminderService: moved "+BA.NumberToString(_toremove.getSize())+" reminders to history",0);
 } 
       catch (Exception e32) {
			processBA.setLastException(e32); //BA.debugLine="Log(\"ReminderService: cleanup error \" & LastExce";
anywheresoftware.b4a.keywords.Common.LogImpl("22478877","ReminderService: cleanup error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * The steps are in separate try blocks so that a failed history save or display does not stop the
 * later steps. The order is log, save to history, show on screen, speak.
 */
public static String  _notifyreminder(String _txt) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4j.object.JavaObject _ra = null;
 //BA.debugLine="Sub NotifyReminder(txt As String)";
 //BA.debugLine="Log(\"ReminderService: NOTIFY - \" & txt)";
anywheresoftware.b4a.keywords.Common.LogImpl("22413313","ReminderService: NOTIFY - "+_txt,0);
 //BA.debugLine="Try";
try { //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"text\", txt)";
_m.Put((Object)("text"),(Object)(_txt));
 //BA.debugLine="m.Put(\"date\", DateTime.Date(DateTime.Now))";
_m.Put((Object)("date"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 //BA.debugLine="m.Put(\"time\", DateTime.Time(DateTime.Now))";
_m.Put((Object)("time"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 //BA.debugLine="m.Put(\"sender\", \"תזכורת\")";
_m.Put((Object)("sender"),(Object)("תזכורת"));
 //BA.debugLine="configManager.AddMessageToHistory(m)";
mostCurrent._configmanager._addmessagetohistory(processBA,_m);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); //BA.debugLine="Log(\"ReminderService: history save error \" & Las";
anywheresoftware.b4a.keywords.Common.LogImpl("22413324","ReminderService: history save error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
 //BA.debugLine="Try";
try { //BA.debugLine="messageDisplay.messageText = txt";
// messageText must be set before StartActivity so the activity has the text when it opens.
mostCurrent._messagedisplay._messagetext /*String*/  = _txt;
 //BA.debugLine="StartActivity(messageDisplay)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messagedisplay.getObject()));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); //BA.debugLine="Log(\"ReminderService: show error\")";
anywheresoftware.b4a.keywords.Common.LogImpl("22413332","ReminderService: show error",0);
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Dim ra As JavaObject";
// The speech call is made by name through reflection, so a renamed method only fails at run time
// and is logged here.
_ra = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="ra.InitializeStatic(\"com.selsazo.app.remoteaccess";
_ra.InitializeStatic("com.selsazo.app.remoteaccess");
 //BA.debugLine="ra.RunMethod(\"speakWithDong\", Array As Object(txt)";
_ra.RunMethod("speakWithDong",new Object[]{(Object)(_txt)});
 } 
       catch (Exception e25) {
			processBA.setLastException(e25); //BA.debugLine="Log(\"ReminderService: TTS error\")";
anywheresoftware.b4a.keywords.Common.LogImpl("22413341","ReminderService: TTS error",0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only creates the objects. The timer and map are initialised in Service_Create.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Private tmrCheck As Timer";
_tmrcheck = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Private notifiedSet As Map";
_notifiedset = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The timer ticks every 60000 ms, which matches the one-minute windows in CheckReminders.
 * notifiedSet lives only in memory, so a new process can notify again the same day.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="tmrCheck.Initialize(\"tmrCheck\", 60000)";
_tmrcheck.Initialize(processBA,"tmrCheck",(long) (60000));
 //BA.debugLine="notifiedSet.Initialize";
_notifiedset.Initialize();
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="tmrCheck.Enabled = False";
_tmrcheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}

/**
 * Checks at once on each start instead of waiting up to a minute for the first tick.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="tmrCheck.Enabled = True";
_tmrcheck.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Log(\"ReminderService: started\")";
anywheresoftware.b4a.keywords.Common.LogImpl("22216706","ReminderService: started",0);
 //BA.debugLine="CheckReminders";
_checkreminders();
 //BA.debugLine="End Sub";
return "";
}

public static String  _service_taskremoved() throws Exception{
 //BA.debugLine="Sub Service_TaskRemoved";
 //BA.debugLine="End Sub";
return "";
}

public static String  _tmrcheck_tick() throws Exception{
 //BA.debugLine="Sub tmrCheck_Tick";
 //BA.debugLine="CheckReminders";
_checkreminders();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Binding is not supported; the service is used only through start requests.
 */
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
	return null;
}
}
