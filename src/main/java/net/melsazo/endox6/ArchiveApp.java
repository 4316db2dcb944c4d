/*
 * Lists the stored videos or photos in a multi-select ListView and lets the user open one, switch
 * between the two kinds, or delete them all. onCreate wires the list and buttons, then
 * get_permisssion either fills the list at once or posts a delayed storage permission request.
 * do_prep_films is the central reload path: it loads names into the static Va.films, binds a new
 * AppAdapter, marks the remembered row, shows a one-time toast when nothing is found and restyles
 * the two mode buttons. The flag Va.archive_as_image selects the extension filter, the remembered
 * row, the row icon and the player opened.
 */
package net.melsazo.endox6;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class ArchiveApp extends Activity {
/**
 * Set to the running instance in onCreate and not cleared anywhere in this class, so it refers to
 * the most recently created activity.
 */
public static ArchiveApp it = null;
String[] cur_film_ext;
/**
 * Gates the no-files toast: 0 lets it show, and mess2020_when_film_noexists sets it to 1
 * afterwards. select_video_or_image resets it, so switching mode can warn again.
 */
int counter = 0;
Button close_Button, DelButton, PhotoButton, VideoButton;
Button animate_butt = null;
final int PLAY_FROM_ARCHIVE = 110011;
TextView id_picture = null, id_video = null;
Button del_button = null;
int amount_films_INITIAL = 0;
int cur_amount_films = 0;
/**
 * Reset in onCreate and increased once per do_prep_films pass.
 */
int cn_passes = 0;
int itest = 0;
ListView myListView = null;
Button menu_Button = null, helpButton2 = null, mtitle_archive = null, id_spravka = null;
TextView title_archive = null;
/**
 * Created with the activity, so it posts onto the main thread. It carries the delayed permission
 * request, the delete dialog callback and the refresh after deleting.
 */
final Handler mHandler = new Handler();
int cn_on_resume = 0;
// reloads the list after the camera dialog
final Runnable Runnable_after_dialog_camera = new Runnable() {
   @Override
   public void run() {
      after_dialog_camera();
   }
};
public final Handler mHandler_films = new Handler();
/**
 * Reruns the full list reload when posted, for example through mHandler_films.
 */
final Runnable prep_films = new Runnable() {
   @Override
   public void run() {
      do_prep_films();
   }
};
AppAdapter adapter = null;

@Override
protected void onCreate(Bundle icicle) {
   super.onCreate(icicle);
   MyUtil.dummy_fun0(7);
   it = this;
   // Window features must be requested before setContentView, which is why this block runs first.
   // Any failure is ignored and the layout still loads.
   try {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      MyUtil.dummy_fun0(7);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
   } catch(Exception e) {}
   setContentView(MyUtil.g_l(this, "archive"));
   // Views are looked up by name. The buttons are null-checked, but myListView is used directly,
   // so the layout must contain it.
   myListView = (ListView) MyUtil.g_v(this, "myListView");
   // Multiple-choice mode is what lets invert_ItemChecked toggle the check mark of the remembered
   // row.
   myListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
   // Tap and long press do the same thing: remember the row for the current mode, toggle its check
   // mark and open the matching player.
   AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent,View v,int position,long id) {
         // set new position
         MyUtil.dummy_fun0(5);
         set_new_position(position);
         refresh_list();
         play();
      }
   };
   AdapterView.OnItemLongClickListener itemLongListener = new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent,View v,int position,long id) {
         MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
         // set new position
         set_new_position(position);
         MyUtil.dummy_fun0(7);
         refresh_list();
         play();
         return true;
      }
   };
   myListView.setOnItemClickListener(itemListener);
   myListView.setOnItemLongClickListener(itemLongListener);
   close_Button = (Button)MyUtil.g_v(this, "id_close");
   if(close_Button != null) {
      MyUtil.dummy_fun0(7);
      close_Button.setTextColor(Color.BLACK);
      close_Button.setOnClickListener(new View.OnClickListener() 
      {
          @Override
          public void onClick(View v) {
             ArchiveApp.this.finish();
          }
      });
   }   
   DelButton = (Button)MyUtil.g_v(this, "id_DelButton");
   if(DelButton != null) {
      MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
      DelButton.setTextColor(Color.BLACK);
      DelButton.setOnClickListener(new View.OnClickListener()  {
        @Override
        public void onClick(View v) {
           check_delete();
        }
      });
   }
   PhotoButton = (Button)MyUtil.g_v(this, "id_photos");
   if(PhotoButton != null) {
      MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
      PhotoButton.setTextColor(Color.BLACK);
      PhotoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             // Photos mode: select_video_or_image restyles the buttons, saves the flag and reloads
             // the list because yes_action is true.
             Va.archive_as_image=1;
             select_video_or_image(Va.archive_as_image, true);
          }
      });
   }   
   VideoButton = (Button)MyUtil.g_v(this, "id_videos");
   if(VideoButton != null) {
      MyUtil.dummy_fun0(7);
      VideoButton.setTextColor(Color.BLACK);
      VideoButton.setOnClickListener(new View.OnClickListener() 
      {
          @Override
          public void onClick(View v) {
             Va.archive_as_image=0;
             select_video_or_image(Va.archive_as_image, true);
          }
      });
   }   
   cn_passes=0;
   get_permisssion();
}

