package com.selsazo.app;

/**
 * HTTP helper module. main only runs its process globals.
 */
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
}
