/*
 * Runs the input method. onCreateInputView builds the keyboard view, the emoji panel and its tab
 * row, and then applyTheme paints them from ThemeManager's settings; onStartInputView rebuilds all
 * of this each time input starts. Key presses arrive through onKey, which first plays the stored
 * feedback and then commits text, deletes, toggles shift, swaps between the letters and symbols
 * keyboards, or opens the emoji panel. Emoji taps come back through the two listener interfaces
 * and are committed as text. Editor completions are filtered into the candidate strip, and
 * pickSuggestionManually maps a strip index back into that same filtered array.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.custom.KeyboardThemesEmojiFonts_MyKeyboardView;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views.KeyboardThemesEmojiFonts_CandidateView;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views.KeyboardThemesEmojiFonts_EmojiTabIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.theme.adapters.EmojiCharPagerAdapter;
import app.theme.adapters.EmojiPagerAdapter;
import emoji.EmojiItem;
import listener.EmojiCharListener;
import listener.EmojiSelectListener;
import model.ThemeSettings;
import prefs.AppPrefs;
import util.ThemeManager;

/**
 * The keyboard: letters of the language stored under "selectedLang", a symbols keyboard, an emoji
 * panel and the editor's completions, in the look that the app's screens store.
 */
public class KeyboardThemesEmojiFonts_ServiceIKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, EmojiSelectListener, EmojiCharListener {
    /**
     * The tab icons are drawable resource ids. Both emoji adapters receive this array, and the tab
     * row parses each entry back with Integer.parseInt on its toString, so every entry must stay
     * an integer id.
     */
    public static final Object[] EMOJI_TABS = {R.drawable.ic_emoji_tab1, R.drawable.ic_emoji_tab2, R.drawable.ic_emoji_tab3, R.drawable.ic_emoji_tab4};

    /**
     * Null until the first onCreateInputView. applyTheme returns early while it is null, so a
     * theme broadcast that arrives before then changes nothing.
     */
    public View inputView;
    public KeyboardThemesEmojiFonts_MyKeyboardView keyboardView;
    public Keyboard lettersKeyboard;
    public Keyboard symbolsKeyboard;
    /**
     * Must be set before newKeyboard runs, because newKeyboard copies it onto the space key's
     * label.
     */
    public String language;
    /**
     * Reset to false whenever the view is rebuilt. onKey upper-cases typed characters from this
     * flag alone, not from the key labels.
     */
    public boolean shifted;
    public View emojiPanel;
    public ViewPager emojiPager;
    public KeyboardThemesEmojiFonts_EmojiTabIndicator emojiTabs;
    public EmojiPagerAdapter pictureEmojiAdapter;
    public EmojiCharPagerAdapter textEmojiAdapter;
    public KeyboardThemesEmojiFonts_CandidateView candidateView;
    /**
     * Holds only the entries that are non-null and have text, in the same order as the words in
     * the strip, so a strip index maps straight onto it.
     */
    public CompletionInfo[] completions;

