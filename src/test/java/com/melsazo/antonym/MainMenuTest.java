/*
 * Opens MainMenu and checks its version label, that load starts MainActivity at level 1 with 400
 * coins, and that the privacy policy button starts a view intent.
 */
package com.melsazo.antonym;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up menu.
     */
    MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

    @Test
    public void loadOpensTheFirstLevelWithStartingCoins() {
        assertEquals("v: 1.0", ((TextView) menu.findViewById(R.id.versionText)).getText().toString());
        menu.findViewById(R.id.load).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Builds the game from the intent load produced; nothing else tears it down in this class,
        // so the test destroys it itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        assertEquals("1", ((TextView) controller.get().findViewById(R.id.level_text)).getText().toString());
        assertEquals("400", ((TextView) controller.get().findViewById(R.id.coins_text)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        menu.findViewById(R.id.privacy_policy_btn).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // The button only hands the page address to a viewer through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://policy.example/privacy-policy/guess-the-opposite", started.getDataString());
    }
}
