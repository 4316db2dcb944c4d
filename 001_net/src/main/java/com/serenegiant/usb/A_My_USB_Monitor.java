package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import java.util.List;


/**
 * Wraps one USBMonitor and reports attach, connect and disconnect events through the callback. The
 * static it points at the live instance. It is null when the native library can't be used and
 * after on_Destroy, and while it is null getDeviceList and the test helper do nothing.
 */
public class A_My_USB_Monitor {
    public static boolean USE_TEST = false;

    public static A_My_USB_Monitor it = null;
    public static String st_err="";


    private final Object mSync = new Object();



    /**
     * The monitor is only created and registered when UVCCamera.can_use_lib() holds. Otherwise it
     * stays null, and st_err records which branch ran.
     */
    public A_My_USB_Monitor (Context _c, CallbackListener my_CallbackListener)
    {
        callbackListener=my_CallbackListener;
        context=_c;

        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);

        if (UVCCamera.can_use_lib()) {
            it=this;
            // callbackListener and context have to be set before this call, because the monitor is
            // built from context.
            On_create_USBMonitor();
            st_err="On_create_USBMonitor";
        }
        else
        {
            it=null;
            st_err="it = null On_create_USBMonitor";
        }

    }



    public interface CallbackListener {
        public void onPost(A_My_USB_Monitor it, int code_message, int param, int param2, int param3, int param4, String st_param);
    }

    public CallbackListener callbackListener = null;

    /**
     * Nothing is sent while no listener is set. Codes used in this class: 4152 carries the camera
     * count after a connect, or -1 once the last camera is gone. 4162 reports a non-camera device,
     * with -1 on its disconnect. 4200 is posted when the CAMERA permission is missing.
     */
    public void postMessage (int code_message, int param, int param2, int param3, int param4, String st_param)
    {
        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);

        // test messages (4198) are only delivered in test mode
        if (callbackListener!=null && ( (code_message!=4198) || USE_TEST)  )
        {
            callbackListener.onPost (this, code_message, param, param2, param3, param4, st_param);
        }
    }

    /**
     * This is static so callers without a reference to the instance can log. It only sends while
     * USE_TEST is on and it is set.
     */
    public static void postMessage_test_ifCann (String st_param)
    {
        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);

        if (USE_TEST && (it!=null) ) it.postMessage(4198, 0, 0, 0, 0, st_param);

    }

    Context context=null;
    private void On_create_USBMonitor () {
        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);


        // for accessing USB and USB camera
        try {
            // mSync serialises creating the monitor with the list changes made in onConnect and
            // onDisconnect.
            synchronized (mSync) {
                MyUt.dummy_fun3(4);
                MyUt.dummy_fun2(2);

                mUSBMonitor = new USBMonitor(context, mOnDeviceConnectListener);
                mUSBMonitor.register();
            }
        }
        catch (Exception e) {
        }


        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);

        // Resets the camera list and the per-port counters, so a new monitor never starts with
        // stale entries.
        MyUSBConnMonitor.Init_usbList();

    }



    public USBMonitor mUSBMonitor = null;
    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(final UsbDevice device) {
            MyUt.dummy_fun3(7);
            MyUt.dummy_fun0(7);

            // Every attach rescans all devices and asks permission for each one, not only for the
            // device just attached.
            getDeviceList();
        }

        @Override
        public void onDettach(final UsbDevice device) {
            MyUt.dummy_fun3(7);
            MyUt.dummy_fun2(7);

        }

        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            MyUt.dummy_fun3(7);
            MyUt.dummy_fun0(7);

            boolean is_camera = false;

            if (device != null) {


                int dev_class = 0;
                int deviceSubclass = 0;

                dev_class = device.getDeviceClass();
                deviceSubclass = device.getDeviceSubclass();

                // Cameras go into usbList. Any other device is opened through open_hdd and is not
                // kept in the list.
                is_camera = it_cam_device(dev_class, deviceSubclass);

                try {
                    synchronized (mSync) {

                        if (is_camera) {

                            MyUt.dummy_fun3(7);
                            MyUt.dummy_fun0(7);

                            UVCCamera mUVCCamera = null;
                            // A camera already listed under the same device name is closed and
                            // removed first, so a reconnect leaves one entry per device.
                            mUVCCamera = MyUSBConnMonitor.GetIndexOf_usbList(-1, ctrlBlock);
                            if (mUVCCamera != null)
                                MyUSBConnMonitor.DeleteItem_from_usbList(null, ctrlBlock);

                            mUVCCamera = new UVCCamera();
                            mUVCCamera.open(ctrlBlock);

                            // usb_port is null when the device name has fewer than three path
                            // segments. The camera then stays in the list, but no 4152 is posted.
                            String usb_port = MyUSBConnMonitor.AddItem_to_usbList(mUVCCamera, device);
                            // The count is taken after the add, so the first camera posts 1.
                            int cur_devs = MyUSBConnMonitor.usbList.size();
                            String devname = ctrlBlock.getDeviceName();


                            MyUt.dummy_fun3(7);
                            MyUt.dummy_fun0(7);

                            if (usb_port != null) {
                                postMessage(4152, cur_devs, 0, 0, 0, devname);
                            }
                        }
                        else {

                            MyUt.dummy_fun3(7);
                            MyUt.dummy_fun2(7);

                            UVCCamera mUVCCamera = new UVCCamera();
                            mUVCCamera.open_hdd(ctrlBlock, mUVCCamera);

                            String dev=get_usb_dev_name(device);

                            String dev_name=dev;
                            postMessage(4162, 0, 0, 0, 0, dev_name);



                        }
                    }



                } catch (Exception e) {

                }
            }

        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {

            UVCCamera mUVCCamera = null;
            MyUt.dummy_fun3(7);
            MyUt.dummy_fun2(7);

            boolean is_camera = false;
            int dev_class = 0;
            int deviceSubclass = 0;

            if (device != null) {

                dev_class = device.getDeviceClass();
                deviceSubclass = device.getDeviceSubclass();

                is_camera = it_cam_device(dev_class, deviceSubclass);

                try {
                    synchronized (mSync) {

                        if (is_camera) {

                            MyUt.dummy_fun3(7);
                            MyUt.dummy_fun2(7);

                            mUVCCamera = MyUSBConnMonitor.GetIndexOf_usbList(-1, ctrlBlock);
                            if (mUVCCamera != null) {
                                MyUSBConnMonitor.DeleteItem_from_usbList(mUVCCamera, ctrlBlock);
                                // 4152 with -1 goes out only when the last camera leaves.
                                // Destroy_usbList then also clears the port counters, which
                                // DeleteItem_from_usbList leaves alone.
                                if (MyUSBConnMonitor.usbList.size() == 0) {
                                    MyUSBConnMonitor.Destroy_usbList();

                                    MyUt.dummy_fun3(4);
                                    MyUt.dummy_fun0(2);

                                    postMessage(4152, -1, 0, 0, 0, "");
                                }
                            }

                        } else {

                            MyUt.dummy_fun3(7);
                            MyUt.dummy_fun2(7);

                            // Non-camera devices are never in usbList, so the object is taken from
                            // ctrlBlock.myUVCCamera. When that is null, nothing is destroyed or
                            // posted.
                            mUVCCamera = ctrlBlock.myUVCCamera;

                            if (mUVCCamera != null) {
                                mUVCCamera.destroy();
                                mUVCCamera = null;

                                postMessage(4162, -1, 0, 0, 0, "");

                            }

                        }


                    }
                }
                catch (Exception e) {

                }
            }
        }

        @Override
        public void onCancel(final UsbDevice device) {
        }
    };


    //===========================================================
    public static String get_usb_dev_name (UsbDevice device)
    {
        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);

        String dev="";

        if (device != null) {

            // Example: class 239 (USB_CLASS_MISC), subclass 2 and protocol 1 give "class=239
            // subclass=2\nP=1". A null device yields "".
            String dev_name = "P=" + device.getDeviceProtocol();
            dev = "class=" + device.getDeviceClass() + " subclass=" + device.getDeviceSubclass();
            dev += "\n" + dev_name;
        }

        return dev;
    }

    //===========================================================
    private boolean it_cam_device (int dev_class, int deviceSubclass)
    {
        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);

        boolean is_camera = false;
        // USB_CLASS_MISC with subclass 2 is the Interface Association form that composite devices
        // such as UVC cameras report. Every other class takes the non-camera path.
        if ((dev_class == UsbConstants.USB_CLASS_MISC) && (deviceSubclass == 2)) is_camera = true;

        return is_camera;
    }


    //-----------------------------------------------------------
    public void getDeviceList() {

        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);

        if (it!=null) {
            try {


                // With zero devices no permission is requested. On API 28 and newer, if the CAMERA
                // permission is missing, 4200 is posted instead and no device is asked either.
                int n = mUSBMonitor.getDeviceCount();
                MyUt.dummy_fun3(7);
                MyUt.dummy_fun0(7);
                A_My_USB_Monitor.postMessage_test_ifCann("getDeviceList: mUSBMonitor.getDeviceCount()=" + n);

                boolean can_run = false;
                if (n > 0) can_run = true;

                // Permission
                boolean need_zapros_camera_permission = false;
                if (Build.VERSION.SDK_INT >= 28) {

                    if (!MyUt.permission_exists(context, "android.permission.CAMERA")) {

                        need_zapros_camera_permission = true;
                    }
                }


                if (need_zapros_camera_permission) {

                    MyUt.dummy_fun3(7);
                    MyUt.dummy_fun0(7);

                    postMessage(4200, 0, 0, 0, 0, "");
                }

                else if (can_run) {

                    MyUt.dummy_fun3(7);
                    MyUt.dummy_fun0(7);


                    // Permission is requested for every listed device, cameras and others alike.
                    final List<UsbDevice> devices = mUSBMonitor.getDeviceList();
                    for (int i = 0; i < devices.size(); i++) {
                        UsbDevice device = devices.get(i);


                        if (device != null) {
                            int dev_class = device.getDeviceClass();
                            int deviceSubclass = device.getDeviceSubclass();

                            String dev = get_usb_dev_name(device);

                            boolean is_camera = it_cam_device(dev_class, deviceSubclass);


                            boolean if_giveQ = true;

                            if (if_giveQ) {

                                MyUt.dummy_fun3(7);
                                MyUt.dummy_fun0(7);

                                mUSBMonitor.requestPermission(device);
                                A_My_USB_Monitor.postMessage_test_ifCann("mUSBMonitor.requestPermission");
                            }

                        }


                    }
                }
            }
            catch (Exception e) {
            }

        }
    }

//===========================================================
    public void on_Destroy() {

        MyUt.dummy_fun3(7);
        MyUt.dummy_fun2(7);


        // Without a live instance, only the static lists are reset.
        if (it==null)  MyUSBConnMonitor.Init_usbList();
        else {

            try {
                synchronized (mSync) {


                    try {
                        // Each step has its own catch, so a failing unregister still lets destroy
                        // run.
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
            } catch (Exception e) {
            }

            try {

                MyUt.dummy_fun3(7);
                MyUt.dummy_fun2(7);


                // it is cleared last, which makes later getDeviceList calls and test messages
                // no-ops. isLoaded is static, so it is cleared for every user of UVCCamera.
                UVCCamera.isLoaded = false;
                MyUSBConnMonitor.Init_usbList();
                it = null;
            } catch (Exception e) {
            }
        }

    }



}
