/*
 * Captures mono 16-bit PCM from the microphone on its own thread and turns its loudness into
 * sound-detection events. start_thread builds and starts the AudioRecord, then starts run, which
 * reads into a ring of buffers and hands each block to sendMsg for the optional
 * MediaAudioEncoder2020 and for do_process_audio. That method averages absolute sample values over
 * analys_block bytes, and check_avr_signal posts to alObj when the average crosses
 * amplitude_avr_porog in either direction. A Timer started in the constructor periodically checks
 * the age of each audioClient_List entry, and file requests reach a Handler as MyRunnable objects.
 * stop_thread ends the loop, after which before_abort releases everything.
 */
package net.melsazo.endox6;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.serenegiant.encoder2020.MediaAudioEncoder2020;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.pritebex.c.Co;
import net.pritebex.c.Va;

public class Audio_RecodererClass extends Thread
//===============================================
{
	/**
	 * Created in start_thread, read in run, and released and set to null by before_abort.
	 */
	private AudioRecord mRecord;
	int err = 0;
	
	/**
	 * start_thread tries these rates in order and writes each into frequency, so the constructor's
	 * frequency argument is replaced once recording starts.
	 */
	private static final int[] sampleRates = new int[] { 22050 };

	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;//2
	/**
	 * Bytes per PCM sample for ENCODING_PCM_16BIT; turns byte counts into sample counts in the
	 * averaging.
	 */
	int bytes_in_sample = 2;
	int frequency = 11025;
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;//2

	
	/**
	 * A non-empty list makes run call save_to_file and gives the timer entries to check.
	 */
	public  ArrayList    <AudioClient> audioClient_List   =  new ArrayList    <AudioClient>();
	private final Object mSync = new Object();

	int my_alarm_dtc = 0;
	int my_camObj_Index = 0;
	
	Timer timer_glaz = null;
	long Sec_timer = 300L;
	
	
	MediaAudioEncoder2020  mediaAudioEncoder = null;
	
	public int avr_signal = 0;
	boolean was_state_recording = false;
	File recordingFile = null;
	DataOutputStream dos = null;
	/**
	 * Request codes that MyRunnable.run dispatches on.
	 */
	final int FILE_CREATE = 1, FILE_CLOSE = 2, DATA = 3;
	
	final int ERROR_DATA = 0,   ABORT_DATA = 0,  MSG_DATA=1;
	
	/**
	 * Reference amplitude for conver100 percentages and for the threshold derived in
	 * set_avr_porog100.
	 */
	final int MAX_SAMPLE_AMPLITUDE = 4574;

	int avr_porog100 = 10;
	/**
	 * Mean amplitude above which a block counts as sound; it holds the full reference value until
	 * set_avr_porog100 runs.
	 */
	int amplitude_avr_porog = MAX_SAMPLE_AMPLITUDE;
	
	String pcm_file_path = "";
	public boolean audio_format_is_ok = true;

	/**
	 * Takes the AudioRecord buffer size from the encoder's get_buffer_size and always reports the
	 * format as usable.
	 */
	public boolean ckeck_audio_format()
	{
		buffSize = MediaAudioEncoder2020.get_buffer_size();
		return true;
	}
	
	int buffSize = 0;
	public int cur_yes_alarm = 0;

	public Al_Class2020 alObj = null;
	
	/**
	 * The client-age timer starts here, before any recording exists.
	 */
	public Audio_RecodererClass(Al_Class2020 alObj, int new_frequency)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(7);
		this.alObj = alObj;
		if (new_frequency != -1) frequency = new_frequency;
		really_is_stop = false;

		mRecord = null;
		init_params();
		mIsRunning = false;
		start_stop_timer(true);

	}
	
	public void set_audio_encoder(MediaAudioEncoder2020 audioEncoder)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(5);
		MyUtil.dummy_fun0(12);
		mediaAudioEncoder = audioEncoder;
	}
	
	public void stop_audio_encoder()
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun4(7);
		MyUtil.dummy_fun2(5);
		mediaAudioEncoder = null;
	}
	
	/**
	 * Recording to file is assumed whenever at least one AudioClient is registered.
	 */
	private boolean now_recordingFile()
	{
		boolean res = false;
		if (audioClient_List.size() > 0) res = true;
		return res;
	}
	
	/**
	 * Non-positive input keeps the current percentage but still resets the running average and
	 * recomputes the threshold; for example 10 gives 4574*10/100 = 457.
	 */
	public void set_avr_porog100(int new_avr_porog100)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		
		init_params();
				
		if (new_avr_porog100 > 0) avr_porog100 = new_avr_porog100;
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		amplitude_avr_porog = (MAX_SAMPLE_AMPLITUDE * avr_porog100) / 100;
	}
	