/**
 * When write permission is already held, the list is filled synchronously. Otherwise the request
 * is posted after Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms, and this path does not fill the list
 * itself.
 */
private void get_permisssion() {
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5); 
   // check permission
   if(MyUtil.permission_exists(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
      // permission is given. call filling of list films
      MyUtil.dummy_fun0(5); 
      do_prep_films();
   }
   else
   {
      // make call permission
      Runnable runn = new Runnable() {
         @Override
         public void run() {
            do_get_permisssion(Manifest.permission.WRITE_EXTERNAL_STORAGE, Ut_Permisssion.CODE_read_external_storage);
         }
      };
      int delayMillis=Co.MAX_PAUSE_BEFORE_CALL_PERMISSION_ms;
      mHandler.postDelayed(runn, delayMillis);
   }
}

private void do_get_permisssion(String what_permission, int code) {
   MyUtil.dummy_fun0(5);
   SupAp.checkPermission(this, SupAp.it.alObj, what_permission, code, -1, mHandler, null);		
}

/**
 * The photos text is used only when the flag is exactly 1. Any other value gives the videos text.
 */
private String get_mess2020_film_noexists() {
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
   String res = MyUtil.g_s(this, "NO_FILES_videos");
   if(Va.archive_as_image == 1) {
      res = MyUtil.g_s(this, "NO_FILES_photos");
   }
   return(res);
}

/**
 * Emphasises the chosen mode's button at 22sp bold and shows the other at 16sp normal. It then
 * stores the flag in Va and in preferences under archive_as_image_KEY, resets the toast counter,
 * and reloads only when yes_action is true. do_prep_films passes false so it does not recurse into
 * itself.
 */
private void select_video_or_image(int yes_image, boolean yes_action) {
   try {
      MyUtil.dummy_fun0(5);
      int fontsize_image, fontsize_video, bolid_image, bolid_video;
      if(yes_image == 1) {
         // image is selected
         MyUtil.dummy_fun0(5);
         fontsize_image = 22; fontsize_video = 16;
         bolid_image = Typeface.BOLD; bolid_video = Typeface.NORMAL;
      }
      else {
         // video is selected
         MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
         fontsize_image = 16; fontsize_video = 22;
         bolid_image = Typeface.NORMAL; bolid_video = Typeface.BOLD;
      }
      if(PhotoButton != null) {
         MyUtil.dummy_fun0(5);
         PhotoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize_image);
         PhotoButton.setTypeface(null, bolid_image);
      }
      if(VideoButton != null) {
         MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
         VideoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize_video);
         VideoButton.setTypeface(null, bolid_video);
      }
      Va.archive_as_image = yes_image;
      MyUtil.Save_int_preferences("archive_as_image_KEY", yes_image);
   } catch(Exception e) {}
   counter=0;
   // prep list from film_ext
   if(yes_action == true) do_prep_films();
}

