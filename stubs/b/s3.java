package b;

import android.content.Context;

/**
 * Stand-in for the OneSignal push client (not served by the registries here; no push server
 * runs): it keeps the log levels, context and app id that the app sets, and sends nothing.
 */
public class s3 {
    private static int logLevel;
    private static int visualLogLevel;
    private static Context context;
    private static String appId;
    private static boolean prompted;

    public static void W(int logLevel, int visualLogLevel) {
        s3.logLevel = logLevel;
        s3.visualLogLevel = visualLogLevel;
    }

    public static void B(Context context) {
        s3.context = context;
    }

    public static void U(String appId) {
        s3.appId = appId;
    }

    /** Asks for the push permission; with no push server, nothing is registered. */
    public static void J() {
        prompted = true;
    }
}
