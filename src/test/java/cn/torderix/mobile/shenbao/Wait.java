package cn.torderix.mobile.shenbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: server calls finish on other threads. */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until no AsyncTask is queued or running. */
    public static void forTasks() throws Exception {
        until(() -> ((Collection<?>) ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mTasks")).isEmpty()
                && ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") == null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
