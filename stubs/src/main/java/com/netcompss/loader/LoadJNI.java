/*
 * Replacement for the ffmpeg4android library, which no registry serves: instead of a native
 * ffmpeg, it runs the ffmpeg program found on the PATH (Debian's ffmpeg here) with the command as
 * the app built it, writes its output to workFolder + "vk.log" and closes that log with a line
 * telling how the run ended (see GeneralUtils.END_OF_RUN).
 */
package com.netcompss.loader;

import android.content.Context;
import android.util.Log;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LoadJNI {
    private volatile Process process;
    private volatile boolean stopped;

    /**
     * Runs the command and returns when ffmpeg has ended, by itself or through fExit.
     */
    public void run(String[] command, String workFolder, Context context)
            throws CommandValidationException {
        if (command == null || command.length == 0 || !"ffmpeg".equals(command[0])) {
            throw new CommandValidationException("not an ffmpeg command");
        }
        File log = new File(workFolder, "vk.log");
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectInput(new File("/dev/null"))
                .redirectOutput(log);
        int exitCode = -1;
        try {
            synchronized (this) {
                if (!stopped) {
                    process = builder.start();
                }
            }
            if (process != null) {
                exitCode = process.waitFor();
            }
        } catch (IOException | InterruptedException e) {
            Log.e("ffmpeg4android", "ffmpeg did not run", e);
        }
        try (Writer writer = new FileWriter(log, process != null)) {
            writer.write("\n" + GeneralUtils.END_OF_RUN + exitCode + "\n");
        } catch (IOException e) {
            Log.e("ffmpeg4android", "vk.log not written", e);
        }
    }

    /**
     * Stops the ffmpeg that run started, or keeps it from starting; run then records the run as
     * failed (ffmpeg ends stopped with a code other than 0).
     */
    public void fExit(Context context) {
        synchronized (this) {
            stopped = true;
            if (process != null) {
                process.destroy();
            }
        }
    }
}
