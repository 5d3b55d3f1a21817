package com.selsazo.app;

/**
 * Boot receiver module. main only runs its process globals; it receives nothing in this build.
 */
public class bootreceiver {
public static String  _process_globals() throws Exception{
return "";
}
}