    // The app's screens send "custom_name" after storing a new theme.
    public BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyTheme();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy. The receiver calls applyTheme, which does
        // nothing until a view exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("custom_name"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    /**
     * The view reads the font when it is made, so the font screen's checked font is stored first
     * where none is.
     */
    @Override
    public View onCreateInputView() {
        if (AppPrefs.getString(this, "selectedFont") == null) {
            AppPrefs.putString(this, "selectedFont", "Roboto-Regular.ttf");
            AppPrefs.putInt(this, "fpos", 0);
        }
        // A fresh view tree is inflated on every call, and the fields set below then point into
        // this new tree, replacing any from an earlier call.
        inputView = getLayoutInflater().inflate(R.layout.keyboard_themes_emoji_fonts_input_view, null);
        keyboardView = inputView.findViewById(R.id.keyboardView);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPreviewEnabled(false);
        // A missing language falls back to English. Any name other than Hindi or Gujarati also
        // gets the English layout, yet the space key still shows the stored name: a stored
        // "French" gives keyboard_english with a space key labelled French.
        language = AppPrefs.getString(this, "selectedLang");
        if (language == null) {
            language = "English";
        }
        int letters = "Hindi".equals(language) ? R.xml.keyboard_hindi
                : "Gujarati".equals(language) ? R.xml.keyboard_gujarati : R.xml.keyboard_english;
        lettersKeyboard = newKeyboard(letters);
        // The symbols keyboard gets the same language label on its space key, through newKeyboard.
        symbolsKeyboard = newKeyboard(R.xml.keyboard_symbols);
        shifted = false;
        keyboardView.setKeyboard(lettersKeyboard);

        emojiPanel = inputView.findViewById(R.id.emojiPanel);
        emojiPager = inputView.findViewById(R.id.emojiPager);
        emojiTabs = inputView.findViewById(R.id.emojiTabs);
        pictureEmojiAdapter = new EmojiPagerAdapter(this, EMOJI_TABS, pictureEmojis(), this, false);
        textEmojiAdapter = new EmojiCharPagerAdapter(this, EMOJI_TABS, textEmojis(), this);
        emojiPager.setAdapter(pictureEmojiAdapter);
        // setViewPager builds the tabs from the pager's current adapter, so it must come after
        // setAdapter.
        emojiTabs.setViewPager(emojiPager);
        inputView.findViewById(R.id.emojiAbc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmojiPanel(false);
            }
        });
        inputView.findViewById(R.id.emojiSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPager.setAdapter(emojiPager.getAdapter() == pictureEmojiAdapter ? textEmojiAdapter : pictureEmojiAdapter);
                // The tab row takes its icons from the adapter, so it has to be rebuilt after the
                // swap or it would still describe the old adapter.
                emojiTabs.notifyDataSetChanged();
            }
        });
        // Applied before returning, so the new view is already themed when the host shows it.
        applyTheme();
        return inputView;
    }

    /**
     * The space key shows the language's name.
     */
    public Keyboard newKeyboard(int xml) {
        Keyboard keyboard = new Keyboard(this, xml);
        for (Keyboard.Key key : keyboard.getKeys()) {
            // A codes[0] of 32 is the space character; every key with that code gets the label.
            if (key.codes[0] == 32) {
                key.label = language;
            }
        }
        return keyboard;
    }

    /**
     * Made anew each time the keyboard shows, so that a font or language chosen meanwhile is
     * used.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Because the view is rebuilt, shift is reset and the symbols keyboard gives way to
        // letters each time input starts.
        setInputView(onCreateInputView());
    }

    @Override
    public View onCreateCandidatesView() {
        candidateView = new KeyboardThemesEmojiFonts_CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completionInfos) {
        completions = completionInfos;
        // A null array hides the strip and leaves completions null, so pickSuggestionManually then
        // does nothing.
        if (completionInfos == null) {
            setCandidatesViewShown(false);
            return;
        }
        List<String> words = new ArrayList<>();
        List<CompletionInfo> shown = new ArrayList<>();
        // A null entry, or one without text, is dropped from both lists at once, so the strip's
        // words and completions stay index-aligned: [a, null, b] gives words [a, b] and
        // completions [a, b].
        for (CompletionInfo info : completionInfos) {
            if (info != null && info.getText() != null) {
                words.add(info.getText().toString());
                shown.add(info);
            }
        }
        completions = shown.toArray(new CompletionInfo[0]);
        // candidateView exists only after onCreateCandidatesView. Before that the strip is still
        // shown or hidden, but no words are set on it.
        if (candidateView != null) {
            candidateView.setSuggestions(words, true, true);
        }
        // When every entry was dropped, the strip is hidden.
        setCandidatesViewShown(!words.isEmpty());
    }

    /**
     * The host sets the band that holds the strip to the strip's visibility only when it sets the
     * extract view's, which it does before the strip is made; so that is done again here. In
     * fullscreen mode the band shows the extract view and stays.
     */
    @Override
    public void setCandidatesViewShown(boolean shown) {
        super.setCandidatesViewShown(shown);
        if (!isFullscreenMode()) {
            setExtractViewShown(false);
            setExtractViewShown(true);
        }
    }

    /**
     * Commits the completion the strip's suggestion at index stands for.
     */
    public void pickSuggestionManually(int index) {
        InputConnection ic = getCurrentInputConnection();
        // Does nothing without an input connection, without completions, or when the index is past
        // the end of the filtered array.
        if (ic != null && completions != null && index < completions.length) {
            ic.commitCompletion(completions[index]);
        }
    }

    /**
     * Behind the keys: the photo file, else the asset picture, else the stored colour. The key
     * look is that of the style's theme_N.
     */
    public void applyTheme() {
        if (inputView == null) {
            return;
        }
        // The settings are read afresh on each call, so a theme stored by the app's screens shows
        // as soon as the broadcast arrives.
        ThemeSettings.Config config = ThemeManager.getInstance(this).getSettings().getConfig();
        Drawable background = null;
        String path = config.getImagePath();
        // The same imagePath field serves two kinds of path: a file path for the photo, and an
        // asset path for the background and style pictures.
        if (config.isUsePhoto() && path != null) {
            background = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path));
        } else if ((config.isUseBackground() || config.isUseStyle()) && path != null) {
            try {
                background = Drawable.createFromStream(getAssets().open(path), path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (background == null) {
            // The stored colour is a string that Color.parseColor accepts, such as #RRGGBB. When
            // none is stored, the app's bg_clay_midnight colour is used.
            background = new ColorDrawable(config.getColor() != null ? Color.parseColor(config.getColor()) : getResources().getColor(R.color.bg_clay_midnight));
        }
        inputView.setBackground(background);

        // The number comes from the text after the six-character prefix, so "theme_12" gives 12.
        // Any other name, or no name, keeps theme 1.
        int theme = 1;
        if (config.getThemeName() != null && config.getThemeName().startsWith("theme_")) {
            theme = Integer.parseInt(config.getThemeName().substring(6));
        }
        // Themes 8 to 11 have light keys, so their letters and icons are dark.
        boolean lightKeys = theme >= 8 && theme <= 11;
        // Drawables are looked up by name, so each theme number needs kb_key_N, kb_key_pressed_N
        // and kb_special_N. A name that is missing yields id 0.
        int key = drawable("kb_key_" + theme);
        int pressed = drawable("kb_key_pressed_" + theme);
        int special = drawable("kb_special_" + theme);
        String icons = lightKeys ? "_dark" : "";
        keyboardView.setBackgroundKey(key, pressed);
        keyboardView.setBackgroundSpace(key, pressed);
        keyboardView.setBackgroundButton(0, special, special, special, 0, 0, 0, special);
        // Light-key themes take the _dark icon set; theme 9, for example, uses kb_ic_delete_dark.
        keyboardView.setImageButton(drawable("kb_ic_delete" + icons), drawable("kb_ic_emoji" + icons), drawable("kb_ic_shift" + icons), drawable("kb_ic_enter" + icons));
        keyboardView.setTextColor(lightKeys ? Color.parseColor("#212121") : Color.WHITE, 0);
        // Theme 12 sets the first flag, and themes 13 and up set the second. Both flags are false
        // for themes 1 to 11.
        keyboardView.setKeyStyleFlags(theme == 12, theme >= 13);
        // Redraws every key so the new backgrounds, icons and colours show at once.
        keyboardView.invalidateAllKeys();
    }

    public int drawable(String name) {
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * The pictures under assets/emoji, each named by the code point of the emoji it pictures.
     */
    public List<EmojiItem> pictureEmojis() {
        List<EmojiItem> emojis = new ArrayList<>();
        try {
            // list returns bare file names, so "emoji/" is put back in front of each name to form
            // the item's value.
            for (String file : getAssets().list("emoji")) {
                // The part before the first dot is read as hexadecimal; "263a.png" gives code
                // point 0x263A. toChars turns code points above 0xFFFF into two chars, so the name
                // may be two chars long.
                String codePoint = file.substring(0, file.indexOf('.'));
                emojis.add(new EmojiItem(new String(Character.toChars(Integer.parseInt(codePoint, 16))), "emoji/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return emojis;
    }

    public List<EmojiItem> textEmojis() {
        List<EmojiItem> emojis = new ArrayList<>();
        for (String emoji : getResources().getStringArray(R.array.text_emoji)) {
            // Name and value are the same string, so whichever callback fires commits the emoji
            // text itself.
            emojis.add(new EmojiItem(emoji, emoji));
        }
        return emojis;
    }

    public void showEmojiPanel(boolean show) {
        // The panel and the letter keys replace each other, with exactly one of the two visible.
        emojiPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        keyboardView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEmojiSelected(String name, String value) {
        // Commits the name, which for a picture emoji is the emoji character, not the asset path
        // held in value.
        commit(name);
    }

    @Override
    public void onEmojiSelected(String value) {
        commit(value);
    }

    public void commit(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // Without an input connection, no feedback plays and nothing is typed.
        if (ic == null) {
            return;
        }
        feedback(primaryCode);
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // With a selection, committing empty text replaces the whole selection. Otherwise
                // one code point before the cursor is deleted, so an emoji made of two chars goes
                // in one press.
                CharSequence selected = ic.getSelectedText(0);
                if (selected != null && selected.length() > 0) {
                    ic.commitText("", 1);
                } else {
                    ic.deleteSurroundingTextInCodePoints(1, 0);
                }
                break;
            // -111 toggles shift and relabels the letter keys.
            case -111:
                setShifted(!shifted);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Shifted labels live on lettersKeyboard's keys, so they are kept across a switch
                // to symbols and back.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == lettersKeyboard ? symbolsKeyboard : lettersKeyboard);
                break;
            // -10 opens the emoji panel; its emojiAbc button brings the keys back.
            case -10:
                showEmojiPanel(true);
                break;
            case 10:
                // Enter first tries the editor's own action; a newline is committed only when no
                // action was sent.
                if (!sendDefaultEditorAction(true)) {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // Any other code is committed as one char, upper-cased while shifted: 97 gives
                // "A".
                char c = (char) primaryCode;
                ic.commitText(String.valueOf(shifted ? Character.toUpperCase(c) : c), 1);
                break;
        }
    }

    /**
     * Shift stays on until pressed again; the letter keys show the case they type.
     */
    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        for (Keyboard.Key key : lettersKeyboard.getKeys()) {
            // Only single-letter labels change, so the space key's language name and the symbol
            // keys keep their text.
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                key.label = shifted ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
            }
        }
        // Only the keyboard on screen is redrawn, but lettersKeyboard's labels change even while
        // the symbols keyboard shows.
        keyboardView.invalidateAllKeys();
    }

    /**
     * The key sound and the short vibration, each as the settings screen stored it.
     */
    public void feedback(int primaryCode) {
        if (AppPrefs.getBoolean(this, "sound_enable")) {
            // Delete, enter (10) and space (32) each get their own sound; every other key gets the
            // standard one.
            int effect = primaryCode == Keyboard.KEYCODE_DELETE ? AudioManager.FX_KEYPRESS_DELETE
                    : primaryCode == 10 ? AudioManager.FX_KEYPRESS_RETURN
                    : primaryCode == 32 ? AudioManager.FX_KEYPRESS_SPACEBAR : AudioManager.FX_KEYPRESS_STANDARD;
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(effect);
        }
        // The vibration lasts 40 milliseconds.
        if (AppPrefs.getBoolean(this, "vibration_enable")) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
    }

    /**
     * Press, release and the four swipes do nothing; all typing happens in onKey and onText.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Multi-character key output is committed whole, and shift does not affect it.
        commit(text);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
