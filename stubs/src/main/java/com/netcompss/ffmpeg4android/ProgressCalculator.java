/*
 * Replacement for the ffmpeg4android library, which no registry serves: reads ffmpeg's progress
 * from the vk.log that LoadJNI.run writes.
 */
package com.netcompss.ffmpeg4android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressCalculator {
    private static final Pattern DURATION =
            Pattern.compile("Duration: (\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");
    private final String logPath;
    private double durationSeconds;
    private double timeSeconds;

    public ProgressCalculator(String logPath) {
        this.logPath = logPath;
    }

    /**
     * The latest "time=" as a percentage of the input's "Duration:", 0 until both are in the log,
     * at most 99 while ffmpeg runs, and 100 once the log records the end of the run.
     */
    public int calcProgress() {
        String log = GeneralUtils.readLog(logPath);
        if (log.contains(GeneralUtils.END_OF_RUN)) {
            return 100;
        }
        Matcher duration = DURATION.matcher(log);
        if (duration.find()) {
            durationSeconds = seconds(duration);
        }
        Matcher time = TIME.matcher(log);
        while (time.find()) {
            timeSeconds = seconds(time);
        }
        if (durationSeconds <= 0) {
            return 0;
        }
        return (int) Math.min(99, 100 * timeSeconds / durationSeconds);
    }

    public void initCalcParamsForNextInter() {
        durationSeconds = 0;
        timeSeconds = 0;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
    }
}
