package com.selsazo.app;

/**
 * Starter module. main only runs its process globals.
 */
public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
