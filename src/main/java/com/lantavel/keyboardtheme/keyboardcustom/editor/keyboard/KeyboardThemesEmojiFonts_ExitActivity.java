/*
 * Exit screen that shows a banner ad and two buttons. Both the back key and the exit button open a
 * rate dialog. The dialog cannot be cancelled, so its "no thanks" view is the only way to close
 * it, and that view finishes the whole task affinity. The rate button opens the app's store page
 * and falls back to the web page when nothing handles the market link. The cancel button starts
 * the main activity without finishing this one.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity.KeyboardThemesEmojiFonts_MainActivity;

import ads.AdBannerHelper;

public class KeyboardThemesEmojiFonts_ExitActivity extends Activity {
    public Dialog rateDialog;
    public Button cancelButton, exitButton;


    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it only shows the rate dialog.
        showRateDialog();
    }

    public void showRateDialog(){
        // A new dialog is built on each call.
        rateDialog = new Dialog(KeyboardThemesEmojiFonts_ExitActivity.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.ads_keyboard_themes_emoji_fonts_dialog_rate);
        // Back presses and outside touches do not dismiss it.
        rateDialog.setCancelable(false);
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View nothanks = rateDialog.findViewById(R.id.nothanks);
        nothanks.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
                // Finishes this activity and those below it in the task that share its affinity.
                finishAffinity();

            }
        });


        Button ratebtn = (Button) rateDialog.findViewById(R.id.ratebtn);
        ratebtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    // Opens the store app directly through the market scheme.
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));

                }

                catch (ActivityNotFoundException e)
                {
                    // Used when no installed app handles the market link; the dialog stays open in
                    // either case.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));

                }

            }
        });

        rateDialog.show();

    }
    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_themes_emoji_fonts_exit);

        cancelButton = (Button)findViewById(R.id.cancelbtn);
        exitButton = (Button)findViewById(R.id.exitbtn);

        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        RelativeLayout camSmallBannerContainer = findViewById(R.id.banner);
        adBannerHelper.loadBanner(camSmallBannerContainer,this);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity stays on the back stack beneath the main activity.
                startActivity(new Intent(KeyboardThemesEmojiFonts_ExitActivity.this, KeyboardThemesEmojiFonts_MainActivity.class));

            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 showRateDialog();

            }
        });
    }
}
