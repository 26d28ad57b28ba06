/*
 * Robolectric tests, drawn with native graphics, that check the helpers the screens build on: the
 * image grid adapter, the text measuring helper, the text scale transition, the emoji tab row, the
 * numbered asset listing and the stored theme settings. Each test builds its part directly on the
 * application context and checks it through its public calls. No test depends on another's result.
 * The last test writes the theme_settings preferences, which later readers in the same run would
 * see.
 */
package app.theme.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.TransitionValues;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextScale;
import com.google.android.material.resources.TextAppearance;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views.KeyboardThemesEmojiFonts_IcsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import model.ThemeSettings;
import util.ThemeAssets;
import util.ThemeManager;

/**
 * The parts that other code calls, and the rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    /**
     * The application context Robolectric provides; every part below is built on it.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imageListAdapterShowsAGridOfTheGivenPaths() {
        // The adapter shows the paths as given, so item 1 must come back as the second path
        // unchanged.
        List<String> paths = List.of("file:///android_asset/bg_theme/bg1.png", "file:///android_asset/bg_theme/bg2.png");
        ImageListAdapter adapter = new ImageListAdapter(context, paths);
        GridView grid = new GridView(context);
        grid.setAdapter(adapter);
        assertEquals(2, adapter.getCount());
        assertEquals(paths.get(1), adapter.getItem(1));
        // A null convertView makes the adapter inflate a new row; the row must hold an ImageView
        // under the imgEmoiji id.
        assertTrue(adapter.getView(1, null, grid).findViewById(com.lantavel.keyboardtheme.keyboardcustom.editor.R.id.imgEmoiji) instanceof ImageView);
    }

    @Test
    public void textHelperMeasuresCachesAndAppliesAnAppearance() {
        // Records the delegate's callbacks in the order they arrive, so the last assertion can
        // check the order.
        final List<String> told = new ArrayList<>();
        TextDrawableHelper helper = new TextDrawableHelper(new TextDrawableHelper.TextDrawableDelegate() {
            public void onTextSizeChange() {
                told.add("redraw");
            }

            public int[] getState() {
                return new int[0];
            }

            public boolean onStateChange(int[] state) {
                told.add("state");
                return false;
            }
        });
        float width = helper.getTextWidth("keyboard");
        assertEquals(helper.getTextPaint().measureText("keyboard"), width, 0.01f);
        // A longer text still returns the first width: the helper is expected to reuse its cached
        // width until something marks it stale, not measure again.
        assertEquals(width, helper.getTextWidth("a much longer text"), 0.01f);
        // A new appearance must both resize the paint and drop the cached width.
        helper.setTextAppearance(new TextAppearance(context, android.R.style.TextAppearance_Large), context);
        // Runs anything the appearance posted to the main thread, such as a font load callback,
        // before the size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // TextAppearance.Large is 22sp, so the paint holds 22 times scaledDensity pixels, e.g. 22
        // px at a scaledDensity of 1.0, within half a pixel.
        assertEquals(context.getResources().getDisplayMetrics().scaledDensity * 22, helper.getTextPaint().getTextSize(), 0.5f);
        // A wider result for the same word proves the cache was cleared, not reused.
        assertTrue(helper.getTextWidth("keyboard") > width);
        // Only the first two callbacks are checked: a redraw request, then a state change. Later
        // ones may follow in any number.
        assertEquals(List.of("redraw", "state"), told.subList(0, 2));
    }

    @Test
    public void scaleTransitionAnimatesATextViewsScale() {
        TextView text = new TextView(context);
        TextScale transition = new TextScale();
        TransitionValues start = new TransitionValues(text);
        text.setScaleX(0.5f);
        // Start values are captured after scaleX is set to 0.5, so the transition starts from half
        // size.
        transition.captureStartValues(start);
        TransitionValues end = new TransitionValues(text);
        text.setScaleX(1f);
        transition.captureEndValues(end);
        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null, start, end);
        // At play time 0 the animator applies the start value to both axes, so scaleY, never set,
        // also reads 0.5.
        animator.setCurrentPlayTime(0);
        assertEquals(0.5f, text.getScaleY(), 0.01f);
        // end() jumps to the final value, full size.
        animator.end();
        assertEquals(1f, text.getScaleX(), 0.01f);
        // Equal start and end values must yield no animator, so nothing runs when the scale does
        // not change.
        assertNull(transition.createAnimator(null, end, end));
    }

    @Test
    public void emojiTabRowShowsTheDividersOfItsStyle() {
        // Under the Holo theme the button bar style names a divider and where to show it, which
        // the row is expected to pick up.
        Context holo = new ContextThemeWrapper(context, android.R.style.Theme_Holo);
        KeyboardThemesEmojiFonts_IcsLinearLayout row = new KeyboardThemesEmojiFonts_IcsLinearLayout(holo, android.R.attr.buttonBarStyle);
        assertNotNull(row.getDividerDrawable());
        assertEquals(LinearLayout.SHOW_DIVIDER_MIDDLE, row.getShowDividers());
    }

    @Test
    public void themeAssetsListInTheOrderOfTheirNumbers() {
        List<String> styles = new ThemeAssets(context).getList(context, "style_demo");
        // The style_demo asset folder is expected to hold 14 pictures.
        assertEquals(14, styles.size());
        // Names are sorted by the number in them, so style_bg2 sits at index 1 and style_bg10 at
        // index 9; plain string order would put bg10 before bg2.
        assertEquals("style_demo/style_bg2.png", styles.get(1));
        assertEquals("style_demo/style_bg10.png", styles.get(9));
        // A folder that does not exist must give an empty list, not an exception.
        assertTrue(new ThemeAssets(context).getList(context, "no_such_folder").isEmpty());
    }

    @Test
    public void themeSettingsAreStoredForEveryReader() {
        ThemeSettings settings = ThemeManager.getInstance(context).getSettings();
        // getSettings hands out a fresh copy, so these changes live only in this object until they
        // are saved.
        settings.getConfig().setUsePhoto(true);
        settings.getConfig().setImagePath("/photo.jpg");
        settings.getConfig().setColor("#ff000000");
        // Before saving, another reader still sees the stored null path.
        assertNull(ThemeManager.getInstance(context).getSettings().getConfig().getImagePath());
        ThemeManager.getInstance(context).saveSettings(settings);
        // Built with the constructor rather than getInstance: both read the same preferences file,
        // so either sees the saved values.
        ThemeSettings.Config read = new ThemeManager(context).getSettings().getConfig();
        // useStyle was never set, so it keeps its false default.
        assertTrue(read.isUsePhoto() && !read.isUseStyle());
        assertEquals("/photo.jpg", read.getImagePath());
        assertEquals("#ff000000", read.getColor());
    }
}
