/*
 * Font chooser that builds a fixed list of twelve font file names and hands it to FontListAdapter.
 * The adapter is shown in a custom grid under an ad banner. The back tile finishes the activity.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.util.KeyboardThemesEmojiFonts_MyGridView;

import java.util.ArrayList;
import java.util.List;

import ads.AdBannerHelper;

import app.theme.adapters.FontListAdapter;

public class KeyboardThemesEmojiFonts_Select_font_Style_activity extends AppCompatActivity {
    public List<String> fontNames;
    public KeyboardThemesEmojiFonts_MyGridView fontGrid;
    public FontListAdapter fontAdapter;

    /**
     * Replaces the list on each call; the first entry is Roboto-Regular.ttf, followed by font1
     * through font11. The extension case (.ttf or .TTF) is kept exactly as written.
     */
    public final void loadFontNames() {
        fontNames = new ArrayList<>();
        fontNames.add("Roboto-Regular.ttf");
        fontNames.add("font1.ttf");
        fontNames.add("font2.ttf");
        fontNames.add("font3.TTF");
        fontNames.add("font4.ttf");
        fontNames.add("font5.TTF");
        fontNames.add("font6.ttf");
        fontNames.add("font7.TTF");
        fontNames.add("font8.TTF");
        fontNames.add("font9.TTF");
        fontNames.add("font10.ttf");
        fontNames.add("font11.ttf");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_select_font__style_activity);
        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout) findViewById(R.id.banner), this);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_Select_font_Style_activity.this.finish();
            }
        });
        // Must run before the adapter is built, because the adapter receives this list reference.
        loadFontNames();
        this.fontGrid = (KeyboardThemesEmojiFonts_MyGridView) findViewById(R.id.gridFont);
        FontListAdapter fontListAdapter = new FontListAdapter(this, fontNames);
        this.fontAdapter = fontListAdapter;
        this.fontGrid.setAdapter(fontListAdapter);
    }
}
