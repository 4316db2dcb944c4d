/*
 * Watches USB attach, connect and disconnect events and turns them into integer message codes
 * delivered to a single CallbackListener. The constructor creates and registers a USBMonitor. That
 * monitor's listener feeds connected cameras into the static lists of MyUSBConnMonitor and opens
 * other devices through UVCCamera.open_hdd. The static field it holds the live instance so static
 * helpers can post test messages; it stays null when the native library is unavailable, which
 * makes getDeviceList a no-op and cuts on_Destroy short. Monitor creation, teardown and the
 * connect and disconnect handlers all lock mSync, and on_Destroy unregisters and releases the
 * monitor.
 */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import java.util.List;

public class A_My_USB_Monitor {
	/**
	 * Lock shared by monitor creation, teardown and the connect and disconnect handlers, so the
	 * camera list is not changed while the monitor is being built or torn down.
	 */
	private final Object mSync = new Object();
	public CallbackListener callbackListener = null;

	/**
	 * Static switch: when true, message2020_info debug messages reach the listener and
	 * postMessage_test_ifCann forwards its text; when false both are dropped.
	 */
	public static boolean USE_TEST = false;
	/**
	 * Most recently constructed instance whose library check passed, or null; static callers reach
	 * the instance through it.
	 */
	public static A_My_USB_Monitor it = null;
	Context context = null;
	/**
	 * Records which constructor branch ran, for inspection after construction.
	 */
	public static String st_err = "";

	/**
	 * Forwards a message code with its four integer arguments and one string argument straight to
	 * the listener on the calling thread; nothing is sent when no listener is set.
	 */
	public void postMessage(int code_message, int p1, int p2, int p3, int p4, String st_p) {
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
		}

