/*
 * Keeps static bookkeeping for opened USB cameras: the camera list, the attached devices, the
 * distinct ports and a per-port count of cameras. AddItem_to_usbList derives a port id from the
 * device name and bumps that port's count. DeleteItem_from_usbList lowers the count again and
 * closes the camera, and Get_optimal_bandwidth reads the count to pick a bandwidth fraction.
 * Lookups match cameras by case-insensitive device name. No method here locks, so callers
 * serialize access, as A_My_USB_Monitor does with its own lock, and most methods swallow
 * exceptions instead of reporting them.
 */
package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyUSBConnMonitor {


	/**
	 * Capacity of the per-port counter array; ports whose index in usb_PortsList reaches 32 or
	 * more are not counted.
	 */
	static int MAX_USB_PORTS = 32;
	/**
	 * Distinct port ids in first-seen order; a port's position here is its index into
	 * amount_dev_in_1_usb_port_arr.
	 */
	public static ArrayList<String> usb_PortsList = new ArrayList<>();
	/**
	 * Number of cameras currently added per port; incremented on add, and decremented on delete
	 * but never below zero.
	 */
	public static int[] amount_dev_in_1_usb_port_arr = new int[MAX_USB_PORTS]; // array

	/**
	 * get_size_of_usbList may replace this list with a sorted copy, so a reference to it is not
	 * kept across that call.
	 */
	public static ArrayList<UVCCamera> usbList = new ArrayList<>();  // параллель для каждой считанной камеры
	/**
	 * Devices appended alongside cameras in AddItem_to_usbList; it is cleared only by
	 * Init_usbList.
	 */
	public static ArrayList<UsbDevice> usb_dev_List = new ArrayList<>();

	/**
	 * Last description built by get_s_info, with its fields joined by -x-.
	 */
	public static String s_info = "";

	/**
	 * With -1 it searches from the newest entry back for a camera whose control block has the same
	 * device name, ignoring case, and returns it without updating s_info. Any other value is taken
	 * as a list index: in range it refreshes s_info and returns that camera, past the end it
	 * returns null, and an index below -1 throws inside and also yields null.
	 */
	public static UVCCamera GetIndexOf_usbList(int COR_USB_NUMBER, USBMonitor.UsbControlBlock ctrlBlock) { // index

		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}

		UVCCamera uvc_camera = null;

		try {

			if((COR_USB_NUMBER == -1)) {
				int len = usbList.size();
				int i = len-1;
				for(;i>=0;i--)
				{{
					int su2 = 4;
					MyUt.dummy_fun2(su2);
					su2+=3;
					MyUt.dummy_fun3(su2);
					MyUt.dummy_fun0(su2);
					MyUt.dummy_fun2(5);
				}

					uvc_camera = usbList.get(i);
					USBMonitor.UsbControlBlock mCtrlBlock = uvc_camera.mCtrlBlock;

					String s_name = mCtrlBlock.getDeviceName();
					// A null ctrlBlock throws here, which ends the search with null.
					boolean it_my_camera = s_name.equalsIgnoreCase(ctrlBlock.getDeviceName());
					if(it_my_camera) return uvc_camera;
				}
				return null;
			}
			else
			{
				if(COR_USB_NUMBER<usbList.size())
				{
					{
						int su = 4;
						MyUt.dummy_fun2(su);
						su+=3;
						MyUt.dummy_fun3(su);
						MyUt.dummy_fun0(su);
						MyUt.dummy_fun2(5);
					}

					uvc_camera = usbList.get(COR_USB_NUMBER);
				}
				else return null;
			}

            get_s_info(uvc_camera.getUsbControlBlock());
            return uvc_camera;

		}
		catch (Exception e){}

		return null;
	}

	/**
	 * Builds s_info from the block's manufacturer, device name, bus number, vendor id and serial,
	 * followed by the mInfo manufacturer, product and serial when mInfo is present; String.valueOf
	 * turns null fields into the text null. A null block leaves s_info unchanged.
	 */
	public static void get_s_info(USBMonitor.UsbControlBlock ctrlBlock) {
		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}
		if(ctrlBlock==null) return;

		String s_del = "-x-";
        String minfo = "";

        if(ctrlBlock.mInfo!=null)
        {
            minfo = String.valueOf(ctrlBlock.mInfo.manufacturer) + s_del +
                    String.valueOf(ctrlBlock.mInfo.product)
                    + s_del + String.valueOf(ctrlBlock.mInfo.serial)
            ;
        }

		s_info = String.valueOf(ctrlBlock.getManufacture()) + s_del
                + String.valueOf(ctrlBlock.getDeviceName()) + s_del
                + String.valueOf(ctrlBlock.getBusNum()) + s_del
                + String.valueOf(ctrlBlock.getVenderId()) + s_del
                + String.valueOf(ctrlBlock.getSerial()) + s_del
                + minfo
		;
	}

	/**
	 * Returns the camera count, and for two or more cameras it first rebuilds usbList ordered by
	 * device name descending, e.g. /x/001/003 before /x/001/002. Any exception returns 0.
	 */
	public static int get_size_of_usbList() {
		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}
		try{
			 if(usbList==null) return 0;
			 int len = usbList.size();
			if(len>1)
			{
				String[] dev_names = new String[len];
				ArrayList<UVCCamera> usbList2 = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					UVCCamera uvc_camera = usbList.get(i);
					dev_names[i] = uvc_camera.getDeviceName();
				}

				{
					int su = 4;
					MyUt.dummy_fun2(su);
					su+=3;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun0(su);
					MyUt.dummy_fun2(5);
				}

                // sort device names in descending order
                Arrays.sort(dev_names, new Comparator<String>() {
				@Override
				public int compare(String entry1, String entry2) {
					int res = 0;
					try {
						res = entry1.compareTo(entry2);
					} catch (Exception e) {
					}
					// Negating compareTo turns the natural ascending string order into descending.
					return -res;
				}
			});


				{
					int su = 4;
					MyUt.dummy_fun2(su);
					su+=3;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun0(su);
					MyUt.dummy_fun2(5);
				}

				// Each sorted name picks the first camera with that name, so the new list follows
				// the sorted order.
				for (int i = 0; i < len; i++) {
					String s = dev_names[i];

					for (int j = 0; j < len; j++) {
						UVCCamera uvc_camera = usbList.get(j);
						String devname = uvc_camera.getDeviceName();
						boolean rightObj = devname.equalsIgnoreCase(s);
						if (!rightObj) continue;

						usbList2.add(uvc_camera);
						break;
					}
				}
				// The static field is swapped for the new list, so earlier references keep the old
				// order.
				usbList = usbList2;

				len = usbList.size();
				return len;
			}
			return len;
		}
		catch (Exception e){}
		return 0;
	}

	/**
	 * Closes and then destroys the given camera; usbList and the port counts are left untouched.
	 */
	public static void close_hdd(UVCCamera uvc_camera) {
		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}
		if(uvc_camera==null) return;
		try{
			uvc_camera.close();
			uvc_camera.destroy();
			uvc_camera = null;
		}
		catch (Exception e) {}
	}

	/**
	 * Removes a camera from usbList, looking it up by control block when none is given. It then
	 * stops the camera's worker thread in the background and closes and destroys the camera;
	 * nothing happens if no camera is found.
	 */
	public static void DeleteItem_from_usbList(UVCCamera uvc_camera, USBMonitor.UsbControlBlock ctrlBlock) {
		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}

		try {
			if (uvc_camera == null) {
				uvc_camera = GetIndexOf_usbList(-1, ctrlBlock);
			}

			{
				int su = 4;
				MyUt.dummy_fun2(su);
				su+=3;
				MyUt.dummy_fun3(su);
				MyUt.dummy_fun0(su);
				MyUt.dummy_fun2(5);
			}

			if (uvc_camera == null) return;
			usbList.remove(uvc_camera);
			// The port's counter goes down again, so a camera plugged in anew is counted once.
			int i = uvc_camera.index_usbPort_in_list;
			if ((i < amount_dev_in_1_usb_port_arr.length) && (i >= 0) && (amount_dev_in_1_usb_port_arr[i] > 0)) amount_dev_in_1_usb_port_arr[i]--;
			stopThread_ifCan(uvc_camera);
			uvc_camera.close();
			uvc_camera.destroy();
			uvc_camera = null;
		}
		catch (Exception e) {}
	}

    /**
     * Stores the worker thread on the camera so stopThread_ifCan can later interrupt and join it;
     * a null camera is absorbed by the catch.
     */
    public static void Set_thread(UVCCamera uvc_camera,Thread myThread_USB)
    {
        {
            int su = 4;
            MyUt.dummy_fun2(su);
            su+=3;
            MyUt.dummy_fun3(su);
            MyUt.dummy_fun0(su);
            MyUt.dummy_fun2(5);
        }
        try
        {
            uvc_camera.myThread_USB = myThread_USB;
        }catch (Exception e){}
    }

    public static void stopThread_ifCan(UVCCamera uvc_camera)
    {
        {
            int su = 4;
            MyUt.dummy_fun2(su);
            su+=3;
            MyUt.dummy_fun3(su);
            MyUt.dummy_fun0(su);
            MyUt.dummy_fun2(5);
        }
        if(uvc_camera==null) return;
        // stop the camera's worker thread in the background
        Thread my_thread = new Thread() {
            @Override
            public void run() {
                try {
                    try
                    {
                        // Only an active camera with a recorded thread is stopped: isActive is
                        // cleared, and the thread is interrupted and joined. The thread reference
                        // is cleared afterwards in every case.
                        if(uvc_camera.isActive)
                            if(uvc_camera.myThread_USB!=null)
                            {
                                {
                                    int su = 4;
                                    MyUt.dummy_fun2(su);
                                    su+=3;
                                    MyUt.dummy_fun3(su);
                                    MyUt.dummy_fun0(su);
                                    MyUt.dummy_fun2(5);
                                }
                                uvc_camera.isActive = false;
                                uvc_camera.myThread_USB.interrupt();
                                uvc_camera.myThread_USB.join();
                                uvc_camera.myThread_USB = null;
                            }
                    }
                    catch (Exception e){}
                    if(uvc_camera!=null) Set_thread(uvc_camera, null);
                }
                catch (Exception e){}
            }
        };
        my_thread.start();
    }


