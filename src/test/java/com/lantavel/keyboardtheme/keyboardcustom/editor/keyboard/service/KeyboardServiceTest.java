/*
 * Runs the keyboard service as the system would and checks typing, shift and symbols, languages,
 * key feedback, fonts, themes, emoji and suggestions through the editor's text and the service's
 * fields. setUp creates the service, gives its window a token and makes a fresh Editor. show
 * starts input on that editor through the InputMethod interface and shows the window, and must run
 * before keys are typed; tests call it again after changing preferences so the keyboard is built
 * anew from them. type feeds codes to onKey, Screens.save writes pictures of the keyboard, and
 * RecordingAudioManager replaces the audio shadow so that key sounds can be checked.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.Screens;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views.KeyboardThemesEmojiFonts_CandidateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.theme.adapters.EmojiCharPagerAdapter;
import emoji.EmojiItem;
import model.ThemeSettings;
import prefs.AppPrefs;
import util.ThemeManager;

/**
 * The keyboard as Android drives it: the service created, an editor's input started, its input
 * view made and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KeyboardServiceTest.RecordingAudioManager.class)
public class KeyboardServiceTest {
    KeyboardThemesEmojiFonts_ServiceIKeyboard service;
    Editor editor;
    Context context = RuntimeEnvironment.getApplication();

    /** An editor that offers completions, as AutoCompleteTextView does, and types a chosen one. */
    static class Editor extends EditText {
        Editor(Context context) {
            super(context);
        }

        /**
         * TextView's own onCommitCompletion does nothing; appending makes a chosen suggestion
         * appear in the text the tests read.
         */
        @Override
        public void onCommitCompletion(CompletionInfo completion) {
            append(completion.getText());
        }
    }

    /** Records the key sounds that the keyboard plays. */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        /**
         * Static so the shadow and the tests share it; setUp clears it because a static list
         * outlives each test.
         */
        static List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            // Records the effect type instead of playing a sound.
            played.add(effectType);
        }
    }

    @Before
    public void setUp() {
        RecordingAudioManager.played.clear();
        // setupService creates the service and runs its onCreate.
        service = Robolectric.setupService(KeyboardThemesEmojiFonts_ServiceIKeyboard.class);
        editor = new Editor(context);
        // The window token that the system gives the keyboard's window.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"), "setToken", ClassParameter.from(IBinder.class, new Binder()));
    }

    /** The host starts the editor's input, then shows the keyboard's window. */
    void show() {
        EditorInfo info = new EditorInfo();
        // The object the system would drive; startInput on it hands over the editor's connection
        // and runs the service's start-input callbacks.
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        inputMethod.startInput(editor.onCreateInputConnection(info), info);
        service.showWindow(true);
    }

    void type(int... codes) {
        for (int code : codes) {
            // Each key is sent with its own code as the only entry of the codes array.
            service.onKey(code, new int[]{code});
        }
    }

    @Test
    public void startsOverEditorAndTypes() {
        show();
        Screens.save(service.inputView, 720, 0, "keyboard");
        // 32 is space, 46 a period, -5 deletes the period and 10 is a newline, so h, i, space, a,
        // period, delete, newline leaves "hi a\n".
        type('h', 'i', 32, 'a', 46, -5, 10);
        assertEquals("hi a\n", editor.getText().toString());
    }

    @Test
    public void shiftTypesUpperCaseUntilPressedAgainAndSymbolsSwitch() {
        show();
        // -111 turns shift on until it is pressed again: a and b come out upper case, c lower
        // case.
        type(-111, 'a', 'b', -111, 'c');
        assertEquals("ABc", editor.getText().toString());
        // -2 switches to the symbols keyboard, and pressing it again returns to the letters.
        type(-2);
        assertEquals(service.symbolsKeyboard, service.keyboardView.getKeyboard());
        type('1', -2);
        assertEquals(service.lettersKeyboard, service.keyboardView.getKeyboard());
        assertEquals("ABc1", editor.getText().toString());
    }

    @Test
    public void chosenLanguageGivesItsLetters() {
        AppPrefs.putString(context, "selectedLang", "Gujarati");
        show();
        assertEquals("ૌ", service.lettersKeyboard.getKeys().get(0).label);
        type(service.lettersKeyboard.getKeys().get(5).codes[0]);
        assertEquals("બ", editor.getText().toString());
        AppPrefs.putString(context, "selectedLang", "Hindi");
        show();
        assertEquals("ब", service.lettersKeyboard.getKeys().get(5).label);
        // The space key is third from the end of the key list and carries the language's name.
        Keyboard.Key space = service.lettersKeyboard.getKeys().get(service.lettersKeyboard.getKeys().size() - 3);
        assertEquals("Hindi", space.label);
        // The name is drawn upright enough to read: its white letters fill many rows of the key's middle.
        Screens.save(service.inputView, 720, 0, "keyboard-hindi");
        // The keyboard is drawn into an ARGB bitmap; the NATIVE graphics mode gives real pixels to
        // read.
        Bitmap keys = Bitmap.createBitmap(service.keyboardView.getWidth(), service.keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
        service.keyboardView.draw(new Canvas(keys));
        // Counts the rows of the space key in which the middle half of its width holds at least
        // one near-white pixel (red and blue over 200); more than ten rows means the label has
        // height and is not a flat line.
        int rows = 0;
        for (int y = space.y; y < space.y + space.height; y++) {
            for (int x = space.x + space.width / 4; x < space.x + space.width * 3 / 4; x++) {
                if (Color.red(keys.getPixel(x, y)) > 200 && Color.blue(keys.getPixel(x, y)) > 200) {
                    rows++;
                    break;
                }
            }
        }
        assertTrue(rows > 10);
    }

    @Test
    public void soundAndVibrationFollowTheSettings() {
        show();
        type('a');
        // Both settings start off, so a key press makes no sound and no vibration.
        assertTrue(RecordingAudioManager.played.isEmpty());
        assertEquals(0, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AppPrefs.putBoolean(context, "sound_enable", true);
        AppPrefs.putBoolean(context, "vibration_enable", true);
        type('a', -5);
        // A letter plays the standard key-press effect and the -5 delete plays the delete effect.
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_DELETE), RecordingAudioManager.played);
        // The vibrator shadow reports the length of the last vibration, 40 ms.
        assertEquals(40, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void fontIsTheChosenOneOrTheFirstStored() {
        show();
        // With no font chosen, the keyboard uses Roboto-Regular.ttf and stores it as selectedFont.
        assertEquals("Roboto-Regular.ttf", service.keyboardView.fontName);
        assertEquals("Roboto-Regular.ttf", AppPrefs.getString(context, "selectedFont"));
        AppPrefs.putString(context, "selectedFont", "font7.TTF");
        show();
        assertEquals("font7.TTF", service.keyboardView.fontName);
    }

    /**
     * Writes every theme field through ThemeManager, so each call replaces the whole config; the
     * keyboard takes it up only after themeBroadcast.
     */
    void storeTheme(String name, boolean photo, boolean background, boolean style, String path, String color) {
        ThemeSettings settings = ThemeManager.getInstance(context).getSettings();
        settings.getConfig().setThemeName(name);
        settings.getConfig().setUsePhoto(photo);
        settings.getConfig().setUseBackground(background);
        settings.getConfig().setUseStyle(style);
        settings.getConfig().setImagePath(path);
        settings.getConfig().setColor(color);
        ThemeManager.getInstance(context).saveSettings(settings);
    }

    void themeBroadcast() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("custom_name"));
        // Idles the main looper so the keyboard's receiver has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachBackgroundModeAndStyleShowsAfterTheBroadcast() throws Exception {
        show();
        // A 50 by 30 red PNG is written to the cache directory and stored as the photo path.
        File photo = new File(context.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        storeTheme("theme_2", true, false, false, photo.getPath(), null);
        themeBroadcast();
        Screens.save(service.inputView, 720, 0, "keyboard-photo");
        // Photo mode: the input view's background is a bitmap as wide as the photo, 50 pixels.
        assertEquals(50, ((BitmapDrawable) service.inputView.getBackground()).getBitmap().getWidth());

        storeTheme("theme_9", false, false, true, "style_demo/style_bg9.png", null);
        themeBroadcast();
        // Style mode loads the style's picture, 360 pixels wide, and sets the key background,
        // shift icon and text colour for that style.
        assertEquals(360, ((BitmapDrawable) service.inputView.getBackground()).getBitmap().getWidth());
        assertEquals(R.drawable.kb_key_9, service.keyboardView.keyBackground);
        assertEquals(R.drawable.kb_ic_shift_dark, service.keyboardView.shiftIcon);
        assertEquals(Color.parseColor("#212121"), service.keyboardView.textColor);

        // With photo, background and style all off, the colour string "#ff00ff00" becomes a green
        // ColorDrawable; theme_12 still selects kb_key_12 and turns the gradient on.
        storeTheme("theme_12", false, false, false, null, "#ff00ff00");
        themeBroadcast();
        Screens.save(service.inputView, 720, 0, "keyboard-colour");
        assertEquals(Color.GREEN, ((ColorDrawable) service.inputView.getBackground()).getColor());
        assertEquals(R.drawable.kb_key_12, service.keyboardView.keyBackground);
        assertTrue(service.keyboardView.gradientEnabled);

        // Each style from 1 to 14 must select the drawable kb_key_N, looked up by name.
        for (int style = 1; style <= 14; style++) {
            storeTheme("theme_" + style, false, false, true, "style_demo/style_bg" + style + ".png", null);
            themeBroadcast();
            Screens.save(service.inputView, 720, 0, "keyboard-style-" + style);
            assertEquals(context.getResources().getIdentifier("kb_key_" + style, "drawable", context.getPackageName()), service.keyboardView.keyBackground);
        }
    }

    @Test
    public void tappedEmojiOfEachKindIsTyped() {
        show();
        // -10 opens the emoji panel in place of the keys.
        type(-10);
        assertEquals(View.VISIBLE, service.emojiPanel.getVisibility());
        assertEquals(View.GONE, service.keyboardView.getVisibility());
        // The first child of emojiTabs holds the four tabs.
        assertEquals(4, ((LinearLayout) service.emojiTabs.getChildAt(0)).getChildCount());

        // instantiateItem builds page 0's view directly, without waiting for the pager to lay it
        // out.
        GridView pictures = (GridView) ((View) service.pictureEmojiAdapter.instantiateItem(service.emojiPager, 0)).findViewById(R.id.grvEmoji);
        pictures.performItemClick(null, 0, 0);
        assertEquals("🌹", editor.getText().toString());

        // emojiSwitch swaps the pager over to the text emoji adapter.
        service.inputView.findViewById(R.id.emojiSwitch).performClick();
        assertEquals(service.textEmojiAdapter, service.emojiPager.getAdapter());
        GridView texts = (GridView) ((View) service.textEmojiAdapter.instantiateItem(service.emojiPager, 0)).findViewById(R.id.grvEmojiChar);
        // Item 1 of the first text page is appended after the rose.
        texts.performItemClick(null, 1, 1);
        assertEquals("🌹;-)", editor.getText().toString());

        ((LinearLayout) service.emojiTabs.getChildAt(0)).getChildAt(2).performClick();
        // Tapping the third tab moves the pager to page 2 and marks that tab selected.
        assertEquals(2, service.emojiPager.getCurrentItem());
        assertTrue(((LinearLayout) service.emojiTabs.getChildAt(0)).getChildAt(2).isSelected());

        // emojiAbc brings the keys back.
        service.inputView.findViewById(R.id.emojiAbc).performClick();
        assertEquals(View.VISIBLE, service.keyboardView.getVisibility());
    }

    @Test
    public void updatedEmojiListsReachTheirPagesAndEveryPageHasATitle() {
        show();
        List<EmojiItem> smile = List.of(new EmojiItem(":)", ":)"));
        // After updateEmojis, pages built later show the new one-item list.
        service.textEmojiAdapter.updateEmojis(smile);
        service.pictureEmojiAdapter.updateEmojis(smile, true);
        GridView texts = ((View) service.textEmojiAdapter.instantiateItem(service.emojiPager, 1)).findViewById(R.id.grvEmojiChar);
        GridView pictures = ((View) service.pictureEmojiAdapter.instantiateItem(service.emojiPager, 3)).findViewById(R.id.grvEmoji);
        assertEquals(1, texts.getAdapter().getCount());
        assertEquals(1, pictures.getAdapter().getCount());
        // A separate adapter with three tab icons, used to check that each page title is a single
        // space.
        EmojiCharPagerAdapter threeTabs = new EmojiCharPagerAdapter(context, new Object[]{R.drawable.ic_emoji_tab1, R.drawable.ic_emoji_tab2, R.drawable.ic_emoji_tab3}, smile, service);
        for (int page = 0; page < threeTabs.getCount(); page++) {
            assertEquals(" ", threeTabs.getPageTitle(page).toString());
        }
    }

    @Test
    public void suggestionsShowAboveTheKeysAndATapCommitsTheOneShown() {
        show();
        // Three completions, the middle one with null text; the test expects a tap near the
        // strip's right end to commit "wealthy".
        service.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "weather"), new CompletionInfo(2, 1, null), new CompletionInfo(3, 2, "wealthy")});
        KeyboardThemesEmojiFonts_CandidateView strip = service.candidateView;
        // isShown is true only when the strip and all its parents are visible.
        assertTrue(strip.isShown());
        // The host fades the strip's band in; Robolectric draws no frame that would run the fade.
        ((View) strip.getParent().getParent()).clearAnimation();
        View window = service.getWindow().getWindow().getDecorView();
        Screens.save(window, 720, 0, "keyboard-suggestions");
        // x is set 10 pixels before maxScrollX, which the test expects to fall on the last word.
        int last = strip.maxScrollX - 10;
        long now = SystemClock.uptimeMillis();
        strip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, last, 10, 0));
        // A draw into a 720-wide bitmap of the strip's height comes between the down and the up,
        // before the up commits the touched word.
        strip.draw(new Canvas(Bitmap.createBitmap(720, strip.getHeight(), Bitmap.Config.ARGB_8888)));
        strip.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, last, 10, 0));
        assertEquals("wealthy", editor.getText().toString());

        // A null array hides the strip, a single completion shows it again, and an empty array
        // hides it.
        service.onDisplayCompletions(null);
        assertFalse(strip.isShown());
        service.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "weather")});
        assertTrue(strip.isShown());
        service.onDisplayCompletions(new CompletionInfo[0]);
        assertFalse(strip.isShown());
    }
}
