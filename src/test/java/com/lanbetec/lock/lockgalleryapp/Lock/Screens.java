package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.lanbetec.lock.lockgalleryapp.R;

import org.robolectric.Robolectric;

/** Drives the app's screens as a user would: taps, keypad entry, and following started screens. */
class Screens {

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps each digit on a keypad whose buttons are named prefix0..prefix9. */
    static void typePin(Activity activity, String prefix, String pin) {
        for (char digit : pin.toCharArray()) {
            tap(activity, activity.getResources().getIdentifier(prefix + digit, "id", activity.getPackageName()));
        }
    }

    /** Asserts that the activity started the given screen, and starts it as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The tab of the given class that the menu shows. */
    static <T extends Fragment> T tab(MenuActivity menu, Class<T> type) {
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static GridView grid(Fragment tab) {
        return (GridView) tab.getView().findViewById(R.id.gridView);
    }

    /** Taps a grid cell, then one of the tab's buttons. */
    static void tapCell(Fragment tab, int position, int button) {
        GridView grid = grid(tab);
        grid.performItemClick(grid.getChildAt(position), position, position);
        tab.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