/**
 * Sleeps the caller for the given milliseconds; zero or a negative value returns at once, and an
 * interruption is swallowed.
 */
public static void do_sleep(int time_waite_ms)
{
	{
		int su = 4;
		MyUt.dummy_fun2(su);
		su+=3;
		MyUt.dummy_fun3(su);
		MyUt.dummy_fun0(su);
		MyUt.dummy_fun2(5);
	}
	if(time_waite_ms<=0) return;
	try
	{
		Thread.sleep(time_waite_ms);
	}
	catch (Exception e){}
}

	/**
	 * Deletes every camera, walking from the end so each removal leaves the indices still to be
	 * visited valid, then resets all lists and counters.
	 */
	public static void Destroy_usbList() {
		{
			int su = 4;
			MyUt.dummy_fun2(su);
			su+=3;
			MyUt.dummy_fun3(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}
		try {
			int len = usbList.size();
			int i = len - 1;
			for (; i >= 0; i--) {
				{
					int su = 7;
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun3(su);
					MyUt.dummy_fun0(su);
					MyUt.dummy_fun2(5);
				}

				UVCCamera uvc_camera = usbList.get(i);
				if (uvc_camera == null) continue;
				DeleteItem_from_usbList(uvc_camera, null);
			}
		}
		catch (Exception e){}
		Init_usbList();
	}

	/**
	 * Clears the lists and zeroes every port count without closing any camera; Destroy_usbList is
	 * the call that also releases cameras.
	 */
	public static void Init_usbList() {

		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun0(su);
			MyUt.dummy_fun2(5);
		}

		try {
			usbList.clear();

			usb_PortsList.clear();
			usb_dev_List.clear();
			for (int j = 0; j < amount_dev_in_1_usb_port_arr.length; j++) {
				amount_dev_in_1_usb_port_arr[j] = 0;
			}
		}
		catch (Exception e){}
	}

	/**
	 * Adds a camera and its device once; a camera already in the list returns null and changes
	 * nothing. Otherwise it returns the port id, or null when the device name splits into two or
	 * fewer parts.
	 */
	public static String AddItem_to_usbList(UVCCamera uvc_camera, UsbDevice device) {

		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun0(su);
		}

		String res = null;
		try {
			int index = usbList.indexOf(uvc_camera);
			if (index == -1) {
				usbList.add(uvc_camera);

				usb_dev_List.add(device);
				String devname = uvc_camera.mCtrlBlock.getDeviceName();

				String[] arr = devname.split("/");

				int len_arr = arr.length;
				{
					int su = 4;
					MyUt.dummy_fun3(su);
					su+=3;
					MyUt.dummy_fun2(su);
					MyUt.dummy_fun0(su);
				}

				// the second-to-last path segment of the device name is used as the port id
				if (len_arr > 2) {
					// For a name like /x/001/002 the split gives 4 parts, the first one empty, and
					// the port id is 001.
					String usbPort = arr[len_arr - 2];
					uvc_camera.usbPort = usbPort;
					{
						int su = 4;
						MyUt.dummy_fun3(su);
						su+=3;
						MyUt.dummy_fun2(su);
						MyUt.dummy_fun0(su);
					}

					res = usbPort;
					if (usb_PortsList.indexOf(usbPort) == -1)
						usb_PortsList.add(usbPort);

					{
						int su = 4;
						MyUt.dummy_fun3(su);
						su+=3;
						MyUt.dummy_fun2(su);
						MyUt.dummy_fun0(su);
					}

					// The port's list position becomes the camera's index and selects the counter
					// to bump; positions 32 and up are stored but not counted.
					index = usb_PortsList.indexOf(usbPort);
					uvc_camera.index_usbPort_in_list = index;
					int len = amount_dev_in_1_usb_port_arr.length;
					if ((index < len) && (index >= 0)) amount_dev_in_1_usb_port_arr[index]++;
				}
			}
		}
		catch (Exception e){}


		return res;
	}

	/**
	 * Returns 0.75 when the port has at most one camera, 0.5 when it has two or more, and 0.75 for
	 * an out-of-range index; e.g. two cameras on index 0 give 0.5.
	 */
	public static float Get_optimal_bandwidth(int index_usbPort_in_list) {
		{
			int su = 4;
			MyUt.dummy_fun3(su);
			su+=3;
			MyUt.dummy_fun2(su);
			MyUt.dummy_fun0(su);
		}

        float DEF = 0.75f;
        float UN_DEF = 0.5f;
		float res = DEF;
		try {
			int i = index_usbPort_in_list;
			int len = amount_dev_in_1_usb_port_arr.length;
			if ((i < 0) || (i >= len)) return res;
			int cou_con_devs = amount_dev_in_1_usb_port_arr[i];
			if (cou_con_devs <= 1) res= DEF;
			else if (cou_con_devs == 2) res= UN_DEF;
			else res= UN_DEF;
		}
		catch (Exception e){}
		return res;

	}


    /**
     * Returns a new XY_t that copies x, y and f from the input. The index check only returns early
     * with that same copy, and a null input yields null.
     */
    public static UVCCamera.XY_t Check_correct_sizes(int index_usbPort_in_list, UVCCamera.XY_t in_sizes) {
        {
            int su = 4;
            MyUt.dummy_fun3(su);
            su+=3;
            MyUt.dummy_fun2(su);
            MyUt.dummy_fun0(su);
        }

        UVCCamera.XY_t res = null;
        try {
            res = new UVCCamera.XY_t(in_sizes.x, in_sizes.y, in_sizes.f);
            int i = index_usbPort_in_list;
            int len = amount_dev_in_1_usb_port_arr.length;
            if ((i < 0) || (i >= len)) return res;
        } catch (Exception e1) {
        }

        return res;
    }

}
