/*
 * Gives typed static entry points to methods of MyUSBConnMonitor and UVCCamera that are reached
 * only through reflection. Each wrapper looks up a public method by exact name and parameter
 * types, then invokes it statically on MyUSBConnMonitor with a null receiver, or on the UVCCamera
 * instance passed in, and casts the boxed result back. Any failure in lookup, invocation or cast
 * is swallowed and a fixed default is returned: 0 for int results, -1 for the bandwidth, null for
 * objects. A default return can therefore mean either a failed call or a real result equal to it.
 */
package net.calnovan.uvc;

import android.view.Surface;

import com.serenegiant.usb.MyUSBConnMonitor;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.lang.reflect.Method;

public class UvcReflectionBridge {
	/**
	 * Set to 0 in the catch blocks of the bandwidth, size and size-list wrappers.
	 */
	static int err=0;
	
    public static void Set_thread(UVCCamera uvc_camera, Thread  myThread_USB)
    {
        try {
            // getMethod matches parameter types exactly, so the target must be public and declare
            // (UVCCamera, Thread) in that order.
            Method m = MyUSBConnMonitor.class.getMethod("Set_thread", UVCCamera.class, Thread.class );
            // The null receiver needs the target to be static; being void, this wrapper gives no
            // sign whether the call ran.
            m.invoke(null, uvc_camera, myThread_USB);  
        } catch (Exception e) {
        } 
    }
    
    public static int get_size_of_usbList()
    {
	    int result=0;
	    
	    try {
            Method m = MyUSBConnMonitor.class.getMethod("get_size_of_usbList");
            // invoke returns an Object; the (int) cast unboxes an Integer, and a null or
            // non-Integer return throws inside the try, leaving result at 0.
            result = (int) m.invoke(null);  
        } catch (Exception e) {
        } 
	    
	    return result;
    }	
    
    public static UVCCamera GetIndexOf_usbList(int what_index, USBMonitor.UsbControlBlock ctrlBlock)
    {
	    UVCCamera result=null;
	    
	    try {
            Method m = MyUSBConnMonitor.class.getMethod("GetIndexOf_usbList", int.class, USBMonitor.UsbControlBlock.class);
            // what_index is boxed for invoke and unboxed again to match the int parameter; result
            // stays null on any failure.
            result = (UVCCamera) m.invoke(null, what_index, ctrlBlock);  
        } catch (Exception e) {
        } 
	    
	    return result;
    }	
    
    public static float Get_optimal_bandwidth(int index_usbPort_in_list)
    {
	    // Starting at -1 makes -1, not 0, the failure value.
	    float result=-1;
	    
	    try {
            Method m = MyUSBConnMonitor.class.getMethod("Get_optimal_bandwidth", int.class);
            // Casting the Object to float needs a Float; a return of another boxed type throws
            // ClassCastException and falls into the catch.
            result = (float) m.invoke(null, index_usbPort_in_list);  
        } catch (Exception e) {
            err = 0;result = -1;
        } 

	    return result;
    }	
    
    public static  UVCCamera.XY_t Check_correct_sizes( int index_usbPort_in_list, UVCCamera.XY_t in_sizes)
    {
	    UVCCamera.XY_t result=null;
	    
	    try {
            Method m = MyUSBConnMonitor.class.getMethod("Check_correct_sizes", int.class, UVCCamera.XY_t.class);
            // Callers must check for null before reading the returned sizes.
            result = (UVCCamera.XY_t) m.invoke(null, index_usbPort_in_list, in_sizes);
        } catch (Exception e) {
            err = 0;result = null;
        } 
	    
	    return result;
    }	

    
    
    ///////////////////// UVCCamera functions //////////////
    public static String create_avail_sizes_list(UVCCamera mUVCCamera, String avail_sizes, boolean yes_mjpeg)
    {
    	String result=null;
        try {
            Method m = UVCCamera.class.getMethod("create_avail_sizes_list", String.class, boolean.class);
            // A null mUVCCamera makes invoke throw, so null is returned.
            result = (String) m.invoke(mUVCCamera, avail_sizes, yes_mjpeg);
        } catch (Exception e) {
            err = 0;
        }
        return result;
    }