/**
 * Supplies the confirmation text for check_delete: delete_photos when the flag is 1, delete_videos
 * otherwise.
 */
private String get_buttons_from_archive_as_image() {
   String st = MyUtil.g_s(this, "delete_videos");
   if(Va.archive_as_image == 1) st = MyUtil.g_s(this, "delete_photos");
   return(st);
}

/**
 * Each mode keeps its own remembered row: Va.last_selected_index for videos and
 * Va.last_selected_index_IMAGE for photos.
 */
private int get_film_list_position() {
   MyUtil.dummy_fun0(5);
   int position = Va.last_selected_index;
   if(Va.archive_as_image == 1) position = Va.last_selected_index_IMAGE;
   return(position);
}

/**
 * Toggles rather than sets the check, so the result depends on the row's current state. An
 * unchecked row becomes checked and a checked one becomes unchecked.
 */
private void refresh_list() {
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
   int position = get_film_list_position();
   // and activate it by invertion its value
   invert_ItemChecked(position);
}

/**
 * Shows the toast only while Va.films is null or empty and counter is 0. When files exist, counter
 * is left unchanged.
 */
private void mess2020_when_film_noexists() {
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
   try {
      boolean can_show_films = true;
      if(Va.films == null || Va.films.length==0) {
         can_show_films = false;
      }
      if(can_show_films == false) {
         // at this moment no films
         if(counter == 0) {
            MyUtil.dummy_fun0(5);
            String st_warning = get_mess2020_film_noexists();
            // message
            MyUtil.Show_toast(getApplicationContext(), st_warning, Gravity.CENTER, Toast.LENGTH_SHORT);
         }
         counter = 1;
      }
   } catch(Exception e) {}
}

/**
 * A new AppAdapter is built over the current Va.films on every call instead of updating the old
 * one. The delete button state is then refreshed from the file count.
 */
private void do_set_adapter() {
   // Bind to our new adapter.
   MyUtil.dummy_fun0(5);
   try {
      System.gc();
      // ArrayAdapter turns the array into a list, so a null Va.films throws here. The catch
      // swallows it, the previous adapter stays bound and show_controls is skipped.
      adapter = new AppAdapter(Va.films);
      myListView.setAdapter(adapter);
      MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(5);
      show_controls();
   } catch(Exception e) {}
}

/**
 * Order matters here. Va.films must be loaded before how_many_films and the adapter read it, and
 * the adapter must be bound before refresh_list touches its rows. The toast check and the button
 * restyle run even if loading threw.
 */
public void do_prep_films() {
   MyUtil.dummy_fun0(7);
   try {
      // apply filter for list of files
      cur_film_ext = MyUtil.get_ext_files_from_index_type(Va.archive_as_image);
      Va.films = do_get_list_files2(Va.archive_as_image);
      MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
      cur_amount_films = how_many_films();
      boolean can_show_films = true;
      cn_passes++;
      amount_films_INITIAL = cur_amount_films;
      if(can_show_films) {
         do_set_adapter();
         refresh_list();
      }
   } catch(Exception e) {}
   mess2020_when_film_noexists();
   // show or hide front choice
   select_video_or_image(Va.archive_as_image, false);
}

/**
 * Stores the row in the video index when the flag is 0 and in the photo index for any other value.
 */
private void set_new_position(int position) {
   MyUtil.dummy_fun0(7);
   if(Va.archive_as_image == 0) {
      Va.last_selected_index = position;
   }
   else {
      Va.last_selected_index_IMAGE = position;
   }
}

private void after_dialog_camera() {
   do_prep_films();
}

/**
 * Always reports a local archive.
 */
private boolean archive_is_remote() {
   // no remote archive
   return(false);
}

/**
 * Names come from SupAp.it.alObj.get_list_files, filtered by the current mode's extensions.
 * delete_list_files later rebuilds paths as Va.sdPath + name + ext_file[0], so the names are
 * expected without that prefix and extension.
 */
public static String[] do_get_list_files2(int Vars_archive_as_image) {
   String[] Vars_films = null, ext_file;
   MyUtil.dummy_fun0(7);
   boolean yes_delete_film_ext = true;
   ext_file = MyUtil.get_ext_files_from_index_type(Va.archive_as_image);
   Vars_films = SupAp.it.alObj.get_list_files(ext_file, yes_delete_film_ext);
   return(Vars_films);
}

