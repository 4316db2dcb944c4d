package com.serenegiant.usb;

import android.util.SparseArray;

public class USBVendorId {
	/**
	 * 初始化厂商ID Vendor Id byte类型 2个
	 */
	private static final SparseArray<String> IDS = new SparseArray<String>();
	
	/**
	 * @param vendorId Vendor Id byte类型 2个
	 * @return 返回USB厂商名称
	 */
	public static String vendorName(final int vendorId) {
		String result = "REAL";
		try{
			result = IDS.get(vendorId);
		}catch(Exception io){}
		return result;
	}
}
