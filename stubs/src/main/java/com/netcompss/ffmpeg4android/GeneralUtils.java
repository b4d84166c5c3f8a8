/*
 * Replacement for the ffmpeg4android library, which no registry serves: file helpers around
 * LoadJNI's run, and the library's licence check, which stays in force and, as a stand-in,
 * always refuses. No licence file or key is shipped or made.
 */
package com.netcompss.ffmpeg4android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GeneralUtils {
    /** Start of the line with ffmpeg's exit code that LoadJNI.run puts last in vk.log. */
    public static final String END_OF_RUN = "ffmpeg4android exit code: ";
    static final String DEMO_VIDEO = "in.mp4";

    /** "Transcoding Status: Finished OK" when the log records exit code 0, else Failed. */
    public static String getReturnCodeFromLog(String logPath) {
        String log = readLog(logPath);
        if (log.contains(END_OF_RUN + "0\n")) {
            return "Transcoding Status: Finished OK";
        }
        return "Transcoding Status: Failed";
    }

    public static void copyFileToFolder(String file, String folder) {
        File source = new File(file);
        try {
            Files.copy(source.toPath(), new File(folder, source.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("ffmpeg4android", "copy of " + file + " failed", e);
        }
    }

    /** Makes the folder and copies the demo video into it when one is shipped in assets. */
    public static void copyDemoVideoFromAssetsToSDIfNeeded(Context context, String folder) {
        new File(folder).mkdirs();
        File target = new File(folder, DEMO_VIDEO);
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(DEMO_VIDEO)) {
            Files.copy(in, target.toPath());
        } catch (FileNotFoundException e) {
            // no demo video is shipped
        } catch (IOException e) {
            Log.e("ffmpeg4android", "demo video not copied", e);
        }
    }

    /** Stand-in: no licence is shipped, so there is nothing to copy. */
    public static void copyLicenseFromAssetsToSDIfNeeded(Context context, String workFolder) {
        Log.i("ffmpeg4android", "no licence to copy to " + workFolder);
    }

    /** Stand-in for the licence check: always refuses. */
    public static boolean isLicenseValid(Context context, String workFolder) {
        return false;
    }

    /** The whole log, or "" when there is none yet. */
    static String readLog(String logPath) {
        try {
            return new String(Files.readAllBytes(new File(logPath).toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
