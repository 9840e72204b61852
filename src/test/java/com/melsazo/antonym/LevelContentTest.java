package com.melsazo.antonym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three level arrays line up, and every answer fits the twelve slots and buttons. */
public class LevelContentTest extends PlayTest {

    @org.junit.Test
    public void levelsLineUpAndFitTheSlots() {
        assertEquals(game.imgs.length, game.answersArray.length);
        assertEquals(game.imgs.length, game.originalsArray.length);
        for (String answer : game.answersArray) {
            assertTrue(answer, answer.matches("[A-Z]{1,12}"));
        }
    }
}
