/*
 * Starts the app the way the launcher does and follows it from the splash to the setup screen. It
 * asks the package manager for the launcher activity, builds it, saves a picture of it and checks
 * that the progress dots are animating. It then moves the main-looper clock on 3 seconds and
 * checks that the splash started the setup screen and is finishing. Finally it destroys the
 * splash, checks that the dots stopped, and builds and saves the setup screen from the intent the
 * splash sent.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.custom.KeyboardThemesEmojiFonts_DotsProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the launcher starts it: the splash, then after 3 s the setup screen. Leaves
 * a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenSetupScreen() throws Exception {
        // The same intent the launcher sends, limited to this app's package, so the query returns
        // only this app's launcher activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is taken from the manifest entry, so the test follows whatever activity the
        // manifest names as the launcher.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        Screens.save(splash.get(), "1-splash");
        KeyboardThemesEmojiFonts_DotsProgressBar dots = splash.get().findViewById(R.id.dotsProgressBar);
        // The dots advance through a runnable posted on their own handler; a pending callback
        // means the animation is running.
        assertTrue(dots.handler.hasCallbacks(dots.stepRunnable));

        // Moves the main-looper clock on 3 seconds and runs everything due by then, including the
        // splash's delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity.KeyboardThemesEmojiFonts_Main2Activity", next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The dots stop moving with the splash, so nothing keeps it alive.
        splash.pause().stop().destroy();
        // After destroy no step may stay queued; otherwise the handler would still hold the dots
        // and, through them, the splash.
        assertFalse(dots.handler.hasCallbacks(dots.stepRunnable));
        // Builds the setup screen from the exact intent the splash sent, so any extras it carried
        // arrive as well.
        Activity setup = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Screens.save(setup, "2-setup");
    }
}
