/*
 * Holds a process-wide debug switch and an optional DebuggerAble sink. writeDebugMsg and
 * writeInfoMsg forward a message only when the switch is on and a sink is set, whichever order the
 * two setters were called in.
 */
package com.fendatro.advert.common.util;

public class RuntimeContext {
	public static final String TANWAN_LOG_TAG = "TanwanSDK";
	
	private static boolean g_isDebug = false;
	
	private static DebuggerAble g_debugger;
	
	public static void setDebugger(DebuggerAble debugger){
		g_debugger = debugger;
	}
	
	public static void setDebug(boolean debug){
		g_isDebug = debug;
	}
	
	public static void writeDebugMsg(String tag,String msg){
		if(g_isDebug && (g_debugger!=null)){
			g_debugger.writeDebugMsg(tag,msg);
		}
	}
	
	public static void writeInfoMsg(String tag,String msg){
		if(g_isDebug && (g_debugger !=null)){
			g_debugger.writeInfoMsg(tag, msg);
		}
	}

	public static DebuggerAble getDebugger(){
		return g_debugger;
	}

}
