/*
 * A ContentProvider registered under the media authority, so that the screens' MediaStore queries
 * return rows built from the static videos list, together with helpers the tests share. The
 * provider reads the list at query time, so mediaStore must be called before a screen queries. The
 * other helpers make clips with the host's ffmpeg, drive the start screen, swap Picasso's
 * downloader for a local file, poll the main looper for asynchronous results and clear the output
 * folder.
 */
package valrotra.fastvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device for the tests: its media store (rows for videos the test made with ffmpeg),
 * Picasso's downloads (a local image) and the fixed output folder under /sdcard.
 */
public class TestDevice extends ContentProvider {
    /**
     * Must match the folder the maker writes to and the list screen reads.
     */
    static final File OUTPUT = new File("/sdcard/FastVideoMaker");
    /**
     * Static because Robolectric creates the provider instance itself; query reads this list on
     * every call.
     */
    static final List<File> videos = new ArrayList<>();

    /** The media store now holds these videos, in this order. */
    static void mediaStore(File... files) {
        // Cleared first so each call replaces the rows instead of adding to them; with no
        // arguments the store is empty.
        videos.clear();
        videos.addAll(Arrays.asList(files));
        // Registers the provider under authority "media", which EXTERNAL_CONTENT_URI uses, so the
        // screens' queries reach query below.
        Robolectric.setupContentProvider(TestDevice.class, "media");
    }

    /** A clip with video and audio made by Debian's ffmpeg. */
    static File video(File file, String size, int rate, int seconds) throws Exception {
        // lavfi inputs generate a test pattern and a sine tone; -t cuts both to the given seconds,
        // and -y overwrites the empty file TemporaryFolder created.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=" + rate,
                "-f", "lavfi", "-i", "sine=sample_rate=8000", "-t", "" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", file.getPath()).inheritIO().start();
        // A non-zero exit means there is no usable clip, so the test stops here instead of failing
        // later on a missing file.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg made no " + file);
        }
        return file;
    }

    /** The start screen on the media store's videos, with the given row tapped. */
    static Fast_StartActivity startAndPick(int row) {
        Fast_StartActivity start = Robolectric.buildActivity(Fast_StartActivity.class).setup().get();
        // performItemClick runs the screen's item listener as a real tap would, which sets
        // Fast_Glob and starts the maker.
        shadowOf((ListView) start.findViewById(R.id.videolist)).performItemClick(row);
        return start;
    }

    /** Picasso loads every logo from a local image instead of the network. */
    static void localPicasso() {
        // The relative path resolves from the working directory, which must be the module root.
        final File logo = new File("src/main/res/drawable/logo_fastvideomaker_128.png");
        try {
            // setSingletonInstance throws IllegalStateException when a singleton already exists;
            // that case is handled below.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new Downloader() {
                        public Response load(Uri uri, int networkPolicy) throws java.io.IOException {
                            // Every URI gets the same file stream; false marks it as not served
                            // from cache, and the length is the content length.
                            return new Response(new FileInputStream(logo), false, logo.length());
                        }

                        public void shutdown() {
                        }
                    }).build());
        } catch (IllegalStateException alreadyInstalled) {
            // Picasso's singleton outlives a test; it is this local one.
        }
    }

    /** Runs the UI thread's posts until the condition holds, for at most the given seconds. */
    static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        // The limit is computed in long milliseconds, so 60 seconds gives 60000 ms past now.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting after " + seconds + " s");
            }
            // Sleeping lets background threads progress, and idling then runs what they posted to
            // the main looper, such as dialogs and toasts.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Removes what a test made under /sdcard. */
    static void cleanSdcard() {
        // listFiles returns null when the folder is missing, which is treated as empty.
        File[] made = OUTPUT.listFiles();
        for (File f : made == null ? new File[0] : made) {
            f.delete();
        }
        // delete() only removes an empty folder and fails quietly otherwise, so the files go
        // first, then the folder and its parent.
        OUTPUT.delete();
        OUTPUT.getParentFile().delete();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Columns follow the caller's projection; selection and sortOrder are ignored, so rows
        // come in list order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < videos.size(); i++) {
            File video = videos.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // _ID is the 1-based list position, so ordering by _ID keeps the list order.
                    case MediaStore.Video.Media._ID: row[c] = i + 1; break;
                    case MediaStore.Video.Media.DATA: row[c] = video.getPath(); break;
                    case MediaStore.Video.Media.DISPLAY_NAME: row[c] = video.getName(); break;
                    case MediaStore.Video.Media.SIZE: row[c] = video.length(); break;
                    // DURATION, DATE_ADDED and any other column read as 0.
                    default: row[c] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the provider serves only queries, and the other operations do
        // nothing.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
