/*
 * Drives PIN setup, confirmation, unlock and the recovery answer, starting from the launcher and
 * using Screens taps. State lives in preferences: the "SetLock" file holds the first entry,
 * "Password"/"myPassword" holds the confirmed PIN, and TinyDB "forGet" holds the recovery answer.
 * The tests read these stores directly to check what was saved or left untouched.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lanbetec.lock.lockgalleryapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting, confirming and entering the PIN, and the recovery answer, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * Opens the named private preferences file the tests read and seed.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * With no PIN saved, launching leads to SetLock. The helper types the PIN, taps Next, and
     * returns the SaveLock screen that opens.
     */
    private static SaveLock setPin(String pin) throws Exception {
        SetLock set = Screens.follow(StartTest.launch(), SetLock.class);
        Screens.typePin(set, "btset", pin);
        Screens.tap(set, R.id.btsetnext);
        return Screens.follow(set, SaveLock.class);
    }

    /** Answers the forgot_dialog that the activity shows. */
    private static void answer(String text) {
        // Takes the latest dialog shown. Its answer field and save button are found by id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etFPassword)).setText(text);
        dialog.findViewById(R.id.savePAssword).performClick();
    }

    private static PasswordActivity lockedWith(String pin, String recovery) throws Exception {
        // A PIN saved before launch makes the splash open PasswordActivity instead of SetLock, as
        // StartTest also checks.
        prefs("Password").edit().putString("myPassword", pin).commit();
        if (recovery != null) {
            // Passing null leaves "forGet" unwritten, so TinyDB.getString returns null for it.
            new TinyDB(RuntimeEnvironment.getApplication()).putString("forGet", recovery);
        }
        return Screens.follow(StartTest.launch(), PasswordActivity.class);
    }

    @Test
    public void setLockKeepsAFiveDigitPinAndOpensSaveLock() throws Exception {
        setPin("12345");
        // The first entry is kept under the key "SetLock" in the "SetLock" file.
        assertEquals("12345", prefs("SetLock").getString("SetLock", null));
    }

    @Test
    public void setLockRefusesAPinClearedToFewerDigits() throws Exception {
        SetLock set = Screens.follow(StartTest.launch(), SetLock.class);
        Screens.typePin(set, "btset", "12345");
        // Clear, then four digits: the test expects this refusal and that nothing is stored.
        Screens.tap(set, R.id.btsetclear);
        Screens.typePin(set, "btset", "1234");
        Screens.tap(set, R.id.btsetnext);
        assertEquals("Please Enter 5 Digit PIN Code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertNull(prefs("SetLock").getString("SetLock", null));
    }

    @Test
    public void saveLockSavesTheMatchingPinAndKeepsTheRecoveryAnswer() throws Exception {
        SaveLock save = setPin("24680");
        Screens.typePin(save, "btsave", "24680");
        Screens.tap(save, R.id.btsavenext);
        // The confirmed PIN is saved before the recovery answer is asked for.
        assertEquals("24680", prefs("Password").getString("myPassword", null));
        answer("blue");
        assertEquals("blue", new TinyDB(save).getString("forGet"));
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveLockRefusesAnEmptyAnswerAnotherPinAndTooFewDigits() throws Exception {
        SaveLock save = setPin("24680");
        // Four digits trigger the length message first.
        Screens.typePin(save, "btsave", "2468");
        Screens.tap(save, R.id.btsavenext);
        assertEquals("Please Enter 5 Digit PIN Code", ShadowToast.getTextOfLatestToast());
        // Entry is not reset after a refusal, so one more digit makes 24681. That has five digits
        // but does not match 24680, so it is refused as incorrect.
        Screens.typePin(save, "btsave", "1");
        Screens.tap(save, R.id.btsavenext);
        assertEquals("Incorrect, Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(prefs("Password").getString("myPassword", null));

        // After clear, the matching PIN is typed afresh and the answer dialog opens.
        Screens.tap(save, R.id.btsaveclear);
        Screens.typePin(save, "btsave", "24680");
        Screens.tap(save, R.id.btsavenext);
        // An empty answer is refused. Nothing is stored and SaveLock stays open.
        answer("");
        assertEquals("Please Type Your Answer", ShadowToast.getTextOfLatestToast());
        assertNull(new TinyDB(save).getString("forGet"));
        assertFalse(save.isFinishing());
    }

    @Test
    public void theSavedPinOpensTheMenuOnPhotos() throws Exception {
        PasswordActivity unlock = lockedWith("13579", "blue");
        Screens.typePin(unlock, "btset", "13579");
        Screens.tap(unlock, R.id.btsetnext);
        MenuActivity menu = Screens.follow(unlock, MenuActivity.class);
        // Unlocking opens the menu on tab 0.
        assertEquals(0, menu.getIntent().getIntExtra("type", -1));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndBackClosesTheLock() throws Exception {
        PasswordActivity unlock = lockedWith("13579", "blue");
        // Differs from the saved PIN only in the last digit.
        Screens.typePin(unlock, "btset", "13570");
        Screens.tap(unlock, R.id.btsetnext);
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        // Back finishes the lock screen, so refusal leaves no route into the menu.
        unlock.onBackPressed();
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void theSavedRecoveryAnswerOpensTheMenu() throws Exception {
        PasswordActivity unlock = lockedWith("13579", "blue");
        Screens.tap(unlock, R.id.forgotPassword);
        answer("blue");
        Screens.follow(unlock, MenuActivity.class);
    }

    /**
     * With no answer saved, typing nothing is still refused. The stored answer reads as null,
     * which does not match the empty text.
     */
    @Test
    public void anotherAnswerIsRefusedAndAnEmptyOneMatchesNoMissingAnswer() throws Exception {
        PasswordActivity unlock = lockedWith("13579", "blue");
        Screens.tap(unlock, R.id.forgotPassword);
        answer("red");
        assertEquals("Your Password is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        PasswordActivity noAnswer = lockedWith("13579", null);
        Screens.tap(noAnswer, R.id.forgotPassword);
        answer("");
        assertEquals("Your Password is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noAnswer).getNextStartedActivity());
    }

    @Test
    public void splashStartOpensTheMenu() throws Exception {
        Activity splash = StartTest.launch();
        // Takes the splash's own start (SetLock on a first run) off the queue, so the next started
        // intent is the one btnStart fires.
        shadowOf(splash).getNextStartedActivity();
        Screens.tap(splash, R.id.btnStart);
        Screens.follow(splash, MenuActivity.class);
    }
}
