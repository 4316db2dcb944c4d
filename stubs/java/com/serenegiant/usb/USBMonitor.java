package com.serenegiant.usb;

/*
 * Stand-in for the USB camera library's USBMonitor, which no registry serves: a small working
 * replacement over android.hardware.usb.UsbManager, written from what A_My_USB_Monitor,
 * MyUSBConnMonitor and UVCCamera call.
 */

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class USBMonitor {

	public interface OnDeviceConnectListener {
		void onAttach(UsbDevice device);
		void onDettach(UsbDevice device);
		void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);
		void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);
		void onCancel(UsbDevice device);
	}

	private final String actionPermission;
	private final Context mContext;
	private final UsbManager mUsbManager;
	private final OnDeviceConnectListener mListener;
	private final HashMap<String, UsbControlBlock> mCtrlBlocks = new HashMap<>();
	private boolean registered = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public USBMonitor(Context context, OnDeviceConnectListener listener) {
		mContext = context.getApplicationContext();
		mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
		mListener = listener;
		actionPermission = mContext.getPackageName() + ".USB_PERMISSION";
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (device == null) return;
			String action = intent.getAction();
			if (actionPermission.equals(action)) {
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) connect(device);
				else mListener.onCancel(device);
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				mListener.onAttach(device);
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				UsbControlBlock ctrlBlock = mCtrlBlocks.remove(device.getDeviceName());
				if (ctrlBlock != null) {
					mListener.onDisconnect(device, ctrlBlock);
					ctrlBlock.close();
				}
				mListener.onDettach(device);
			}
		}
	};

	public synchronized void register() {
		if (registered) return;
		IntentFilter filter = new IntentFilter(actionPermission);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
		registered = true;
		// A device plugged in before the app started is reported like a new one, once the caller
		// has finished setting up.
		mHandler.post(() -> {
			// Devices already present are reported here only once, whereas the library's own
			// monitor keeps checking the device list again on a timer.
			for (UsbDevice device : getDeviceList()) mListener.onAttach(device);
		});
	}

	public synchronized void unregister() {
		if (!registered) return;
		registered = false;
		mContext.unregisterReceiver(mReceiver);
	}

	public synchronized void destroy() {
		unregister();
		for (UsbControlBlock ctrlBlock : mCtrlBlocks.values()) ctrlBlock.close();
		mCtrlBlocks.clear();
	}

	public int getDeviceCount() {
		return getDeviceList().size();
	}

	public List<UsbDevice> getDeviceList() {
		return new ArrayList<>(mUsbManager.getDeviceList().values());
	}

	public void requestPermission(UsbDevice device) {
		if (mUsbManager.hasPermission(device)) {
			connect(device);
		} else {
			Intent intent = new Intent(actionPermission).setPackage(mContext.getPackageName());
			mUsbManager.requestPermission(device,
					PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE));
		}
	}

	private void connect(UsbDevice device) {
		UsbControlBlock ctrlBlock = mCtrlBlocks.get(device.getDeviceName());
		boolean createNew = ctrlBlock == null;
		if (createNew) {
			ctrlBlock = new UsbControlBlock(device, mUsbManager.openDevice(device));
			mCtrlBlocks.put(device.getDeviceName(), ctrlBlock);
		}
		mListener.onConnect(device, ctrlBlock, createNew);
	}

	public static class UsbDeviceInfo {
		public String manufacturer;
		public String product;
		public String serial;
	}

	public static final class UsbControlBlock {
		public final UsbDeviceInfo mInfo = new UsbDeviceInfo();
		/** Set by UVCCamera.open_hdd for a device that is not a camera. */
		public UVCCamera myUVCCamera = null;
		private final UsbDevice mDevice;
		private UsbDeviceConnection mConnection;

		UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
			mDevice = device;
			mConnection = connection;
			mInfo.manufacturer = device.getManufacturerName();
			mInfo.product = device.getProductName();
			mInfo.serial = getSerial();
		}

		public String getDeviceName() {
			return mDevice.getDeviceName();
		}

		/** The bus number from a name such as /dev/bus/usb/001/002. */
		public int getBusNum() {
			String[] parts = getDeviceName().split("/");
			try {
				return Integer.parseInt(parts[parts.length - 2]);
			} catch (RuntimeException e) {
				return 0;
			}
		}

		public int getVenderId() {
			return mDevice.getVendorId();
		}

		public String getManufacture() {
			return mDevice.getManufacturerName();
		}

		public String getSerial() {
			try {
				return mConnection != null ? mConnection.getSerial() : mDevice.getSerialNumber();
			} catch (RuntimeException e) {
				return null;
			}
		}

		synchronized void close() {
			if (mConnection != null) mConnection.close();
			mConnection = null;
		}
	}
}
