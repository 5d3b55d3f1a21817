package com.selsazo.app;

/**
 * Collections helper module. main only runs its process globals.
 */
public class b4xcollections {
public static String  _process_globals() throws Exception{
return "";
}
}
