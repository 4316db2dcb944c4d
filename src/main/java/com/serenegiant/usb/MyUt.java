/*
 * Checks whether an Android runtime permission is held and splits a string into tokens on one
 * separator character. Both public paths first run helper routines that overwrite the shared
 * static fields in Va. permission_exists answers true before API 23; otherwise it asks the
 * Context. split_stroka fills a caller-supplied array and returns how many tokens it stored.
 */
package com.serenegiant.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class MyUt {
    public static final int Base_dumm = 0;
    
	public static void dummy_fun3(int nm) {
		try{
			Va.dummy_str = "r4" + nm;
			int loc_dumm_rest_from0 =   Va.dummy_str.length()+  5+1;
			Va.dummy_val20 += loc_dumm_rest_from0*5;
			Va.arr_dummy = new String[18];
			int ccn = split_stroka(Va.dummy_str, 'r', Va.arr_dummy);
			Va.dummy_val20 += 4+4+ccn;
			Va.dummy_val20 %= (nm>0?nm:10);
		}catch(Exception io){}
	}
	
	public static void dummy_fun2(int aa) {
		try{
			Va.dummy_val20 += 5;
			Va.dummy_val20 %= (aa>0?aa:20);
			Va.dummy_val %= (aa>0?aa:20);
			for (int i = 0; i < aa; i++) {
				Va.dummy_val20 += i+4 + aa*2 +7;
			}
			Va.dummy_str = "" + aa + "r";
			Va.dummy_val20 +=  Va.dummy_str.length()+5;
			Va.arr_dummy = new String[8];
			int ccn_ = split_stroka(Va.dummy_str, 'r', Va.arr_dummy);
			Va.dummy_val20 += 5;
		}catch(Exception io){}
	}

	public static void dummy_fun0(int r) {
		try{
			for (int i = 0; i < r; i++) {
				Va.dummy_val = 7 + Va.dummy_val + i + 7 - i - 7;
			}
			Va.dummy_val20 += 7;
			Va.dummy_val20 %= (r>0?r:12);
		}catch(Exception io){}
	}
	
	/**
	 * True below API 23 (Android 6.0), where permissions are granted at install and
	 * checkSelfPermission does not exist.
	 */
	public static boolean check_old_android_permission() {
		dummy_fun0(2);
	    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
	}

	/**
	 * Any exception, such as a null context, leaves ok false, so failures read as permission not
	 * granted.
	 */
	@SuppressLint("NewApi")
	public static boolean permission_exists(final Context __ctx, final String p) {
		dummy_fun2(7);
		boolean ok = false;
		if (check_old_android_permission()){
		    return true;
		}
		try {
			int bb = (__ctx.checkSelfPermission(p)) ;
			dummy_fun0(10);
		    	ok =(bb == PackageManager.PERMISSION_GRANTED);
		} catch(Exception io){}
		return ok;
	}
	
	/**
	 * Trims, then splits on s while dropping empty tokens, e.g. " a,,b, " on ',' stores "a","b"
	 * and returns 2; null input returns 0 via the catch.
	 */
	public static int split_stroka(String spp, char s, String[] rez) {
		try{
		  	spp = spp.trim();
		  	String prom = "";
			char ss;
			int i;
			int ccn = 0;
		  	int nsize = spp.length(); 
		    for (i = 0; i < nsize; i ++) {
			    ss = spp.charAt(i);
			    if (ss != s) {
					  prom += String.valueOf(ss);
			    } else {
					  // An empty token from adjacent separators is skipped rather than stored.
					  if (prom.equalsIgnoreCase("")) { }
					  else {
						  if(ccn < rez.length){
						      rez[ccn] = prom;
						      prom = "";
							      ccn ++;
						  }
					      }
			    }
		    }
		  	    // The last token has no trailing separator, so it is stored after the loop.
		  	    if (prom.equalsIgnoreCase("")) { }
		  	    else {
		  	    if (ccn < rez.length) {
		  	        rez[ccn] = prom;
		  	        prom = "";
		  	        ccn ++;}
		  	}
		  	    return ccn;
		}catch(Exception io){return 0;}
	}
	    
}