    public static  UVCCamera.XY_t Get_optimal_sizes(UVCCamera mUVCCamera, UVCCamera.XY_t in_xy )
    {
    	UVCCamera.XY_t result=null;
        try {
            // The parameter list picks the one-argument overload; the wrapper below selects the
            // (XY_t, int) form.
            Method m = UVCCamera.class.getMethod("Get_optimal_sizes", UVCCamera.XY_t.class);
            result = (UVCCamera.XY_t) m.invoke(mUVCCamera, in_xy);
        } catch (Exception e) {
            err = 0;
        }
        return result;
    }
    
    
    public static  UVCCamera.XY_t Get_optimal_sizes(UVCCamera mUVCCamera, UVCCamera.XY_t in_xy, int optim_index) 
    {
    	UVCCamera.XY_t result=null;
    	try {
            Method m = UVCCamera.class.getMethod("Get_optimal_sizes", UVCCamera.XY_t.class, int.class);
            result = (UVCCamera.XY_t) m.invoke(mUVCCamera, in_xy, optim_index);
        } catch (Exception e) {
            err = 0;result = null;
        }
        return result;
    }
    
    
    public static void setframe_size(UVCCamera mUVCCamera, int Frame_width, int Frame_height)
    {
        try {
            Method m = UVCCamera.class.getMethod("setframe_size", int.class, int.class );
            // Width and height are boxed and passed in this order, width first.
            m.invoke(mUVCCamera, Frame_width, Frame_height);
        } catch (Exception e) {
        }
    }
    
        
    public static void setPreviewDisplay(UVCCamera mUVCCamera, Surface surface)
    {
        try {
            Method m = UVCCamera.class.getMethod("setPreviewDisplay", Surface.class);
            // Void call; a failed lookup or invoke is silent.
            m.invoke(mUVCCamera, surface);
        } catch (Exception e) {
        }
    }
    
    
    public static int MyStopStreaming(UVCCamera mUVCCamera)
    {
    	int res=0;
    	try {
        Method m = UVCCamera.class.getMethod("MyStopStreaming");
        // Returns the target's int, or 0 if the call fails.
        res  = (int) m.invoke(mUVCCamera);	  
    	} catch (Exception e) {;}
        return res;
    }
  

    public static  int MyCycleCapturing(UVCCamera mUVCCamera, byte[] arr, byte[] arr_bw)
    {
    	int res=0;
    	
    	try {
        Method m = UVCCamera.class.getMethod("MyCycleCapturing",byte[].class,byte[].class);
        // invoke passes the array references themselves, not copies, so the target works on the
        // caller's buffers.
        res  = (int) m.invoke(mUVCCamera, arr, arr_bw);	  
    	} catch (Exception e) {;}
        return res;
    }

    
    public static  int MyLogarithm(UVCCamera mUVCCamera, int yes_logarithm, int range1, int range2)
    {
    	int res=0;
    	
    	try {
        Method m = UVCCamera.class.getMethod("MyLogarithm", int.class ,int.class, int.class);
        res  = (int) m.invoke(mUVCCamera, yes_logarithm, range1, range2);	  
    	} catch (Exception e) {;}
        return res;
    }
    
    
    public static  int MyCycleCapturing2(UVCCamera mUVCCamera, byte[] arr_bw, byte[] arr_yuyv, byte[] arr_yuyv2
    		, int yes_display_frame, int yes_logarithm, int yes_convert_to_yuv, int yes_convert_to_yuv2)
    {
    	int res=0;
    	
    	try {
        // The seven types must match the target's order exactly; the flags are int, not boolean.
        Method m = UVCCamera.class.getMethod("MyCycleCapturing2",byte[].class,byte[].class, byte[].class 
        		,int.class, int.class, int.class, int.class);
        res  = (int) m.invoke(mUVCCamera, arr_bw, arr_yuyv, arr_yuyv2, yes_display_frame, yes_logarithm, yes_convert_to_yuv, yes_convert_to_yuv2);	  
    	} catch (Exception e) {;}
        return res;
    }
    
    
    
    public static int Myrecycleframe(UVCCamera mUVCCamera)
    {
    	int res=0;
    	
    	try {
        Method m = UVCCamera.class.getMethod("Myrecycleframe");
        // Same pattern as the stop wrapper: the target's int, or 0 on failure.
        res  = (int) m.invoke(mUVCCamera);	  
    	} catch (Exception e) {;}
        return res;
    }
	
}
