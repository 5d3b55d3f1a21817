package com.selsazo.app;

/**
 * Audio call state module. main only runs its process globals.
 */
public class audiocallstate {
public static String  _process_globals() throws Exception{
return "";
}
}
