/*
 * Wraps android.util.Log in static methods that drop each message unless LOGGABLE or DEBUG is
 * true, and otherwise pass it on at the matching level. Most methods log under the shared TAG, and
 * overloads that take a tag use that tag instead. DEBUG is read from the platform once when the
 * class loads and again whenever setTag changes TAG, while LOGGABLE changes only through
 * setLoggable or direct assignment. network splits long text over several lines, and getCaller
 * describes the first stack frame outside this class.
 */
package org.angmarch.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple Android {@link android.util.Log} wrapper
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LogUtils {

    // Assigning this directly skips the DEBUG refresh that setTag does, so DEBUG keeps reflecting
    // the old tag.
    protected static String TAG = "LogUtils";
    public static final String TAG_DATA = "mido_data";

    // Evaluated once at class load against the initial tag "LogUtils".
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    // Either flag alone opens the gate that every logging method checks first; with both false,
    // nothing is logged.
    public static boolean LOGGABLE = false;

    public static void setTag(String tag) {
        // Logged before the swap, so this line appears under the previous tag, and only if the
        // gate is already open.
        d("Changing log tag to " + tag);
        TAG = tag;

        // Reminder: Changing TAG variable will also set this value
        DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void setLoggable(boolean loggable) {
        LOGGABLE = loggable;
    }

    public static void v(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.v(TAG, buildMessage(msg));
    }

    public static void v(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.v(TAG, buildMessage(msg), thr);
    }

    public static void d(String tag, String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(tag, buildMessage(msg));
    }

    // msg is written as given, without going through buildMessage, and showLocation does not
    // change the output.
    public static void d(String tag, String msg, boolean showLocation) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(TAG, buildMessage(msg));
    }

    public static void d(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(TAG, buildMessage(msg), thr);
    }

    // jsonObject must be non-null, since toString is called on it once the gate is open.
    public static void json(String tag, JSONObject jsonObject) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(tag, jsonObject.toString());
    }


    public static void json(String tag, JSONArray jsonArray) {
        if (!LOGGABLE && !DEBUG) return;
        Log.d(tag, jsonArray.toString());
    }

    public static void i(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.i(TAG, buildMessage(msg));
    }

    public static void i(String tag, String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.i(tag, buildMessage(msg));
    }

    public static void network(String tag, String msg) {
        if (!LOGGABLE && !DEBUG) return;
        // A null or empty tag or message is dropped silently.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0) return;
        // Chunk size in characters, 3072: a 7000-character message logs as 3072, 3072, then the
        // remaining 856, each line prefixed with dashes, while exactly 3072 characters go out as
        // one unprefixed line.
        long maxLogSize = 3 * 1024;
        if (msg.length() <= maxLogSize) {
            Log.i(tag, buildMessage(msg));
        } else {
            while (msg.length() > maxLogSize) {
                String info = msg.substring(0, (int) maxLogSize);
                // Removing the logged chunk shortens msg, so the loop ends.
                msg = msg.substring((int) maxLogSize);
                Log.i(tag, "-------------------" + buildMessage(info));
            }
            // The remainder is between 1 and 3072 characters, because the loop removes whole
            // chunks only while more than 3072 remain.
            Log.i(tag, "-------------------" + buildMessage(msg));
        }
    }


    public static void i(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.i(TAG, buildMessage(msg), thr);
    }

    public static void w(String tag, String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.w(tag, buildMessage(msg));
    }

    public static void w(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.w(TAG, buildMessage(msg));
    }

    public static void w(String tag, String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.w(tag, buildMessage(msg), thr);
    }

    public static void w(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.w(TAG, buildMessage(msg), thr);
    }

    public static void w(Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        // An empty message leaves the throwable's stack trace as the only content.
        Log.w(TAG, buildMessage(""), thr);
    }

    public static void e(String tag, String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.e(tag, buildMessage(msg));
    }

    public static void e(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.e(TAG, buildMessage(msg));
    }

    public static void e(String tag, String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.e(tag, buildMessage(msg), thr);
    }

    public static void e(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.e(TAG, buildMessage(msg), thr);
    }

    public static void wtf(String msg) {
        if (!LOGGABLE && !DEBUG) return;
        Log.wtf(TAG, buildMessage(msg));
    }

    public static void wtf(String msg, Throwable thr) {
        if (!LOGGABLE && !DEBUG) return;
        Log.wtf(TAG, buildMessage(msg), thr);
    }

    public static String getCaller() {
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        // Frame 0 is getCaller itself. The loop skips every LogUtils frame, so the first frame
        // from outside this class is reported.
        for (int i = 1; i < trace.length; i++) {
            if (!TextUtils.equals(trace[i].getClassName(), LogUtils.class.getName())) {

                // Package and outer classes are stripped, so "com.example.Foo$Bar" becomes "Bar";
                // with no '.' or '$', lastIndexOf gives -1 and substring(0) keeps the whole name.
                String caller = trace[i].getClassName();
                int startIndex = caller.lastIndexOf('.');

                caller = caller.substring(startIndex + 1);
                startIndex = caller.lastIndexOf('$');
                caller = caller.substring(startIndex + 1);

                // Gives for example "Bar.onClick(Foo.java:42)"; getFileName can return null, which
                // prints as "null".
                return String.format("%s.%s(%s:%s)", caller, trace[i].getMethodName(),
                        trace[i].getFileName(), trace[i].getLineNumber());
            }
        }
        // Reached only when every frame after the first belongs to LogUtils.
        return "<unknown>";
    }

    private static String buildMessage(String msg) {
        // Formatting with %s turns a null msg into the text "null" before it reaches Log.
        return String.format(Locale.US, "%s", msg);
    }

}
