/*
 * Plays a chosen video in a loop, lets the user pick a speed from 1X to 9X, and writes a sped-up
 * copy under /sdcard/FastVideoMaker by running an ffmpeg command through the ffmpeg4android
 * loader. onCreate wires the player, the speed buttons, the ads and a save dialog; the dialog
 * checks the name and free space, then calls runTranscoding. runTranscoding shows a progress
 * dialog and notification and starts two threads: a worker that runs runTranscodingUsingLoader,
 * and a poller that reads progress from vkLogPath. When the worker ends it messages the UI-thread
 * handler, which reports failure or triggers a media scan and shows the output path.
 * Fast_Glob.selectspeed picks the command, mFilename is the input and passfastspeedfilepath is the
 * output.
 */
package valrotra.fastvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;

import java.io.File;

/**
 * Suppresses lint warnings about calls to platform APIs newer than the declared minimum for the
 * whole class.
 */
@SuppressLint("NewApi")
public class Fast_FastVideoMakerActivity extends Activity {

	/**
	 * Container for the banner ad; onCreate makes it visible only when isOnline reports a
	 * connection.
	 */
	RelativeLayout layout;
	/**
	 * Used only by the interstitial load, while adRequest1 is used only by the banner.
	 */
	AdRequest adRequest;
	AdRequest adRequest1;
	/**
	 * Copied from Fast_Glob.columeindex during onCreate.
	 */
	int currentpostion;
	/**
	 * Its maximum is set to the video duration in milliseconds in onPrepared, so a progress value
	 * is a playback position in milliseconds.
	 */
	SeekBar seekbarvideo;
	TextView textViewLeft;
	TextView textViewRight;
	/**
	 * Every notify call uses this same id, so each progress update replaces the previous
	 * notification instead of adding a new one.
	 */
	private static int NOTIFICATION_ID = 0;
	private InterstitialAd interstitial;

	/**
	 * Created anew in each runTranscoding call; the handler checks it for null, so messages that
	 * arrive before the first run do nothing.
	 */
	public ProgressDialog progressBar;
	/**
	 * Both are set in prepareProgressNotification and then used from the progress-polling thread.
	 */
	NotificationManager mNotifyManager;
	Notification.Builder mBuilder;
	/**
	 * The app's private files directory with a trailing slash; ffmpeg runs with it as working
	 * folder and its log lives here.
	 */
	String workFolder = null;
	/**
	 * Folder on external storage where the native log is copied after each run.
	 */
	String demoVideoFolder = null;
	String demoVideoPath = null;

	/**
	 * Log that ProgressCalculator reads for progress and GeneralUtils.getReturnCodeFromLog reads
	 * for the final status.
	 */
	String vkLogPath = null;
	LoadJNI vk;
	/**
	 * Handler message codes: -1 means the user pressed Cancel, 0 means the worker thread has
	 * returned.
	 */
	private final int STOP_TRANSCODING_MSG = -1;
	private final int FINISHED_TRANSCODING_MSG = 0;
	/**
	 * Set when the loader rejects the command; it then decides the status string instead of the
	 * log.
	 */
	private boolean commandValidationFailedFlag = false;

	TextView backheader;

	Fast_CustomVideoView videoView;

	// Bottom
	ImageView setting;
	ImageView btnback;

	Cursor videocursor;
	/**
	 * Input video path taken from Fast_Glob.mainvideopath; it feeds playback, the free-space
	 * check, the ffmpeg -i argument and the output extension.
	 */
	String mFilename;
	/**
	 * Number of rows returned by the MediaStore video query in onCreate.
	 */
	int videosongcount;
	int position = 0;
	int formate = 0;

	/**
	 * Holds the filename handed to the video view's setVideoPath.
	 */
	private Fast_VideoPlayerState videoPlayerState = new Fast_VideoPlayerState();
	/**
	 * Input size in kilobytes, filled in by the save button just before the free-space comparison.
	 */
	long sourcesizeinkb;

	/**
	 * Speed selectors: the chosen one is painted black, all others white, and the choice is stored
	 * in Fast_Glob.selectspeed.
	 */
	Button btn1x, btn2x, btn3x, btn4x, btn5x, btn6x, btn7x, btn8x, btn9x;
	Typeface type;