/**
 * Static, so it needs only a Context. It opens help for the string resource help_archive_file.
 */
public static void Call_page_help(Context context) {
   String subject;
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
   subject = MyUtil.g_s(context, "help_archive_file");
   MyUtil.call_help2020(context, subject);
}

/**
 * Returns true without adding items, so the options menu has no entries.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    return true;
}

/**
 * Any exception here is swallowed and the check state stays as it was.
 */
private void invert_ItemChecked(int position) {
   MyUtil.dummy_fun0(7);
   try {
      {
         boolean yes_checked = myListView.isItemChecked(position);
         myListView.setItemChecked(position, !yes_checked); // invert
      }
   } catch(Exception e) {}
}

@Override
public void onPause() {
   super.onPause();
}

/**
 * Nothing is reloaded on resume, so the list keeps what the last explicit reload produced.
 */
public void on_resume() {
}

@Override
public void onResume(){
   super.onResume();
   MyUtil.dummy_fun0(7);
   on_resume();
}

/**
 * A null Va.films counts as 0.
 */
private int how_many_films() {
   int res = 0;
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
   try {
      if(Va.films != null) res = Va.films.length;
   } catch(Exception e) {}
   return(res);
}

/**
 * Only the first grant result is checked. The outcome goes to postmess2020_thread as the second
 * argument, 0 when granted and 1 otherwise, along with the request code.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    MyUtil.dummy_fun0(7);
    try {
       if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // permission was granted
          SupAp.it.alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 0, requestCode, 0, 0, 0, 0, "", "", "");
       }
       else {
          // permission denied
          SupAp.it.alObj.postmess2020_thread(Co.mess2020_Permission_Denied, 1, requestCode, 0, 0, 0, 0, "", "", "");
       }
    } catch(Exception e) {}
}

/**
 * Builds each path from Va.sdPath, a name from Va.films and the first extension of the current
 * mode. For example, name "a" with first extension e gives sdPath + "a" + e. Delete results are
 * ignored, a missing file is skipped, and any exception ends the loop, leaving the remaining files
 * in place.
 */
public static void delete_list_files(String[] Vars_films) {
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
   if(Vars_films != null) {
      try {
         String avi="";
         String[] ext_file;
         // apply filter for list of files
         ext_file = MyUtil.get_ext_files_from_index_type(Va.archive_as_image);
         
         for(int position=0; position<Vars_films.length; position++) {
            MyUtil.dummy_fun0(7);
            avi = Va.sdPath + Va.films[position] + ext_file[0];
            if(avi != null) {
               File myFile = new File(avi);
               if(myFile != null) {
                  if(myFile.exists() == true) {
                    // exists
                    myFile.delete();
                  }
               }
            }
         }
      } catch(Exception e) {}
   }
}

/**
 * Passed to SupAp.com_dialog by check_delete. After deleting and reloading the names, it posts the
 * UI refresh to mHandler even if deletion threw.
 */
private void do_Delete_films() {
   try {
      delete_list_files(Va.films);
      Va.films = do_get_list_files2(Va.archive_as_image);
   } catch(Exception e) {}
   mHandler.post(after_delete_files_proc);
}

/**
 * Rebinds, re-marks the row and checks for an empty list. counter is not reset here, so the toast
 * appears only if none has shown since the last mode switch.
 */
final Runnable after_delete_files_proc = new Runnable() {
    @Override
    public void run() {
       do_set_adapter();
       MyUtil.dummy_fun0(7);
       refresh_list();
       mess2020_when_film_noexists();
    }
 };

/**
 * The confirmed action deletes every listed file of the current mode, not only the checked rows.
 */
public void check_delete() {
   String name_del = get_buttons_from_archive_as_image();
   String ButtonTitle = MyUtil.g_s(this, "delete_command");
   Runnable runn = new Runnable() {
      @Override
      public void run() {
         do_Delete_films();
      }
   };
   SupAp.com_dialog(this, name_del, mHandler, runn, null, null, ButtonTitle);
}

