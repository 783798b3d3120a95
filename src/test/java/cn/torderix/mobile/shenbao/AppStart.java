/*
 * Drives the app under Robolectric from Splash through the login screen to the screen after login,
 * printing the visible texts of each. It starts StandInServer, points ZURL at it and always stops
 * it in the finally block. Each step runs the main looper before taking the next started activity
 * from the shadows.
 */
package cn.torderix.mobile.shenbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.torderix.mobile.shenbao.ui.login.Splash;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import server.StandInServer;

/**
 * Starts the app as a user does, against the stand-in server on this machine, and prints the
 * screens it reaches. Not part of the test run (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the system property port, and is 0 when that property is unset.
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        ZURL.CUSTOM_SERVER_HOST = server.getBaseUrl();
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            print(splash);
            // Advances the main looper clock by 4 seconds, so messages Splash posts with a delay
            // of up to that long run before the next screen is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Activity land = next(splash);
            print(land);
            ((EditText) land.findViewById(R.id.user_name)).setText(System.getProperty("user", "zhangsan"));
            ((EditText) land.findViewById(R.id.user_pwd)).setText(System.getProperty("password", "123456"));
            // The user and password fields above take the user and password system properties,
            // falling back to the defaults shown.
            land.findViewById(R.id.land).performClick();
            // Login goes through the server on another thread, so the looper is run until land
            // starts an activity.
            Wait.until(() -> shadowOf(land).peekNextStartedActivity() != null);
            print(next(land));
        } finally {
            server.stop();
        }
    }

    private static Activity next(Activity from) {
        // A start made through the application context is not recorded on the activity, so the
        // application's queue is checked second.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, and empty texts are left out. Buttons are TextViews, so their labels are listed
     * too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
