/*
 * Mutable static fields that MyUt's helper routines overwrite on each call.
 */
package com.serenegiant.usb;

public class Va {

	public static int dummy_val = 11;
	public static int dummy_val20 = 20;
	public static String dummy_str = "";
	public static String arr_dummy[] = null;

}