/**
 * Delete is disabled when Va.films is null or empty.
 */
private void show_controls() {
   boolean is_no_files = true;
   if(Va.films != null && Va.films.length != 0) is_no_files = false;
   if(DelButton != null) {
      DelButton.setEnabled(!is_no_files);
   }
}

/**
 * Opens MyPlayer_MP4 when the flag is 0 and MyImagePlayer otherwise. The uri and texts passed are
 * all null, so nothing about the chosen row is handed over in this call.
 */
private void play() {
   Uri Varsbmp = null;
   String Varsmsg=null, Varstext=null;
   MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
   if(Va.archive_as_image == 0) {
      MyUtil.Call_page(this, MyPlayer_MP4.class, Varsbmp, Varsmsg, Varstext);         
   }
   else
   {  
      // call image
      MyUtil.Call_page(this, MyImagePlayer.class, Varsbmp, Varsmsg, Varstext);         
   }
}

/**
 * Each row shows the name in bold black 18sp with an icon for the mode, and the remembered row
 * gets a highlight background.
 */
class AppAdapter extends ArrayAdapter<String> {
   int fsize_DEFAULT = 18;
   int fsize = fsize_DEFAULT;

   AppAdapter(String[] films) {
      super(ArchiveApp.this, MyUtil.g_l(ArchiveApp.this, "row"), films);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = null;
      try {
         // Reuses convertView when one is given and inflates a new row otherwise. Any error makes
         // getView return null.
         if(convertView==null) {
            convertView=newView(parent);
         }
         MyUtil.dummy_fun0(7);
    	 bindView(position, convertView);
         view = convertView;
      } catch(Exception e) {}
      return(view);

   }

   private View newView(ViewGroup parent){
      View row = null;
      MyUtil.dummy_fun0(7);
      try {
    	  // Passing parent with attachToRoot false resolves the row's layout params against the
    	  // ListView without adding it, since ListView adds rows itself.
    	  row = ArchiveApp.this.getLayoutInflater().inflate(MyUtil.g_l(ArchiveApp.this, "row"), parent, false);
      } catch(Exception e) {}
      return(row);

   }

   private void bindView(int position, View row) {
      try {
    	  MyUtil.dummy_fun0(7);
    	  TextView label = (TextView) MyUtil.gv(row, ArchiveApp.this, "label");
    	  RelativeLayout Layout_row = (RelativeLayout) MyUtil.gv(row, ArchiveApp.this, "Layout_row");
    	  label.setText(getItem(position));
          MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
          if(position == 0) fsize = fsize_DEFAULT;
          else fsize = fsize_DEFAULT;
          int color = Color.BLACK;
          label.setTextSize(TypedValue.COMPLEX_UNIT_SP, fsize);
          label.setTypeface(null, Typeface.BOLD);
          label.setTextColor(color);
          ImageView icon = null; 
          icon = (ImageView) MyUtil.gv(row, ArchiveApp.this, "iconlist");
          MyUtil.dummy_fun0(7);
          if(Va.archive_as_image == 0) {
        	 String icon_image = "shop24";
             icon.setImageDrawable(ArchiveApp.this.getResources().getDrawable(MyUtil.g_d(ArchiveApp.this, icon_image)));
          }
          else
          {
             icon.setImageDrawable(ArchiveApp.this.getResources().getDrawable(MyUtil.g_d(ArchiveApp.this, "pic_20")));
          }
          MyUtil.dummy_fun0(7);
          // select fon 
          boolean yes_select_fon = false;
          if(Va.archive_as_image == 0) {
              if(Va.last_selected_index == position) yes_select_fon = true;
          }
          else
          {
              if(Va.last_selected_index_IMAGE == position) yes_select_fon = true;
          }
          if(yes_select_fon) {
             // set another background
        	  int col = -13108;
        	  MyUtil.dummy_fun4(7); MyUtil.dummy_fun2(7);
        	  Layout_row.setBackgroundColor(col);
          } else Layout_row.setBackgroundColor(Color.TRANSPARENT);
      } catch(Exception e) {}
   }         
}
   
}
