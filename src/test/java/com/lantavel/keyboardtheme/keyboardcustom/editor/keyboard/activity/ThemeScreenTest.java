/*
 * Drives the theme picker screen: it opens the screen, waits for its style lists to load in the
 * background, then taps the style, background and colour grids and reads back what ThemeManager
 * stored. Before each test, a receiver on the local broadcast manager records each "custom_name"
 * action, which the screen sends so the keyboard takes up a new theme. stored idles the main
 * looper first, so work posted by a tap runs before the settings are read.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import model.ThemeSettings;
import util.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreenTest {
    Context context = RuntimeEnvironment.getApplication();
    KeyboardThemesEmojiFonts_ThemeActivity activity;
    GridView grid;
    /**
     * Actions received since the test began, in order; the style tap test checks its length.
     */
    List<String> broadcasts = new ArrayList<>();

    @Before
    public void open() throws InterruptedException {
        // Registered before the screen is built so that no broadcast from it is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("custom_name"));
        activity = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ThemeActivity.class).setup().get();
        // The style lists load in the background; their grid comes after.
        long until = SystemClock.uptimeMillis() + 10000;
        // Polls for up to ten seconds: each pass sleeps 20 ms so the loader thread can work, then
        // runs what it posted to the main looper; gridAdapter stays null until the lists arrive. A
        // timeout ends the loop without failing, leaving the later assertions to fail.
        while (activity.gridAdapter == null && SystemClock.uptimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The style and background pictures share this grid.
        grid = activity.findViewById(R.id.gvBackgroundFromAssets);
    }

    ThemeSettings.Config stored() {
        shadowOf(Looper.getMainLooper()).idle();
        return ThemeManager.getInstance(context).getSettings().getConfig();
    }

    @Test
    public void styleGridHasAPlaceholderAfterEveryThreeStylesAndShowsThemAll() {
        // Fourteen styles with a null placeholder after each three: positions 3, 7, 11 and 15 are
        // null, so 14 + 4 = 18 items, and the fourteenth style lands at 17.
        assertEquals(18, grid.getAdapter().getCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(i % 4 == 3, grid.getAdapter().getItem(i) == null);
            // getView is also asked for the placeholders, so each position must give a view.
            assertNotNull(grid.getAdapter().getView(i, null, grid));
        }
        assertEquals("style_theme/style_bg14.png", grid.getAdapter().getItem(17));
    }

    @Test
    public void tappedStyleStoresItsThemeAndPictureAndTellsTheKeyboard() {
        // Position 4 is the fourth style, since 0 to 2 hold styles 1 to 3 and 3 is a placeholder;
        // the stored picture comes from style_demo while the grid shows style_theme pictures.
        grid.performItemClick(null, 4, 4);
        assertEquals("theme_4", stored().getThemeName());
        assertEquals("style_demo/style_bg4.png", stored().getImagePath());
        assertTrue(stored().isUseStyle());
        // One broadcast for one real style tap.
        assertEquals(List.of("custom_name"), broadcasts);
        assertEquals("Enter text and see your keyboard", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 17, 17);
        assertEquals("theme_14", stored().getThemeName());
        assertEquals("style_demo/style_bg14.png", stored().getImagePath());

        // Position 7 is a placeholder: the tap stores nothing and sends nothing, leaving theme_14
        // and two broadcasts.
        grid.performItemClick(null, 7, 7);
        assertEquals("theme_14", stored().getThemeName());
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void tappedBackgroundPictureIsStored() {
        // The background tab fills the same grid with six pictures.
        activity.findViewById(R.id.chooseBackground).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        // Position 2 is the third picture, bg3.
        grid.performItemClick(null, 2, 2);
        assertEquals("bg_theme/bg3.png", stored().getImagePath());
        assertTrue(stored().isUseBackground());
        // Choosing a background turns off the style and photo flags.
        assertTrue(!stored().isUseStyle() && !stored().isUsePhoto());
    }

    @Test
    public void backgroundTabTappedWhileTheListsLoadShowsTheBackgrounds() {
        // The paused executor holds the AsyncTask loading until runAll, so the tab is tapped while
        // the lists are still loading.
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        KeyboardThemesEmojiFonts_ThemeActivity early = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ThemeActivity.class).setup().get();
        early.findViewById(R.id.chooseBackground).performClick();
        // Runs the held loading; afterwards the grid must still show the six backgrounds rather
        // than the styles.
        loader.runAll();
        GridView backgrounds = early.findViewById(R.id.gvBackgroundFromAssets);
        // Called only for its idle, so that results posted by the loader reach the screen.
        stored();
        assertEquals(6, backgrounds.getAdapter().getCount());
        backgrounds.performItemClick(null, 2, 2);
        assertEquals("bg_theme/bg3.png", stored().getImagePath());
    }

    @Test
    public void tappedColourIsStored() {
        activity.findViewById(R.id.chooseColor).performClick();
        GridView colours = activity.findViewById(R.id.gvColor);
        // The colour tab's grid holds 90 colours.
        assertEquals(90, colours.getAdapter().getCount());
        // The test expects position 60 to give the colour resource color71.
        colours.performItemClick(null, 60, 60);
        // The stored colour is a string, so it is parsed with Color.parseColor and compared as an
        // int; choosing a colour turns the three picture modes off.
        assertEquals(context.getResources().getColor(R.color.color71), android.graphics.Color.parseColor(stored().getColor()));
        assertTrue(!stored().isUseBackground() && !stored().isUseStyle() && !stored().isUsePhoto());
    }
}
