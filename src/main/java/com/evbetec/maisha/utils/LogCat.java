/*
 * Thin wrappers over android.util.Log for the d, i, e, v and w levels. They print only when debug
 * mode is on and the message is non-null. Overloads taking a Class use its simple name as the tag,
 * and the Throwable overloads pass the exception through for its stack trace.
 */
package com.evbetec.maisha.utils;

import android.util.Log;

public class LogCat {
	/**
	 * Off by default, so every call is dropped until setDebugMode(true) runs.
	 */
	private static boolean sIsDebug=false;

	/**
	 * A process-wide switch that every method reads on each call; it can be turned off again at
	 * any time.
	 */
	public static void setDebugMode(boolean debug){
		sIsDebug=debug;
	}

	public static void d(Class cls,String msg){
		// A null cls throws only when logging is enabled, since the flag is checked first.
		if (sIsDebug&&msg!=null)
			Log.d(cls.getSimpleName(),msg);
	}
	public static void d(String tag, String msg){
		if(sIsDebug&&msg!=null)
			Log.d(tag,msg);
	}
	
	public static void d(Class cls, String msg, Throwable tr){
		if (sIsDebug&&msg!=null)
			Log.d(cls.getSimpleName(), msg, tr);
	}
	
	public static void d(String tag, String msg, Throwable tr){
		// A null msg is dropped even when an exception is given, so its stack trace is not
		// printed.
		if (sIsDebug&&msg!=null) 
			Log.d(tag, msg, tr);
	
	}
	
	public static void i(Class cls, String msg){
		if (sIsDebug&&msg!=null)
			Log.i(cls.getSimpleName(), msg);
	}

	public static void i(String tag, String msg){
		if (sIsDebug&&msg!=null) 
			Log.i(tag, msg);
	}
	public static void i(Class cls, String msg, Throwable tr){
		if (sIsDebug&&msg!=null)
			Log.i(cls.getSimpleName(),msg,tr);
	}

	public static void i(String tag, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.i(tag,msg,tr);
	}
	
	public static void e(Class cls, String msg){
		if (sIsDebug&&msg!=null) 
			Log.e(cls.getSimpleName(), msg);
	}
	
	public static void e(String tag, String msg){
		if (sIsDebug&&msg!=null) 
			Log.e(tag, msg);
	}
	public static void e(Class cls, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.e(cls.getSimpleName(), msg, tr);
	}
	public static void e(String tag, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.e(tag, msg, tr);
	}
	public static void v(Class cls, String msg){
		if (sIsDebug&&msg!=null) 
			Log.v(cls.getSimpleName(),msg);
	}
	public static void v(String tag, String msg){
		if (sIsDebug&&msg!=null) 
			Log.v(tag, msg);
	}
	public static void v(Class cls, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.v(cls.getSimpleName(),msg,tr);
	}
	public static void v(String tag, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.v(tag,msg,tr);
	}
	
	public static void w(Class cls, String msg){
		if (sIsDebug&&msg!=null) 
			Log.w(cls.getSimpleName(), msg);
	}
	public static void w(String tag, String msg){
		if (sIsDebug&&msg!=null) 
			Log.w(tag, msg);
	}
	public static void w(Class cls, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.w(cls.getSimpleName(), msg, tr);
	}
	/**
	 * The debug flag gates all levels equally, warnings and errors included.
	 */
	public static void w(String tag, String msg, Throwable tr){
		if (sIsDebug&&msg!=null) 
			Log.w(tag, msg, tr);
	}
}
