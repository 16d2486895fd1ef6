package util;

import android.util.Log;

public class Logger {
    /**
     * Shared by all callers: setting it to false silences every level at once.
     */
    public static boolean enabled = true;

    public static void debug(String tag, String message) {
        log(tag, message, "D");
    }

    public static void info(String tag, String message) {
        log(tag, message, "I");
    }

    public static void error(String tag, String message) {
        log(tag, message, "E");
    }

    /**
     * @param level one of the letters D, I, W and E; any other logs as verbose
     */
    public static void log(String tag, String message, String level) {
        if (!enabled)
            return;
        // The level must not be null, since a switch on a null String throws NullPointerException.
        switch (level) {
            case "D":
                Log.d(tag, message);
                break;
            case "I":
                Log.i(tag, message);
                break;
            case "W":
                Log.w(tag, message);
                break;
            case "E":
                Log.e(tag, message);
                break;
            default:
                Log.v(tag, message);
        }
    }
}
