/*
 * Shows a screen listing three language names in a grid beneath an ad banner, with a back control
 * that closes the screen. onCreate first fills the name list through addlang, then hands that same
 * list to a LanguageListAdapter bound to the grid, so the list must exist before the adapter is
 * built.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.util.KeyboardThemesEmojiFonts_MyGridView;

import java.util.ArrayList;
import java.util.List;

import ads.AdBannerHelper;

import app.theme.adapters.LanguageListAdapter;

public class KeyboardThemesEmojiFonts_Select_lang_Activity extends AppCompatActivity {
    public LinearLayout hscrollcont;
    public int mylang;
    public KeyboardThemesEmojiFonts_MyGridView langGrid;
    public LanguageListAdapter langAdapter;
    public List<String> langNames;
    public int lgray;
    public int myshade;
    public int white;
    public int mydark;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_select_lang_);

        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout)findViewById(R.id.banner), this);

        // Must run before the adapter is created below, since langNames stays null until addlang
        // assigns it and the adapter receives that field's current value.
        addlang();

        langGrid = (KeyboardThemesEmojiFonts_MyGridView) findViewById(R.id.gridLang);
        this.langAdapter = new LanguageListAdapter(this, this.langNames);
        langGrid.setAdapter(this.langAdapter);

        findViewById(R.id.layBack).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lgray = Color.LTGRAY;
        white = Color.WHITE;
        mylang = Color.argb(255, 78, 86, 101);
        myshade = Color.argb(255, 59, 89, 152);
        mydark = Color.argb(255, 78, 86, 101);
        hscrollcont = (LinearLayout) findViewById(R.id.hscroll_container);
    }

    /**
     * Assigns a new list on every call, always in the order English, Hindi, Gujarati; a later call
     * creates a new list object rather than changing the one already passed to the adapter.
     */
    public final void addlang()
    {
        langNames = new ArrayList<>();
        langNames.add("English");
        langNames.add("Hindi");
        langNames.add("Gujarati");

    }
}