//	analys_block = bytes_in_sample * sample_rate * interval_msec / 1000

	final int analys_interval_DEF = 150;
	int analys_interval = analys_interval_DEF;//msec;
	/**
	 * Length of one averaging window in bytes; while it is 0 do_process_audio skips the level
	 * analysis.
	 */
	int analys_block = 0;

	/**
	 * Non-positive input keeps the current interval. With 22050 Hz and 150 ms: 22050*150/1000 =
	 * 3307 samples, times 2 bytes = 6614 bytes.
	 */
	public void set_analysis_interval(int new_analys_interval)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		
		init_params();
		
		if (new_analys_interval > 0) analys_interval = new_analys_interval;
		if (analys_interval == 0) analys_interval = analys_interval_DEF;// 150
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		analys_block = bytes_in_sample * (frequency * analys_interval /*[msec]*/  / 1000);
	
		// Clears any partial window so the next average uses the new block size from its start.
		init_params();
	}
	
	/**
	 * Counts bytes, not samples, consumed in the current window.
	 */
	int cn_samples_read = 0;
	int sum_samples = 0;
	private void init_params()
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		sum_samples    = 0;
		cn_samples_read  = 0;
	}
	
	/**
	 * Only clears the running flag; run finishes its current read, stops the recorder and calls
	 * before_abort. b_silent is passed to alObj as the silent flag by postmess.
	 */
	public void stop_thread(boolean b_silent)
	{
		init_params();
		silent = b_silent;
		mIsRunning = false;
	}
	public boolean mIsRunning = false;
	
	private int what_microphone()
	{
		int microphone = MediaRecorder.AudioSource.MIC;
		return microphone;
	}
	boolean silent = false;    

    public boolean start_thread()
    {
        MyUtil.dummy_fun4(8);
        MyUtil.dummy_fun3(8);
        MyUtil.dummy_fun0(10);
        boolean mb_ok = false;
        init_params();
        mIsRunning = false;
        try
        {
            int i = 0;
            // try the sample rates in turn until the recorder initializes
            do
            {
                frequency = sampleRates[i];
                MyUtil.dummy_fun4(8);
                MyUtil.dummy_fun3(8);
                MyUtil.dummy_fun0(10);
                audio_format_is_ok = ckeck_audio_format();

				int microphone = what_microphone();
                // buffSize was set by ckeck_audio_format on the line above.
                mRecord = new AudioRecord(microphone, frequency, channelConfiguration, audioEncoding, buffSize);
                i++;
            }     while (( i < sampleRates.length)  &  !(mRecord.getState() == AudioRecord.STATE_INITIALIZED));


            mIsRunning = (mRecord.getState() == AudioRecord.STATE_INITIALIZED);
            if (mIsRunning == false)
            {
                before_abort();

            }
            else
            {
                // Passing -1 keeps the defaults while computing analys_block and
                // amplitude_avr_porog, which are 0 and MAX_SAMPLE_AMPLITUDE until this line runs.
                set_analysis_interval(-1);  set_avr_porog100(-1);

                try
                {
                    mRecord.startRecording();
                }
                catch (IllegalStateException e)
                {
                    mIsRunning = false;
                    before_abort();
                    return false;
                }

                mIsRunning = true;
                this.start();
                mb_ok = true;

            }
        }
        catch (Exception e)
        {
            // Also cancels the timer started in the constructor.
            before_abort();
        }
        return mb_ok;
    }
	
	/**
	 * Cancels the timer, closes every client, releases the recorder and sets really_is_stop.
	 * Releasing a null recorder throws, which the empty catch absorbs.
	 */
	private void before_abort()
	{
		start_stop_timer(false);
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		do_close_file_ALL();
		try
		{
			mRecord.release();
		}
		catch (Exception e)
		{
		}
		try
		{
			mRecord = null;
		}
		catch (Exception e)
		{
		}

		when_stop();
	}
	
	private final int BUFF_COUNT = 16;
	
	@Override
	public void run()
	{
		int buffSize = this.buffSize;
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		// Sixteen fixed 1024-byte buffers used in rotation.
		byte[][] buffers = new byte[BUFF_COUNT][1024];

		int idx = 0;
		
		silent = false;
		while(mIsRunning)
		{
			// read returns a byte count or a negative error code; an error ends the loop, and the
			// recorder is then stopped and released below.
			int len = mRecord.read(buffers[idx], 0, buffers[idx].length);
			
			// Only these negative codes end the loop; a return of 0 falls through, and
			// do_process_audio returns early for it.
			switch (len)
			{
				case AudioRecord.ERROR_BAD_VALUE:
				case AudioRecord.ERROR_INVALID_OPERATION:
				case AudioRecord.ERROR:
				case AudioRecord.ERROR_DEAD_OBJECT:
						when_error();
						mIsRunning = false;
						continue;
			}
			
			if (now_recordingFile())
			{
				save_to_file(len, buffers[idx]);
			}
			if (!busy_process_audio) sendMsg(MSG_DATA, len, buffers[idx]);
			
			idx = (idx+1) % BUFF_COUNT;
		}
		// The finally block runs even after the return in catch, so before_abort can run twice;
		// the second call finds mRecord null.
		try
		{
			mRecord.stop();
		}
		catch (IllegalStateException e)
		{
			before_abort();
			return;
		}
		finally
		{
			before_abort();
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(8);
			MyUtil.dummy_fun0(10);
		}

	}
	
	int len_audio = 0;
	byte[] data_audio = null;
	boolean busy_process_audio = false;
	
	/**
	 * Stores the block in len_audio and data_audio, and feeds it to the encoder if one is set. It
	 * then analyses the block on the calling thread. Encoder exceptions are swallowed so that the
	 * analysis still runs.
	 */
	private void sendMsg(int code_message, int len, byte[] buf)
	{
			len_audio = len; data_audio = buf;

			busy_process_audio = true;
		
			try
			{ 
				if (mediaAudioEncoder != null)  mediaAudioEncoder.my_encode(buf, len);
			}
			catch (Exception e)
			{
				err = 0;
			}
			
			do_process_audio(len, buf);
	} 
	private short getShort(byte argB1, byte argB2)
	{
		return (short)((argB2 << 8) | argB1);
	}
	
	final Handler mHandler = new Handler();
	final Handler mHandler_process_audio = new Handler();
	/**
	 * Runs do_process_audio on the block that sendMsg stored last.
	 */
	final Runnable process_audio = new Runnable()
	{
		@Override
		public void run()
		{
			do_process_audio(len_audio, data_audio);
		}
	};
	
	/**
	 * Builds one averaging window across calls. Each call adds only the bytes the window still
	 * lacks, and a full window yields the mean amplitude, its check and a reset. Bytes of a buffer
	 * past that count are not carried into the next window.
	 */
	private void do_process_audio(int len_audio, byte[] data_audio)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		if (len_audio == 0) 
		{
		  busy_process_audio = false;
		  
		  return;
		}
		
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		if (analys_block != 0) 
		{
			// Example: with analys_block 6614 and 6144 bytes already read, only 470 bytes of a
			// 1024-byte buffer are used.
			int rest_read = analys_block - cn_samples_read;
			int cn_real = 0;
			if (rest_read > len_audio)
				cn_real = len_audio; 
			else
				cn_real = rest_read;
			
			int sum = 0;
			try
			{
				for(int i=0;i < cn_real / 2;i++)
				{
					// Little-endian signed 16-bit: the low byte is masked and the high byte keeps
					// its sign, so bytes 0x00, 0xFF give -256 and add 256.
					sum += Math.abs((data_audio[i*2+0] & 0xff) | data_audio[i*2+1] << 8);
				}
				cn_samples_read += cn_real;
				boolean error = false;
				try
				{
					sum_samples += sum;
				}
				catch (Exception e)
				{
					error = true;
				}

				if (cn_samples_read >= analys_block || error == true)
				{
					if (cn_samples_read == 0) 	{  }
					else
					{
						// sum*2/bytes equals sum/samples. Example: a sum of 1653500 over 6614
						// bytes gives 500, above the default threshold of 457.
						avr_signal = sum_samples * bytes_in_sample / cn_samples_read;
						check_avr_signal(avr_signal);
					}
					init_params();
				}
			}
			catch (Exception e)
			{
			}			
		}
		busy_process_audio = false;
		
	}
	
	/**
	 * Posts only on edges: the first loud block sends 1, the first quiet block after it sends 0,
	 * and repeated states send nothing. cur_yes_alarm is updated even while Va.use_sound_detector
	 * is off.
	 */
	private void check_avr_signal(int avr_signal)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
				
		int yes_alarm = 0;
		if (avr_signal > amplitude_avr_porog) yes_alarm = 1;
		
		
		boolean need_signal_high = (yes_alarm == 1 && cur_yes_alarm == 0);
		boolean need_signal_low = (yes_alarm == 0 && cur_yes_alarm == 1);
		boolean need_signal = (need_signal_high || need_signal_low);
		
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		cur_yes_alarm = yes_alarm;
		if (need_signal && Va.use_sound_detector)
		{
			postmess(Co.mess2020_dts_detected, yes_alarm, avr_signal, 0,0, "");
		}// if (need_signal)
	}


	/**
	 * Percentage of MAX_SAMPLE_AMPLITUDE, capped at 100; a negative argument uses the latest
	 * avr_signal. Example: 2287 gives 50, and 9000 gives 196, which is capped to 100.
	 */
	public int conver100(int arg_value)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		int value = arg_value;
		if (value < 0) value = avr_signal;
		
		int res;					
		res = value * 100 / MAX_SAMPLE_AMPLITUDE;
		if (res >100) res = 100;
		return res;
	}

	private void when_error()
	{
	}
	private void when_stop()
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		really_is_stop = true;
	}
		
	public boolean really_is_stop = false;
	
	/**
	 * The silent field becomes 1 or 0 for alObj, and any exception from alObj is swallowed.
	 */
	private  void postmess(int code_message, int mparam /* 1 или 0 */, int mparam2, int mparam3, int mparam4, String mFile)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		int i_silent = 0;
		try
		{
			if (Audio_RecodererClass.this.silent) i_silent = 1;
			alObj.postmess2020_thread(code_message, mparam, mparam2, mparam3, mparam4, i_silent, 0, mFile, "", "");
		}
		catch (Exception e)
		{

		}
	}

	public void on_pause()
	{

	}

	public void on_resume()
	{

	}
	
	/**
	 * Records the alarm code and camera index, then queues a FILE_CREATE MyRunnable on mHandler,
	 * which runs on the looper of the thread that built this object.
	 */
	public void start_file_record(String true_cur_pcm, int what_alarm, int camObj_Index)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		try
		{
			my_alarm_dtc = what_alarm;
			my_camObj_Index = camObj_Index;
			mHandler.post(new MyRunnable(FILE_CREATE, true_cur_pcm, null, what_alarm, camObj_Index, null,  null));
		}
		catch (Exception e)		{}

	}
	
	public  void close_file_record(String fileName, int what_alarm, int camObj_Index, int very_short_film)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		try
		{
			my_alarm_dtc = what_alarm;
			my_camObj_Index = camObj_Index;
			int what_alarm2 = what_alarm;
			// A very short film is signalled by replacing the alarm code with -1.
			if (very_short_film == 1) what_alarm2 = -1;
			mHandler.post(new MyRunnable(FILE_CLOSE, fileName, null, what_alarm2, camObj_Index, null,  null));
		}
		catch (Exception e)		{}
	}
	
	private void do_start_file_record(String fileName, int what_alarm, int camera_index)
	{
	}
	
	private void do_close_file(String fileName, int what_alarm, int camera_index, Runnable runn, Handler handler)
	{
	}

	/**
	 * Closes clients from a reversed copy of the list, so changes to audioClient_List during
	 * closing do not affect the loop, and one failing client does not stop the rest.
	 */
	private void do_close_file_ALL()
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		ArrayList<AudioClient> List = new ArrayList<AudioClient>();
		int amount = 0; 
		try
		{
			amount = audioClient_List.size();
			MyUtil.dummy_fun4(8);
			MyUtil.dummy_fun3(8);
			MyUtil.dummy_fun0(10);
			for (int i=amount-1; i>=0; i--)
			{
				AudioClient au = audioClient_List.get(i);
				List.add(au);
			}
		}
		catch (Exception e) 
		{
			
		}
		
		amount = List.size();
		for (int i=0; i<amount; i++)
		{
			try
			{
				AudioClient au = List.get(i);
				String fileName = au.fpath;
				int what_alarm  = au.alarm_dtc;
				int camera_index = au.camObj_Index;
				
				do_close_file(fileName, what_alarm, camera_index, null, null);
			}
			catch (Exception e) {}
		}
	}

	private void save_to_file(int len, byte[] buffer)
	{
	}

	/**
	 * true schedules check_audioClient_List at once and then every Sec_timer seconds (300 s =
	 * 300000 ms) on the Timer's own thread; false cancels the timer and drops it.
	 */
	private void start_stop_timer(boolean yes_start)
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		try
		{
			if ( yes_start)
			{
				timer_glaz = new Timer();

				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(8);
				MyUtil.dummy_fun0(10);
				timer_glaz.scheduleAtFixedRate(
						new TimerTask()
				{
					@Override
					public void run()
					{
						check_audioClient_List();
					}
				},
						0,
						Sec_timer * 1000
						);
				
			}
			else
			{
				if (timer_glaz != null) 
				{
					timer_glaz.cancel();
					timer_glaz = null;
				}
			}
		}
		catch (Exception e1) { }
	}
	
	/**
	 * Walks a reversed copy of the list and closes each client whose start_tick is older than the
	 * limit below.
	 */
	private void check_audioClient_List()
	{
		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		int amount = 0; 
		try
		{
			amount = audioClient_List.size();
		}
		catch (Exception e) {}
		if (amount == 0) return;

		MyUtil.dummy_fun4(8);
		MyUtil.dummy_fun3(8);
		MyUtil.dummy_fun0(10);
		try {
			ArrayList<AudioClient> List = new ArrayList<AudioClient>();
			for (int i=amount-1; i>=0; i--)
			{
				MyUtil.dummy_fun4(8);
				MyUtil.dummy_fun3(8);
				MyUtil.dummy_fun0(10);
				AudioClient au = audioClient_List.get(i);
				List.add(au);
			}

			long cur = System.currentTimeMillis();

			for (int i=0; i<List.size(); i++)
			{
				try
				{
					AudioClient au = List.get(i);
					int what_alarm  = au.alarm_dtc;
					String fileName = au.fpath;
					int camera_index = au.camObj_Index;

					long start = au.start_tick;
					long dt_sec = (cur-start)/1000;
					// Clients older than twice Va.recordleng seconds are closed; recordleng
					// 60 gives a 120 s limit.
					int max_film_leng = Va.recordleng * 2;
					if ( dt_sec > max_film_leng)
					{
						do_close_file(fileName, what_alarm, camera_index, null, null);
					}
				}
				catch (Exception e) {}
			}
		} catch (Exception e) {}
	}

	/**
	 * Describes one file being recorded; start_tick, set at construction, drives the age check in
	 * check_audioClient_List.
	 */
	public static class AudioClient
	{
		String fpath =  "";
		int waveObject = 0;
		public boolean now_recordingFile = false;
		int alarm_dtc = 0, camObj_Index = 0;
		long start_tick = 0;
		
		AudioClient(String fpath, int	waveObject )
		{
			camObj_Index = 0;
			
			this.fpath = fpath;
			
			this.waveObject = waveObject;
			
			this.now_recordingFile = false;
			this.alarm_dtc = 0;
			
			this.start_tick = System.currentTimeMillis();
			
		}
	}
	
	/**
	 * Carries one request to the Handler thread: st_param is the file path, mparam the alarm code
	 * (or, for DATA, the byte count), and mparam2 the camera index.
	 */
	public class MyRunnable implements Runnable
	{
			int code_message = 0;

			byte[] data = null;
			Runnable runn =null;
			private int mparam = 0, mparam2 = 0;
			private  String st_param = "";
		
			Handler handler = null;
		
			public MyRunnable(int code_message, String st_param, byte[] data, int param, int param2, Runnable runn, Handler handler)
			{
				this.code_message = code_message;
				
				this.st_param = st_param;
				this.data = data;
				this.runn = runn;
				
				this.mparam = param;
				this.mparam2 = param2;
				
				this.handler = handler;
			}
		
			@Override
			public void run()
			{
				switch(code_message)
				{

				case FILE_CREATE:
					do_start_file_record(st_param,mparam, mparam2);
					break;

				case FILE_CLOSE:
					do_close_file(st_param, mparam, mparam2, runn, handler);
					break;
					
				case DATA:
					do_process_audio(mparam, data);
					break;

					default:
						break;
				}
			}
	}

}
