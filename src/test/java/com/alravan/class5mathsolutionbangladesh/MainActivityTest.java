/*
 * Robolectric tests of the chapter list. Robolectric records startActivity instead of starting the
 * screen, so choose clicks an entry, takes the recorded intent and opens its class through
 * ChapterScreensTest.open. The tests then check the screen's title and whether its action bar
 * shows.
 */
package com.alravan.class5mathsolutionbangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryOpensTheScreenWithItsTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chapters = main.findViewById(R.id.chapters);
        // Twelve entries, one for each class in MainActivity's screens array.
        assertEquals(12, chapters.getCount());
        for (int i = 0; i < chapters.getCount(); i++) {
            AppCompatActivity screen = choose(main, i);
            assertEquals(chapters.getItemAtPosition(i), screen.getSupportActionBar().getTitle());
            assertTrue(screen.getSupportActionBar().isShowing());
        }
    }

    @Test
    public void fullScreenIsStoredAndHidesTheScreensActionBar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CheckBox) main.findViewById(R.id.fullScreen)).performClick();
        assertTrue(main.getSharedPreferences("appData", 0).getBoolean("isfullScreen", false));
        assertFalse(choose(main, 4).getSupportActionBar().isShowing());
    }

    /** Clicks entry i and starts the screen that the click asked for. */
    @SuppressWarnings("unchecked")
    static AppCompatActivity choose(MainActivity main, int i) throws Exception {
        shadowOf((ListView) main.findViewById(R.id.chapters)).performItemClick(i);
        // Takes the intent the click started. Its component names the screen class, which
        // Class.forName loads.
        Intent started = shadowOf(main).getNextStartedActivity();
        Class<? extends AppCompatActivity> screen =
                (Class<? extends AppCompatActivity>) Class.forName(started.getComponent().getClassName());
        return ChapterScreensTest.open(screen).get();
    }
}
