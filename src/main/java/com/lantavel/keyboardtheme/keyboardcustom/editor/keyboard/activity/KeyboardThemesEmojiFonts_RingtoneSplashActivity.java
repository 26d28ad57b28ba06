/*
 * Splash screen that keeps the display on and, after 3000 ms, opens the keyboard setup screen and
 * finishes itself. onDestroy removes the pending runnable. The skip button, dots progress bar and
 * splash image are looked up but given no behaviour.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.custom.KeyboardThemesEmojiFonts_DotsProgressBar;

public class KeyboardThemesEmojiFonts_RingtoneSplashActivity extends AppCompatActivity {

    public Button skipButton;
    /**
     * Created when the activity is constructed on the main thread, so the delayed runnable runs on
     * the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_themes_emoji_fonts_splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PreferenceManager.getDefaultSharedPreferences(this);


        KeyboardThemesEmojiFonts_DotsProgressBar dotsProgressBar = (KeyboardThemesEmojiFonts_DotsProgressBar) findViewById(R.id.dotsProgressBar);
        skipButton = (Button)findViewById(R.id.skip);
        ImageView splash = (ImageView)findViewById(R.id.splash);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(KeyboardThemesEmojiFonts_RingtoneSplashActivity.this, KeyboardThemesEmojiFonts_Main2Activity.class));

                // Finishing removes the splash from the back stack, so back from the setup screen
                // does not return here.
                finish();
            }

        }, 3000);

    }

    /**
     * A splash left within the 3000 ms opens nothing.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
