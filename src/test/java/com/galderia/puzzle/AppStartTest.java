/*
 * Launches the app from the package manager's launch intent and checks what comes up: the activity
 * and application types, the splash view placed inside the Unity player view, and the debug user
 * name taken from the intent extras. The launch helper resolves the launcher class from the
 * manifest and runs it through Robolectric's full start-up. Both tests depend on that launcher
 * being a MainActivity subclass.
 */
package com.galderia.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galderia.puzzle.bridge.MainActivity;
import com.galderia.puzzle.bridge.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does: the manifest's launcher activity under its application class.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The given extras are merged into the launch intent, so a test can pass "DebugUser" the way
     * the system would deliver it.
     */
    private MainActivity launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.putExtras(extras);
        // The class name comes from the component resolved from the manifest, so the test follows
        // whichever activity is declared as launcher; asSubclass throws if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible; the cast fails
        // unless the launcher is a MainActivity.
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsSplashInsideUnityPlayer() throws Exception {
        MainActivity activity = launch(new Intent().putExtra("DebugUser", "tester"));
        // Running the tasks posted to the main thread during start lets the splash progress
        // advance before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity instanceof AdmobUnitySDKActivity);
        assertTrue(activity.getApplication() instanceof AdmobUnitySDKApplication);
        // The UnityPlayer constructor stores its activity in the static currentActivity, so this
        // shows the launched activity built the player.
        assertSame(activity, UnityPlayer.currentActivity);
        ProgressBar bar = activity.findViewById(R.id.progressbar);
        View splash = (View) bar.getParent();
        // The progress bar's parent is the splash view, and that view must be a direct child of
        // the UnityPlayer.
        assertTrue(splash.getParent() instanceof UnityPlayer);
        assertEquals(100, bar.getMax());
        // Only a lower bound is checked, because the progress reached depends on how much posted
        // work has run.
        assertTrue(bar.getProgress() >= 5);
        TextView text = activity.findViewById(R.id.text_progress);
        // The label mirrors the bar, e.g. progress 5 gives "5%".
        assertEquals(bar.getProgress() + "%", text.getText().toString());
        assertEquals("tester", activity.getDebugUser());
    }

    @Test
    public void debugUserDefaultsWithoutExtra() throws Exception {
        // With no "DebugUser" extra, getDebugUser falls back to this fixed name.
        assertEquals("GloblePlayer", launch(new Intent()).getDebugUser());
    }
}
