/*
 * Checks the parts of MainActivity that reach beyond the game board: rewarded and interstitial
 * ads, the timed free-coins button, sharing a screenshot and broadcast words turned into
 * notifications. The ad classes load at once and run their show callbacks in a row, with the
 * rewarded one granting the reward before dismissal, so each click completes within the test.
 * Private state is reached by reflection where no view sets it.
 */
package com.melsazo.antonym;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OutsideTest extends PlayTest {

    /**
     * The dialog's multiplier starts at 1 and changes over time, so the loop waits up to 50 × 50
     * ms = 2.5 s, draining the looper each time, until it leaves 1.
     */
    @Test
    public void theMultiplierAdMultipliesTheReward() throws Exception {
        solve();
        for (int wait = 0; wait < 50 && game.continueDialog.getMultiplier() == 1; wait++) {
            Thread.sleep(50);
            idle();
        }
        // The rewarded ad fixes the multiplier, and the reward text shows it, e.g. "x3 90" for 3.
        game.continueDialog.findViewById(R.id.get_multiplier_reward_button).performClick();
        int multiplier = game.continueDialog.getMultiplier();
        assertTrue(multiplier >= 2);
        assertEquals("x" + multiplier + " " + 30 * multiplier, rewardText());
        Thread.sleep(150); // a picker tick is queued when continue dismisses the dialog
        continueToNextLevel();
        // Coins and the stored row get 400 + 30 × multiplier, e.g. 490 for 3.
        assertEquals(400 + 30 * multiplier, game.coins);
        assertEquals(400 + 30 * multiplier, stored()[1]);
    }

    @Test
    public void withNoRewardedAdTheRewardStaysPlain() throws Exception {
        // Clearing the private rewardedAd field leaves the multiplier button no ad to show.
        java.lang.reflect.Field rewardedAd = MainActivity.class.getDeclaredField("rewardedAd");
        rewardedAd.setAccessible(true);
        rewardedAd.set(game, null);
        solve();
        game.continueDialog.findViewById(R.id.get_multiplier_reward_button).performClick();
        assertEquals(game.getString(R.string.noAdsAvailable), ShadowToast.getTextOfLatestToast());
        assertEquals("30", rewardText());
        continueToNextLevel();
        assertEquals(430, game.coins);
    }

    @Test
    public void theMultiplierAdCountsAsTheAdBreak() {
        // With the count preset to 3, the multiplier ad sets it to 1 and continuing then raises it
        // to 2.
        game.lvlsCompleteToShowAd = 3;
        solve();
        game.continueDialog.findViewById(R.id.get_multiplier_reward_button).performClick();
        assertEquals(1, game.lvlsCompleteToShowAd);
        continueToNextLevel();
        assertEquals(2, game.lvlsCompleteToShowAd);

        // On the next level the ad leaves 2 alone and continuing wraps it to 0, as every third
        // level does.
        solve();
        game.continueDialog.findViewById(R.id.get_multiplier_reward_button).performClick();
        assertEquals(2, game.lvlsCompleteToShowAd);
        continueToNextLevel();
        assertEquals(0, game.lvlsCompleteToShowAd);
    }

    @Test
    public void freeCoinsComeWithTheTickerAndTheAd() throws Exception {
        // The button starts hidden; with the countdown cut to 2 seconds, a 1.3 s wait and a looper
        // drain are enough for it to appear.
        assertEquals(View.INVISIBLE, game.playRVBtn.getVisibility());
        game.secondsToShowPlayRVBtn = 2;
        Thread.sleep(1300);
        idle();
        assertEquals(View.VISIBLE, game.playRVBtn.getVisibility());
        // Clicking hides the button and asks for confirmation; yes adds 100 coins, 400 to 500,
        // stored and toasted.
        game.playRVBtn.performClick();
        assertEquals(View.INVISIBLE, game.playRVBtn.getVisibility());
        answerDialog(BUTTON_POSITIVE);
        assertEquals("500", text(R.id.coins_text));
        assertEquals(500, stored()[1]);
        assertEquals("+100 coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdLevelShowsTheInterstitialAndResetsTheCount() {
        // After four levels the count reads 1, 2, 0, 1, so the third completed level wraps it to
        // 0, both in the field and in column 3 of the stored row.
        for (int count : new int[]{1, 2, 0, 1}) {
            solve();
            continueToNextLevel();
            assertEquals(count, game.lvlsCompleteToShowAd);
            assertEquals(count, stored()[3]);
        }
    }

    @Test
    public void theScreenIsSharedThroughTheFileProvider() {
        // Clicking the image and confirming writes tempScreenS.png to the cache and sends it as
        // image/png through the content provider, with text starting with the app name.
        game.image.performClick();
        answerDialog(BUTTON_POSITIVE);
        File png = new File(game.getCacheDir(), "tempScreenS.png");
        assertTrue(png.length() > 0);
        Intent send = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(game.getString(R.string.app_name)));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.melsazo.antonym.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/tempScreenS.png"));
    }

    @Test
    public void aBroadcastWordBecomesANotificationThatOpensTheMenu() {
        // The broadcast's word is wrapped as notification_letter + " \"hot\"  ;)" (two spaces
        // before the smiley) and passed on to a started service; idle delivers the broadcast
        // first.
        game.sendBroadcast(new Intent(game, Receiver.class).putExtra("data", "hot"));
        idle();
        Intent start = shadowOf(game.getApplication()).getNextStartedService();
        String text = game.getString(R.string.notification_letter) + " \"hot\"  ;)";
        assertEquals(text, start.getStringExtra("data"));

        // Running the service with that intent posts notification 195 with the app name as title,
        // the same text, and a tap that opens MainMenu; the service then stops itself.
        ServiceController<NoteService> service = Robolectric.buildService(NoteService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(195);
        assertEquals(game.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(text, shadowOf(notification).getContentText().toString());
        assertEquals(MainMenu.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void anEmptyTextPostsNoNotification() {
        // An empty word posts nothing, yet the service still stops itself.
        ServiceController<NoteService> service = Robolectric.buildService(NoteService.class,
                new Intent(game, NoteService.class).putExtra("data", "")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(manager).getNotification(195));
    }
}
