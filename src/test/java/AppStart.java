import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test): {@code mvn -q test -Dtest=AppStart}. The backend stand-in comes up, Robolectric
 * creates MyApplication from the manifest, the launcher activity starts by its launcher intent, and each activity
 * the app starts is started in turn as Android would; each screen prints its class and its visible texts (a Flutter
 * container shows its route) until the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("Application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            ComponentName component = next.getComponent();
            if (component == null) {
                System.out.println("(the app asks the system for " + next + ")");
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            List<String> texts = new ArrayList<>();
            Intent started = null;
            // A splash waits a while before it moves on: let the clock run until a screen is started or 10 s pass.
            for (int second = 0; second <= 10 && started == null; second++) {
                if (second > 0) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                for (int i = 0; i < 30; i++) { // the backend's answers arrive on OkHttp's thread
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                started = shadowOf(app).getNextStartedActivity();
                if (second == 0) {
                    visibleTexts(activity.getWindow().getDecorView(), texts);
                }
            }
            System.out.println("Screen: " + type.getName() + (activity.isFinishing() ? " (finished)" : "") + " " + texts);
            next = started;
        }
        System.out.println("The app waits for the user.");
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
