/*
 * Plays MainActivity through its own views with the PlayTest helpers and checks the game's rules:
 * how letter buttons fill answer slots, what a wrong or right word does, hint prices, streak
 * achievements, the star rating, saving on back, the last level and the rate prompt. Each test
 * starts at level index 0 with 400 coins. The numbers asserted here pin the prices: a solved level
 * pays 30, hint1 costs 70 (400 to 330) and hint2 costs 100 (400 to 300).
 */
package com.melsazo.antonym;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GameTest extends PlayTest {

    /**
     * Checks that the current level is shown from scratch: the image comes from imgs[index], every
     * letter button is visible, the first answer-length slots are visible and empty and the rest
     * are gone, and each answer letter sits on some button.
     */
    void assertLevelLaidOut() {
        String answer = game.answersArray[game.index];
        assertEquals(game.imgs[game.index], shadowOf(game.image.getDrawable()).getCreatedFromResId());
        List<String> letters = new ArrayList<>();
        for (Button button : game.actionBtns) {
            assertEquals(View.VISIBLE, button.getVisibility());
            letters.add(button.getText().toString());
        }
        // Walks all 12 slots, so answerField needs at least 12 entries.
        for (int i = 0; i < 12; i++) {
            assertEquals(i < answer.length() ? View.VISIBLE : View.GONE, game.answerField[i].getVisibility());
            assertEquals("", game.answerField[i].getText().toString());
            // Removing a matched letter uses up one button per occurrence, so a repeated letter
            // needs as many buttons; past the answer's end the short-circuit skips the check.
            assertTrue(i >= answer.length() || letters.remove(String.valueOf(answer.charAt(i))));
        }
    }

    @Test
    public void lettersFillSlotsAndAFullWrongWordIsRefused() {
        // The first answer is WATER. Tapping R fills slot 0 and hides its button (12 to 11
        // visible), and clicking a filled slot empties it and shows the button again.
        assertLevelLaidOut();
        assertEquals("WATER", game.answersArray[0]);
        tap("R");
        assertEquals("R", game.answerField[0].getText().toString());
        assertEquals(11, visibleButtons());
        game.answerField[0].performClick();
        assertEquals("", game.answerField[0].getText().toString());
        assertEquals(12, visibleButtons());

        // Four letters leave one of five slots empty, so no verdict and no toast yet; the word is
        // judged only once every slot is filled.
        tap("RETA");
        assertNull(ShadowToast.getLatestToast());
        // The fifth letter completes RETAW, which gets the wrong-word toast and no continue
        // dialog.
        tap("W");
        assertEquals("RETAW", game.answerField[0].getText() + "" + game.answerField[1].getText() + game.answerField[2].getText()
                + game.answerField[3].getText() + game.answerField[4].getText());
        assertEquals(game.getString(R.string.wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(game.continueDialog.isShowing());
    }

    /**
     * Counts the letter buttons still visible; each tapped letter hides one.
     */
    int visibleButtons() {
        int visible = 0;
        for (Button button : game.actionBtns) {
            visible += button.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    /**
     * Passes as soon as one of up to 200 makeLetters calls puts a Z on some button, so the filler
     * letters must be able to reach the alphabet's end.
     */
    @Test
    public void fillerLettersReachTheEndOfTheAlphabet() {
        boolean z = false;
        for (int level = 0; level < 200 && !z; level++) {
            game.makeLetters();
            for (Button button : game.actionBtns) {
                z |= button.getText().toString().equals("Z");
            }
        }
        assertTrue(z);
    }

    /**
     * Solving shows a reward of 30; continuing moves to level 2 with 400 + 30 = 430 coins, and the
     * stored row becomes index 1, coins 430, not rated, interstitial count 1.
     */
    @Test
    public void theRightWordFinishesTheLevel() {
        solve();
        assertTrue(game.continueDialog.isShowing());
        assertEquals("30", rewardText());
        continueToNextLevel();
        assertFalse(game.continueDialog.isShowing());
        assertEquals("2", text(R.id.level_text));
        assertEquals("430", text(R.id.coins_text));
        assertArrayEquals(new int[]{1, 430, 0, 1}, stored());
        assertLevelLaidOut();
    }

    /**
     * With a wrong T in slot 0, hint1 puts the right W there, keeps 11 buttons visible and charges
     * 70 (400 to 330), which is stored at once.
     */
    @Test
    public void hint1BuysTheRightLetterForAWrongOne() {
        tap("T");
        game.hint1.performClick();
        answerDialog(BUTTON_POSITIVE);
        assertEquals("W", game.answerField[0].getText().toString());
        assertEquals(11, visibleButtons());
        assertEquals("330", text(R.id.coins_text));
        assertEquals(330, stored()[1]);

        // A, T and E leave one slot to fill; hint1 fills it, and the completed right word opens
        // the continue dialog.
        tap("ATE");
        game.hint1.performClick();
        answerDialog(BUTTON_POSITIVE);
        assertTrue(game.continueDialog.isShowing());
    }

    @Test
    public void hintsNeedTheirPrice() {
        // 99 coins is one short of hint2's 100, so it toasts and the hint word stays hidden.
        game.coins = 99;
        game.hint2.performClick();
        answerDialog(BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.not_enough_coins), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, game.hintWordTv.getVisibility());

        // 69 is one short of hint1's 70; the toast is reset first so the check sees only this
        // attempt, and the slot, coins and buttons stay as they were.
        game.coins = 69;
        ShadowToast.reset();
        game.hint1.performClick();
        answerDialog(BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.not_enough_coins), ShadowToast.getTextOfLatestToast());
        assertEquals("", game.answerField[0].getText().toString());
        assertEquals(69, game.coins);
        assertEquals(12, visibleButtons());
    }

    /**
     * hint2 shows level 1's original word, "fire", for 100 coins (400 to 300), and the next level
     * hides it again.
     */
    @Test
    public void hint2ShowsTheOriginalWordUntilTheNextLevel() {
        game.hint2.performClick();
        answerDialog(BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, game.hintWordTv.getVisibility());
        assertEquals("fire", game.hintWordTv.getText().toString());
        assertEquals("300", text(R.id.coins_text));
        solve();
        continueToNextLevel();
        assertEquals(View.INVISIBLE, game.hintWordTv.getVisibility());
    }

    /**
     * The dialog must stay closed before each solve and open only after the fifth, paying 35 on
     * top of five rewards: 400 + 150 + 35 = 585. Its rating row stays hidden here, unlike at level
     * index 10 in the rating test.
     */
    @Test
    public void theFifthLevelInARowUnlocksTheFirstAchievement() {
        for (int level = 0; level < 5; level++) {
            assertFalse(game.achievementDialog.isShowing());
            solve();
            continueToNextLevel();
        }
        assertTrue(game.achievementDialog.isShowing());
        assertEquals(game.getResources().getStringArray(R.array.achievements)[0],
                ((TextView) game.achievementDialog.findViewById(R.id.achievNameTextView)).getText().toString());
        assertEquals(400 + 5 * 30 + 35, game.coins);
        assertEquals(View.INVISIBLE, game.achievementDialog.achieveRateLayout.getVisibility());
    }

    /**
     * With the streak preset to 5 the next solve brings nothing beyond 30 coins; preset to 9, the
     * next solve is the tenth in a row and pays 50 more (430 + 30 + 50 = 510).
     */
    @Test
    public void achievementsPayOnlyOnTheirStreaks() {
        game.riddlesInARow = 5;
        solve();
        continueToNextLevel();
        assertFalse(game.achievementDialog.isShowing());
        assertEquals(430, game.coins);

        game.riddlesInARow = 9;
        solve();
        continueToNextLevel();
        assertTrue(game.achievementDialog.isShowing());
        assertEquals(430 + 30 + 50, game.coins);
    }

    /**
     * Saved at level index 10, the achievement dialog shows its rating row. Four stars turn stars
     * one to four on and five off, lock the stars, store the rated flag and open the store page.
     */
    @Test
    public void aStarRatingIsSavedAndFourStarsOpenTheStore() {
        game.index = 10;
        game.saveToDB();
        Achievement dialog = game.achievementDialog;
        dialog.show();
        assertEquals(View.VISIBLE, dialog.achieveRateLayout.getVisibility());
        dialog.four_star.performClick();
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(dialog.four_star.getDrawable()).getCreatedFromResId());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(dialog.five_star.getDrawable()).getCreatedFromResId());
        assertFalse(dialog.one_star.isClickable());
        assertEquals(1, stored()[2]);
        assertEquals("market://details?id=com.melsazo.antonym", shadowOf(game).getNextStartedActivity().getDataString());

        // Once rated, reopening the dialog hides the rating row.
        dialog.dismiss();
        dialog.show();
        assertEquals(View.INVISIBLE, dialog.achieveRateLayout.getVisibility());
    }

    /**
     * Coins set straight to 123 after level 1 must survive back, so back saves the current state
     * and not only what a level end saved.
     */
    @Test
    public void progressComesBackAndBackSavesAndCloses() {
        solve();
        continueToNextLevel();
        game.coins = 123;
        game.onBackPressed();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();

        // A new activity reads the saved level, coins and interstitial count.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        assertEquals("2", text(R.id.level_text));
        assertEquals("123", text(R.id.coins_text));
        assertEquals(1, game.lvlsCompleteToShowAd);
    }

    /**
     * Jumps to the last level and lays it out with makeLvl before solving it.
     */
    @Test
    public void theLastLevelOpensTheWinPage() {
        game.index = game.answersArray.length - 1;
        game.makeLvl();
        solve();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WinPage.class.getName(), started.getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertFalse(game.continueDialog.isShowing());
        // WinPage must build from the very intent the game started.
        Robolectric.buildActivity(WinPage.class, started).setup();
    }

    /**
     * Every one of the three rate prompt buttons finishes the screen, and only the positive one
     * starts the store page.
     */
    @Test
    public void everyRatePromptButtonClosesTheScreenAndRateOpensTheStore() {
        for (int button : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            // Tears down the previous activity, the one from setup or from the last pass, before
            // building a fresh one for this button.
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            game = controller.get();
            game.alertD();
            answerDialog(button);
            assertTrue(game.isFinishing());
            Intent started = shadowOf(game).getNextStartedActivity();
            // The other buttons start nothing, so started may be null there.
            assertEquals(button == BUTTON_POSITIVE, started != null
                    && "market://details?id=com.melsazo.antonym".equals(started.getDataString()));
        }
    }
}
