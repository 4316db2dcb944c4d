package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Static registry of open cameras. usbList and usb_dev_List grow together in AddItem_to_usbList.
 * usb_PortsList holds each distinct bus once, and amount_dev_in_1_usb_port_arr counts the cameras
 * per entry of that list, for up to MAX_USB_PORTS buses.
 */
public class MyUSBConnMonitor {





    /**
     * Buses beyond this many still get an index but are not counted.
     */
    static int MAX_USB_PORTS = 32;



    public static ArrayList<String> usb_PortsList = new ArrayList<String>( );
    public static int[] amount_dev_in_1_usb_port_arr   = new int [MAX_USB_PORTS];


    public static ArrayList<UVCCamera> usbList = new ArrayList<UVCCamera>();
    public static ArrayList<UsbDevice> usb_dev_List = new ArrayList<UsbDevice>();

    public static String s_info="";
    //////////////////////////////////////////////////////////////////////////////////
    public static UVCCamera GetIndexOf_usbList (int what_index, USBMonitor.UsbControlBlock ctrlBlock)
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        // An index of -1 looks the camera up by its control block's device name, ignoring case and
        // scanning from the end, so the latest match wins. Any other index reads that position and
        // refreshes s_info. Any other negative index, or a null ctrlBlock in lookup mode with a
        // non-empty list, ends in the catch and returns null.
        UVCCamera i_want_usbCAM=null;

        try {


                if (what_index == -1) {
                    //by ctrl_block

                    for (int i = usbList.size() - 1; i >= 0; i--) {

                        MyUt.dummy_fun2(4);
                        MyUt.dummy_fun3(7);
                        MyUt.dummy_fun0(7);
                        MyUt.dummy_fun2(5);

                        UVCCamera sample_USBC = usbList.get(i);
                        USBMonitor.UsbControlBlock sample_ctrlBlock= sample_USBC.mCtrlBlock;
                        String s1=sample_ctrlBlock.getDeviceName();
                        final boolean TheSame=s1. equalsIgnoreCase(ctrlBlock.getDeviceName());
                        if (TheSame)
                        {
                            i_want_usbCAM=sample_USBC;

                            break;
                        }
                    }

                } else {
                    if (what_index < usbList.size()) {
                        //by index

                        MyUt.dummy_fun2(4);
                        MyUt.dummy_fun3(7);
                        MyUt.dummy_fun0(7);
                        MyUt.dummy_fun2(5);

                        i_want_usbCAM = usbList.get(what_index);


                        USBMonitor.UsbControlBlock ctrlBlock2=i_want_usbCAM.getUsbControlBlock();
                        get_s_info (ctrlBlock2);

                    }
                }


        } catch (Exception e) {
        }

