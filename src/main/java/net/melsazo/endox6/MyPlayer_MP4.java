/*
 * Plays one MP4 film full screen on a TextureView through a MediaPlayer, with play/pause,
 * one-second steps, jumps to either end and a seek bar that follows playback. Playback starts only
 * from onSurfaceTextureAvailable: get_playview builds the path from Va.sdPath and
 * Va.films[Va.last_selected_index], play_mp4 creates the player and calls prepareAsync, and
 * my_onPrepared, posted to the main thread, stores the duration and starts the film. now_playing
 * holds the requested state and set_stop_play applies it through do_play or do_stop, which also
 * start and cancel a 100 ms timer that refreshes the seek bar and time label. i_cur_frame and
 * cn_Frames_avi hold milliseconds, not frame counts.
 */
package net.melsazo.endox6;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.pritebex.c.Va;

/**
 * Implements OnTouchListener itself, so one onTouch serves the video, the controller strip, the
 * full-screen label and the seek bar.
 */
public class  MyPlayer_MP4 extends Activity implements View.OnTouchListener
{
	/**
	 * Most recently created instance; onDestroy clears it only while it still points at the
	 * instance being destroyed, so an older screen never clears a newer one.
	 */
	public static MyPlayer_MP4 it = null;
	Button button_seekBarMax, button_seekBarMin;
	String curavi = "";
	String curwave = "";

	/**
	 * Non-null exactly while the refresh timer runs; do_play schedules one only when this is null,
	 * so at most one timer ticks.
	 */
	Timer timer_waite = null;
	
	/**
	 * Set when a second finger goes down, so the ACTION_UP ending that gesture toggles playback
	 * only and does not also hide or show the controls.
	 */
	boolean yes_ACTION_POINTER_DOWN = false;
	int cur_sec_frame = 0;
	
	int started_selected_index = 0;
	int err = 0;
	ImageView im_share = null;

	final long max_delay_after_ACTION_POINTER_DOWN = 1500;
	/**
	 * Scale of the seek bar progress used by getpos and getframe: 0 is the start of the film and
	 * 100 its end.
	 */
	final int max_pos_seekbar = 100;
	
	/**
	 * True makes a tick read the live player position; !MOVE_AHEARD (false) is passed after manual
	 * seeks so the stored position is shown instead.
	 */
	final boolean MOVE_AHEARD = true;
	
	// -------------------------------------------------------------------
	long tick_start_play = 0;
	/**
	 * do_play and force_play do nothing while this is false; prep_film sets it once a film path
	 * exists.
	 */
	boolean can_play = false;
	boolean stop_play_thread = false;
	Thread thread_play = null;
	int film_duration_ms = 0;
	int[] arr_dwSize = null;
	/**
	 * False from prepareAsync until my_onPrepared; start and pause are called only when it is
	 * true, as a MediaPlayer cannot be started or paused before it is prepared.
	 */
	boolean player_was_prepared = false;

	int[] arr_dwOffset = null;
	/**
	 * Step in milliseconds for the single-step buttons: one press in Goto_frame moves 1000 ms.
	 */
	int dwMSecPerFrame_avi2 = 1000;
	/**
	 * Film duration in milliseconds from getDuration once prepared; 0 before that, which makes
	 * getpos return 0.
	 */
	int cn_Frames_avi = 0 ;	

	/**
	 * Period in milliseconds of the refresh timer, read at the moment the timer is scheduled.
	 */
	int dwMSecPerFrame_avi = 100;
	boolean yes_show_player = true;


	byte[] buf_frame = null;
	/**
	 * Requested play state; callers flip it first and then call set_stop_play to apply it.
	 */
	boolean now_playing = true;
	/**
	 * State last applied by do_play or do_stop; do_play refuses when it already equals
	 * now_playing, so a repeated play request does not restart timer or player.
	 */
	boolean old_now_playing = false;
	long cur_tick_now_action_pointer_down = 0;
	int cur_frame_pause = 0;
	/**
	 * Current playback position in milliseconds, taken from the player while playing and set
	 * directly by seeks.
	 */
	int i_cur_frame = 0;
	
