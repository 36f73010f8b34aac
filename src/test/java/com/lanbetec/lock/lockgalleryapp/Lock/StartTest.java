/*
 * Starts the app the way a home screen would, by resolving the manifest's LAUNCHER activity. It
 * checks that the first screen after the splash depends on whether a PIN is saved: SetLock when
 * none is, PasswordActivity otherwise.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does: the manifest's LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry from the manifest, so the tests follow whatever
        // activity the manifest declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstStartAsksForANewPin() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        Screens.follow(splash, SetLock.class);
    }

    @Test
    public void startWithASavedPinAsksForItAndLeavesNoWayAround() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Password", Context.MODE_PRIVATE)
                .edit().putString("myPassword", "12345").commit();
        Activity splash = launch();
        Screens.follow(splash, PasswordActivity.class);
        // The splash finishes, so backing out of the lock screen does not return to it.
        assertTrue(splash.isFinishing());
    }
}