		// debug info messages are only forwarded in test mode
		if ((callbackListener != null) && ((code_message != Co.message2020_info) || (USE_TEST))) {
			callbackListener.onPost(this, code_message, p1,p2,p3,p4, st_p);
		}
	}

	/**
	 * Static entry for debug text: it posts the text as message2020_info through the current
	 * instance, but only when USE_TEST is on and an instance exists, so with USE_TEST false every
	 * call is dropped.
	 */
	public static void postMessage_test_ifCann(String st_p) {
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
		}

		if(USE_TEST && it!=null) {
			it.postMessage(Co.message2020_info, 0,0,0,0, st_p);
		}
	}

	/**
	 * Receiver for every message this class posts; the first argument is the posting monitor.
	 */
	public interface CallbackListener {
		public abstract void onPost(A_My_USB_Monitor Activity, int code_message, int p1, int p2, int p3, int p4, String st_p);
	}

	/**
	 * Stores the listener and context, then builds the USB monitor only if UVCCamera.can_use_lib()
	 * returns true; otherwise it is cleared so later calls find no live instance.
	 */
	public A_My_USB_Monitor(Context c, CallbackListener o) {
		callbackListener = o;
		context = c;
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
		}

		if (UVCCamera.can_use_lib() == true) {

			it = this;
			On_create_USBMonitor();
			st_err ="On_create_USBMonitor";
		}
		else {
			it = null;
			st_err ="it = null On_create_USBMonitor";
		}
	} // constructor

	/**
	 * Created and registered in On_create_USBMonitor and set back to null in on_Destroy; stays
	 * null if construction failed.
	 */
	public USBMonitor mUSBMonitor = null;

	/**
	 * Builds the USBMonitor with this class's listener and registers it under mSync; a failure is
	 * swallowed, and the camera list is reset either way.
	 */
	private void On_create_USBMonitor() {
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
		}

		try {
			synchronized (mSync) {
				{
					int su = 4;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun2(2);
				}

				mUSBMonitor = new USBMonitor(context, mOnDeviceConnectListener);
				mUSBMonitor.register();
			}
		} catch (Exception e) {
		}


		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
		}
		MyUSBConnMonitor.Init_usbList(); // 0 cameras- создаем массив список юсб портов
	}

	/**
	 * Classifies a device by its descriptor class pair; for example 239/2 yields true and 0/0
	 * yields false, so such a device takes the non-camera path in onConnect.
	 */
	private boolean it_cam_device(int dev_class, int deviceSubclass){
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
		}

		// miscellaneous device class (239) with common subclass (2), as reported by UVC cameras
		return (dev_class == (239) && deviceSubclass == (2));
	}


	/**
	 * Builds a two-line description with class and subclass on the first line and the protocol
	 * after P= on the second, e.g. class=239 subclass=2, a newline, then P=1; a null device gives
	 * an empty string.
	 */
	public static String get_usb_dev_name(UsbDevice device){
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
		}

		String devdec = "";
		if (device != null) {
			String dev_field = "" + "P=" + device.getDeviceProtocol();
			devdec = "class=" + device.getDeviceClass() + " subclass=" + device.getDeviceSubclass();
			devdec+= "\n" + dev_field;
		} else {
			devdec = "";
		}

		return devdec;

	}

	/**
	 * Rescans attached devices and asks the monitor for permission on each one; it does nothing
	 * when no instance is live.
	 */
	public void getDeviceList() {
		{
			int su = 7;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
		}
		if (it==null) return;
		try {
			List<UsbDevice> devices = null;
			String dev_desc = "?";
			UsbDevice device = null;
			boolean yes_cam_device = false;
			int usb_dev_class = -1;
			int deviceSubclass = -1;

			// If the monitor was never created this throws, and the outer catch ends the scan
			// silently.
			int cou_dev = mUSBMonitor.getDeviceCount();
			{
				int su = 7;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun0(su);
			}
			postMessage_test_ifCann( "getDeviceList: mUSBMonitor." +  "getDeviceCount()="+cou_dev);
			boolean no_device_yet = ( device == null);
			boolean has_devices = (cou_dev > 0);

			// On API level 28 and later the CAMERA runtime permission is checked first; below that
			// level the check is skipped.
			boolean need_camera_permission = Build.VERSION.SDK_INT >= 28;

			if(need_camera_permission) {
				if(MyUt.permission_exists(context, android.Manifest.permission.CAMERA))
				{
					need_camera_permission = false;
				}
				else
				{
					need_camera_permission = true;
				}
			}

			// Without that permission the listener gets the permission request code and the scan
			// stops before any USB device is touched.
			if((need_camera_permission) ) {
				{
					int su = 7;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun0(su);
				}

				postMessage(Co.message2020_camera_pemission_request, 0,0,0,0,"");
				return;
			}


			if((has_devices) && (no_device_yet))
			{// when camera permission exists
				{
					int su = 7;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun0(su);
				}

				// Each non-null entry has its description and camera classification computed, then
				// a permission request is sent for it; null entries are skipped.
				devices = mUSBMonitor.getDeviceList();

				for (int i = 0; i < devices.size(); i++) {
					device = devices.get(i);
					if (device != null) {
						usb_dev_class = device.getDeviceClass();
						deviceSubclass = device.getDeviceSubclass();
						dev_desc = get_usb_dev_name(device);
						yes_cam_device = it_cam_device(usb_dev_class, deviceSubclass);

					}
					else
					{
						yes_cam_device = false;
						continue;
					}



                        yes_cam_device = true;

					if (yes_cam_device) {
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun0(su);
						}

						mUSBMonitor.requestPermission(device);
						postMessage_test_ifCann( "mUSBMonitor.requestPermission");
					}
				} // for
			}// when camera permission exists
		} catch (Exception e)
        {
        }
	} // void getDeviceList()


	/**
	 * Device event handler passed to USBMonitor; the connect and disconnect paths hold mSync and
	 * swallow any exception.
	 */
	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {

		// A newly attached device triggers a full rescan through getDeviceList.
		@Override
		public void onAttach(final UsbDevice device) {
			{
				int su = 7;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun0(su);
			}
			getDeviceList();
		} // public void onAttach(final UsbDevice device) {


		// Camera devices replace any list entry with the same device name by a freshly opened
		// UVCCamera and report the new list size; other devices are opened through open_hdd and
		// reported with their class description.
		@Override
		public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {

			{
				int su = 7;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun0(su);
			}

			if(device == null) return;

			int usb_dev_class = device.getDeviceClass();
			int deviceSubclass = device.getDeviceSubclass();

			boolean yes_cam_device = it_cam_device(usb_dev_class, deviceSubclass);
			try {
				synchronized (mSync) {
					if(yes_cam_device)
					{
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun0(su);
						}

						// A stale entry for the same device name is deleted first, which closes
						// its camera, so a reconnect does not leave two entries.
						UVCCamera mUVCCamera = MyUSBConnMonitor.GetIndexOf_usbList(-1,ctrlBlock);

						if(mUVCCamera!=null)
							MyUSBConnMonitor.DeleteItem_from_usbList(null,ctrlBlock);

						mUVCCamera = new UVCCamera();
						mUVCCamera.open(ctrlBlock);
						// AddItem_to_usbList returns the port id, or null when the name has too
						// few path segments; only a non-null id produces the connected message,
						// with p1 set to the list size, e.g. 2 after a second camera.
						String usbPort = MyUSBConnMonitor.AddItem_to_usbList( mUVCCamera, device);
						int kol = MyUSBConnMonitor.usbList.size();
                        String s_info = ctrlBlock.getDeviceName();
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun0(su);
						}
						if(usbPort!=null)
						{
							postMessage(Co.message2020_USB_DEVICE_CONNECTED, kol, 0,0,0, s_info);
						}
					} // above run camera -on_listener
					else {
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun2(su);
						}

						UVCCamera mUVCCamera = new UVCCamera();
						mUVCCamera.open_hdd(ctrlBlock, mUVCCamera);
                        String s_info = get_usb_dev_name(device);
						postMessage(Co.message2020_ANY_USB_DEVICE_CONNECTED, 0,0,0, 0, s_info);

					} // above run hdd
				}
			} catch (Exception e) {
			}

		} // public void onConnect(final UsbDevice device, final UsbControlBlock ctrlBlock, final boolean createNew) {

		// Camera entries are found by device name and deleted; once the list is empty it is torn
		// down, and a connected code with p1 = -1 signals that no cameras remain. Non-camera
		// devices destroy the UVCCamera attached to the control block, if any, and report -1 the
		// same way.
		@Override
		public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
			{
				int su = 7;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun2(su);
			}

			if(device == null) return;
			int usb_dev_class = device.getDeviceClass();
			int deviceSubclass = device.getDeviceSubclass();
			boolean yes_cam_device = it_cam_device(usb_dev_class, deviceSubclass);

			try {
				synchronized (mSync) {
					if(yes_cam_device) {
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun2(su);
						}

						UVCCamera mUVCCamera = MyUSBConnMonitor.GetIndexOf_usbList(-1,ctrlBlock);
						if(mUVCCamera!=null) {
							MyUSBConnMonitor.DeleteItem_from_usbList(mUVCCamera, ctrlBlock);
							if(MyUSBConnMonitor.usbList.size()==0) {
								MyUSBConnMonitor.Destroy_usbList();
								{
									int su = 4;
									MyUt.dummy_fun3(su);
									MyUt.dummy_fun0(2);
								}
								postMessage(Co.message2020_USB_DEVICE_CONNECTED, -1,0,0,0, "");
							}
						}
					}
					else {
						{
							int su = 7;
							MyUt.dummy_fun3(su);
							MyUt.dummy_fun2(su);
						}

						UVCCamera mUVCCamera = ctrlBlock.myUVCCamera;

						if (mUVCCamera != null) {
							mUVCCamera.destroy();
							postMessage(Co.message2020_ANY_USB_DEVICE_CONNECTED, -1,0,0,0, "");
						}

					} // above run hdd
				}
			} catch (Exception e) {
			}

		} // public void onDisconnect(final UsbDevice device, final UsbControlBlock ctrlBlock) {

		// Detach does no work; cleanup happens in onDisconnect.
		@Override
		public void onDettach(final UsbDevice device) {

			{
				int su = 7;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun2(su);
			}

		}

		// Cancellation is ignored and no message is posted.
		@Override
		public void onCancel(final UsbDevice device) {
		}

	};


	/**
	 * Releases the monitor and clears the camera bookkeeping; with no live instance it only resets
	 * the lists.
	 */
	public void on_Destroy() {

		{
			int su = 7;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun2(su);
		}



		if(it==null) {
			MyUSBConnMonitor.Init_usbList();
			return;
		}

		try {
			synchronized (mSync) {
				// Unregister and destroy each have their own catch, so a failing unregister still
				// lets destroy run.
				try {
					mUSBMonitor.unregister();
				} catch (Exception e) {
				}
				try {
					if (mUSBMonitor != null) {
						mUSBMonitor.destroy();
						mUSBMonitor = null;
					}
				} catch (Exception e) {
				}
			}
		}catch (Exception e){}

		{
			int su = 7;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun2(su);
		}

		// Order here: the static isLoaded flag is cleared, the lists are reset, and then it is
		// cleared so static helpers stop reaching this instance.
		UVCCamera.isLoaded = false;

		MyUSBConnMonitor.Init_usbList();
		it = null;
	} // on_Destroy()

}
