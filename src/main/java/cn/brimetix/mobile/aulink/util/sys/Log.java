/*
 * Passes messages straight to android.util.Log. makeTag uses the class's simple name, so two
 * classes with the same simple name share one tag.
 */
package cn.brimetix.mobile.aulink.util.sys;

/**
 * Log with tags made from class names.
 */
public final class Log {

    private Log() {
    }

    public static String makeTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
