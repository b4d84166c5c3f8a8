/*
 * End-to-end Robolectric tests of the maker screen, always opened the way the start screen opens
 * it: through the fake media store and a tapped row, so the Fast_Glob values are set. The save
 * tests run the real ffmpeg conversion on clips made by the host's ffmpeg and measure the results
 * with ffprobe, so both tools must be on the PATH. The progress dialog, the notification, toasts
 * and result dialogs are read through Robolectric shadows, and waitFor idles the main looper while
 * the conversion runs in the background. cleanSdcard runs after every test so no copies are left
 * behind.
 */
package valrotra.fastvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fast_FastVideoMakerActivityTest {
    /**
     * Source clips go in a per-test temporary folder; only the outputs land under /sdcard and need
     * cleanSdcard.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void cleanSdcard() {
        TestDevice.cleanSdcard();
    }

    /** The maker as the start screen opens it on the video. */
    private static Fast_FastVideoMakerActivity openMaker(File video) {
        // Installing the fake store first makes the given file row 0; the tap sets Fast_Glob and
        // yields the intent the maker is built from.
        TestDevice.mediaStore(video);
        Intent maker = shadowOf(TestDevice.startAndPick(0)).getNextStartedActivity();
        return Robolectric.buildActivity(Fast_FastVideoMakerActivity.class, maker).setup().get();
    }

    /**
     * A 2 MiB file of zeros rather than a real video, enough for checks that only need a path and
     * a size.
     */
    private File bigFile() throws Exception {
        File big = folder.newFile("big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 2 * 1024 * 1024 = 2097152 bytes, the size the space check weighs against free
            // storage.
            file.setLength(2 * 1024 * 1024);
        }
        return big;
    }

    /** Opens the name dialog, types the name and taps Save. */
    private static AlertDialog save(Fast_FastVideoMakerActivity maker, String name) {
        maker.findViewById(R.id.btntotalvideoconverter).performClick();
        // The dialog is found as the latest AlertDialog, so nothing else may open a dialog between
        // the click and this lookup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.totalvideofilename)).setText(name);
        dialog.findViewById(R.id.btnsave).performClick();
        return dialog;
    }

    /** Saves the clip at the tapped speed under the name, with room enough on the storage. */
    private static Fast_FastVideoMakerActivity saveWithRoom(File clip, int speed, String name) {
        Fast_FastVideoMakerActivity maker = openMaker(clip);
        // The arguments are block count, free blocks and available blocks; 100000 blocks is far
        // more than any clip here needs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The speed is passed as a button id such as R.id.btn4x, not as a number.
        maker.findViewById(speed).performClick();
        save(maker, name);
        return maker;
    }

    /**
     * Prints one entry of the first video stream as bare CSV; "stream=duration" gives just the
     * seconds.
     */
    private static String ffprobe(String entry, File video) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", entry, "-of", "csv=p=0", video.getPath()).start();
        // The output is read to the end before waitFor, so a full pipe can't stall the process.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out;
    }

    /** The one progress notification says that the run has ended. */
    private static boolean completeNotified(Fast_FastVideoMakerActivity maker) {
        NotificationManager notifications = (NotificationManager) maker
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Requires exactly one notification, so a run that posts a second one fails the check.
        return shadowOf(notifications).size() == 1 && "Fast Video Maker complete".equals(
                shadowOf(notifications).getAllNotifications().get(0).extras
                        .getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void playsThePickedVideoInALoopWithItsTimes() throws Exception {
        Fast_FastVideoMakerActivity maker = openMaker(bigFile());
        Fast_CustomVideoView view = maker.findViewById(R.id.video_view);
        assertTrue(shadowOf(view).getVideoPath().endsWith("big.mp4"));

        // The shadow does not decode anything; the duration is set by hand and onPrepared is fired
        // so the screen's prepared handler runs.
        shadowOf(view).setDuration(125000);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        SeekBar seekBar = maker.findViewById(R.id.seekBar1);
        // The seek bar's max is the duration in ms: 125000 ms is 2 min 5 s, shown as 02:05.
        assertEquals(125000, seekBar.getMax());
        assertEquals("02:05", ((TextView) maker.findViewById(R.id.end)).getText().toString());
        assertTrue(view.isPlaying());

        // fromUser is true, as for a drag to 61000 ms; after a second of looper time the start
        // label reads 01:01.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 61000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:01", ((TextView) maker.findViewById(R.id.start)).getText().toString());
        assertEquals(61000, seekBar.getProgress());

        // at the end playback starts again from the beginning
        view.pause();
        // Advancing the main looper's clock runs what the screen has posted; without it the
        // restart would not be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.isPlaying());
        assertEquals(0, view.getCurrentPosition());
    }

    @Test
    public void speedButtonsStoreTheSpeedAndBlackenOnlyTheTappedOne() throws Exception {
        Fast_FastVideoMakerActivity maker = openMaker(bigFile());
        // Index speed - 1 maps a speed to its button: speed 3 is btn3x.
        int[] buttons = {R.id.btn1x, R.id.btn2x, R.id.btn3x, R.id.btn4x, R.id.btn5x, R.id.btn6x,
                R.id.btn7x, R.id.btn8x, R.id.btn9x};
        // Two speeds in turn check that tapping a second button turns the first one white again.
        for (int speed : new int[] {3, 7}) {
            maker.findViewById(buttons[speed - 1]).performClick();
            assertEquals(speed, Fast_Glob.selectspeed);
            for (int i = 0; i < 9; i++) {
                int colour = ((Button) maker.findViewById(buttons[i])).getCurrentTextColor();
                // The message, such as "3X", names the button that failed.
                assertEquals((i + 1) + "X", i + 1 == speed ? Color.BLACK : Color.WHITE, colour);
            }
        }
    }

    @Test
    public void settingsMenuSharesRatesAndShowsMoreApps() throws Exception {
        Fast_FastVideoMakerActivity maker = openMaker(bigFile());
        // Settings items 0, 1 and 2 are share, rate and more apps, in that order.
        Intent[] opened = new Intent[3];
        for (int item = 0; item < 3; item++) {
            // The menu is opened anew for each item.
            maker.findViewById(R.id.btnsetting).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            opened[item] = shadowOf(maker).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, opened[0].getAction());
        // The shared text is share_string followed directly by app_link, with no separator.
        assertEquals(Fast_Glob.share_string + Fast_Glob.app_link,
                opened[0].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_VIEW, opened[1].getAction());
        assertEquals(Uri.parse(Fast_Glob.app_link), opened[1].getData());
        assertEquals(Uri.parse(Fast_Glob.account_string), opened[2].getData());

        // no market app to open the link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws when nothing resolves the intent, and the
        // screen turns that into the toast checked below.
        maker.findViewById(R.id.btnsetting).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndKeyReturnToTheStartScreen() throws Exception {
        File video = bigFile();
        // Each way back is checked on its own maker, because each one finishes its screen.
        Fast_FastVideoMakerActivity byButton = openMaker(video);
        byButton.findViewById(R.id.btnback).performClick();
        Fast_FastVideoMakerActivity byKey = openMaker(video);
        byKey.onBackPressed();

        for (Fast_FastVideoMakerActivity maker : new Fast_FastVideoMakerActivity[] {byButton, byKey}) {
            Intent start = shadowOf(maker).getNextStartedActivity();
            assertEquals(Fast_StartActivity.class.getName(), start.getComponent().getClassName());
            // The whole flags value is compared, so the screen must set CLEAR_TOP and no other
            // flag.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
            assertTrue(maker.isFinishing());
        }
    }

    @Test
    public void bannerContainerShowsOnlyOnline() throws Exception {
        File video = bigFile();
        RelativeLayout online = openMaker(video).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, online.getVisibility());
        // The banner AdView is created in code and added as the container's first child.
        assertTrue(online.getChildAt(0) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makers opened after this line see no network, so the container is hidden and left empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        RelativeLayout offline = openMaker(video).findViewById(R.id.adView);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(0, offline.getChildCount());
    }

    @Test
    public void saveMakesAFasterCopyAndOkListsIt() throws Exception {
        // A 2 s clip at 25 fps and 160x120 with sound, small enough to convert within the 60 s
        // wait.
        File clip = TestDevice.video(folder.newFile("clip.mp4"), "160x120", 25, 2);
        Fast_FastVideoMakerActivity maker = saveWithRoom(clip, R.id.btn4x, "fast");

        // The progress dialog is showing right after Save, while the background conversion is
        // still running.
        assertTrue(maker.progressBar.isShowing());
        // Done once the single notification reads complete and the latest dialog is the one titled
        // Save File Location.
        TestDevice.waitFor(60, () -> completeNotified(maker) && "Save File Location".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        // The copy is named from the typed name plus .mp4 in the fixed output folder.
        File copy = new File(TestDevice.OUTPUT, "fast.mp4");
        assertFalse(maker.progressBar.isShowing());
        // setpts=0.25 at 4X: 2 s of video become 0.5 s
        assertEquals(0.5, Double.parseDouble(ffprobe("stream=duration", copy)), 0.1);
        // and the sound as fast: the whole file, sound included, lasts 0.5 s
        assertEquals(0.5, Double.parseDouble(ffprobe("format=duration", copy)), 0.1);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The message joins the text and the path with no space between them.
        assertEquals("Success!,New Fast Video Maker path :" + copy.getPath(),
                ((TextView) shadowOf(result).getView()).getText().toString());
        // The first broadcast is the media scan of the new copy, which lets the media store list
        // it.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());

        // The negative button is the OK that opens the list of made videos.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A dialog button's click reaches its listener through a handler message, so the looper
        // must run first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(maker).getNextStartedActivity();
        assertEquals(Fast_MyFastVideoMakerActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(maker.isFinishing());
    }

    @Test
    public void saveRefusesAnEmptyNameAndTooLittleSpace() throws Exception {
        Fast_FastVideoMakerActivity maker = openMaker(bigFile());
        // An empty name only shows a toast and leaves the dialog open for another try.
        AlertDialog named = save(maker, "");
        assertEquals("Please Enter File Name", ShadowToast.getTextOfLatestToast());
        assertTrue(named.isShowing());

        // one 4 KiB block free for a 2 MiB source
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        named = save(maker, "big");
        assertEquals("Out of Memory!......", ShadowToast.getTextOfLatestToast());
        // Refusing closes the dialog without creating the progress dialog, which stays null.
        assertFalse(named.isShowing());
        assertNull(maker.progressBar);
    }

    @Test
    public void failedSaveSaysSoAndReleasesTheWakeLock() throws Exception {
        // a source name without an extension gives an output name that ffmpeg can't write
        File named = TestDevice.video(folder.newFile("ab.mp4"), "160x120", 25, 1);
        // The rename happens after ffmpeg has written the clip, because ffmpeg picks the container
        // from the extension.
        File clip = new File(folder.getRoot(), "ab");
        assertTrue(named.renameTo(clip));
        saveWithRoom(clip, R.id.btn4x, "fast");

        TestDevice.waitFor(30, () -> "Transcoding Status: Failed".equals(
                ShadowToast.getTextOfLatestToast()));
        // The wake lock taken for the run must be released on failure too.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // No broadcast means no media scan was sent for the failed output.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void cancelStopsFfmpegBeforeItsEnd() throws Exception {
        // 600 s at 1X is 300 s of output at 60 frames a second: far longer than this test
        File clip = TestDevice.video(folder.newFile("long.mp4"), "640x480", 1, 600);
        Fast_FastVideoMakerActivity maker = saveWithRoom(clip, R.id.btn1x, "cancelled");
        ProgressDialog progress = maker.progressBar;
        // Cancel is pressed only after ffmpeg has reported progress, so the conversion is really
        // running.
        TestDevice.waitFor(30, () -> progress.getProgress() > 0);

        // The progress dialog's negative button is its cancel.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestDevice.waitFor(30, () -> completeNotified(maker));
        // The sleep lets the stopped process and the background thread finish before the UI
        // thread's posts run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(progress.isShowing());
        // no result dialog, failure toast or media scan for the unfinished copy
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // ffmpeg's log in the app's files folder records the stopped run as failed, even though no
        // failure toast was shown.
        assertEquals("Transcoding Status: Failed",
                GeneralUtils.getReturnCodeFromLog(maker.getFilesDir() + "/vk.log"));
        double made = Double.parseDouble(
                ffprobe("format=duration", new File(TestDevice.OUTPUT, "cancelled.mp4")));
        // Less than half of the 300 s shows that ffmpeg was stopped well before its end.
        assertTrue("made " + made + " s of 300", made < 150);
    }
}