	TextureView playview = null;
	MediaPlayer mediaPlayer = null;
	Surface surface_mp4 = null;
	ImageView playbutton2 =null, playbutton3 = null;
	LinearLayout linearLayout_player = null;
	LinearLayout media_controller = null;	
	SeekBar seekBar = null;
	ImageView playbutton1 = null;
	
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
        it = this ;
        
        try
        {
        	// requestWindowFeature has to come before setContentView in my_setContentView or the
        	// framework throws; a failure here is ignored and the title stays.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch( Exception e) {}; 
		
		my_setContentView();		
	}

	private void my_setContentView() 
	{
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
        
		setContentView( MyUtil.g_l(this, "beta_player_mp4"));
    	try
    	{
    		// Overlays go in with addContentView after the base layout, so each lies above what
    		// was added before it; a layout that fails to inflate is skipped.
    		add_overView_PLAYER();

    		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
            MyUtil.dummy_fun0(5);
    		add_overView_PLAYER_2();
    		
    		im_share = (ImageView) MyUtil.g_v(this, "im_share");
    		// The share icon is optional; without it showplayer and the share action simply skip
    		// it.
    		if( im_share != null)
    		{
    			im_share.setOnClickListener( new View.OnClickListener() 
    			{  
    			      public void onClick(View v) 
    			      {   
    			    	  on_share();
    			      }
    			  }
    			);    			
    		}

    		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
    		MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(3);
    		linearLayout_player = (LinearLayout)MyUtil.g_v(this, "linearLayout_player");
    		
    		layout_player_seekbar = (LinearLayout)MyUtil.g_v(this, "id_layout_player_seekbar");    		
    		media_controller = (LinearLayout)MyUtil.g_v(this, "id_media_controller");    		
    		
    		button_seekBarMin = (Button)MyUtil.g_v(this, "seekBarMin");
    		
    		seekBar = (SeekBar) MyUtil.g_v(this, "bar_seek");
    		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
            MyUtil.dummy_fun0(5);
    		button_seekBarMax = (Button) MyUtil.g_v(this, "seekBarMax");
        	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
    		MyUtil.dummy_fun0(3);	
    		
    		// Min button: a click steps back one second and a long press jumps to the start; Max
    		// button: a click steps forward and a long press jumps to the end. The long-click
    		// handlers return true so no click follows a long press.
    		button_seekBarMin.setOnClickListener(new View.OnClickListener() 
    		{
	                public void onClick(View v) 
    			    	{	    				
		    				Goto_frame(-1);
	    			    }
    		    }
    		);
    		
    		button_seekBarMax.setOnLongClickListener(
    			new View.OnLongClickListener()
    		    {
    		        public boolean onLongClick(View v)
    		        {
    		        	Goto_frame(-2);
    		        	return true;
    		        }
    		    }
    		);
    		
    		button_seekBarMin.setOnLongClickListener(
    			new View.OnLongClickListener()
    		    {
    		        public boolean onLongClick(View v)
    		        {
    		        	Goto_frame(0);
    		        	return true;
    		        }
    		    }
    		);
    		
    		button_seekBarMax.setOnClickListener(new View.OnClickListener() 
    		{
    				public void onClick(View v) 
    			    {
    						Goto_frame(1);
    			     }
    		     }
    		);			    		

    		
    		playbutton3 = (ImageView)MyUtil.g_v(this, "playbutton3");

    		playbutton1 = (ImageView)MyUtil.g_v(this, "playbutton1");
    		playbutton2 = (ImageView)MyUtil.g_v(this, "playbutton2");
    		
            MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
            MyUtil.dummy_fun0(5);
    		View.OnClickListener playbutton1_sw = new View.OnClickListener() 
    		{  
	    		      public void onClick(View v) 
	    		      {   
		    		    if( is_playbutton(v) )
		    		    {
		    		    	now_playing = !now_playing ;
		    		    	set_stop_play();
		    		    }
	    		      }
	    		};

	        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
    	    MyUtil.dummy_fun0(5);    	
    		playview = (TextureView)MyUtil.g_v(this, "playview");
    				
    		// ------------------------------------------------------------
    		tv_full_screen = (TextView)MyUtil.g_v(this, "tv_full_screen");
    		tv_full_screen.setOnTouchListener( this); 
    		
    		
    		media_controller.setOnTouchListener( this);
    		seekBar.setOnTouchListener( this);
    		
    		// ------------------------------------------------------------
    		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
    		MyUtil.dummy_fun0(12);     		    		
    		
    		// Touches on the video reach onTouch: a lone tap toggles the controls and a second
    		// finger toggles playback.
    		playview.setOnTouchListener( this);    		
    	}
    	catch(Exception e)
    	{
    		// Any failure above ends the wiring at that point; the texture listener below is still
    		// attached when playview was found, so the film can start with only some controls
    		// wired.
    		err = 0;
    	}
    	
    	if(playview != null) 
    	{
    		// The player needs this view's SurfaceTexture to draw into, so playback is started
    		// from onSurfaceTextureAvailable.
    		playview.setSurfaceTextureListener(my_OnSurfaceTextureListener);
    	}
	}