	/**
	 * Kept as a field so the save and cancel listeners, created before the dialog exists, can
	 * dismiss it once it is assigned.
	 */
	AlertDialog fastvideomakerDialog;
	/**
	 * Base name typed by the user; the source extension is appended when the output path is built.
	 */
	String edittextfilename;
	File fastspeedfilepath;
	/**
	 * Full output path built on the worker thread and read by the handler for the media scan and
	 * the result dialog.
	 */
	String passfastspeedfilepath;
	String filenameextension;
	/**
	 * Opens the save dialog that leads to runTranscoding.
	 */
	Button btntotalvideoconverter;

	// updates the seekbar and time label every second and loops playback
	private Runnable onEverySecond = new Runnable() {
		// Each call re-posts itself one second later, which keeps the seekbar and left label
		// moving. When the video has stopped and Fast_Glob.stopsongstop is not 1, it rewinds to 0
		// and restarts, which makes playback loop. When stopsongstop is 1 it does not re-post, so
		// the chain ends until onPrepared starts a new one.
		public void run() {
			try {
				if (seekbarvideo != null) {
					// Position is in milliseconds, matching the maximum that onPrepared set from
					// getDuration.
					seekbarvideo.setProgress(videoView.getCurrentPosition());
					textViewLeft.setText(getTimeForTrackFormat(
							videoView.getCurrentPosition(), true));
				}
				if (videoView.isPlaying()) {
					// Posting on the seekbar's view queues the next tick on the UI thread, where
					// the video view may be touched.
					seekbarvideo.postDelayed(onEverySecond, 1000);
				} else {
					if (Fast_Glob.stopsongstop != 1) {
						videoView.seekTo(0);
						videoView.start();
						seekbarvideo.postDelayed(onEverySecond, 1000);
					}

				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			} catch (NoSuchMethodError nsme) {
				nsme.printStackTrace();
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.fast_fastvideomakeractivity);

		// Log copies go to a videokit folder on external storage, while ffmpeg's working files
		// stay in the private files directory.
		demoVideoFolder = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/videokit/";
		demoVideoPath = demoVideoFolder + "in.mp4";

		workFolder = getApplicationContext().getFilesDir() + "/";
		vkLogPath = workFolder + "vk.log";

		// copy the license from assets to the work folder if needed
		GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(this, workFolder);

		//copying Demo video from assets to SDCard only if it does not exist.
		GeneralUtils.copyDemoVideoFromAssetsToSDIfNeeded(this, demoVideoFolder);
		GeneralUtils.isLicenseValid(getApplicationContext(), workFolder);

		try {

			layout = (RelativeLayout) findViewById(R.id.adView);
			// Two separate requests are built, one per ad slot.
			adRequest = new AdRequest.Builder().build();
			adRequest1 = new AdRequest.Builder().build();

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// interstial ads
		try {
			// The listener shows the interstitial as soon as it reports loaded; a load failure is
			// ignored and the screen works without it.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Fast_Glob.InterstitialAd);

			interstitial.loadAd(adRequest);

			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {

						interstitial.show();

					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});

		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		}

		// banner ad
		try {
			// Offline, the container is set to GONE so the layout leaves no empty space for the
			// banner.
			if (isOnline()) {
				layout.setVisibility(View.VISIBLE);

				try {
					AdView adView = new AdView(this);
					// SMART_BANNER sizes the ad to the screen width.
					adView.setAdSize(AdSize.SMART_BANNER);

					adView.setAdUnitId(Fast_Glob.BannerAd);
					layout.addView(adView);
					adView.loadAd(adRequest1);

				} catch (Exception e) {
				}
			} else {
				layout.setVisibility(View.GONE);

			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		}

		// player views, speed buttons and controls
		try {
			seekbarvideo = (SeekBar) findViewById(R.id.seekBar1);
			textViewLeft = (TextView) findViewById(R.id.start);
			textViewRight = (TextView) findViewById(R.id.end);

			// button 1x -9x
			type = Typeface
					.createFromAsset(getAssets(), Fast_Glob.font_string);
			btn1x = (Button) findViewById(R.id.btn1x);
			btn1x.setTypeface(type);
			btn1x.setText("1X");

			btn2x = (Button) findViewById(R.id.btn2x);
			btn2x.setTypeface(type);
			btn2x.setText("2X");

			btn3x = (Button) findViewById(R.id.btn3x);
			btn3x.setTypeface(type);
			btn3x.setText("3X");

			btn4x = (Button) findViewById(R.id.btn4x);
			btn4x.setTypeface(type);
			btn4x.setText("4X");

			btn5x = (Button) findViewById(R.id.btn5x);
			btn5x.setTypeface(type);
			btn5x.setText("5X");

			btn6x = (Button) findViewById(R.id.btn6x);
			btn6x.setTypeface(type);
			btn6x.setText("6X");

			btn7x = (Button) findViewById(R.id.btn7x);
			btn7x.setTypeface(type);
			btn7x.setText("7X");

			btn8x = (Button) findViewById(R.id.btn8x);
			btn8x.setTypeface(type);
			btn8x.setText("8X");

			btn9x = (Button) findViewById(R.id.btn9x);
			btn9x.setTypeface(type);
			btn9x.setText("9X");

			// Only a stored speed of 5 gets its button highlighted on entry; for any other stored
			// value the buttons keep the layout's colours until one is tapped.
			if (Fast_Glob.selectspeed == 5) {
				btn1x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn2x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn3x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn4x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn5x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.black));
				btn6x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn7x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn8x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
				btn9x.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.white));
			}

			// Each speed listener writes its number to Fast_Glob.selectspeed, paints itself black
			// and the other eight white. Nothing else happens until save, when
			// runTranscodingUsingLoader reads the value to choose the command.
			btn1x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 1;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
				}
			});

			// Stores 2, which selects the command whose setpts factor is 0.4, so this button
			// produces a 2.5x result.
			btn2x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 2;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});
			// Stores 3, whose command uses setpts 0.3, about 3.33x.
			btn3x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 3;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});

			btn4x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 4;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});

			btn5x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 5;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});

			btn6x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 6;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});
			btn7x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 7;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});
			btn8x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 8;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));

				}
			});
			// Stores 9, the fastest choice, whose command needs four chained atempo stages.
			btn9x.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					Fast_Glob.selectspeed = 9;
					btn1x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn2x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn3x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn4x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn5x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn6x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn7x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn8x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.white));
					btn9x.setTextColor(getApplicationContext().getResources()
							.getColor(R.color.black));

				}
			});

			currentpostion = Fast_Glob.columeindex;

			// Columns requested from MediaStore for every external video.
			String[] proj = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED };

			// The activity manages this cursor's lifecycle; rows are ordered by _ID and only the
			// count is read here.
			videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					proj, null, null, MediaStore.Video.VideoColumns._ID);

			videosongcount = videocursor.getCount();

			// A null path makes new File throw NullPointerException; the outer catch swallows it,
			// and the player, controls and save button below are then never set up.
			mFilename = Fast_Glob.mainvideopath;
			videoPlayerState.setFilename(mFilename);

			File f = new File(mFilename);

			videoView = (Fast_CustomVideoView) findViewById(R.id.video_view);

			// After preparation the video is not yet playing, so this branch starts it. The
			// seekbar max and the right label are set from the duration; for example 95000 ms
			// shows "01:35". The first tick of onEverySecond follows one second later.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {

					try {
						if (videoView.isPlaying()) {
							videoView.pause();
						} else {

							videoView.start();
						}

						seekbarvideo.setMax(videoView.getDuration());
						textViewRight.setText(getTimeForTrackFormat(
								videoView.getDuration(), true));

						seekbarvideo.postDelayed(onEverySecond, 1000);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					} catch (NoSuchMethodError nsme) {
						nsme.printStackTrace();
					} catch (IllegalArgumentException iae) {
						iae.printStackTrace();
					} catch (NullPointerException npe) {
						npe.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The prepared listener is registered first, so it is in place when this path finishes
			// preparing.
			videoView.setVideoPath(videoPlayerState.getFilename());

			seekbarvideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only drags by the user seek; the progress set every second by onEverySecond
					// reports fromUser false, so it never causes a seek.
					if (fromUser)
						videoView.seekTo(progress);

				}
			});

			try {
				backheader = (TextView) findViewById(R.id.toptxt);
				// This local typeface shadows the field only inside this try block; the save
				// button further down uses the field.
				Typeface type = Typeface.createFromAsset(getAssets(),
						Fast_Glob.font_string);
				backheader.setTypeface(type);
				backheader.setText("Fast Video Maker");
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			} catch (NoSuchMethodError nsme) {
				nsme.printStackTrace();
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			setting = (ImageView) findViewById(R.id.btnsetting);
			// The settings menu offers share, rate and more-apps actions.
			setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final CharSequence[] items = { "Tell Your Friends",
							"Rate Us", "More Apps" };

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Fast_FastVideoMakerActivity.this);

					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Choices are matched by their display text, so renaming an entry in
							// items also needs the matching equals check changed.
							if (items[item].equals("Tell Your Friends")) {
								try {
									// The shared text is Fast_Glob.share_string followed by
									// Fast_Glob.app_link.
									String selectedText = Fast_Glob.share_string
											+ Fast_Glob.app_link;

									Intent sendIntent = new Intent();
									sendIntent.setAction(Intent.ACTION_SEND);
									sendIntent.setType("text/plain");
									sendIntent.putExtra(Intent.EXTRA_TEXT,
											selectedText);
									startActivity(sendIntent);

									overridePendingTransition(
											R.anim.push_up_in, R.anim.push_up_out);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
								} catch (NoSuchMethodError nsme) {
									nsme.printStackTrace();
								} catch (IllegalArgumentException iae) {
									iae.printStackTrace();
								} catch (NullPointerException npe) {
									npe.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (items[item].equals("Rate Us")) {
								try {
									// Fast_Glob.app_link is parsed as a URI and opened with
									// ACTION_VIEW. When no app handles it, only a toast is shown.
									Uri uri = Uri.parse(Fast_Glob.app_link);
									Intent myAppLinkToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(myAppLinkToMarket);
										overridePendingTransition(
												R.anim.push_up_in, R.anim.push_up_out);
									} catch (ActivityNotFoundException e) {
										Toast.makeText(getApplicationContext(),
												" unable to find market app",
												Toast.LENGTH_LONG).show();
									}
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
								} catch (NoSuchMethodError nsme) {
									nsme.printStackTrace();
								} catch (IllegalArgumentException iae) {
									iae.printStackTrace();
								} catch (NullPointerException npe) {
									npe.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								try {
									// The more-apps entry opens Fast_Glob.account_string with
									// ACTION_VIEW; when no app can handle it, only a toast is
									// shown.
									Uri uri = Uri.parse(Fast_Glob.account_string);
									Intent myAppLinkToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(myAppLinkToMarket);
										overridePendingTransition(
												R.anim.push_up_in, R.anim.push_up_out);
									} catch (ActivityNotFoundException e) {
										Toast.makeText(getApplicationContext(),
												" unable to find market app",
												Toast.LENGTH_LONG).show();
									}
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
								} catch (NoSuchMethodError nsme) {
									nsme.printStackTrace();
								} catch (IllegalArgumentException iae) {
									iae.printStackTrace();
								} catch (NullPointerException npe) {
									npe.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});

			btnback = (ImageView) findViewById(R.id.btnback);
			btnback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Same navigation as onBackPressed: CLEAR_TOP brings back an existing
						// Fast_StartActivity and removes the activities above it, and finish
						// closes this one.
						Intent j = new Intent(getApplicationContext(),Fast_StartActivity.class);
						j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(j);
						finish();
						overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					} catch (NoSuchMethodError nsme) {
						nsme.printStackTrace();
					} catch (IllegalArgumentException iae) {
						iae.printStackTrace();
					} catch (NullPointerException npe) {
						npe.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btntotalvideoconverter = (Button) findViewById(R.id.btntotalvideoconverter);
			// type here is the field set near the top of this try, not the local one scoped to the
			// header block.
			btntotalvideoconverter.setTypeface(type);
			btntotalvideoconverter.setText("Fast Video Maker");

			// A final local so the nested anonymous listeners can use this activity as their
			// Context.
			final Context context = this;

			btntotalvideoconverter.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							try {
								LayoutInflater layoutInflater = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								// Inflated with no parent because the AlertDialog attaches the
								// view itself.
								View view = layoutInflater.inflate(R.layout.fastvideomakerdialog, null);

								final EditText outputfilename = (EditText) view
										.findViewById(R.id.totalvideofilename);
								outputfilename.clearFocus();
								
								Button btnsave = (Button) view
										.findViewById(R.id.btnsave);
								btnsave.setOnClickListener(new View.OnClickListener() {

									@SuppressLint("NewApi")
									@Override
									public void onClick(View v) {

										edittextfilename = outputfilename.getEditableText().toString();
										// An empty name shows a toast and leaves the dialog open;
										// a name made only of spaces is not empty and is accepted.
										if (edittextfilename.isEmpty()) {
											Toast.makeText(context,"Please Enter File Name", Toast.LENGTH_LONG).show();
										} else {
											// check available memory
											StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
											// Both factors are cast to long before multiplying, so
											// large storage does not overflow int arithmetic.
											long bytesAvailable = (long) stat.getAvailableBlocks()
											* (long) stat.getBlockSize();

											File file = new File(mFilename);

											sourcesizeinkb = 0;
											// A missing source file has length 0, so its size
											// counts as 0 KB and the check below passes.
											sourcesizeinkb = file.length() / 1024;

											// Both sides are whole megabytes after integer
											// division. For example 3,500,000,000 free bytes give
											// 3337 MB and a 250,000 KB source gives 244 MB, so the
											// run goes ahead; a source under 1024 KB counts as 0
											// MB and always passes.
											if (( bytesAvailable / 1024) / 1024 >= sourcesizeinkb / 1024) {
												// The save dialog is closed first so the progress
												// dialog from runTranscoding is the only one on
												// screen.
												fastvideomakerDialog.dismiss();
												runTranscoding();

											} else {
												Toast.makeText(
														getApplicationContext(),"Out of Memory!......",Toast.LENGTH_SHORT).show();
												// On too little space the dialog also closes, and
												// the user must reopen it to try again.
												fastvideomakerDialog.dismiss();
											}

										}

									}
								});
								
								Button btncancel = (Button) view.findViewById(R.id.cancel);
								btncancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										fastvideomakerDialog.dismiss();
									}
								});

								AlertDialog.Builder alert = new AlertDialog.Builder(context);

								alert.setTitle("Fast Video Maker");

								alert.setView(view);
								
								// The field is assigned before show, so the save and cancel
								// listeners find the dialog when they are tapped.
								fastvideomakerDialog = alert.create();
								fastvideomakerDialog.show();
								
							} catch (NumberFormatException nfe) {
								nfe.printStackTrace();
							} catch (NoSuchMethodError nsme) {
								nsme.printStackTrace();
							} catch (IllegalArgumentException iae) {
								iae.printStackTrace();
							} catch (NullPointerException npe) {
								npe.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which short-circuits to false
	 * before isConnectedOrConnecting is called.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Converts milliseconds to "m:ss", padding minutes to two digits under ten when asked. For
	 * example 95000 gives 1 minute and 35 seconds, so "01:35", or "1:35" without padding; 725000
	 * gives "12:05". Minutes are not folded into hours, so 3,700,000 gives "61:40".
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		String result = "";
		int minutes = timeInMills / (1000 * 60);// 60 * 1000
		int seconds = (timeInMills - (minutes * 60 * 1000)) / 1000;
		if (display2DigitsInMinsSection && minutes < 10) {
			result = result + "0";
		}
		result = result + minutes + ":";

		if (seconds < 10) {
			result = result + "0" + seconds;
		} else {
			result = result + seconds;
		}
		return result;
	}

	/**
	 * Runs on the ffmpeg thread started by runTranscoding, not on the UI thread. Precondition:
	 * Fast_Glob.selectspeed is 1 to 9. Each branch builds the same command with its own setpts
	 * factor and matching atempo chain, and releases the wake lock in its own finally block.
	 */
	private void runTranscodingUsingLoader() {

		// A partial wake lock keeps the CPU running while the screen is off, so a long encode is
		// not suspended.
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK");
		wakeLock.acquire();

		// runs in the background; progress is shown in the notification bar
		if (Fast_Glob.selectspeed == 1) {

			File filenamepath = new File(mFilename);
			// Keeps the source name from its last dot as the output extension, so "clip.mp4"
			// gives ".mp4" and "a.webm" gives ".webm"; a name without a dot gives none. Every
			// speed branch repeats this step.
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			// mkdirs creates the output folder if needed and does nothing when it already exists.
			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			// For the name "trip" and a source "clip.mp4" this gives
			// /sdcard/FastVideoMaker/trip.mp4.
			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts=0.5 halves every video timestamp, so a 60 s clip plays in 30 s (2x), and
			// atempo=2.0 plays the audio at the same 2x. Faster branches chain atempo filters of
			// at most 2.0 each, so the audio keeps the video's length. -y overwrites an existing
			// output of the same name, -b sets about 2 Mbit/s, -r forces 60 fps, and -strict
			// experimental allows experimental encoders.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			// A fresh LoadJNI object per run, kept in a field so the handler's Cancel path calls
			// fExit on the one running this command.
			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				// Only the flag is set; the status is chosen from it after the lock is released.
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				// Catching Throwable also covers errors raised from native code, so the method
				// still reaches the lock release and the status read.
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				// Releasing a wake lock that is no longer held throws, so the release happens only
				// after this check.
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			// A rejected command gives a fixed status text; otherwise the status comes from the
			// return code recorded in the log.
			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}else if (Fast_Glob.selectspeed == 2) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.4 makes 60 s of video last 24 s, a 2.5x speed; atempo 2.0 then 1.25
			// multiplies to 2.5, so the audio stays in step.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.4*PTS[v];[0:a]atempo=2.0,atempo=1.25[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}else if (Fast_Glob.selectspeed == 3) {

			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.3 makes 60 s last 18 s, about 3.33x; atempo 2.0 times 1.6667 is about 3.33.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.3*PTS[v];[0:a]atempo=2.0,atempo=1.6667[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}

		/**
		 * 4x command
		 */
		else if (Fast_Glob.selectspeed == 4) {

			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.25 gives exactly 4x, so 60 s becomes 15 s; two atempo stages of 2.0 match
			// it.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}

		/**
		 * 5x command
		 */
		else if (Fast_Glob.selectspeed == 5) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.2 gives 5x, so 60 s becomes 12 s; atempo 2.0, 2.0 and 1.25 multiply to 5.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.2*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=1.25[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}
		/**
		 * 6x command
		 */

		else if (Fast_Glob.selectspeed == 6) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.1667 gives about 6x, so 60 s becomes roughly 10 s; atempo 2.0, 2.0 and 1.5
			// multiply to 6.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.1667*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=1.5[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}
		/**
		 * 7x command
		 */
		else if (Fast_Glob.selectspeed == 7) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.1428 gives about 7x, so 60 s becomes about 8.6 s; atempo 2.0, 2.0 and 1.75
			// multiply to 7.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.1428*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=1.75[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}

		/**
		 * 8x command
		 */
		else if (Fast_Glob.selectspeed == 8) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.125 gives 8x, so 60 s becomes 7.5 s; three atempo stages of 2.0 multiply to
			// 8.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.125*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=2.0[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}
		/**
		 * 9x command
		 */
		else if (Fast_Glob.selectspeed == 9) {
			File filenamepath = new File(mFilename);
			filenameextension = filenamepath.getName().substring(
					filenamepath.getName().lastIndexOf('.') < 0 ? filenamepath.getName().length()
							: filenamepath.getName().lastIndexOf('.'),
					filenamepath.getName().length());

			fastspeedfilepath = new File("/sdcard/FastVideoMaker");
			fastspeedfilepath.mkdirs();

			passfastspeedfilepath = fastspeedfilepath.getAbsolutePath() + "/"
					+ edittextfilename + filenameextension;

			// setpts 0.111 gives about 9x, so 60 s becomes about 6.7 s; atempo 2.0, 2.0, 2.0 and
			// 1.125 multiply to 9.
			String[] complexCommand = {

					"ffmpeg",
					"-y",
					"-i",
					mFilename,
					"-strict",
					"experimental",
					"-filter_complex",
					"[0:v]setpts=0.111*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=2.0,atempo=1.125[a]",
					"-map",
					"[v]",
					"-map",
					"[a]",
					"-b",
					"2097k",
					"-r",
					"60",
					"-vcodec",
					"mpeg4",

					passfastspeedfilepath };

			vk = new LoadJNI();
			try {
				vk.run(complexCommand, workFolder, getApplicationContext());

				// copying vk.log (internal native log) to the videokit folder
				GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);

			} catch (CommandValidationException e) {
				commandValidationFailedFlag = true;

			} catch (Throwable e) {
				Log.e("ffmpeg4android",
						"vk run exeption.", e);
			} finally {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					Log.i("ffmpeg4android", "Wake lock released");
				} else {
					Log.i("ffmpeg4android",
							"Wake lock is already released, doing nothing");
				}
			}

			final String status;
			if(commandValidationFailedFlag) {
				status = "Command Vaidation Failed";
			} else {
				status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
			}

			runOnUiThread(new Runnable() {
				public void run() {
					if (status.equals("Transcoding Status: Failed")) {
					}
				}
			});

		}
		else {
			// Any speed outside 1 to 9 runs no command; the lock is released here because no
			// branch's finally block ran.
			wakeLock.release();
		}

	}

	@SuppressLint("NewApi")
	public void runTranscoding() {

		// The dialog ignores the back key; its Cancel button only posts STOP_TRANSCODING_MSG, and
		// the handler carries that out on the UI thread.
		progressBar = new ProgressDialog(this);
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setTitle("Fast Video Maker");
		progressBar.setMessage("Please Wait...");
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setCancelable(false);
		progressBar.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.sendEmptyMessage(STOP_TRANSCODING_MSG);
				}

			});

		progressBar.show();
		// The notification builder must exist before the polling thread starts, because that
		// thread uses mBuilder and mNotifyManager from its first update.
		prepareProgressNotification();
		Thread ffmpegThread = new Thread(){
			@Override
			public void run() {
				try {
					runTranscodingUsingLoader();
					// The finished message is sent only when runTranscodingUsingLoader returns
					// normally; an exception caught below skips it, and the progress dialog then
					// stays open.
					handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (NoSuchMethodError nsme) {
					nsme.printStackTrace();
				} catch (IllegalArgumentException iae) {
					iae.printStackTrace();
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				} catch (Exception e) {
					Log.e("threadmessage",e.getMessage());
				}
			}
		};
		ffmpegThread.start();


		Thread progressUpdaterThread =  new Thread(){
			// The calculator is created once per run with vkLogPath, so it reads the log of the
			// command this run starts.
			ProgressCalculator pc = new ProgressCalculator(vkLogPath);
			public void run() {
				try {
					// Polls every 300 ms. Values from 1 to 99 update the dialog and the
					// notification; 0 or anything above 100 is skipped; exactly 100 finishes the
					// notification and ends the loop.
					while(true){
						sleep(300);
						int progress = pc.calcProgress();
						if(progress != 0 && progress < 100){
							progressBar.setProgress(progress);
							mBuilder.setProgress(100, progress, false);
							try {
								mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
							}
							catch(Exception e) {
								Log.i("ffmpeg4android", "Android 2.3 or below? " + e.getMessage());
							}
						}
						else if(progress == 100){
							// reset the calculator and mark the notification as complete
							pc.initCalcParamsForNextInter();
							// Progress of (0,0,false) removes the bar, leaving only the completion
							// text in the notification.
							mBuilder.setContentText("Fast Video Maker complete").setProgress(0,0,false);
							try {
								mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
							} catch (NumberFormatException nfe) {
								nfe.printStackTrace();
							} catch (NoSuchMethodError nsme) {
								nsme.printStackTrace();
							} catch (IllegalArgumentException iae) {
								iae.printStackTrace();
							} catch (NullPointerException npe) {
								npe.printStackTrace();
							}  catch(Exception e) {
								Log.i("ffmpeg4android", "Android 2.3 or below? " + e.getMessage());
							}
							break;
						}
					}
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (NoSuchMethodError nsme) {
					nsme.printStackTrace();
				} catch (IllegalArgumentException iae) {
					iae.printStackTrace();
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				} catch (Exception e) {
					Log.e("threadmessage",e.getMessage());
				}
			}
		};
		progressUpdaterThread.start();

	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it; this field is set
	 * while the activity is constructed on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {

		/*
		 * handle messages sent from other threads
		 */
		@Override
		public void handleMessage(Message msg) {

			// Cancel's button has dismissed the dialog before STOP_TRANSCODING_MSG stops ffmpeg,
			// so the FINISHED_TRANSCODING_MSG that follows finds the dialog gone and does nothing.
			// A finished run that failed is told in a toast; only one that succeeded has its
			// output path broadcast for a media scan and shown in the result dialog. Nothing
			// happens before runTranscoding has created the dialog.
			if (progressBar != null && (msg.what == STOP_TRANSCODING_MSG || progressBar.isShowing())) {
				progressBar.dismiss();
				if(msg.what == STOP_TRANSCODING_MSG){
					// Called on the LoadJNI object stored by the latest run; the return stops the
					// log check and the result dialog.
					vk.fExit(getApplicationContext());
					return;
				}
				// The return code is read again from the log, separately from the status the
				// worker computed.
				if (GeneralUtils.getReturnCodeFromLog(vkLogPath).equals("Transcoding Status: Failed")) {
					Toast.makeText(getApplicationContext(), "Transcoding Status: Failed", Toast.LENGTH_LONG).show();
					return;
				}
				// The scan broadcast lets the media library and gallery apps list the new file
				// without waiting for a full rescan.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //Broadcast the Media Scanner Intent to trigger it
				File f = new File(passfastspeedfilepath);
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				getApplicationContext().sendBroadcast(mediaScanIntent);
				AlertDialog.Builder  builder = new AlertDialog.Builder(Fast_FastVideoMakerActivity.this);
				TextView alterdialogtextview = new TextView(getApplicationContext()); 
				builder.setTitle("Save File Location");

				alterdialogtextview.setText("Success!,New Fast Video Maker path :"+ passfastspeedfilepath);
				alterdialogtextview.setTextSize(20);

				alterdialogtextview.setTextColor(Color.BLACK);

				builder.setView(alterdialogtextview);

				builder.setNegativeButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								// OK opens Fast_MyFastVideoMakerActivity, clears the activities
								// above it, and closes this screen.
								Intent j = new Intent(getApplicationContext(),Fast_MyFastVideoMakerActivity.class);
								j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(j);
								finish();
								overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
							}
						});
				AlertDialog alert1 = builder.create();	
				Window dialogWindow = alert1.getWindow();
				// The result dialog gets a fixed size of 600 by 320 pixels whatever the screen
				// density.
				dialogWindow.setLayout(600, 320);
				alert1.show();
			}
		}
	};

	/**
	 * Builds the notification without posting it; the first post comes from the polling thread
	 * once progress reaches 1 or more.
	 */
	private void prepareProgressNotification() {
		try {
			mNotifyManager = 
					(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
			// Notification.Builder is a platform class needing API 11 or later, covered by the
			// class-level lint suppression.
			mBuilder = new Notification.Builder(this); 
			mBuilder.setContentTitle("Fast Video Maker") 
			.setContentText("Fast Video Maker in progress") 
			.setSmallIcon(R.drawable.logo_fastvideomaker_128);

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Back goes to Fast_StartActivity the same way as the header's back button, instead of just
	 * popping this activity.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent j = new Intent(getApplicationContext(),Fast_StartActivity.class);
			j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(j);
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} catch (NoSuchMethodError nsme) {
			nsme.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
