/*
 * Keeps the app's settings and user lists in one JSON file in internal storage, held in memory as
 * the static map _configmap. _process_globals sets the file name. _loadconfig then points
 * _configdir at internal storage and either parses the file, rewriting old radio addresses, or
 * builds defaults and writes them. Getters read keys from _configmap and fall back to a default or
 * an empty list when a key is absent. Setters and add/remove methods change _configmap and then
 * call _saveconfig, which rewrites the whole file; drug slots are kept per day, and errors go to a
 * separate text log.
 */
package com.selsazo.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class configmanager {
private static configmanager mostCurrent = new configmanager();
/**
 * This is a static code module with no instance to hand out, so asking for one throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}

/**
 * Module links. Every method below is static and works only through the static fields that follow
 * and the Common helpers.
 */
public Common __c = null;
public main _main = null;
public adminpanel _adminpanel = null;
public bootreceiver _bootreceiver = null;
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
public reminderservice _reminderservice = null;
public smsviewer _smsviewer = null;
public drugactivity _drugactivity = null;
public reminderhistory _reminderhistory = null;
public audiocallstate _audiocallstate = null;
public audiocall _audiocall = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;

/**
 * The whole configuration as parsed from JSON, shared by every method here. Each time _loadconfig
 * reads the file, it replaces this map outright with the parsed object.
 */
public static Map _configmap = null;
/**
 * File name only; it is set in _process_globals and resolved against _configdir on each read and
 * write.
 */
public static String _configfile = "";
/**
 * Empty until _loadconfig sets it to internal storage, so _loadconfig has to run before
 * _saveconfig for the file to land in that folder.
 */
public static String _configdir = "";
/**
 * Reads the current contacts, appends a map with name, phone and image keys, and saves through
 * _setcontacts. There is no duplicate check, so adding the same entry twice stores it twice.
 */
public static String  _addcontact(BA ba,String _name,String _phone,String _imagename) throws Exception{
List _list = null;
Map _m = null;
_list = new List();
_list = _getcontacts(ba);
_m = new Map();
_m = Common.createMap(new Object[]{(Object)("name"),(Object)(_name),(Object)("phone"),(Object)(_phone),(Object)("image"),(Object)(_imagename)});
_list.Add((Object)(_m.getObject()));
_setcontacts(ba,_list);
return "";
}
/**
 * The text is stored under both text and content, so a reader that uses either key sees the same
 * body.
 */
public static String  _addinstruction(BA ba,String _title,String _text,String _imagename) throws Exception{
List _list = null;
_list = new List();
_list = _getinstructions(ba);
_list.Add((Object)(Common.createMap(new Object[]{(Object)("title"),(Object)(_title),(Object)("text"),(Object)(_text),(Object)("content"),(Object)(_text),(Object)("image"),(Object)(_imagename)}).getObject()));
_setinstructions(ba,_list);
return "";
}
/**
 * Reloads from the file first so the append works on what is on disk; that reload replaces
 * _configmap, dropping any in-memory change not yet saved. Any exception is logged and swallowed,
 * so the caller only ever sees the empty return.
 */
public static String  _addmessagetohistory(BA ba,Map _msgmap) throws Exception{
List _list = null;
try { _loadconfig(ba);
_list = new List();
_list = _getmessagehistory(ba);
_list.Add((Object)(_msgmap.getObject()));
// keep only the 50 most recent messages
while (_list.getSize()>50) {
_list.RemoveAt((int) (0));
 }
;
_configmap.Put((Object)("message_history"),(Object)(_list.getObject()));
_saveconfig(ba);
Common.LogImpl("9961482","ConfigManager: message saved to history, total="+BA.NumberToString(_list.getSize()),0);
 } 
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
Common.LogImpl("9961484","ConfigManager: AddMessageToHistory error "+Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Same pattern as _addcontact, with name and url keys, saved through _setradiostations.
 */
public static String  _addradiostation(BA ba,String _name,String _url) throws Exception{
List _list = null;
Map _m = null;
_list = new List();
_list = _getradiostations(ba);
_m = new Map();
_m = Common.createMap(new Object[]{(Object)("name"),(Object)(_name),(Object)("url"),(Object)(_url)});
_list.Add((Object)(_m.getObject()));
_setradiostations(ba,_list);
return "";
}
/**
 * There is no set method for reminders, so the list is put back under the reminders key here and
 * the file is saved directly.
 */
public static String  _addreminder(BA ba,Map _reminder) throws Exception{
List _list = null;
_list = new List();
_list = _getreminders(ba);
_list.Add((Object)(_reminder.getObject()));
_configmap.Put((Object)("reminders"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
/**
 * Appends to the history list and saves, with no size limit, unlike the message history.
 */
public static String  _addtohistory(BA ba,Map _item) throws Exception{
List _list = null;
_list = new List();
_list = _gethistory(ba);
_list.Add((Object)(_item.getObject()));
_configmap.Put((Object)("history"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
/**
 * Appends a name and url pair and saves through _setwebsites; duplicates are kept.
 */
public static String  _addwebsite(BA ba,String _name,String _url) throws Exception{
List _list = null;
Map _m = null;
_list = new List();
_list = _getwebsites(ba);
_m = new Map();
_m = Common.createMap(new Object[]{(Object)("name"),(Object)(_name),(Object)("url"),(Object)(_url)});
_list.Add((Object)(_m.getObject()));
_setwebsites(ba,_list);
return "";
}
/**
 * Works on the WhatsApp list, which is separate from the dialer contacts, so the entry is not
 * added to both lists.
 */
public static String  _addwhatsappcontact(BA ba,String _name,String _phone,String _imagename) throws Exception{
List _list = null;
Map _m = null;
_list = new List();
_list = _getwhatsappcontacts(ba);
_m = new Map();
_m = Common.createMap(new Object[]{(Object)("name"),(Object)(_name),(Object)("phone"),(Object)(_phone),(Object)("image"),(Object)(_imagename)});
_list.Add((Object)(_m.getObject()));
_setwhatsappcontacts(ba,_list);
return "";
}
/**
 * An out-of-range index does nothing and saves nothing. A valid one marks the reminder completed,
 * appends it to history, removes it from reminders, and writes both changes in one save. Example:
 * with three reminders and index 1, two remain, and the old second one is last in history.
 */
public static String  _completereminder(BA ba,int _index) throws Exception{
List _list = null;
Map _m = null;
List _hist = null;
_list = new List();
_list = _getreminders(ba);
if (_index>=0 && _index<_list.getSize()) { 
_m = new Map();
_m.setObject((java.util.Map)(_list.Get(_index)));
// The flag is set before the map is added to history, so the entry in history carries completed =
// true.
_m.Put((Object)("completed"),(Object)(Common.True));
// move the completed reminder into the history
_hist = new List();
_hist = _gethistory(ba);
_hist.Add((Object)(_m.getObject()));
_configmap.Put((Object)("history"),(Object)(_hist.getObject()));
_list.RemoveAt(_index);
_configmap.Put((Object)("reminders"),(Object)(_list.getObject()));
_saveconfig(ba);
 };
return "";
}
/**
 * Copies a bundled asset into internal storage only when the asset exists and no internal file of
 * that name is there yet, so a photo already in internal storage is never overwritten. Failures
 * are logged, not thrown.
 */
public static String  _copyphoto(BA ba,String _filename) throws Exception{
try { if (Common.File.Exists(Common.File.getDirAssets(),_filename)) { 
if (!Common.File.Exists(Common.File.getDirInternal(),_filename)) { 
Common.File.Copy(Common.File.getDirAssets(),_filename,Common.File.getDirInternal(),_filename);
 };
 };
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
Common.LogImpl("9830406","CopyPhoto error: "+_filename+" "+Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Returns the stored value as text, or the same default that _setdefaults writes when the key is
 * missing.
 */
public static String  _getadminpassword(BA ba) throws Exception{
if (_configmap.ContainsKey((Object)("admin_password"))) { 
if (true) return BA.ObjectToString(_configmap.Get((Object)("admin_password")));
 }else {
if (true) return "777";
 };
return "";
}
/**
 * True only when the stored text is exactly "true", which is what _setautoanswer writes. A missing
 * key reads as "false".
 */
public static boolean  _getautoanswer(BA ba) throws Exception{
if (true) return _getconfig(ba,"autoanswer","false").equals("true");
return false;
}
/**
 * A present key wins even when its value is empty; the default is used only when the key is
 * absent. Non-string values come back in their string form.
 */
public static String  _getconfig(BA ba,String _key,String _default) throws Exception{
if (_configmap.ContainsKey((Object)(_key))) { 
if (true) return BA.ObjectToString(_configmap.Get((Object)(_key)));
 }else {
if (true) return _default;
 };
return "";
}
/**
 * A missing key gives a fresh, initialized empty list that callers can add to without a check.
 * Nothing is stored until a setter runs.
 */
public static List  _getcontacts(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("contacts"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("contacts"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
/**
 * Returns today's slot strings: the stored ones when drug_log carries today's date, otherwise four
 * empty strings. Example: a log dated yesterday is ignored and four empty strings come back, while
 * the stored log stays unchanged.
 */
public static List  _getdrugslots(BA ba) throws Exception{
String _today = "";
List _slots = null;
int _i = 0;
Map _m = null;
Object _dt = null;
// Date text in the current date format; it has to match what _markdrugslot stores, which is why
// both build it with the same call.
_today = Common.DateTime.Date(Common.DateTime.getNow());
_slots = new List();
_slots.Initialize();
if (_configmap.ContainsKey((Object)("drug_log"))) { 
try { _m = new Map();
_m.setObject((java.util.Map)(_configmap.Get((Object)("drug_log"))));
_dt = _m.Get((Object)("date"));
// the stored slots are only valid for the day they were recorded
if (_dt != null && _dt.equals(_today)) { 
// The stored list is returned as it is, whatever its length; only the fresh default is guaranteed
// to have four entries.
_slots = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("slots"))));
if (true) return _slots;
 };
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); };
 };
{
final int step11 = 1;
final int limit11 = (int) (3);
// Runs for i = 0 to 3 inclusive, which gives four slots.
for (_i = 0 ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_slots.Add((Object)(""));
 }
};
if (true) return _slots;
return null;
}
/**
 * Returns 0 when the key is missing or its value can't be read as a number.
 */
public static int  _getdrugtimesperday(BA ba) throws Exception{
if (_configmap.ContainsKey((Object)("drug_times_per_day"))) { 
try { if (true) return (int) (BA.ObjectToNumber(_configmap.Get((Object)("drug_times_per_day"))));
 } 
       catch (Exception e5) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e5); };
 };
if (true) return (int) (0);
return 0;
}
public static String  _getfontscale(BA ba) throws Exception{
// Gives medium when no scale has been saved.
if (true) return _getconfig(ba,"font_scale","medium");
return "";
}
/**
 * A missing key gives an empty list; _completereminder and _addtohistory both append to what this
 * returns.
 */
public static List  _gethistory(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("history"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("history"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
public static List  _getinstructions(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("instructions"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("instructions"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
public static List  _getmessagehistory(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("message_history"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("message_history"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
/**
 * For any station whose url contains one of the three listed substrings, the url is rewritten to
 * the fixed stream address. The list is put back and saved only when at least one url changed, so
 * a list that needs no rewrite causes no file write. A missing key gives an empty list, not the
 * defaults.
 */
public static List  _getradiostations(BA ba) throws Exception{
List _list = null;
int _i = 0;
Map _st = null;
String _url = "";
boolean _changed = false;
_list = new List();
if (_configmap.ContainsKey((Object)("radio_stations"))) { 
_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("radio_stations"))));
_i = 0;
{
final int step2 = 1;
// An empty list gives a limit of -1, so the loop body never runs.
final int limit2 = (int) (_list.getSize()-1);
for (_i = 0 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_st = new Map();
_st.setObject((java.util.Map)(_list.Get(_i)));
_url = BA.ObjectToString(_st.Get((Object)("url")));
// replace outdated Kan Bet stream addresses with the current one
if (_url.contains("akamaihd.net") || _url.contains("kanliveicy") || _url.contains("kan.org.il")) { 
_st.Put((Object)("url"),(Object)("https://playerservices.streamtheworld.com/api/livestream-redirect/KAN_BET.mp3"));
_changed = true;
 };
 }
};
if (_changed) { 
_configmap.Put((Object)("radio_stations"),(Object)(_list.getObject()));
_saveconfig(ba);
 };
 }else {
_list.Initialize();
 };
if (true) return _list;
return null;
}
/**
 * A missing key gives an empty list, which _addreminder and _completereminder then build on.
 */
public static List  _getreminders(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("reminders"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("reminders"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
/**
 * A missing key means enabled, which matches the value _setdefaults stores.
 */
public static boolean  _getremoteenabled(BA ba) throws Exception{
if (_configmap.ContainsKey((Object)("remote_enabled"))) { 
if (true) return BA.ObjectToBoolean(_configmap.Get((Object)("remote_enabled")));
 }else {
if (true) return Common.True;
 };
return false;
}
public static int  _getremoteport(BA ba) throws Exception{
if (_configmap.ContainsKey((Object)("remote_port"))) { 
// The port comes from JSON as a number and is truncated to int; 8080 is used when the key is
// missing.
if (true) return (int) (BA.ObjectToNumber(_configmap.Get((Object)("remote_port"))));
 }else {
if (true) return (int) (8080);
 };
return 0;
}
public static List  _getwebsites(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("websites"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("websites"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
public static List  _getwhatsappcontacts(BA ba) throws Exception{
List _l = null;
if (_configmap.ContainsKey((Object)("whatsapp_contacts"))) { 
if (true) return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_configmap.Get((Object)("whatsapp_contacts"))));
 }else {
_l = new List();
_l.Initialize();
if (true) return _l;
 };
return null;
}
/**
 * Sets the folder first, then either parses the existing file into _configmap or, when there is no
 * file, builds defaults and writes them at once so the next start finds a file.
 */
public static String  _loadconfig(BA ba) throws Exception{
JSONParser _parser = null;
List _list = null;
boolean _changed = false;
int _i = 0;
Map _st = null;
String _old = "";
_configdir = Common.File.getDirInternal();
// Gives an initialized empty map for the defaults branch; in the file branch the parsed object
// replaces it a few lines down.
_configmap.Initialize();
if (Common.File.Exists(_configdir,_configfile)) { 
_parser = new JSONParser();
_parser.Initialize(Common.File.ReadString(_configdir,_configfile));
// The top-level JSON value has to be an object; its keys become the configuration.
_configmap = _parser.NextObject();
if (_configmap.ContainsKey((Object)("radio_stations"))) { 
_list = new List();
_list.setObject((java.util.List)(_configmap.Get((Object)("radio_stations"))));
_changed = Common.False;
_i = 0;
{
final int step7 = 1;
final int limit7 = (int) (_list.getSize()-1);
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_st = new Map();
_st.setObject((java.util.Map)(_list.Get(_i)));
_old = BA.ObjectToString(_st.Get((Object)("url")));
// cybercdn streams are stored with plain http
if (_old.startsWith("https://cdn.cybercdn.live/")) { 
// Drops the 26 characters of the https prefix and puts the rest of the path after the http prefix,
// so the station path itself is unchanged.
_st.Put((Object)("url"),(Object)("http://cdn.cybercdn.live/"+_old.substring((int) (26))));
_changed = Common.True;
 };
 }
};
// _configmap holds this station list, so saving it writes the rewritten urls. When no url matched,
// nothing is written.
if (_changed) { 
_saveconfig(ba);};
 };
 }else {
_setdefaults(ba);
_saveconfig(ba);
 };
return "";
}
/**
 * Reads today's slots (or four fresh ones), sets one when the index is in range, and then always
 * writes drug_log with today's date and saves. Example: on a new day with index 2 and status
 * taken, the log becomes today's date with slots "", "", taken, "". An out-of-range index still
 * saves today's unchanged slots, replacing an older day's log.
 */
public static String  _markdrugslot(BA ba,int _index,String _status) throws Exception{
String _today = "";
List _slots = null;
Map _m = null;
_today = Common.DateTime.Date(Common.DateTime.getNow());
_slots = new List();
_slots = _getdrugslots(ba);
if (_index>=0 && _index<_slots.getSize()) { 
_slots.Set(_index,(Object)(_status));
 };
_m = new Map();
_m.Initialize();
_m.Put((Object)("date"),(Object)(_today));
_m.Put((Object)("slots"),(Object)(_slots.getObject()));
_configmap.Put((Object)("drug_log"),(Object)(_m.getObject()));
_saveconfig(ba);
return "";
}
/**
 * Resets the shared state: the map is a new wrapper that is not yet initialized, and the folder
 * stays empty until _loadconfig runs.
 */
public static String  _process_globals() throws Exception{
_configmap = new Map();
_configfile = "seniors_config.json";
_configdir = "";
return "";
}
/**
 * An out-of-range index is ignored, and nothing is saved.
 */
public static String  _removecontact(BA ba,int _index) throws Exception{
List _list = null;
_list = new List();
_list = _getcontacts(ba);
if (_index>=0 && _index<_list.getSize()) { 
_list.RemoveAt(_index);
_setcontacts(ba,_list);
 };
return "";
}
/**
 * Serializes the whole _configmap and overwrites the file. Each list and value setter except
 * _setdefaults calls this, so every change costs a full rewrite.
 */
public static String  _saveconfig(BA ba) throws Exception{
JSONParser.JSONGenerator _gen = null;
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_configmap);
Common.File.WriteString(_configdir,_configfile,_gen.ToString());
return "";
}
/**
 * Stored as given and saved at once; _getadminpassword returns it from then on.
 */
public static String  _setadminpassword(BA ba,String _pwd) throws Exception{
_configmap.Put((Object)("admin_password"),(Object)(_pwd));
_saveconfig(ba);
return "";
}
/**
 * Stores the flag as the text true or false, which is what _getautoanswer compares against.
 */
public static String  _setautoanswer(BA ba,boolean _b) throws Exception{
if (_b) { 
_setconfig(ba,"autoanswer","true");
 }else {
_setconfig(ba,"autoanswer","false");
 };
return "";
}
/**
 * Takes any key with a string value and saves at once; later reads go through _getconfig.
 */
public static String  _setconfig(BA ba,String _key,String _value) throws Exception{
_configmap.Put((Object)(_key),(Object)(_value));
_saveconfig(ba);
return "";
}
public static String  _setcontacts(BA ba,List _list) throws Exception{
_configmap.Put((Object)("contacts"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
/**
 * Empties _configmap and fills it with starter data: admin password, ten dialer contacts, ten
 * WhatsApp contacts, six radio stations, five websites and the remote settings. It does not save;
 * _loadconfig writes the file right after calling it.
 */
public static String  _setdefaults(BA ba) throws Exception{
List _contacts = null;
List _whatsapp = null;
List _radio = null;
List _websites = null;
Map _m = null;
Map _mm = null;
Map _wm = null;
Map _rm = null;
Map _site = null;
// Initialize empties the map, so any keys loaded before this are dropped.
_configmap.Initialize();
_configmap.Put((Object)("admin_password"),(Object)("777"));
// copy the bundled contact photos to internal storage
_copyphoto(ba,"contact1.png");
_copyphoto(ba,"contact7.png");
_copyphoto(ba,"contact8.png");
_copyphoto(ba,"contact3.png");
_copyphoto(ba,"contact4.png");
_copyphoto(ba,"contact2.png");
_copyphoto(ba,"contact11.png");
_copyphoto(ba,"contact9.png");
_copyphoto(ba,"contact5.png");
_copyphoto(ba,"contact6.png");
_copyphoto(ba,"contact10.jpg");
// The image names in these entries match the files copied above.
_contacts = new List();
_contacts.Initialize();
_m = new Map();
_m = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 1"),(Object)("phone"),(Object)("+972500000001"),(Object)("image"),(Object)("contact1.png")});
_contacts.Add((Object)(_m.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 2"),(Object)("phone"),(Object)("+972500000002"),(Object)("image"),(Object)("contact2.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 3"),(Object)("phone"),(Object)("+972500000003"),(Object)("image"),(Object)("contact3.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 4"),(Object)("phone"),(Object)("+972500000004"),(Object)("image"),(Object)("contact4.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 5"),(Object)("phone"),(Object)("+972500000005"),(Object)("image"),(Object)("contact5.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 6"),(Object)("phone"),(Object)("+972500000006"),(Object)("image"),(Object)("contact6.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 7"),(Object)("phone"),(Object)("+972500000007"),(Object)("image"),(Object)("contact7.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 8"),(Object)("phone"),(Object)("+972500000008"),(Object)("image"),(Object)("contact8.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 9"),(Object)("phone"),(Object)("+972500000009"),(Object)("image"),(Object)("contact9.png")});
_contacts.Add((Object)(_mm.getObject()));
_mm = new Map();
_mm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 10"),(Object)("phone"),(Object)("+972XXXXXXXXX"),(Object)("image"),(Object)("contact10.jpg")});
_contacts.Add((Object)(_mm.getObject()));
_configmap.Put((Object)("contacts"),(Object)(_contacts.getObject()));
// Kept separate from the dialer contacts, so editing one list leaves the other unchanged.
_whatsapp = new List();
_whatsapp.Initialize();
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 1"),(Object)("phone"),(Object)("+972500000001"),(Object)("image"),(Object)("contact1.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 2"),(Object)("phone"),(Object)("+972500000002"),(Object)("image"),(Object)("contact2.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 3"),(Object)("phone"),(Object)("+972500000003"),(Object)("image"),(Object)("contact3.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 4"),(Object)("phone"),(Object)("+972500000004"),(Object)("image"),(Object)("contact4.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 5"),(Object)("phone"),(Object)("+972500000005"),(Object)("image"),(Object)("contact5.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 6"),(Object)("phone"),(Object)("+972500000006"),(Object)("image"),(Object)("contact6.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 7"),(Object)("phone"),(Object)("+972500000007"),(Object)("image"),(Object)("contact7.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 8"),(Object)("phone"),(Object)("+972500000008"),(Object)("image"),(Object)("contact8.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 9"),(Object)("phone"),(Object)(""),(Object)("image"),(Object)("contact9.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_wm = new Map();
_wm = Common.createMap(new Object[]{(Object)("name"),(Object)("Contact 11"),(Object)("phone"),(Object)("+491700000011"),(Object)("image"),(Object)("contact11.png")});
_whatsapp.Add((Object)(_wm.getObject()));
_configmap.Put((Object)("whatsapp_contacts"),(Object)(_whatsapp.getObject()));
// These stream addresses already use the forms that _loadconfig and _getradiostations migrate to,
// so the defaults need no rewrite.
_radio = new List();
_radio.Initialize();
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("גלגלצ"),(Object)("url"),(Object)("https://glzwizzlv.bynetcdn.com/glglz_mp3")});
_radio.Add((Object)(_rm.getObject()));
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("גלי צהל"),(Object)("url"),(Object)("https://glzwizzlv.bynetcdn.com/glz_mp3")});
_radio.Add((Object)(_rm.getObject()));
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("103FM"),(Object)("url"),(Object)("http://cdn.cybercdn.live/103FM/Live/icecast.audio")});
_radio.Add((Object)(_rm.getObject()));
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("100FM"),(Object)("url"),(Object)("http://cdn.cybercdn.live/Radios_100FM/Audio/icecast.audio")});
_radio.Add((Object)(_rm.getObject()));
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("רדיו דרום 101.5"),(Object)("url"),(Object)("http://cdn.cybercdn.live/Darom_1015FM/Live/icecast.audio")});
_radio.Add((Object)(_rm.getObject()));
_rm = new Map();
_rm = Common.createMap(new Object[]{(Object)("name"),(Object)("רשת ב (כאן)"),(Object)("url"),(Object)("https://playerservices.streamtheworld.com/api/livestream-redirect/KAN_BET.mp3")});
_radio.Add((Object)(_rm.getObject()));
_configmap.Put((Object)("radio_stations"),(Object)(_radio.getObject()));
_websites = new List();
_websites.Initialize();
_site = new Map();
_site = Common.createMap(new Object[]{(Object)("name"),(Object)("חדשות ynet"),(Object)("url"),(Object)("https://www.ynet.co.il")});
_websites.Add((Object)(_site.getObject()));
_site = new Map();
_site = Common.createMap(new Object[]{(Object)("name"),(Object)("מזג אוויר"),(Object)("url"),(Object)("https://www.weather.co.il")});
_websites.Add((Object)(_site.getObject()));
_site = new Map();
_site = Common.createMap(new Object[]{(Object)("name"),(Object)("הסכתים Spotify"),(Object)("url"),(Object)("https://open.spotify.com/genre/podcasts-page")});
_websites.Add((Object)(_site.getObject()));
_site = new Map();
_site = Common.createMap(new Object[]{(Object)("name"),(Object)("מוזיקה Spotify"),(Object)("url"),(Object)("https://open.spotify.com")});
_websites.Add((Object)(_site.getObject()));
_site = new Map();
_site = Common.createMap(new Object[]{(Object)("name"),(Object)("לוח בקרה"),(Object)("url"),(Object)("https://seniors-panel.example/")});
_websites.Add((Object)(_site.getObject()));
_configmap.Put((Object)("websites"),(Object)(_websites.getObject()));
// These remote defaults match the fallbacks in _getremoteenabled and _getremoteport.
_configmap.Put((Object)("remote_enabled"),(Object)(Common.True));
_configmap.Put((Object)("remote_port"),(Object)(8080));
return "";
}
/**
 * Stored as a number; _getdrugtimesperday reads it back and gives 0 when it is absent.
 */
public static String  _setdrugtimesperday(BA ba,int _times) throws Exception{
_configmap.Put((Object)("drug_times_per_day"),(Object)(_times));
_saveconfig(ba);
return "";
}
public static String  _setfontscale(BA ba,String _scale) throws Exception{
_setconfig(ba,"font_scale",_scale);
return "";
}
public static String  _setinstructions(BA ba,List _list) throws Exception{
_configmap.Put((Object)("instructions"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
public static String  _setradiostations(BA ba,List _list) throws Exception{
_configmap.Put((Object)("radio_stations"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
public static String  _setwebsites(BA ba,List _list) throws Exception{
_configmap.Put((Object)("websites"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
public static String  _setwhatsappcontacts(BA ba,List _list) throws Exception{
_configmap.Put((Object)("whatsapp_contacts"),(Object)(_list.getObject()));
_saveconfig(ba);
return "";
}
/**
 * Appends a timestamped line to a separate log file in internal storage, keeping only the last
 * 5000 characters of earlier text. Errors are recorded and swallowed, so a logging failure is not
 * passed to the caller.
 */
public static String  _writeerrorlog(BA ba,String _source,String _msg) throws Exception{
String _timestamp = "";
String _logline = "";
String _existing = "";
String _logfile = "";
try { _timestamp = Common.DateTime.Date(Common.DateTime.getNow())+" "+Common.DateTime.Time(Common.DateTime.getNow());
_logline = _timestamp+" ["+_source+"] "+_msg+"\n";
_logfile = "error_log.txt";
_existing = "";
if (Common.File.Exists(Common.File.getDirInternal(),_logfile)) { 
_existing = Common.File.ReadString(Common.File.getDirInternal(),_logfile);
// keep only the last 5000 characters of the existing log
if (_existing.length()>5000) { 
// Example: with 6200 characters on disk, the 5000 from index 1200 on are kept and the new line is
// added, so the file can exceed 5000 characters by one line.
_existing = _existing.substring((int) (_existing.length()-5000));
 };
 };
Common.File.WriteString(Common.File.getDirInternal(),_logfile,_existing+_logline);
 } 
       catch (Exception e27) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e27); };
return "";
}
}