    private void get_playview()
    {
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
		MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
		started_selected_index = Va.last_selected_index;
		
		can_play = false;
		// Stops any earlier film, builds the new path and shows the film toast before force_play
		// opens it.
		prep_film(true);
		
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(5);
		MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
		can_play = true;
		force_play();
    }
    
    private void  play_mp4()
    { 
        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(5);
        MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(8);
    	// force_play runs only from onSurfaceTextureAvailable, so the texture exists at this
    	// point.
    	SurfaceTexture surface_texture = playview.getSurfaceTexture();
        Surface surface = new Surface(surface_texture);
    	
        try {
        	
            // A player and surface from an earlier texture are released before new ones replace them.
            free_MediaPlayer();
            surface_mp4 = surface;
            mediaPlayer = new MediaPlayer();
            Uri myUri = Uri.parse(curavi);
            
            mediaPlayer.setDataSource(this, myUri);
            // Looping restarts the film at its end.
            mediaPlayer.setLooping(true);
            
            mediaPlayer.setSurface(surface);
            
            MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
            MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(8);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            
            // Add a listener
            mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() 
            {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });

            // Fills the view while keeping the aspect ratio, cropping whatever overflows.
            mediaPlayer.setVideoScalingMode( MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            
            MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
            MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(10);
            mediaPlayer.setOnPreparedListener(
            		new MediaPlayer.OnPreparedListener()
            		{
						@Override
						public void onPrepared(MediaPlayer mp) 
						{
						    Runnable onPrepared_runn = new Runnable() 
						    {	 				            	    
					    	  	public void run() 
					    	  	{
									my_onPrepared();																				
					    	  	}
					        };           
					    	// Posting makes my_onPrepared run on the main thread after the current
					    	// callback returns, alongside the touch handlers and ticks that read
					    	// the same fields.
					    	mHandler.post( onPrepared_runn);	
						}
            		}
            );        	
            
            MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(5);
            MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(8);
            // Reset before prepareAsync so do_play, running just after in force_play, does not
            // call start on the new player before it is prepared.
            player_was_prepared = false;
        	mediaPlayer.prepareAsync(); 
        } 
        catch (Exception e) {
        	// A film that cannot be opened is reported and the screen closes, keeping no player
        	// without a film.
        	mediaPlayer.release();
        	mediaPlayer = null;
        	Show_toast(MyUtil.g_s(this, "film_not_played"));
        	finish();
        }    	
    }
    
    private void my_onPrepared()
    {    			
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
    	MyUtil.dummy_fun0(8);    	
		// Duration in milliseconds; seekChange, Goto_frame and getpos all scale against it.
		cn_Frames_avi =	mediaPlayer.getDuration();
	    dwMSecPerFrame_avi2 = 1000;
	    dwMSecPerFrame_avi = 100; // 10 кадров в сек = 1000 ms/10 (для скольжения)
	    
        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
	    MyUtil.dummy_fun0(5);
	    player_was_prepared = true;
	    // A pause made while preparing holds.
	    if( now_playing)
	    	mediaPlayer.start();    	
    }
    
