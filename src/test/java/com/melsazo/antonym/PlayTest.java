/*
 * Base class for the game tests: it builds a fresh MainActivity before each test and takes it down
 * after, and offers helpers that tap letters, press dialog buttons, read views and read the stored
 * row. Every helper that clicks also drains the main looper, so posted work has run before the
 * next assertion.
 */
package com.melsazo.antonym;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts MainActivity on a fresh database and plays it through its views, as a player does. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayTest {
    /**
     * Tests may replace both fields with a new activity; stopGame then takes down the replacement.
     */
    ActivityController<MainActivity> controller;
    MainActivity game;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stopGame() {
        // Closes a continue dialog a test left open before the activity is taken down.
        if (game.continueDialog.isShowing()) {
            game.continueDialog.dismiss();
        }
        controller.pause().stop().destroy();
    }

    /** Taps, for each letter, a visible letter button that holds it. */
    void tap(String letters) {
        // For each letter, taps the first visible button that holds it; a letter with no visible
        // button is skipped silently.
        for (char letter : letters.toCharArray()) {
            for (Button button : game.actionBtns) {
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(String.valueOf(letter))) {
                    button.performClick();
                    break;
                }
            }
        }
        idle();
    }

    /**
     * Taps the current answer, e.g. WATER at index 0.
     */
    void solve() {
        tap(game.answersArray[game.index]);
    }

    void continueToNextLevel() {
        game.continueDialog.findViewById(R.id.continue_button).performClick();
        idle();
    }

    /** Presses one button (DialogInterface.BUTTON_...) of the dialog shown last. */
    static void answerDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    String rewardText() {
        return ((TextView) game.continueDialog.findViewById(R.id.dialog_reward_value_text)).getText().toString();
    }

    /** The stored row: level index, coins, rated flag, interstitial count. */
    int[] stored() {
        // Opens the database through DBHelper with version 1 and reads the first row of data; the
        // table must hold a row with these four columns in this order.
        Cursor cursor = new DBHelper(game, null, null, 1).getReadableDatabase().rawQuery("SELECT * FROM data", null);
        cursor.moveToFirst();
        int[] row = {cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)};
        cursor.close();
        return row;
    }

    static void idle() {
        // Runs everything queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