        return i_want_usbCAM;

    }



    //----------------------------------------------------------------
    public static void get_s_info (USBMonitor.UsbControlBlock ctrlBlock)
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        if (ctrlBlock!=null) {


            // Example result: "maker-x-/dev/bus/usb/001/002-x-1-x-1234-x-serial-x-" followed by
            // minfo. When mInfo is null, minfo is "" and the text ends in the separator.
            String separ = "-x-";

            String minfo="";
            if (ctrlBlock.mInfo != null)
            minfo = ctrlBlock.mInfo.manufacturer + separ + ctrlBlock.mInfo.product + separ + ctrlBlock.mInfo.serial;


            s_info = ctrlBlock.getManufacture() + separ +
                    ctrlBlock.getDeviceName() + separ +
                    ctrlBlock.getBusNum() + separ +
                    ctrlBlock.getVenderId() + separ +
                    ctrlBlock.getSerial() + separ + minfo;
        }


    }




    //-----------------------------------------------------------------
    public static int get_size_of_usbList ()
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        // Lists of zero or one entry are counted without being reordered.
        int res=0;

        try {
        if (usbList!=null) {


            int len=usbList.size();
            if (len<=1) res=len;
            else {

                // Sorts the names in descending order and rebuilds the list in that order, so
                // names ending in 001/002 and 001/005 come out as 005, 002. Each sorted name takes
                // the first camera with that name, so cameras sharing a name end up as repeated
                // copies of one object.
                String[] films = new String[len];
                ArrayList<UVCCamera> usbList2 = new ArrayList<UVCCamera>( );

                for (int i = 0; i < len; i++) {
                    UVCCamera sample_USBC = usbList.get(i);
                    String sa = sample_USBC.getDeviceName();
                    films[i] = sa;
                }


                MyUt.dummy_fun2(4);
                MyUt.dummy_fun3(7);
                MyUt.dummy_fun0(7);
                MyUt.dummy_fun2(5);
                // descending order of device names
                Arrays.sort(films, new Comparator<String>() {
                    public int compare(String entry1, String entry2) {

                        int res = 0;
                        try {
                            // The negated compareTo gives descending order and is case-sensitive,
                            // while the matching below ignores case.
                            res = -entry1.compareTo(entry2);
                        } catch (Exception e) {
                        }
                        return res;
                    }
                });



                MyUt.dummy_fun2(4);
                MyUt.dummy_fun3(7);
                MyUt.dummy_fun0(7);
                MyUt.dummy_fun2(5);

                for (int i = 0; i < len; i++) {
                    String src = films[i];

                    for (int j = 0; j < len; j++) {
                        UVCCamera sample_USBC = usbList.get(j);
                        String dev = sample_USBC.getDeviceName();

                        boolean needQ = dev.equalsIgnoreCase(src);
                        if (needQ) {

                            usbList2.add(sample_USBC);
                            break;

                        }      //if(
                    }         //for j


                }         //for i

                //------------
                usbList = usbList2;
                // From here usbList is a new object. References taken before this call still see
                // the old order.
                res = usbList.size();

            }


        }
    }
    catch (Exception ex) {
    }



        //--------------------------
        return res;

    }     //------get_size_of_usbList----------------


    //-----------------------------------------------------------------
    public static void close_hdd (UVCCamera mUVCCamera) {

        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        if (mUVCCamera != null) {
            try {

                // If close throws, destroy is skipped.
                mUVCCamera.close();
                mUVCCamera.destroy();


            } catch (final Exception e) {
            }


        }
    }

    //-----------------------------------------------------------------
    public static void DeleteItem_from_usbList (UVCCamera uvc_camera, USBMonitor.UsbControlBlock ctrlBlock_if_notFind )
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        try {

        // When no camera is given, the one registered under the control block's device name is
        // used. If neither finds one, nothing happens.
        if (uvc_camera==null) uvc_camera=GetIndexOf_usbList (-1,ctrlBlock_if_notFind);

        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        if (uvc_camera!=null) {

          // The camera is removed before its thread is stopped, so lookups no longer return it.
          // usb_dev_List and the per-port counts are not reduced here; only Init_usbList resets
          // them.
          usbList.remove(uvc_camera);

            stopThread_ifCan(uvc_camera);


            // close and destroy run right after the stopper thread starts, without waiting for the
            // worker thread to end.
            uvc_camera.close();

            uvc_camera.destroy();

        }


        }

        catch (Exception e) {}
    }


    //-----------------------------------------------------------------
    public static void Set_thread (UVCCamera uvc_camera, Thread myThread_USB)
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        try {
            uvc_camera.myThread_USB = myThread_USB;
        }
        catch (Exception e){
        }
    }

    //-----------------------------------------------------------
    public static void stopThread_ifCan (UVCCamera uvc_camera)
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        if (uvc_camera!=null ) {

                // This runs on its own thread so the caller never blocks on join. It only acts
                // when isActive is set: it clears isActive, interrupts and joins the worker, then
                // drops the reference.
                Thread my_thread = new Thread() {
                    @Override
                    public void run() {
                        try {

                            if (uvc_camera.isActive) {

                                try{

                                    if (uvc_camera.myThread_USB!=null) {

                                    MyUt.dummy_fun2(4);
                                    MyUt.dummy_fun3(7);
                                    MyUt.dummy_fun0(7);
                                    MyUt.dummy_fun2(5);

                                    uvc_camera.isActive = false;

                                    uvc_camera.myThread_USB.interrupt();
                                    uvc_camera.myThread_USB.join();

                                    uvc_camera.myThread_USB = null;
                                    }

                                } catch (Exception e) {}


                            }

                            // The thread reference is cleared even when the camera was not active.
                            if (uvc_camera!=null) Set_thread (uvc_camera,null);
                        } catch (Exception e) {}
                    }
                };       //thread

                my_thread.start();

        }


    }


    //-----------------------------------------------------------
    public static void do_sleep (int time_waite_ms)
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        // Zero or negative times return at once.
        if (time_waite_ms>0) {
            try {
                Thread.sleep(time_waite_ms);
            } catch (Exception e) {
            }
        }

    }


    //-----------------------------------------------------------
    public static void Destroy_usbList ()
    {
        MyUt.dummy_fun2(4);
        MyUt.dummy_fun3(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        try {

            // The loop walks backwards because DeleteItem_from_usbList removes entries from this
            // same list.
            for (int i = usbList.size() - 1; i >= 0; i--) {


                MyUt.dummy_fun3(7);
                MyUt.dummy_fun3(7);
                MyUt.dummy_fun0(7);
                MyUt.dummy_fun2(5);


                UVCCamera uvc_camera = usbList.get(i);
                if (uvc_camera != null) {
                    DeleteItem_from_usbList(uvc_camera, null);
                }

            }
        } catch (Exception e) {}

        // The reset afterwards clears the port lists and counters that removing entries leaves
        // behind.
        Init_usbList ();
    }




    //-----------------------------------------------------------------
    public static void Init_usbList ()
    {

        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun0(7);
        MyUt.dummy_fun2(5);

        try {
        // Also zeroes every per-port count. It is called when the monitor is created and when it
        // is destroyed.
        usbList.clear();

        usb_PortsList.clear();
        usb_dev_List.clear();

        for (int i=0;i<MyUSBConnMonitor.amount_dev_in_1_usb_port_arr.length;i++) {
            MyUSBConnMonitor.amount_dev_in_1_usb_port_arr[i]=0;
        }


      } catch (Exception e) {}
    }


    //-----------------------------------------------------------------
    static public String AddItem_to_usbList (UVCCamera uvc_camera,
                                             UsbDevice device)
    {
        String res=null;

        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun0(7);



        try {

        // The same camera object is added only once. A repeat returns null and changes nothing.
        if (usbList.indexOf(uvc_camera)==-1) {


            usbList.add(uvc_camera);


            usb_dev_List.add(device);



            String dev=uvc_camera.mCtrlBlock.getDeviceName();

            // Example: "/dev/bus/usb/001/002" splits into "", "dev", "bus", "usb", "001", "002",
            // so port is "001". Names with two or fewer segments leave usbPort unset and return
            // null, though the camera and device stay listed.
            String[] sp= dev.split("/");

            int len_arr=sp.length;


            MyUt.dummy_fun3(4);
            MyUt.dummy_fun2(7);
            MyUt.dummy_fun0(7);

            if (len_arr>2) {
                // the second-to-last path segment of the device name is the bus (port)
                String port=sp[len_arr - 2];


            uvc_camera.usbPort=port;

            MyUt.dummy_fun3(4);
            MyUt.dummy_fun2(7);
            MyUt.dummy_fun0(7);

            res=port;

            if (usb_PortsList.indexOf(port) == -1) {
                usb_PortsList.add(port);
            }


            MyUt.dummy_fun3(4);
            MyUt.dummy_fun2(7);
            MyUt.dummy_fun0(7);


            // The index is the bus's position in usb_PortsList. A port keeps its index until
            // Init_usbList.
            int index = usb_PortsList.indexOf(port);
            uvc_camera.index_usbPort_in_list=index;

            if ((index<amount_dev_in_1_usb_port_arr.length) && (index>=0) )
            {
                amount_dev_in_1_usb_port_arr[index]++;
            }
            }


        }

        }
        catch (Exception e) {}


        return res;

    }   //----------------------------------------------------------------------------------------




    static public float Get_optimal_bandwidth (

            int index_usbPort_in_list) {

        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun0(7);

        // Gives 0.75 for none or one camera on the port and 0.5 for two or more. An index outside
        // 0 to MAX_USB_PORTS-1 also gives 0.75.
        final float DEF = 0.75f;

        float res = DEF;

        if (index_usbPort_in_list>=0) {
            try {

                if (index_usbPort_in_list<amount_dev_in_1_usb_port_arr.length) {
                    int amount_dev_in_1_usb_port = amount_dev_in_1_usb_port_arr[index_usbPort_in_list];


                    final float DEF2 = 0.5f;

                    switch (amount_dev_in_1_usb_port) {
                        case 0:
                        case 1:
                            res = 0.75f;
                            break;

                        case 2:
                            res = DEF2;
                            break;
                        default:
                            res = DEF2;
                    }


                }
            } catch (Exception e) {}
        }
    return res;
}




    static public UVCCamera.XY_t Check_correct_sizes (

            int index_usbPort_in_list,
            UVCCamera.XY_t in_sizes) {



        UVCCamera.XY_t res = null;

        MyUt.dummy_fun3(4);
        MyUt.dummy_fun2(7);
        MyUt.dummy_fun0(7);

        try {
            // Returns a copy of in_sizes. A null in_sizes ends in the catch and returns null.
            res= new UVCCamera.XY_t (in_sizes.x, in_sizes.y, in_sizes.f);

            if (index_usbPort_in_list>=0 )
            {

                int length = amount_dev_in_1_usb_port_arr.length;

            }

        }

        catch (Exception e) {
        }

        return res;
    }




    }