    public void onDestroy()
    {
     	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(7);
    	MyUtil.dummy_fun0(7);    	
    	// close_avi cancels the timer before the player and surface are released.
    	close_avi();
    	free_MediaPlayer();
        if (this == it)
            it = null;
        super.onDestroy();
    }
    
    private void close_avi()
    {    	
    	now_playing = false;
    	do_stop();
    }
    
    private boolean is_playbutton( View v)
    {
    	MyUtil.dummy_fun4(8);MyUtil.dummy_fun3(7);
    	MyUtil.dummy_fun0(8);
    	// The controller strip counts as the play button: a tap on it toggles playback.
    	return(v==media_controller );    	
    }
    
    private boolean is_seekBar( View v)
    {
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(5);
    	MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
    	return(v==seekBar );    	
    }
    
    private boolean is_work_region_player( View v)
    {
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(5);
    	MyUtil.dummy_fun0(7);
    	return( is_playbutton(v) );    	
    }
    
    @Override
   	public boolean onTouch( View v, MotionEvent event) 
    {   
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(7);
    	MyUtil.dummy_fun0(10);
    	// ACTION_MASK strips the pointer index, so a second finger going down matches
    	// ACTION_POINTER_DOWN whichever pointer it is.
    	int eventaction = event.getAction() & MotionEvent.ACTION_MASK;
    	boolean yes_play_button = is_playbutton( v);
    	boolean handled = true;
    	if( is_seekBar( v))
        {
    		// Returning false leaves every event to the SeekBar so it tracks the drag. The bar has
    		// moved its progress by the time the next event comes, so the player follows it there.
    		handled = false;
    		switch (eventaction)
       	    {
    			case MotionEvent.ACTION_MOVE:
    			case MotionEvent.ACTION_UP:
    				seekChange(v);
    				break;
       	    }
        }
    	else
    	{
	    	if( yes_play_button)
	        {
	    		switch (eventaction)
	       	    {
		    		// Returning true consumes the DOWN so the strip keeps receiving the gesture;
		    		// its ACTION_UP then reaches the switch below, where is_work_region_player
		    		// keeps it from toggling the controls.
		    		case MotionEvent.ACTION_DOWN:   	// 0
		    			// сначала меняем
		    			now_playing = !now_playing ?  true : false;
		    			// а потом применяем
		    			
		    			set_stop_play();
		    			return( true);
	       	    }
	        }
	    	
	    	switch (eventaction)
	   	    {
	    		case MotionEvent.ACTION_POINTER_DOWN:   // 5 
	    	
	    			// A second finger anywhere except the seek bar toggles playback, and the flag
	    			// keeps that gesture's ACTION_UP from also toggling the controls.
	    			yes_ACTION_POINTER_DOWN = true;
	    			// сначала меняем
	    			now_playing = !now_playing ? true : false;
	    			// а потом применяем

	    			MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(10);
	    			MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
	    			
	        		set_stop_play();
	        		
	        		handled = true;
	        		break;
	    		
	    		case MotionEvent.ACTION_UP:
	    			
	    		    // One-finger tap on the video or the full-screen label: DOWN does nothing, UP
	    		    // flips yes_show_player. After a two-finger gesture, only the flag is cleared.
	    		    if(!yes_ACTION_POINTER_DOWN && !is_work_region_player( v))
	    			{
	        			yes_show_player = !yes_show_player;
	        			showplayer();
	    			}
	    		    handled = true;
	    		    
	    			yes_ACTION_POINTER_DOWN = false;   			
	    			
	    			break;
	   	    }
    	}
    	
    	return( handled);
	}

