/*
 * Builds messages in a StringBuilder and prints them with Log.e at error level.
 */
package debug;

import android.util.Log;

import java.util.List;

/**
 * Small helpers that build and print log lines.
 */
public class DebugLog {

    public static StringBuilder prefix(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /**
     * Appends to the caller's builder and prints all of it. Example: prefix("n=") and then log(b,
     * "5", tag) prints n=5.
     */
    public static void log(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Log.e(tag, builder.toString());
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static void logWithSize(List<?> list, StringBuilder builder, String tag) {
        builder.append(list.size());
        Log.e(tag, builder.toString());
    }
}
