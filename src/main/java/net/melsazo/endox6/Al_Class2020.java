/*
 * Coordinates a USB camera app. The constructor registers the instance in the static field it,
 * loads the native USB library and reads stored settings into the shared Va fields. It also queues
 * a codec check (210 ms) and the creation of the USB monitor (500 ms) on mHandler. Monitor events
 * and internal notices all pass through postmess2020_thread, which reposts them on mHandler to
 * Show_to_Screen; that switch updates Va, drives the SupAp, MainPageApp and ArchiveApp screens and
 * ends by toasting a text. Starting live video walks the USB device list, fills cameraObj slots in
 * order and starts each preview, and slot 0 also starts the audio recorder, which retries on a
 * timer after failures. Besides this it keeps one MediaPlayer for notification sounds, a screen
 * wake lock, permission-result routing and the listing of recorded files, and zero_all_Vars tears
 * the monitor, player and native library down again.
 */
package net.melsazo.endox6;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.widget.Toast;

import com.serenegiant.encoder2020.MediaVideoBufferEncoder2020;
import com.serenegiant.usb.A_My_USB_Monitor;
import com.serenegiant.usb.MyUSBConnMonitor;
import com.serenegiant.usb.UVCCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class Al_Class2020 {
	/**
	 * Static handle to the most recently constructed instance. The constructor sets it before
	 * doing anything else, and other classes reach this object through it.
	 */
	public static Al_Class2020 it=null;
	/**
	 * Set to true by zero_all_Vars during teardown and reset to false by the constructor.
	 * Show_to_Screen reads it in the USB-connected case.
	 */
	public static boolean yes_destroy_form=false;
	AHeadset headset=null;
	MediaPlayer mMediaPlayer=null;
	/**
	 * Counts failed audio recorder starts made with silent set to false. On_use_Audio_recorderer
	 * schedules another retry only while this stays below Max_cn_start_audio_recoderer (10).
	 */
	int cn_start_audio_recoderer=0;
	int Max_cn_start_audio_recoderer=10;
	public Audio_RecodererClass audioRecoderer=null;
	
	/**
	 * One slot per camera, sized by Co.ALL_NUM_CAMERAS_IN_SMARTPHONE_PARALLELNO.
	 * Try_start_LiveVideo_CAMERA_cam fills slots lazily and then reuses them, and this class never
	 * sets a slot back to null.
	 */
	public CamClass[] cameraObj=new CamClass[Co.ALL_NUM_CAMERAS_IN_SMARTPHONE_PARALLELNO];
	  
	
	/**
	 * Screen wake lock, held only while lock_screen_bright is switched on with mode 1; it is null
	 * when no lock is held.
	 */
	PowerManager.WakeLock mWakeLock = null;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs this object.
	 * The USB monitor start, codec check, message display and audio retries all run there, in the
	 * order they were posted.
	 */
	final Handler mHandler=new Handler();
	
	/**
	 * Created by myUSB_monitor_runn 500 ms after construction and cleared by
	 * myUSB_monitor_destroy.
	 */
	A_My_USB_Monitor myUSB_monitor=null;	
	
	public boolean yes_legal_app=true;
	/**
	 * In camera-service mode several message codes produce no toast, and the wake lock also gets
	 * ACQUIRE_CAUSES_WAKEUP.
	 */
	public boolean use_CameraService__Mode=false;
	
	/**
	 * Notification stream volume saved by playSound before it lowers the volume; the completion
	 * listener restores it.
	 */
	int  old_sound_volume=0;
		
	/**
	 * Holds the result of the video codec check, but several other methods overwrite it with 0.
	 */
	int err=0;
	
	Context mcontext;
	
	/**
	 * Forwards every monitor event unchanged to postmess2020_thread, with param5 and param6 set to
	 * 0 and the two extra strings empty, so all handling happens later on mHandler.
	 */
	private  A_My_USB_Monitor.CallbackListener my_CallbackListener=new A_My_USB_Monitor.CallbackListener() {
		@Override
		public void onPost(A_My_USB_Monitor a_My_USB_Monitor, int code_message, int param, int param2, int param3, int param4, String st_param) {

			MyUtil.dummy_fun4(5);
			MyUtil.dummy_fun1(5);
			MyUtil.dummy_fun4(8);
			   MyUtil.dummy_fun3(8);
			   MyUtil.dummy_fun4(7);
			     MyUtil.dummy_fun2(5);
			
			postmess2020_thread(code_message,param,param2,param3,param4,0,0,st_param,"","");
			
		}
	};

	
	/**
	 * headset is created before Read_preferences and check_presence_SD, which both call
	 * headset.setup_media_buttons. mcontext is assigned before Read_preferences and before the
	 * delayed monitor creation read it.
	 */
	public Al_Class2020(Context context, boolean use_CameraService__Mode) {
		 // Published first so that anything reached from the calls below can already find this
		 // instance through Al_Class2020.it.
		 it=this;
		 
		 
		 MyUtil.dummy_fun4(5);
		 MyUtil.dummy_fun1(5);
		 {
		
		 MyUtil.dummy_fun4(5); 
		   MyUtil.dummy_fun1(5);
		   MyUtil.dummy_fun4(8);
		   MyUtil.dummy_fun3(8);
		   MyUtil.dummy_fun0(10);
		  headset = new AHeadset(this);
		  // Records in Va whether the device declares the USB host feature.
		  Va.has_otg = MyUtil.hasFeature(context, "android.hardware.usb.host");

		  // A new instance starts out not in teardown, even if an earlier one was torn down.
		  Al_Class2020.yes_destroy_form=false;
		  
		  this.use_CameraService__Mode=use_CameraService__Mode;
		

		  mcontext = context; 
		  
		  // Only queues the codec check to run 210 ms later; nothing is checked here.
		  check_my_video_codec();
		  // Loads the native USB camera library before the monitor is started below; zero_all_Vars
		  // closes it again.
		  UVCCamera.load_usb_japan_lib2020();

		   MyUtil.dummy_fun4(5);
		   MyUtil.dummy_fun1(5);
		   
		  MyUtil.dummy_fun4(5);
		   MyUtil.dummy_fun1(5);
		   MyUtil.dummy_fun4(8);
		   MyUtil.dummy_fun3(8);
		   MyUtil.dummy_fun4(7);
		   
		  
		  MyUtil.dummy_fun2(10);
		  // The monitor is created 500 ms later on mHandler, so the codec check queued above at
		  // 210 ms runs first.
		  start_myUSB_monitor();
		  // Co.NAME is set before Read_preferences runs.
		  Co.NAME=mcontext.getPackageName();
		  // Fills Va from stored settings and applies the earphone setting to the headset.
		  Read_preferences();
		  
		  
		 }
	}
	
	/**
	 * Defers construction of A_My_USB_Monitor by 500 ms through myUSB_monitor_runn. Each call
	 * queues another creation, and that creation overwrites myUSB_monitor.
	 */
	public void start_myUSB_monitor() {
		int delay=500; 
		mHandler.postDelayed(myUSB_monitor_runn,delay); 

	}

	/**
	 * Delegates to check_presence_SD with the stored context, which sets Va.sdPath and the media
	 * buttons.
	 */
	public void create_data_app2020() {		
		check_presence_SD(mcontext);
	}

	/**
	 * Creates (if needed) the folder my_folder under the public Movies directory and returns its
	 * path with a trailing slash; for example "EndoFilms" gives ".../Movies/EndoFilms/". Any
	 * exception gives null. mkdirs failing without throwing still returns the path.
	 */
	private String check_folder__with__films(Context context, String my_folder) {
		String ret=null;
		  try {
			   MyUtil.dummy_fun4(5);
			   MyUtil.dummy_fun1(5);
			   MyUtil.dummy_fun4(8);
			   MyUtil.dummy_fun3(8);
			   MyUtil.dummy_fun0(10);
			   File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), my_folder);
			   mediaStorageDir.mkdirs();
			   ret=mediaStorageDir.toString()+"/";
		  } catch(Exception e){

		  }

		  return ret;
	}

	

	/**
	 * Counts slots whose preview is on and raises Va.signal_close_all_cameras if there is at least
	 * one. It then stops the audio recorder and closes every slot with a non-zero camera_type. The
	 * return value reflects only whether a preview was running, not whether closing worked.
	 */
	public boolean  do_close_camera() {
          MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(10);
		  
		  boolean res=false;
		  int i,cn=0;
          try{
			  for(i=0;i<cameraObj.length;i++) {
				  if(cameraObj[i]!=null) {
						boolean yesON=cameraObj[i].isPreviewOn;
						if(yesON) {
							 cn++;							 
						}	  
				  }
			  }
				
			    // For example, two slots with preview on give cn 2 and res true. With none, res is
			    // false and the close-all flag keeps its earlier value.
			    res=(cn>0);
				
				if(res) {
					Va.signal_close_all_cameras=true;
				}
				
		  } catch(Exception ee) { ;}
          
		  MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(5);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(10);
		  
		  // The audio recorder is stopped, non-silently, before any camera is closed.
		  stop_audioRecoderer(false); 
		  
		  for(i=0;i<cameraObj.length;i++) {
			  MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun4(7);
			  MyUtil.dummy_fun2(10);
			  
			  
			  // Slots with camera_type 0 are left open; empty slots are skipped.
			  if(cameraObj[i]!=null && cameraObj[i].camera_type!=0){
				  cameraObj[i].close_camera();
				 
			  }
		  }
		  
		  return res;
			
	}
	 

	/**
	 * Points Va.sdPath at the "EndoFilms" folder under Movies (null if that fails), resets err and
	 * reapplies the earphone preference to the headset. Runs again whenever a storage permission
	 * is granted.
	 */
	public void  check_presence_SD(Context context)
	{
				

					Va.sdPath=check_folder__with__films(context,"EndoFilms");

					err=0;				
							
					headset.setup_media_buttons(Va.enable_earphones);
	}


     /**
      * Wraps the message in a Runnable posted 5 ms later on mHandler, so Show_to_Screen always
      * runs on the handler's thread, whoever calls this. st_param3 is accepted but not passed on.
      */
     public void  postmess2020_thread(final int code_message,final int param, final int param2, final int param3, final int param4, final int param5, final int param6, final String st_param, final String st_param2, final String st_param3) {		
		 Runnable runn=new Runnable() {		
					       @Override
					       public void run() { 
					    	    // Read when the runnable runs, not when it is posted, so a mode
					    	    // change in between is honoured.
					    	    boolean yes_Display=(!use_CameraService__Mode);
					    	    MyUtil.dummy_fun4(5); 
								  MyUtil.dummy_fun1(5);
								  MyUtil.dummy_fun4(8);
								  MyUtil.dummy_fun3(8);
								  MyUtil.dummy_fun0(7);
								  Show_to_Screen(mcontext,code_message,param,param2,param3,param4,param5,param6,st_param,st_param2,use_CameraService__Mode,yes_Display);
		
					    	}    
		 };
		 
		 int delayMillis=5; 
		 mHandler.postDelayed(runn,delayMillis); 
	}
	  
 
	
	/**
	 * Clears the earphone state and closes the main page activity if one is registered.
	 */
	public void   finish_MainPageActivity_IfCan()
    {
	     MyUtil.zero_earphones();
	     if(MainPageApp.it!=null) {				 				  
		     MainPageApp.it.finish();
	     }
    }
	
	/**
	 * Acts only when the camera is not working. It stores cn_start_monitor_w_usbcam in Va unless
	 * -1 is passed, which leaves the counter unchanged, and then closes the main page. A true flag
	 * does nothing.
	 */
	private void   show_control_when_stop_run_camera(boolean yes_working_camera, int cn_start_monitor_w_usbcam)
	{
			if(!yes_working_camera) {
			
				if(cn_start_monitor_w_usbcam!=-1) {
					Va.cn_start_monitor_w_usbcam=cn_start_monitor_w_usbcam;
				}
				
				 finish_MainPageActivity_IfCan();				
			} 
	}
	
	
	  
	/**
	 * True only when Va.ndscp2020 and USB cameras are enabled, a SupAp activity exists, the start
	 * counter is still 0, the app is not in service mode and no main page is open. For example,
	 * after one successful restart the counter is 1 and this returns false.
	 */
	public boolean check_need_start_monitor(int Va_cn_start_monitor_w_usbcam)
	{ 
		 boolean when_yes_activity=(SupAp.it!=null &&  Va_cn_start_monitor_w_usbcam==0 && !use_CameraService__Mode && MainPageApp.it==null);
		 return Va.ndscp2020 && Va.enable_usb_cam  && when_yes_activity;
	}
	
	 
	 
	 /**
	  * Dispatches a posted message by code. Each case may update Va, drive activities and set st,
	  * and after the switch a non-empty st becomes a toast with duration code sec_keep. Every case
	  * swallows its own exceptions, so one failing message does not stop the toast logic or later
	  * messages.
	  */
	 public void  Show_to_Screen(Context context,final int mcode_message,final int mparam,final int mparam2,final int mparam3,final int mparam4,final int mparam5,final int mparam6,final String st_param,final String st_param2  ,final boolean use_CameraService_Mode,final boolean yes_Display)
	 {
		 
		 String st="";

		 // Handed to MyUtil.Show_toast; only the camera-start failure case changes it, to -1.
		 int sec_keep=-2;
		  
		  MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(8);
		  
		  
		  switch (mcode_message) {
		       
		   case Co.message2020_USB_DEVICE_CONNECTED:
			   try {
				   MyUtil.dummy_fun4(5); 
				   MyUtil.dummy_fun1(5);
				   MyUtil.dummy_fun4(8);
				   MyUtil.dummy_fun3(8);
				   MyUtil.dummy_fun4(7);
				   MyUtil.dummy_fun2(8);
			   
				   boolean try_start_monitor=false;
			   
				    // mparam carries the device count. A negative count closes the main page
				    // without changing the start counter and produces no text.
				    int cur_devs=mparam;
				    if(SupAp.it!=null) {
				    	SupAp.it.show_controls_monitor();
				    }
				  
				    
				    // The monitor is considered only with USB cameras enabled and at least one
				    // device present.
				    boolean check_start_monitor=(Va.enable_usb_cam && cur_devs>0);
				    
				    String mess;
				    if(cur_devs<0) {
				    	  show_control_when_stop_run_camera(false,-1);
				    	  mess=null;
				    } else {
				    	  mess=MyUtil.g_s(context,"message2020_USBDEVICECONNECTED");			    	  
				    }
				    st=mess;
				    
				    // In this branch the connected text is toasted at once, top-left and short,
				    // and st is cleared. Whether it is toasted again is decided by the
				    // service-mode check below.
				    if(check_start_monitor) {
					    	show_control_when_stop_run_camera(true,-1);
					    	
					    	try_start_monitor=true;
					    	boolean invoke_monitor=check_need_start_monitor(Va.cn_start_monitor_w_usbcam);
							 
							 st=null;				 
							 Show_toast(mcontext.getApplicationContext(),mess,Gravity.TOP | Gravity.LEFT,Toast.LENGTH_SHORT);
						   
						     // A successful restart increments the start counter, so
						     // check_need_start_monitor refuses further restarts while that
						     // counter stays non-zero.
						     if(invoke_monitor) {					    	 					    	
							    	 SupAp.it.restart_monitor_w_dtc_screen2020();	
							    	 try_start_monitor=true;
							    	 Va.cn_start_monitor_w_usbcam++;
						     }  else {
						    	 if(Va.enable_usb_cam  ) {
						    		 ; 
						    	 }
						     }
				    }
				    
				    // Outside service mode this overrides the choice above: exactly one device
				    // with USB cameras enabled gives no final toast, any other count gives mess.
				    // For example, two devices with cameras enabled toast the text twice, once
				    // early and once after the switch.
				    if(!use_CameraService__Mode) {
				    	if(Va.enable_usb_cam &&  (cur_devs==1) ) {	
					    	 st=null;
					    }  else {
					    	 st=mess;			    	  
					    }
				    }
				    
				    if(!yes_destroy_form && !try_start_monitor && cur_devs>=0) {
				    }
			   } catch(Exception ee) {;}
			    
			    break;
			   
			    
		   // mparam is the device count; a negative count or service mode leaves st without text.
		   case Co.message2020_ANY_USB_DEVICE_CONNECTED:
			   try {
				   int cur_devs=mparam;
				   
				    String mess=MyUtil.g_s(context,"connected_to_usb2020");	
				    
				    if(cur_devs< 0){		
				    	   mess=null;				   
				    }
				    
				    if(!use_CameraService_Mode) {
				    	st=mess;			    	
				    }
			   } catch(Exception ee) {;}
			    
		     break; 
		     
		   // On a failed camera start the main page closes with the start counter reset to 0, and
		   // the app is flagged for restart. A SupAp dialog opens whose button runs
		   // runn_mess2020_not_start_camera, and the same text is also toasted with sec_keep -1.
		   case Co.mess2020_not_start_camera:
			   try {
				   show_control_when_stop_run_camera(false,0);
				   
				   st=MyUtil.g_s(context,"not_start_usb_camera");	
				   sec_keep=-1;
				   
				   Va.need_restart_app_as_usbcam_problem=true;
				   
				   // Null when no SupAp activity exists; it is passed to SupAp.submit as is.
				   Context cnt=get_SupAp_context();
				   String title=MyUtil.g_s(context,"usb_camera");
				   String Buttontitle=MyUtil.g_s(context,"restart_app");
				   SupAp.submit(cnt,st,title, mHandler,runn_mess2020_not_start_camera,null,null,true,Buttontitle);  			   
			   } catch(Exception ee) {;}
			   
			   break;
			   
		   case Co.mess2020_make_camera_photo:
			   try {
				   String mess=MyUtil.g_s(context,"mess2020_make_camera_photo");
				   if(!use_CameraService__Mode) {
					    st=mess;			    	
				   }
			   } catch(Exception ee) {;}
		        
		       break;
		 
		   // Both record cases forward mparam2 to mparam4 and st_param to the main page, with 1
		   // for start and 0 for finish. The text is toasted even in service mode.
		   case Co.start_record_avi:
			   try {
				   String mess=MyUtil.g_s(context,"start_record_mp4");
			      if(MainPageApp.it!=null) {
			    	  MainPageApp.it.Signaling_recording(1,mparam2,mparam3,mparam4,st_param,use_CameraService_Mode);
			      }
			      st=mess;
			   } catch(Exception ee) {;}
		      break; 
		   
		   case Co.finish_record_avi:
			   try {
				    String mess=MyUtil.g_s(context,"finish_record_mp4");
				    if(MainPageApp.it!=null) {
				    	MainPageApp.it.Signaling_recording(0,mparam2,mparam3,mparam4,st_param,use_CameraService_Mode);
				    }
				    st=mess;
			   } catch(Exception ee) {;}
			    break;
		   

		   
		   // For example, mparam 30 gives the toast "30f/s".
		   case Co.mess2020_Current_fps:
			   st=String.valueOf(mparam)+"f/s"; 
			   break;
			   
		
		   
		   // Sets the start counter to 1 and closes the main page, then opens a SupAp dialog whose
		   // button runs runn_need_pay_app. The dialog body string is also left in st, so the same
		   // text is toasted after the switch.
		   case 4130:
			   try {
				    show_control_when_stop_run_camera(false,1);
				    
				    st=MyUtil.g_s(context,"mess_UN_legal_usbcam");		
				     
				    boolean can_mess=true;
				    
				    if(can_mess) {		    	 
					    Context cnt=get_SupAp_context();
					    String title=MyUtil.g_s(context,"id_limitations_FREEVERSION2020");				
					    String title_header=MyUtil.g_s(context,"mess_UN_legal_usbcam2020");				   
					    st=title;
					    String Buttontitle=MyUtil.g_s(context,"buy_app");
					    SupAp.submit(cnt,title_header,st, mHandler,runn_need_pay_app,null,null,true,Buttontitle);
	   					  
				    }
			   } catch(Exception ee) {;}
			    
			    break;
		   
		   // A frozen camera closes the main page with the start counter reset to 0 and toasts the
		   // freeze text.
		   case Co.mess2020_Freeze_camera:
			   try {
				   show_control_when_stop_run_camera(false,0);
				   
			       st=MyUtil.g_s(context,"Freeze_camera");		      		   					   
			   } catch(Exception ee) {;}
			   break;
			   
		   // mparam identifies the button; a double press selects a different text. The headset
		   // reaction runs even in service mode, where no toast is shown.
		   case Co.mess_earphones_up:
			   try {
				   	String mess=MyUtil.g_s(context,"mess_earphones_up");
				   	int what_button=mparam;
				   	if(what_button==AHeadset.DOWBLE_BUTTON_PRESSED_earphones) {
				   		mess=MyUtil.g_s(context,"mess_earphones_dowble");
				   	}
				    if(!use_CameraService__Mode) {
				    	st=mess;		    	
			        }
					
					headset.when_mess_earphones_up(what_button);
			   } catch(Exception ee) {;}
				 
			   break;
		   
		   // Nothing is requested when no SupAp activity exists.
		   case Co.message2020_camera_pemission_request:
			   try {
				   if(SupAp.it!=null) {
					   // When_mess2020_Permission_Denied handles this code by re-reading the USB
					   // device list.
					   SupAp.it.do_get_permisssion(android.Manifest.permission.CAMERA,Ut_Permisssion.CODE_CAMERA_USB_Monitor);				   
				   }
			   } catch(Exception ee) {;}
		       
			   break;
			   
		   case Co.mess2020_now_start_usb_camera:
			   try {
				   show_control_when_stop_run_camera(true,-1);
			   } catch(Exception ee) {;}
			   break;
		
		   // Only a zero count acts: the main page closes with the counter at 0 and SupAp shows
		   // its no-cameras notice. Non-zero counts do nothing.
		   case Co.mess2020_usb_cams_connected_really:
			   int cn_usbcam=mparam;
			   if(cn_usbcam==0) {
				   try {
					   if(SupAp.it!=null) {
						   show_control_when_stop_run_camera(false,0);
						   SupAp.it.show_no_exists_usb_cams_connected();
					   }
				   } catch(Exception ee) {;}
			   }
			   break;
		       
		   // mparam 0 means granted for When_mess2020_Permission_Denied; mparam2 is the request
		   // code being answered.
		   case Co.mess2020_Permission_Denied:
			   try {
				    int yes_deny=mparam;	    
				    int code_permission=mparam2;
				    When_mess2020_Permission_Denied(yes_deny,code_permission);
			   } catch(Exception ee) {;}
				
				break;
			
		   default: break; 
		   } 
		  
		  
		    // Only text that MyUtil.Str_empty reports as non-empty is toasted, through the
		    // application context and with sec_keep as the duration code.
		    if(!MyUtil.Str_empty(st)) {		    
		    	 MyUtil.Show_toast(context.getApplicationContext(),st,sec_keep);	     	
		    }
	     
	 }
	  
	 
	 /**
	  * Shows a toast with the given gravity at zero offsets, falling back to mcontext for a null
	  * context. Any exception, such as one from a thread without a Looper, is swallowed.
	  */
	 public void  Show_toast(Context context,String text,int gravity,int duration)
	 {
		  try{
			  MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun4(7);
			  MyUtil.dummy_fun2(10);
			  
			  Toast toast= Toast.makeText(context!=null?context:mcontext,text,duration);
			  MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun0(10);
			  toast.setGravity(gravity, 0, 0); 
			  toast.show();
		  } catch(Exception ee) {;}
		  
		 
    
	 }

	
	/**
	 * Always starts at slot 0 and does not read need_open_native_cam. It first clears the
	 * close-all flag that do_close_camera may have raised.
	 */
	public void Try_start_LiveVideo_CAMERA(int screen__width, int screen__height, boolean need_open_native_cam, int[] framesize_forced) {
		
		int index_of_cam=0;
		
		 Va.signal_close_all_cameras=false;
		 
		 Try_connect_usb_cam( index_of_cam,   screen__width,  screen__height,  framesize_forced);
	
	
	}
	/**
	 * Tries every entry of MyUSBConnMonitor's list as a USB camera in consecutive slots from
	 * index_of_cam; a failed attempt does not use up a slot. Va.cn_usb_cams_connected_really
	 * counts successes and also serves as each camera's row index. Returns index_of_cam plus
	 * successes; for example 0 plus 2 started cameras gives 2.
	 */
	private int  Try_connect_usb_cam(int index_of_cam, int screen__width, int screen__height, int[] framesize_forced) {
		
		
		
		  MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(8);
		  
		  
		  boolean yes_connect_if_can=true;
		   int cn_avail_usbcams=MyUSBConnMonitor.get_size_of_usbList();
		   int i,i_index_of_cam,usb_cameraId; 		
		   
		   // Reset before the loop so the count and the row indices start from 0 on every call.
		   Va.cn_usb_cams_connected_really=0;
		   i_index_of_cam=index_of_cam;
		   for(i=0;i<cn_avail_usbcams;i++) {
			   
			   MyUtil.dummy_fun4(5); 
			   MyUtil.dummy_fun1(5);
			   MyUtil.dummy_fun4(8);
			   MyUtil.dummy_fun3(8);
			   MyUtil.dummy_fun4(7);
			    MyUtil.dummy_fun2(10);
			   
			   		   
			   usb_cameraId=i;
			   if(Try_start_LiveVideo_CAMERA_cam( screen__width,  screen__height, i_index_of_cam,  usb_cameraId, Va.cn_usb_cams_connected_really, Co.USB_CAM_TYPE, framesize_forced, yes_connect_if_can) ) {
					i_index_of_cam++;
					Va.cn_usb_cams_connected_really++;
			   }
		   
		   }
		   
		   
		   // Posted only when the list is empty; Show_to_Screen then closes the main page and
		   // shows the no-cameras notice. Attempts that all fail on a non-empty list post nothing.
		   if(Va.enable_usb_cam && cn_avail_usbcams==0) {
			   postmess2020_thread( Co.mess2020_usb_cams_connected_really, Va.cn_usb_cams_connected_really, 0, 0, 0, 0, 0, "","","");
		   }
		   
		
          return index_of_cam+Va.cn_usb_cams_connected_really;
	}

	/**
	 * Prepares slot camObj_Index and starts its preview. It returns true once startPreview
	 * returns, and false on any exception, including an index beyond cameraObj.length. Slot 0
	 * additionally queues the audio recorder start when MyUtil.check_need_audio_canal says audio
	 * is needed.
	 */
	private boolean Try_start_LiveVideo_CAMERA_cam(int screen__width, int screen__height, int camObj_Index,  int usb_cameraId, int row_usb_index, int camera_type,int[] framesize_forced,boolean yes_connect_if_can) {
	 
		  MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		  MyUtil.dummy_fun2(10);
		  
		  boolean res=false;
		  
		  // Filled by get_target_framesize_usbcam with the width at index 0 and the height at
		  // index 1; framesize_forced is not consulted.
		  int [] pref_framesize=new int[2];
		
		  try{ 
			 
			 if(cameraObj[camObj_Index]==null){
				
				 cameraObj[camObj_Index]= new CamClass(this,mcontext.getApplicationContext());
			 
			 } else {
				 
				 // A reused slot is reset with init_vars only when it holds a USB camera.
				 if(camera_type==Co.USB_CAM_TYPE) {
					 
					   // A reused slot is reinitialised only for a USB camera. New objects start
					   // from their constructor state.
					   cameraObj[camObj_Index].init_vars();					  
	             } 
			 }
			 
			  cameraObj[camObj_Index].set_camera_type(camObj_Index,camera_type,usb_cameraId,row_usb_index,Va.usbcam_mediatype);
			
			 
			  cameraObj[camObj_Index].get_target_framesize_usbcam(pref_framesize);
			
						
			  int  new_width_frame=pref_framesize[0],new_height_frame=pref_framesize[1];		            
			
		 
		      // The target size is handed to the camera before its preview starts.
		      cameraObj[camObj_Index].check_size_format_changed( new_width_frame,  new_height_frame);
		
		      // Cleared again right before each preview start.
		      Va.signal_close_all_cameras=false;
		      cameraObj[camObj_Index].startPreview();
		      res=true;
		      
		        
			  MyUtil.dummy_fun4(5);
			   MyUtil.dummy_fun1(5);
			     
			   MyUtil.dummy_fun4(5);
			   MyUtil.dummy_fun1(5);
			   
			   MyUtil.dummy_fun4(8);
			   MyUtil.dummy_fun3(8);
			   MyUtil.dummy_fun4(7);
			   MyUtil.dummy_fun2(10);
			   
			   
			   
			 
		      // Only the first slot drives audio, so one recorder serves however many cameras
		      // start.
		      if(camObj_Index==0) { /* make audio */
		    	   
		    	  boolean need_audio= MyUtil.check_need_audio_canal();
			       if(need_audio) {
				       // Removing first keeps at most one pending copy of the start runnable in
				       // the queue.
				       mHandler.removeCallbacks(runn_On_use_my_audio_recoderer);
				       mHandler.post(runn_On_use_my_audio_recoderer);
			       }
		    	  
		      }
		      
		
		  } catch(Exception ee) {;}

		  return res;
			  
		  
	}
	
	
	/**
	 * Retry runnable that On_use_Audio_recorderer schedules after a failed start;
	 * stop_audioRecoderer cancels it.
	 */
	final Runnable   On_use_Audio_recorderer_runn=new Runnable() {
		@Override
		public void run() {
			On_use_Audio_recorderer(true);
		}
	};
	
	
	/**
	 * Start runnable posted by Try_start_LiveVideo_CAMERA_cam. It is a separate object from the
	 * retry runnable, so removing one never cancels the other.
	 */
	final Runnable   runn_On_use_my_audio_recoderer=new Runnable() {		
		        @Override
		        public void run() {
		    	  
		    	 On_use_Audio_recorderer(true);
		    	
		    	  
		        }    
	};
	
	private void on_badformat_audio_recoderer() {
	}
	/**
	 * Creates the recorder if it is absent and starts its thread if it is not running. A failed
	 * start discards the recorder through stop_audioRecoderer(true) and, while the failure counter
	 * is below 10, schedules another attempt in 8 s. The threshold is then reapplied from
	 * Va.dts_porog100, which has no effect when the recorder was just discarded.
	 */
	public void  On_use_Audio_recorderer(boolean silent) {
		 	 
		 MyUtil.dummy_fun4(5);
		   MyUtil.dummy_fun1(5);
		   MyUtil.dummy_fun4(8);
		   MyUtil.dummy_fun3(8);
		   MyUtil.dummy_fun4(7);
		   MyUtil.dummy_fun2(5);
		 
		  boolean need_start_sound_detector=true;
		  if(need_start_sound_detector) {
			 if(audioRecoderer==null) {
		          audioRecoderer= new Audio_RecodererClass(this,-1);			    
		          
		          
			 }
		     if(!audioRecoderer.mIsRunning){			     
		    	 
		    	  MyUtil.dummy_fun4(5);
				   MyUtil.dummy_fun1(5);
				   MyUtil.dummy_fun4(8);
				   MyUtil.dummy_fun3(8);
				   MyUtil.dummy_fun0(12);
				   
				   boolean ok_format=true;
		    	
		    	    if(!ok_format) {
				      on_badformat_audio_recoderer();
				      audioRecoderer=null;
				    } else {
		                  boolean ok_start=audioRecoderer.start_thread();
		                  if(!ok_start) {
		                	   MyUtil.dummy_fun4(5);
		 					   MyUtil.dummy_fun1(5);
		 					   MyUtil.dummy_fun4(8);
		 					   MyUtil.dummy_fun3(8);
		 					   MyUtil.dummy_fun0(12);
		                	  // Stopping comes before the retry below because stop_audioRecoderer
		                	  // removes pending retries; in the reverse order the new retry would
		                	  // be cancelled at once.
		                	  stop_audioRecoderer(true);
		                	  
		                	  if(!silent) {
		                	     cn_start_audio_recoderer++;	                	    
		                	  }
		                	  
		                	  on_error_audio_recoderer();
		                	  
		                	  if(cn_start_audio_recoderer < Max_cn_start_audio_recoderer ) { 					            	
						          System.gc();
						          int delayMillis=8000;
						          mHandler.postDelayed(On_use_Audio_recorderer_runn,delayMillis);						          
				          }			                  
		                  } else {
		                    if(!silent) {			                 
		                        on_ready_audio_recoderer();	
		                    }
		                  }
				    }
		     }		    
		    // A negative argument means the stored Va.dts_porog100 is applied.
		    set_dts_porog100(-1);
		   
		  } else {		
			 stop_audioRecoderer(false);
		  }		  
  
		 
        
	}
	
	

	private void on_stop_audio_recoderer() {
		
	}

	private void on_error_audio_recoderer() {
				
	}

	private void on_ready_audio_recoderer() {
		 
	}
	
	/**
	 * Forwards the pause to an existing recorder; exceptions are swallowed.
	 */
	public void on_pause_audioRecoderer() {
		
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun0(8);

		 
		 try{
			 if(audioRecoderer!=null) {			    
			    audioRecoderer.on_pause();
			 }
		 } catch(Exception e){
				;
		 }
	}
	 
	/**
	 * Forwards the resume to an existing recorder; exceptions are swallowed.
	 */
	public void on_resume_audioRecoderer() {
		
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(7);
		 
		 try{
			 if(audioRecoderer!=null) {				
				audioRecoderer.on_resume();			   
			 }	 
		 } catch(Exception e){
				;
		 }
	}

	   
	/**
	 * Stops the recorder thread and drops the reference, so the next On_use_Audio_recorderer
	 * builds a fresh recorder. The pending retry is always cancelled, even when no recorder
	 * exists.
	 */
	public void stop_audioRecoderer(boolean silent) { 
 		 
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun0(7);

		 
		 try{
			 if(audioRecoderer!=null) {
			    audioRecoderer.stop_thread(silent);		    
			    if(!silent) {
				     on_stop_audio_recoderer();
			    } 
			    
			    audioRecoderer=null;
			 }
		 } catch(Exception e){ ;}
		   
		 MyUtil.dummy_fun4(5); 
		 MyUtil.dummy_fun1(5);
		 MyUtil.dummy_fun4(8);
		 MyUtil.dummy_fun3(8);
		 MyUtil.dummy_fun4(7);
		 MyUtil.dummy_fun2(7);
		 
		 mHandler.removeCallbacks(On_use_Audio_recorderer_runn);
		}
	
	/**
	 * Applies a threshold to the recorder and does nothing when none exists. For example,
	 * set_dts_porog100(-1) passes Va.dts_porog100, while set_dts_porog100(40) passes 40.
	 */
	public void set_dts_porog100(int new_val){
			 
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun0(7);
		 

		 if(audioRecoderer!=null) {	
			   if(new_val<0) {
				   MyUtil.dummy_fun4(5); 
				   MyUtil.dummy_fun1(5);
				   MyUtil.dummy_fun4(8);
				   MyUtil.dummy_fun3(8);
				   MyUtil.dummy_fun4(7);
				   MyUtil.dummy_fun2(7);
				   new_val=Va.dts_porog100;
			   }
			   
			   
	          audioRecoderer.set_avr_porog100(new_val);		
	          
		 }
	}
	
	
   /**
    * Teardown. An exception in the first group skips the rest of that group, but the earphone and
    * camera counter resets and the native library close after the try block still run.
    */
   public void zero_all_Vars()
   {
	   try{
		   MyUtil.dummy_fun4(5);
		   MyUtil.dummy_fun1(5);
		   MyUtil.dummy_fun4(8);
		   MyUtil.dummy_fun3(8);
		   MyUtil.dummy_fun0(7);
		   
		   
		   yes_destroy_form=true;
		   
		  headset.setup_media_buttons(false);
		  // The player is stopped and released, then the field is cleared so playSound creates a
		  // new one.
		  release_mMediaPlayer(mMediaPlayer,true);
		  mMediaPlayer=null;
		     
		  myUSB_monitor_destroy(); 
	   } catch(Exception e) { ;}
	   
	   MyUtil.zero_earphones();
	   Va.cn_all_cameras=0;
	   Va.cn_usb_cams_connected_really=0;
	   
	   UVCCamera.close_usb_japan_lib();
   }
	
  
	/**
	 * Returns true whenever a monitor existed, even if on_Destroy throws, in which case the field
	 * stays set.
	 */
	public boolean myUSB_monitor_destroy()
	{
		boolean res=false;
		try{
		     if(myUSB_monitor!=null) {
				res=true;
				myUSB_monitor.on_Destroy();
				myUSB_monitor=null;
			 }
		
		} catch(Exception e) { 
			;
		}
		
		return res;
       
	}
	    
    /**
     * Stores the result of the encoder's static codec check in err.
     */
    private void do_check_my_video_codec() {

		 
		  MyUtil.dummy_fun4(5);
		   MyUtil.dummy_fun1(5);
		   MyUtil.dummy_fun4(8);
		   MyUtil.dummy_fun3(8);
		   MyUtil.dummy_fun4(7);
		   MyUtil.dummy_fun2(7);
	      
		
	      
		  err=MediaVideoBufferEncoder2020.check_my_video_codec();
		
		
			  MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun0(8);
		  
		 
		
	
	}
	   
	/**
	 * Runs the codec check 210 ms later on mHandler instead of inside the constructor.
	 */
	private void check_my_video_codec() {
		Runnable runn=new Runnable() {
			@Override
			public void run() {
				 	MyUtil.dummy_fun4(5); 
					MyUtil.dummy_fun1(5);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(8);
					MyUtil.dummy_fun0(7);
					
				 do_check_my_video_codec();   
				}    
			   };
		int delayMillis=210; 
		mHandler.postDelayed(runn,delayMillis); 
	}


	/**
	 * Routes a permission result by request code, where yes_deny 0 means granted. Storage grants
	 * recompute Va.sdPath before resuming the waiting action: the film list, the recording status
	 * or the photo. A denied archive read closes the archive screen, and the other two storage
	 * cases ignore a denial.
	 */
	private void  When_mess2020_Permission_Denied(int yes_deny, int code_permission) {
	
	
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		  MyUtil.dummy_fun2(7);
		 	

		switch (code_permission) {
		case Ut_Permisssion.CODE_read_external_storage:
			MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun4(7);
			  MyUtil.dummy_fun2(7);
		    if (yes_deny==0){ 		
		        check_presence_SD(mcontext);
				 
				if(ArchiveApp.it!=null) {					
					   ArchiveApp.it.do_prep_films();
				}				
			}  else {
				if(ArchiveApp.it!=null) {
			         ArchiveApp.it.finish();
				}
			}
		    break;
		    
		   
		case Ut_Permisssion.CODE_read_external_storage_archive_on_status_rec:
		
			if(yes_deny==0) {
				
				check_presence_SD(mcontext);
								
				if(MainPageApp.it!=null) {
					MainPageApp.it.on_status_recording();
				}	
				
			}
		
			
			break;
			
		case Ut_Permisssion.CODE_read_external_storage_archive_on_photo:
			
			if(yes_deny==0) {
				check_presence_SD(mcontext);				
				if(MainPageApp.it!=null) {
					MainPageApp.it.make_photo_frame();
				}	
			}
			
			break;
			
		// Both preference-screen codes go unchanged to that screen, which handles the deny flag
		// itself.
		case Ut_Permisssion.CODE_record_audio_pref:  
		   case Ut_Permisssion.CODE_WRITE_EXTERNAL_STORAGE_headset:
			if(MyPreferences_2020.it!=null) {
				 MyPreferences_2020.it.React_to_permission(yes_deny,code_permission);
			}
			
		    break;
		    
		    
		    
        // The USB device list is read again whatever yes_deny says.
        case Ut_Permisssion.CODE_CAMERA_USB_Monitor:
        	 
        	MyUtil.dummy_fun4(5); 
      	    MyUtil.dummy_fun1(5);
      	    MyUtil.dummy_fun4(8);
      	    MyUtil.dummy_fun3(8);
      	    MyUtil.dummy_fun4(7);
      	    MyUtil.dummy_fun2(7);
        	
        	if(A_My_USB_Monitor.it!=null) {
        		A_My_USB_Monitor.it.getDeviceList();		            		
	        }
        	
        	break;
		
		default:
			break;
		}
		
	
	}

	/**
	 * Loads the shared preferences "android_prf" into Va. On first run, when empty_prefs is
	 * missing or true, it marks the preferences as filled, imports the prf.txt file from storage
	 * and later copies the preferences back to that file. Numeric settings stored as strings are
	 * parsed, and a failed parse keeps the previous Va value, except usbcam_format_size, which
	 * falls back to 3. An exception stops the remaining reads, but SupAp.show_www_site still runs.
	 */
	public void  Read_preferences() {
		  
		 MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		    MyUtil.dummy_fun2(8);
		  
		
		 Context context=mcontext;
		 
		 
		try {
			
			Va.myprefs = MyUtil.get_my_pref(context.getApplicationContext(), "android_prf");
			
			MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun0(8);
			  
			Va.SD_CARD_name_pref_path = MyUtil.check_get_pref_file_in_SD_CARD(context,"prf.txt");
			
			MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun0(8);
				  
			boolean yes_empty_prefs=Va.myprefs.getBoolean("empty_prefs", true);
		 
		    if(yes_empty_prefs ) {
		    	
		    	MyUtil.Save_bool_preferences("empty_prefs",false);
		    	
		    	MyUtil.Read_pref_file_from_SD(mcontext,Va.SD_CARD_name_pref_path,"android_prf");
				Va.usbcam_mediatype=Co.format_USBcam_as_MJPEG;
				
				 
		    } 
		    	 
	 
		
			MyUtil.dummy_fun4(5); 
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun4(7);
			  MyUtil.dummy_fun2(10);
			  
			 
			// The media type is forced to MJPEG on every run, not only on the first one.
			try{ Va.usbcam_mediatype=Co.format_USBcam_as_MJPEG;}   catch(Exception e){ }
			Va.enable_earphones=Va.myprefs.getBoolean("enable_earphones", true);
		
			Va.enable_audio_record=Va.myprefs.getBoolean("enable_audio_record",false);
			
			
			
			MyUtil.dummy_name();
			
			try{ Va.archive_as_image=Va.myprefs.getInt("archive_as_image_KEY",0); }   catch(Exception e){ }
			Va.show_im_logarithm=Va.myprefs.getBoolean("show_im_logarithm_KEY",false);
		    // For example, a stored "5" gives 5 and "abc" gives 3.
		    try{ Va.usbcam_format_size=Integer.parseInt(Va.myprefs.getString("usbcam_format_size", String.valueOf(3)));  }    catch(Exception e){  Va.usbcam_format_size=3;   }
		    
		 
		    
		    try{ Va.lockscreen_mode=Integer.parseInt(Va.myprefs.getString("lockscreen_mode", String.valueOf(Co.lockscreen_mode_DEFAULT)));  }    catch(Exception e){  }
		    
		    
		    try{ Va.counter_for_review_in_market=Va.myprefs.getInt("counter_for_review_in_market__KEY",0); }   catch(Exception e){ }
			Va.was_show_counter_for_review_in_market=Va.myprefs.getBoolean("was_show_counter_for_review_in_market__KEY",false);
			Va.yes_free_USB_over=Va.myprefs.getBoolean("yes_free_USB_over__KEY",false);
			try{ Va.cn_avi_files=Va.myprefs.getInt("cn_avi_files__KEY",0); }   catch(Exception e){ }
			
			try{ Va.all_frames_counter_free=Va.myprefs.getInt("all_frames_counter_free__KEY",0); }   catch(Exception e){ }
			try{ Va.all_frames_counter_ublegal=Integer.parseInt(Va.myprefs.getString("all_frames_counter_ublegal__KEY", String.valueOf(0)));  }    catch(Exception e){  }
			
			
			
			// The index defaults to 2 and MyUtil.get_recordleng_from_index turns it into a length.
			// An unparsable string leaves the previous index in place.
			try{ Va.recordleng_index=Integer.parseInt(Va.myprefs.getString("recordleng", String.valueOf(2)));  }    catch(Exception e){  }			
			Va.recordleng=   MyUtil.get_recordleng_from_index(Va.recordleng_index);
			
			Va.auto_stop_video_record=Va.myprefs.getBoolean("auto_stop_video_record", false);
			 
			Va.use_ringtone_start_record=Va.myprefs.getBoolean("use_ringtone_start_record", false);
			Uri notification_DEF=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			String notification_DEF_toString= notification_DEF.toString();
			
			try{ Va.notification_start_record=Va.myprefs.getString("notification_start_record",  notification_DEF_toString ); }   catch(Exception e){   }		
			// A blank stored sound URI is replaced by the system default notification sound and
			// written back, so later reads get the default.
			if(Va.notification_start_record.trim().equalsIgnoreCase("")) {
				Va.notification_start_record=notification_DEF_toString;
				MyUtil.Save_preferences("notification_start_record",Va.notification_start_record);
			}
			
			Va.use_ringtone_start_photo=Va.myprefs.getBoolean("use_ringtone_start_photo", false);
			
			try{ Va.notification_use_ringtone_start_photo=Va.myprefs.getString("notification_use_ringtone_start_photo", notification_DEF_toString); }   catch(Exception e){  }		
			if(Va.notification_use_ringtone_start_photo.trim().equalsIgnoreCase("")) {
				Va.notification_use_ringtone_start_photo=notification_DEF_toString;													
				MyUtil.Save_preferences("notification_use_ringtone_start_photo",Va.notification_use_ringtone_start_photo);
			}
			
				

			 
			 MyUtil.dummy_fun4(5);
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(5);
			  MyUtil.dummy_fun1(5);
			  MyUtil.dummy_fun4(8);
			  MyUtil.dummy_fun3(8);
			  MyUtil.dummy_fun0(8);

	
			headset.setup_media_buttons(Va.enable_earphones);  
		    
		    
		    // The copy to storage happens only after a first-run import, after all values above
		    // have been read and saved.
		    if(yes_empty_prefs) {		    	
		    	 MyUtil.copy_pref_file_to_SD(context,"android_prf",Va.SD_CARD_name_pref_path);		    	  
		    }
		} catch(Exception ee) {
			 ;
		}
				  
		if(SupAp.it!=null) {
			SupAp.it.show_www_site();
		}
	}
	

   
     
    /**
     * Lists the files in Va.sdPath that contain any entry of ext_file. With delete_ext each kept
     * name is cut from the first match to its end; for example "rec_01.mp4.bak" with ".mp4" gives
     * "rec_01". Returns null if the folder is missing or anything throws, and an empty array if
     * nothing matches.
     */
    public String[]  get_list_files(final String[] ext_file, final boolean delete_ext) {
		String[] res_films=null;

		
		  MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		  MyUtil.dummy_fun2(8);
		  

           try{ 
        		String dir= Va.sdPath;	
				File saveDir = new File(dir);
				if(saveDir.isDirectory()){
					String []  films1=saveDir.list();					 
					MyUtil.dummy_fun4(5);
					MyUtil.dummy_fun1(5);
					MyUtil.dummy_fun4(8);
					MyUtil.dummy_fun3(8);
					MyUtil.dummy_fun4(7);
					MyUtil.dummy_fun2(3);
					// newest names first
					Arrays.sort(films1, new Comparator<String>() { @Override public int compare(final String entry1, final String entry2) {return  - entry1.compareTo(entry2); } } );
		
			
				  int pos_ext,i=0,j=0;
				   	 
				  // Kept names are packed to the front of films1 in place; this works because j
				  // never passes the index being read.
				  for(String s: films1) {
					 
					  
					  MyUtil.dummy_fun4(5);
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(8);
					  MyUtil.dummy_fun3(8);
					  MyUtil.dummy_fun0(10);
					 			  
					  for(i=0;i<ext_file.length;i++) {
						 pos_ext=s.indexOf(ext_file[i]);
						 if(pos_ext<0) {
							 ;
						 }  else {
										 // StringBuilder.delete clamps an end beyond the length,
										 // so this removes everything from the match to the end of
										 // the name.
										 int end_delete=10000;
										 if(delete_ext) {
											 films1[j]=new StringBuilder(s).delete(pos_ext, end_delete).toString();
										 } else {
											 films1[j]=s;				 
										 }									

										 j++;
										 // The first matching extension wins, so a name is kept at
										 // most once.
										 break; /*for(i*/
						 }
					  }
					  
				  }  
				  

				 // Copies only the j packed names into an exactly sized result.
				 res_films=new String[j];
		          for(int k=0;k<j;k++) {
		        	  
		        	  MyUtil.dummy_fun4(5);
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(8);
					  MyUtil.dummy_fun3(8);
					  MyUtil.dummy_fun4(7);
					    MyUtil.dummy_fun2(8);
					  
		        	  res_films[k]=films1[k];
		          }
			}
          } catch(Exception ee) {;}
		
		
		return res_films;		
		
    	
    }
    
    /**
     * Releases and drops the wake lock unless MyUtil.check_zapret_lockscreen is true, in which
     * case any held lock stays held.
     */
    private void  mWakeLock_release(){   
    	
    	
    	 boolean yes_zapret=MyUtil.check_zapret_lockscreen();
		 
		 if(!yes_zapret) {
		   try{
				if(  mWakeLock!=null ) {
					 mWakeLock.release();					 
					 mWakeLock=null;					 
				} 
				
				
			} catch(Exception eee)  { ; }
		 } 
	}
    
    /**
     * The whole method is skipped when check_zapret_lockscreen is true, and a null context falls
     * back to mcontext. yesON with mode 1 replaces any held lock with a new
     * SCREEN_BRIGHT_WAKE_LOCK, adding ACQUIRE_CAUSES_WAKEUP in service mode. Every other
     * combination only releases.
     */
    public void  lock_screen_bright( Context context, boolean yesON,int use_lockscreen_mode)
	{		 
		 
		 MyUtil.dummy_fun4(5);
		 MyUtil.dummy_fun1(5);
		 MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun0(8);
		 
		  boolean yes_zapret=MyUtil.check_zapret_lockscreen();
		
		 if(!yes_zapret) {
			 
			 try{
				
				 if(context==null) {
					 context=mcontext;
				 }
			     
				 MyUtil.dummy_fun4(5);
				  MyUtil.dummy_fun1(5);
				  MyUtil.dummy_fun4(8);
				  MyUtil.dummy_fun3(8);
				  MyUtil.dummy_fun0(10);
				     
				 int copyres_0_1=MyUtil.get_int_bool(use_CameraService__Mode);	
				 int whole_mode=PowerManager.SCREEN_BRIGHT_WAKE_LOCK;		
				 if(copyres_0_1!=0) {	/*use_CameraService_Mode*/				
					whole_mode=whole_mode | PowerManager.ACQUIRE_CAUSES_WAKEUP;
				 }
				
				
				 if(yesON) {
					if(use_lockscreen_mode==1) {							
					
						// Releasing first makes the null check below pass, so each call with mode
						// 1 swaps in a fresh lock instead of acquiring twice.
						mWakeLock_release();
						
						   
						if(mWakeLock==null) {							
									PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
									 // The tag ends in 0 or 1 for the service mode, for example
									 // "Cam_____Sample-works21".
									 mWakeLock = pm.newWakeLock(whole_mode , "Cam_____Sample-works2" + copyres_0_1);
									 mWakeLock.acquire();    
						}  
						         
					}else {
						 
						  mWakeLock_release();
						  				  
					} 
				 }  else {  
										
					   mWakeLock_release();									 
				 }
					 
				 
		     } catch(Exception eee) { ; } 
		 }
			 
	}
    
	
	/**
	 * Returns the SupAp activity as a Context, or null when there is none.
	 */
	private Context get_SupAp_context() {
		 
		  MyUtil.dummy_fun4(7);
		   MyUtil.dummy_fun2(7);
		   
		 Context res=null;
		 if(SupAp.it!=null) {
			 res=SupAp.it;
		 }
		 
		 return res;
	}
	    
	/**
	 * Button action of the camera-start failure dialog; it restarts the app through SupAp if that
	 * activity still exists.
	 */
	final Runnable runn_mess2020_not_start_camera=new Runnable() {
		
	       @Override
	       public void run() {
	    	   
	    	   if(SupAp.it!=null) {	    		   
	    		    SupAp.it.Restart_app();
		     }
	    	  
	    	   
	       }    
	};
	
	/**
	 * Button action of the dialog opened for message code 4130; it calls SupAp.need_pay_app if
	 * that activity exists.
	 */
	final Runnable runn_need_pay_app=new Runnable() {

	       @Override
	       public void run() {
	    	   
	    	   if(SupAp.it!=null) {	    		   
	    		    SupAp.it.need_pay_app();
		     }
	    	  
	    	   
	       }    
	};
	
  

	/**
	 * Sets need_photo_record to what_target on every existing camera slot and returns true if at
	 * least one slot exists.
	 */
	public  boolean when_need_photo_record(int what_target) {
		  MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  
		  MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		  MyUtil.dummy_fun2(10);
		 
		boolean res=false;
			
			  int i;
		      try{
				  for(i=0;i<cameraObj.length;i++) {
					  if(cameraObj[i]!=null) {
						   cameraObj[i].need_photo_record=what_target;						
						   MyUtil.dummy_fun4(5); 
						   MyUtil.dummy_fun1(5);
						   MyUtil.dummy_fun4(8);
						   MyUtil.dummy_fun3(8);
						   MyUtil.dummy_fun4(7);
						   MyUtil.dummy_fun2(10);
		                   res=true;						   
					  }
				  }
				
			  } catch(Exception ee) { ;}
		     
		
		 return res;
	}
	
	
	/**
	 * Returns true whenever the ringtone is enabled, even if parsing or playback fails. The sound
	 * is played without lowering the volume.
	 */
	public boolean  make_ringtone_ifneed(boolean Vars_can_ringtone,String Vars_ringtone) {
		boolean res=false;
		 if(Vars_can_ringtone) {
			  res=true;
			  try{
				  
				  MyUtil.dummy_fun4(5); 
				  MyUtil.dummy_fun1(5);
				  MyUtil.dummy_fun4(5);
				  MyUtil.dummy_fun1(5);
				  MyUtil.dummy_fun4(8);
				  MyUtil.dummy_fun3(8);
				  MyUtil.dummy_fun4(7);
				  MyUtil.dummy_fun2(10);
					
			      Uri alert = Uri.parse(Vars_ringtone);	
			      playSound(alert,false);
			  } catch(Exception ee) { ;}

		 }
		 
		 
		 return res;
	}  
	
	/**
	 * Plays a URI once on the notification stream, reusing one MediaPlayer; a call while a sound
	 * is still playing does nothing. With can_silent it first saves the notification volume and
	 * drops the stream to its minimum, and the completion listener restores the saved volume. On
	 * completion the player is stopped but not released, so it stays available for the next sound.
	 */
	public synchronized void playSound(Uri alert, final boolean can_silent) { 
		Context context=mcontext;
		                                                                                               
		MyUtil.dummy_fun4(5); 
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun4(7);
		  MyUtil.dummy_fun2(10);
	    		
		
		try{
			
			if (mMediaPlayer==null) {				
				mMediaPlayer = new MediaPlayer();
			}
			 
		    if(!mMediaPlayer.isPlaying()) {
		    	
		    	  MyUtil.dummy_fun4(5); 
				  MyUtil.dummy_fun1(5);
				  MyUtil.dummy_fun4(5); 
				  MyUtil.dummy_fun1(5);
				  MyUtil.dummy_fun4(8);
				  MyUtil.dummy_fun3(8);
				  MyUtil.dummy_fun4(7);
				  MyUtil.dummy_fun2(10);
		    	  
		    	  
		    	  // reset returns a reused player to its idle state so that a new data source can
		    	  // be set.
		    	  mMediaPlayer.reset();
		    	  
		    	  
		    	  try {
		    		  
					  MyUtil.dummy_fun4(5); 
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(5); 
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(8);
					  MyUtil.dummy_fun3(8);
					  MyUtil.dummy_fun4(7);
					  MyUtil.dummy_fun2(10);
					
			    	  mMediaPlayer.setDataSource(context, alert);
		    	    	
		    	  } catch(Exception ee) {
					  err=0;
				  }
		    	  
		            
		    	  
					  MyUtil.dummy_fun4(5);
					  MyUtil.dummy_fun1(5); 
					  MyUtil.dummy_fun4(5); 
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(8);
					  MyUtil.dummy_fun3(8);
					  MyUtil.dummy_fun0(10);
		    	  
		    	  AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);		    	
		    	  
		    	  if(can_silent) {

		    		 old_sound_volume= audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		 	    	 int min_volume=audioManager.getStreamMinVolume(AudioManager.STREAM_NOTIFICATION);
		 	    	 int new_volume=min_volume;
		 	    	 audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,new_volume,0) ;
		    		 
		    	  }
		    	  
		           
		    	  
		    	  mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
		   	      
		    	        MyUtil.dummy_fun4(5); 
					    MyUtil.dummy_fun1(5);
					    MyUtil.dummy_fun4(5); 
					    MyUtil.dummy_fun1(5);
					    MyUtil.dummy_fun4(8);
					    MyUtil.dummy_fun3(8);
					    MyUtil.dummy_fun0(8);
					   			    	  
			    	    mMediaPlayer.prepareAsync();
		    	
		    	
					  MyUtil.dummy_fun4(5); 
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(5); 
					  MyUtil.dummy_fun1(5);
					  MyUtil.dummy_fun4(8);
					  MyUtil.dummy_fun3(8);
					  MyUtil.dummy_fun4(7);
					  MyUtil.dummy_fun2(10);
		    	
		    	mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						
						try{
							
							MyUtil.dummy_fun4(5);
							MyUtil.dummy_fun1(5); 
							MyUtil.dummy_fun4(5); 
							MyUtil.dummy_fun1(5);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(8);
							MyUtil.dummy_fun0(10);
						
							mp.setLooping(false);
							mp.start();
							
							MyUtil.dummy_fun4(5); 
							MyUtil.dummy_fun1(5);
							MyUtil.dummy_fun4(5); 
							MyUtil.dummy_fun1(5);
							MyUtil.dummy_fun4(8);
							MyUtil.dummy_fun3(8);
						    MyUtil.dummy_fun4(7);
							MyUtil.dummy_fun2(10);
							 mp.setLooping(false);
	
							
						}catch(Exception ee) {;}
					}});
				
		    	
		    	mMediaPlayer.setOnCompletionListener(new  MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    	
                    	// restore the volume lowered before playing
                    	if(can_silent) {
                    		AudioManager audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
                    		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,old_sound_volume,0) ;                    		
                    	}
		                	 MyUtil.dummy_fun4(5);
		                	 MyUtil.dummy_fun1(5);
		                	 MyUtil.dummy_fun4(8);
		                	  MyUtil.dummy_fun3(8);
		                	  MyUtil.dummy_fun0(12);
	                    	  release_mMediaPlayer(mp,false);
                    }
                });
					
          
	    }
		
			
		} catch(Exception eee) { ; }
	}    
	

	/**
	 * Creates the monitor on the handler thread, wired to my_CallbackListener.
	 */
	final   Runnable myUSB_monitor_runn=new Runnable() {
		
		  
		  @Override
	      public void run() {
			  			    		   
			   myUSB_monitor=new A_My_USB_Monitor(mcontext,my_CallbackListener);  
		   }    
	};
	
	
	/**
	 * Stops mp if it is playing and releases it only when yes_release is true; exceptions are
	 * swallowed. It is synchronized on this like playSound, so the two do not interleave.
	 */
	private  synchronized void release_mMediaPlayer(MediaPlayer mp, boolean yes_release) {
		
		MyUtil.dummy_fun4(5);
		  MyUtil.dummy_fun1(5);
		  MyUtil.dummy_fun4(8);
		  MyUtil.dummy_fun3(8);
		  MyUtil.dummy_fun0(10);
	  
 		
 		if (mp!=null) {    		  
 		  try{		
 		   
 			if(mp.isPlaying()) {
 				mp.stop();
 			}
 			
 		  } catch(Exception ex) { ;}
 		  
 		  if(yes_release) {
 					  try{		
 						     mp.release();
 					  } catch(Exception ex) 
 					  { 
 						  ;
 					  }
 				  
 		  }
 	    }
	}

	
	/**
	 * Copies each native library named in Co.lib_arr from the assets folder "64/" into the folder
	 * /data/data/ plus the package name plus /lib/. The results of the directory checks are
	 * discarded, and copy failures are absorbed.
	 */
	private void  check_load_usb_japanIfCan() {
		  int len,i;
		  
		  String asset_dir="64/";		  
		  
			String pac=mcontext.getPackageName();
			
			String dest_lib_dir2="/data/data/"+pac+"/lib/";
			String dest_lib_dir=mcontext.getApplicationInfo().nativeLibraryDir;
			File targetFile = new File(dest_lib_dir); 
			targetFile.isDirectory();			
			targetFile.exists();			
			targetFile.canWrite();
			
			
			 targetFile = new File(dest_lib_dir2); 
			targetFile.exists();			 
			targetFile.canWrite();
			
			 
			String outpath;
			int fileIndex;
			
		
		 
			err=0;
			     File file = new File(dest_lib_dir); 
			     if(file.exists()) {
				      err=0;
			     }
			
			len=Co.lib_arr.length;
			
			i=len-1;
				
			// Each library gets a new file and output stream; if creation throws, the copy is
			// still attempted with the stream left null.
			for(fileIndex=0;fileIndex<len;fileIndex++) {
					
		         String in_file=Co.lib_arr[fileIndex];		
			
		         outpath= dest_lib_dir2+"/"+in_file;
		         File fileToExist=new File(outpath);			         
		         fileToExist.exists();
		         
		         FileOutputStream fileOutputStream = null;  			      
		         File outputFile = new File(outpath);
				
				try {
					  outputFile.createNewFile();
					  fileOutputStream = new FileOutputStream(outputFile);
				} catch (Exception e) {
					
					   err=0;
				}
			    		
				String in_asset_name=asset_dir+in_file;		
				boolean b_var=MyUtil2.Copy_from_asset_to_outputStream(mcontext.getApplicationContext(), in_asset_name, fileOutputStream);
				if(b_var) {
					err=1;
				}
				err=0;
			}
			
			
	}
	
	
	
}
