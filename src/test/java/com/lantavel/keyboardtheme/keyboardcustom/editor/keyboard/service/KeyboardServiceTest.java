package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The keyboard as Android drives it: the service created, an editor's input started, its input
 * view made and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardServiceTest {
    KeyboardThemesEmojiFonts_ServiceIKeyboard service;
    EditText editor;
    EditorInfo info;

    @Before
    public void setUp() {
        service = Robolectric.setupService(KeyboardThemesEmojiFonts_ServiceIKeyboard.class);
        Context context = RuntimeEnvironment.getApplication();
        editor = new EditText(context);
        info = new EditorInfo();
        InputConnection ic = editor.onCreateInputConnection(info);
        service.onCreateInputMethodInterface();
        ((android.view.inputmethod.InputMethod) service.onCreateInputMethodInterface()).startInput(ic, info);
        service.onStartInputView(info, false);
    }

    void type(int... codes) {
        for (int code : codes) {
            service.onKey(code, new int[]{code});
        }
    }

    @Test
    public void startsOverEditorAndTypes() {
        Screens.save(service.inputView, 720, 0, "keyboard");
        type('h', 'i', 32, -111, 'a', 46, -5, 10);
        assertEquals("hi A\n", editor.getText().toString());
    }
}