    private void set_stop_play()
    {
    	Drawable shape_empty_small, shape_player ,shape_stop, shape_empty_big ;
        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
        try
        {
        	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
        	MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
        	// All drawables are loaded before the state is applied, so if a lookup throws, neither
        	// the player nor the icons change and the exception is swallowed.
        	Resources res = getResources(); 
        	shape_empty_small = res.getDrawable(MyUtil.g_d(this, "shape_empty_small")); 
        	
        	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
            MyUtil.dummy_fun0(5);
        	shape_player = res.getDrawable(MyUtil.g_d(this, "shape_player")); 
        	shape_stop = res.getDrawable(MyUtil.g_d(this, "shape_stop"));
        	shape_empty_big = res.getDrawable(MyUtil.g_d(this, "shape_empty_big"));
        	if( now_playing) 
        	{
        		// do_play returns false when playback cannot start or is already applied, and then
        		// the icons stay as they are.
        		if( do_play())
        		{
		    	    playbutton1.setImageDrawable( shape_player);        			
			        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
    		        MyUtil.dummy_fun0(5);
			    	playbutton2.setImageDrawable( shape_empty_big);
    			    playbutton3.setImageDrawable( shape_player);
        		}
        	}
        	else
        	{
	    		// do_stop always returns true, so stopping always switches the icons to the stop
	    		// shapes.
	    		if( do_stop())
	        	{
			        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
    		        MyUtil.dummy_fun0(5);
				    playbutton3.setImageDrawable( shape_stop);
	        	    playbutton1.setImageDrawable( shape_stop);
	        	    playbutton2.setImageDrawable( shape_empty_small);	        	    
	        	} 
        	}        					
        }
        catch( Exception e)
        {         
        }
    }
    
    private void showplayer()
    {    
    	int vis;

    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
    	
    	if( yes_show_player)
    	{	
    		vis = View.VISIBLE;
    	}
    	else
    	{	
    		// INVISIBLE keeps the controls' layout space, so hiding them does not move the video
    		// area.
    		vis = View.INVISIBLE;
    	}
    	
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
    	MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
    	linearLayout_player.setVisibility( vis);
    	if( im_share != null)
    	{
    		im_share.setVisibility( vis);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Returning true lets the options menu appear, with no items added.
    	return( true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	super.onOptionsItemSelected(item);
    	return( true);
    }
    
    private void add_overView_PLAYER_2()
    {
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
        MyUtil.dummy_fun0(5);
    	try
    	{
    		LayoutInflater mInflater = LayoutInflater.from(this);
    		// Inflated with no parent; addContentView below gives it full-screen layout params.
    		View overView = mInflater.inflate( MyUtil.g_l(this, "ovr_mp4"), null);
    		if( overView != null)
    		{
    			addContentView( overView, new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    		}
    	}
    	catch( Exception e) {};
    }
    
    private void add_overView_PLAYER()
    {
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
    	MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
    	try
    	{
    		LayoutInflater mInflater = LayoutInflater.from(this);
    		View overView = mInflater.inflate( MyUtil.g_l(this, "ovr_player"), null);
    		if( overView != null)
    		{
    			addContentView( overView, new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    		}
    	}
    	catch( Exception e) {};
    }
	
	//
	// Handler
	
	final Handler mHandler = new Handler();
    /**
     * Posted by the timer on each tick; runs on the main thread and reads the live position.
     */
    final Runnable invoke_frame = new Runnable()
    {
    	public void run()
    	{		
    		do_invoke_frame( true);
    	}
    };
    
    @SuppressWarnings("unused")
	final Runnable invoke_frame_no_aheard = new Runnable()
    {
    	public void run()
    	{		       			       		
        	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
            MyUtil.dummy_fun0(5);
    		do_invoke_frame( !MOVE_AHEARD);
    	}
    };
    
    final Runnable mess_show_seekBar_progress = new Runnable() 
    {
 	     public void run() 
 	     {	    
         	show_seekBar_progress();
         }
    };
    
	TextView tv_full_screen = null;	
	LinearLayout layout_player_seekbar = null;
	
	/**
	 * Only availability starts anything; size changes and frame updates are ignored.
	 */
	private TextureView.SurfaceTextureListener my_OnSurfaceTextureListener
	= new TextureView.SurfaceTextureListener() 
	{
	      @Override
	      public void onSurfaceTextureAvailable( SurfaceTexture arg0, int arg1, int arg2) 
	      {	    	  
	    	  MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
	    	  MyUtil.dummy_fun3(5);
	    	  
	          // Each time a texture becomes available a new player is built; play_mp4 first
	          // releases any earlier player and surface.
	          get_playview();          
	      }

	      @Override
	      public boolean onSurfaceTextureDestroyed( SurfaceTexture arg0) 
	      {
	          // Returning true lets the TextureView release the SurfaceTexture itself.
	          return( true);
	      }

	      @Override
	      public void onSurfaceTextureSizeChanged( SurfaceTexture arg0,
          int arg1, int arg2) 
	      {

	      }

	      @Override
	      public void onSurfaceTextureUpdated( SurfaceTexture arg0) 
	      {
	      }

	};

	public void Show_toast(String s)
	{
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(5);		
		
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(4);
		MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
		
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(5);

		Toast toast = Toast.makeText( this, s, Toast.LENGTH_SHORT);
		// Short toast pinned to the top-left corner with no offset.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
		toast.show();
	}

	private void notify_new_fim()
	{
		// last_selected_index must be a valid index into Va.films, or the lookup throws.
		int position = Va.last_selected_index ;
        // The name has no directory part; only the file name is passed to extract_time_from_film.
        String curavi_name = ""+Va.films[position]+".mp4" ;
		String mess = MyUtil.extract_time_from_film( curavi_name);
		Show_toast(mess);
	}

	// --------------------------------------		
	
	public void prep_film(boolean yes_show_notify)
	{
    	int position;
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
    	// Stops the current film and its timer before the path is replaced.
    	close_avi();
  	
    	position = Va.last_selected_index ;
    	
	    cur_frame_pause = 0;
        // The file path is Va.sdPath plus the film name plus ".mp4". play_mp4 parses this
        // string as a Uri.
        curavi = Va.sdPath + Va.films[position]+".mp4";
        curwave = Va.sdPath + "wave/" + Va.films[position]+".wav";
        i_cur_frame = 0;
	    
	    cn_Frames_avi = 0;
    	if( yes_show_notify)
    	{
    		notify_new_fim();
    	}
    	// --------------------
    	i_cur_frame = 0;
    	can_play = true;
    }
	
	private boolean do_play()
	{
		MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
    	MyUtil.dummy_fun0(5);

    	// Returns false when no film is ready or playing is already applied; set_stop_play then
    	// leaves the icons.
    	if( !can_play || now_playing == old_now_playing )
    		return( false);
    	
	    if( timer_waite == null)
	    {
	    	// Ticks begin immediately and keep the seek bar in step with the player.
	    	start_stop_timer( true);
	    }
	    
    	MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
	    tick_start_play = System.currentTimeMillis();  	    
    	old_now_playing = now_playing;
        // Without a prepared player only the state and timer change; my_onPrepared starts playback
        // later because now_playing is true.
        if( mediaPlayer != null && player_was_prepared)
        {
			mediaPlayer.start();
        }		

	    return( true);
	}

	private boolean do_stop()
    {
		MyUtil.dummy_fun4(8);MyUtil.dummy_fun3(4);
    	MyUtil.dummy_fun0(5);

    	// Cancels the refresh timer, so the seek bar stays where it is while paused.
    	if( timer_waite != null)
    	{
    		start_stop_timer( false);
    	}
	    tick_start_play = 0;
	    // Remembers the position at the moment of pausing.
	    cur_frame_pause = i_cur_frame;
	    MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
	    old_now_playing = now_playing;

	    //-------------------------------
	    if( mediaPlayer != null && player_was_prepared)
        {
	    	mediaPlayer.pause();        	
        }	    
	    return( true);
    }
	
	private void start_stop_timer( boolean yes_start)
	{
        MyUtil.dummy_fun4(8); MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(5);
    	try
    	{
		    if( yes_start)
		    {
		    	timer_waite = new Timer();
		    	// Runs on the Timer's own thread with no initial delay and a 100 ms period, so it
		    	// only posts work to the main thread through mHandler.
		    	timer_waite.scheduleAtFixedRate
		    	(
				  new TimerTask() 
				  {
				    public void run() 
				    {
				    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
				    	MyUtil.dummy_fun3(5);
				    	
				    	// Removing first means a main thread that falls behind holds at most one
				    	// pending refresh instead of a backlog.
				    	mHandler.removeCallbacks( invoke_frame);               	
	 		            mHandler.post( invoke_frame);	    	    	
	 		        }
				  }, 0, dwMSecPerFrame_avi
		    	);		 						
		    }
		    else
		    if( timer_waite != null)
		    {
			    // cancel stops future ticks; a refresh already posted can still run once.
			    timer_waite.cancel();
			    timer_waite = null;
		    }
    	}
    	catch( Exception e ) {};		      
	}
	// --------------------------------------		

    private void after_invoke_frame( boolean move_position)
    {
    }
    
    private void seekChange(View v)      
    {
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // The bar has already moved, so its progress is mapped to milliseconds: with a 60000 ms
        // film, progress 25 gives 60000*25/100 = 15000.
        int pos = seekBar.getProgress();
        i_cur_frame = getframe( pos);	
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // Progress 100 maps to the full duration, such as 60000, which is pulled back to 59999 so
        // the seek stays inside the film.
        if( i_cur_frame >= cn_Frames_avi )
        {
        	i_cur_frame = cn_Frames_avi - 1;
        }
        mediaPlayer.seekTo(i_cur_frame);
        
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // false keeps the tick logic from overwriting the sought position with the player's old
        // one before the seek lands.
        do_invoke_frame( !MOVE_AHEARD);
        set_mMediaPlayer_position( i_cur_frame);
    }
    
    private int getpos( int nframe)
    {
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // Milliseconds to progress: 15000 in a 60000 ms film gives 15000*100/60000 = 25; before
        // preparation the duration is 0 and the result is 0.
        return( cn_Frames_avi > 0 ? nframe*max_pos_seekbar/cn_Frames_avi : 0);
    }
    
    private int getframe( int npos)
    {
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // Progress to milliseconds, multiplying before dividing to keep precision; the product
        // fits in an int while the duration is under about 21.4 million ms.
        return( cn_Frames_avi*npos/max_pos_seekbar);
    }
    
    private void show_seekBar_progress()
    {
        MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
        MyUtil.dummy_fun3(5);
        // Moves the bar and refreshes the time text on the Max button.
        seekBar.setProgress( getpos( i_cur_frame));
        show_cur_sec();
    }

    private void force_play()
    {
    	  MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	  MyUtil.dummy_fun3(5);
    	  
    	  if ( can_play )
    	  {
		    Runnable force_play_runn = new Runnable() 
		    {	 	            	    
    	  		public void run() 
    	  		{										
    	  			now_playing = true;
					// play_mp4 runs first so player_was_prepared is already false when
					// set_stop_play reaches do_play.
					play_mp4();									
					set_stop_play();	    				
    	  		}
    	    };
    	    // run() is called directly, so this executes at once on the calling thread, not
    	    // posted.
    	    force_play_runn.run();
    	  }
    }
    
    @Override
	public void onPause()
	{    	
    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
		// Passes false here and true in onResume, so the screen setting follows the screen's
		// visible time.
		SupAp.it.alObj.lock_screen_bright( this, false, Va.lockscreen_mode );
		// Pausing goes through set_stop_play so the icons show stop; the player is paused and
		// kept, not released.
		now_playing = false;
		set_stop_play();
		close_avi();		
		super.onPause();				
	}
	
    public void onResume()
	{
    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	
		super.onResume();
    	// включаем экран и он не гаснет
		SupAp.it.alObj.lock_screen_bright( this, true, Va.lockscreen_mode );
	}
 	
    private void init_MediaPlayer()
    {
    }
    
    private void free_MediaPlayer_mp4()
    {
    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	
		try
		{
			// With no player the call throws at once and is swallowed, so repeated calls do
			// nothing.
			mediaPlayer.stop();
			MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
	    	MyUtil.dummy_fun3(5);
			mediaPlayer.release();
			mediaPlayer = null;
		}
		catch(Exception e){};
    }

    private void free_MediaPlayer()
    {
       	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	free_MediaPlayer_mp4();
    	// The surface is released after the player so the player no longer draws into it.
    	if( surface_mp4 != null)
    		surface_mp4.release();
    	surface_mp4 = null;
    }

    private void Goto_frame( int inc_frame)
    {    	
       	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);

    	// Any step or jump first pauses playback and swaps the icons to stop.
    	if( now_playing)
    	{
    		now_playing = false;
   			set_stop_play();
    	}
    	
	    MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	
	    tick_start_play = 0;
	    
	    // 0 jumps to the start, -2 to the last millisecond, 1 and -1 move by 1000 ms. Example:
	    // 59500 in a 60000 ms film plus one step gives 60500, clamped to 59999.
	    if( inc_frame == 0)
	    {
	    	i_cur_frame = 0;
	    }
	    else
	    {
		    if( inc_frame == -2)
		    {
		    	i_cur_frame = cn_Frames_avi - 1;
		    }
		    else
		    {		    
		    	i_cur_frame += dwMSecPerFrame_avi2*inc_frame;
		    }
		      
      		// The upper clamp comes first: before preparation the duration is 0, the bound becomes
      		// -1, and the lower clamp then returns the position to 0.
      		if( i_cur_frame >= cn_Frames_avi)
      		{
      			i_cur_frame = cn_Frames_avi - 1;
      		}
      		if( i_cur_frame < 0)
      		{
      			i_cur_frame = 0;
      		}
      	}
	    // Stored as the pause position too, so it matches the sought place.
	    cur_frame_pause = i_cur_frame;
      	mediaPlayer.seekTo(i_cur_frame);      	
	    MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);

	    // false shows the stored position, since playback is paused here.
	    do_invoke_frame( !MOVE_AHEARD);
        set_mMediaPlayer_position( i_cur_frame);
    }
    
    public void set_mMediaPlayer_position( int nframe)
    {
    }
    
    private void do_invoke_frame( boolean move_position )
    {    	
    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);

        try
        {
        	// Only a playing timer tick reads the live position; otherwise the stored i_cur_frame
        	// is shown unchanged.
        	if( move_position && now_playing)
        	{
    	    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	    	MyUtil.dummy_fun3(5);
    	    	if( tick_start_play == 0)
        	    {
        	    	// Restarts the play clock after do_stop or Goto_frame reset it to 0.
        	    	tick_start_play = System.currentTimeMillis();  	    
        	    }
        	    
        	    long dif_tick = System.currentTimeMillis() - tick_start_play;
        	    i_cur_frame = mediaPlayer.getCurrentPosition();
        	}
        	
    		show_seekBar_progress();

        }
        catch( Exception e) {};
        
 		// Runs even when the player throws, since the exception is caught above.
 		after_invoke_frame( move_position);
    }
    
    private void show_cur_sec()
    {       	
    	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	
	    // Milliseconds to tenths of a second: 7350 ms gives 73 tenths, shown as "7.3", while 15000
	    // ms gives 150 tenths, shown as "15" with no decimal.
	    cur_sec_frame = i_cur_frame/100;
	    
	    String st = "";
	    int tenths_per_sec = 10;
	    int int_val = cur_sec_frame/tenths_per_sec; 
	    
	    st += Integer.toString( int_val);	    
        
	    // The tenths digit is shown only for positions under ten seconds, 100 tenths.
	    if( cur_sec_frame < tenths_per_sec*tenths_per_sec)
	    {
		    int mod_val = cur_sec_frame%tenths_per_sec;
		    
		    st += ("."+Integer.toString( mod_val));
	    }
       	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
	    // The unit text for "sec_short" follows after a space.
	    st += (" "+MyUtil.g_s(this, "sec_short"));
	      	
	    if( button_seekBarMax != null)
	    {	    
	    	button_seekBarMax.setText(st);
	    }	    
    }
    // --------------------------------------------------------------------
    private void on_share()
    {   
       	MyUtil.dummy_fun2(5); MyUtil.dummy_fun2(7);
    	MyUtil.dummy_fun3(5);
    	
    	String media = "video/*";
    	String title = MyUtil.g_s(this, "share2");
    	MyUtil.share( this, curavi, title, media);
    }
}
