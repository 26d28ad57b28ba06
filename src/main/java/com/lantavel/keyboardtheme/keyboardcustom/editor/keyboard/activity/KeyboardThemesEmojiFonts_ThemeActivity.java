/*
 * Lets the user restyle the keyboard with a style image, a background image, a solid color or a
 * cropped photo, and saves each choice into ThemeManager's settings before sending a local
 * broadcast. onCreate sets the layout and banner and then runs initViews, which reads the
 * background list at once and starts ThemeLoadTask to read the style lists off the main thread.
 * The tab buttons call setPanelVisibility, which sets currentTab and swaps which list the shared
 * backgroundGrid shows, and onItemClick reads colorGrid's visibility and currentTab to decide
 * which settings fields a tap writes. Photos take two activity results: request 1 copies the
 * picked image into tempPhotoFile and opens the crop screen, and request 3 saves the cropped
 * bitmap and points the settings at it.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ads.AdBannerHelper;

import app.theme.adapters.BackgroundAdapter;
import app.theme.adapters.ThemeAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import model.ThemeItem;
import model.ThemeSettings;

import utils.CropImageHolder;
import util.ThemeAssets;
import util.ThemeManager;

/**
 * Both grids register this activity as their item click listener, so every tap on a color, style
 * or background cell ends up in onItemClick.
 */
public class KeyboardThemesEmojiFonts_ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Goes up by one on each tap. It is reset to 0 on reaching 5 in color mode and on reaching 3
     * in background mode, and it is never reset in style mode.
     */
    public int clickCount = 0;
    /**
     * Holds either "style" or "background". setPanelVisibility writes it, and onItemClick and
     * ThemeLoadTask.onPostExecute read it to pick which list the shared grid shows.
     */
    public String currentTab = "style";
    /**
     * After ThemeLoadTask finishes, this holds the stored styles with a null placeholder after
     * every three. This padded list is the one shown on the style tab.
     */
    public List<String> styleThemes;
    /**
     * Read from the "bg_theme" key in initViews, with no placeholders, so a grid position is also
     * the list index.
     */
    public List<String> backgroundThemes;
    /**
     * The style demo paths with no placeholders. onItemClick maps a padded grid position back to
     * an index here.
     */
    public List<String> styleDemos;
    public GridView colorGrid;
    public ThemeAssets preferences;
    public ArrayList<ThemeItem> colorList;
    public GridView backgroundGrid;
    public ThemeSettings settings;
    public EditText inputText;
    /**
     * The picked photo is copied into this file before cropping, and each new pick overwrites it.
     */
    public File tempPhotoFile;
    public BackgroundAdapter gridAdapter;
    /**
     * Starts at 1, and ThemeLoadTask only ever sets it to 1 before applying it to backgroundGrid.
     */
    public int numColumns = 1;

    /**
     * Copies in 1024-byte chunks and returns when read() reports end of stream with -1. A failed
     * read is logged and ends the copy; a failed write is logged and the loop carries on. Neither
     * stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while (true) {
            try {
                int read = inputStream.read(buffer);
                bytesRead = read;
                if (read == -1) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // bytesRead is the count from the last read, so only the filled part of the buffer
                // is written. For example, a final read of 300 bytes writes 300 bytes, not 1024.
                outputStream.write(buffer, 0, bytesRead);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Must run after setContentView, because every view here comes from findViewById on the
     * inflated layout.
     */
    public final void initViews() {
        // preferences has to exist before the task starts, because doInBackground reads it through
        // getThemePrefs.
        preferences = new ThemeAssets(this);
        // The task's onPostExecute runs on the main thread, so it can't run until this method and
        // onCreate have returned. backgroundGrid is therefore always assigned by the time it is
        // used there. styleThemes and gridAdapter stay null until then.
        new ThemeLoadTask().execute(new Void[0]);
        inputText = (EditText) findViewById(R.id.edtTest);
        inputText.requestFocus();
        colorGrid = (GridView) findViewById(R.id.gvColor);
        colorGrid.setOnItemClickListener(this);
        backgroundGrid = (GridView) findViewById(R.id.gvBackgroundFromAssets);
        backgroundGrid.setOnItemClickListener(this);
        populateColors();
        // The empty list is replaced at once by the stored list for "bg_theme".
        backgroundThemes = new ArrayList();
        backgroundThemes = preferences.getList(this, "bg_theme");
        // Opens on the style tab. The last argument 1 skips pushing styleThemes to the adapter,
        // which doesn't exist yet at this point anyway.
        setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, 1);
        // The temp file sits in the public Downloads directory under a fixed name, so every pick
        // reuses it.
        tempPhotoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_photo.jpg");
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_ThemeActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.chooseStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_ThemeActivity.this.setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, 0);
            }
        });
        findViewById(R.id.chooseBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_ThemeActivity.this.setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, 0);
            }
        });
        findViewById(R.id.chooseColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_ThemeActivity.this.setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, 0);
            }
        });
        // Request code 1 matches the picked-image branch in onActivityResult.
        findViewById(R.id.choosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    public void hideKeyboard() {
        // Posting defers the hide until the current main-thread work has finished. The window
        // token comes from inputText.
        new Handler().post(new Runnable() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void run() {
                ((InputMethodManager) KeyboardThemesEmojiFonts_ThemeActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(KeyboardThemesEmojiFonts_ThemeActivity.getInputText(KeyboardThemesEmojiFonts_ThemeActivity.this).getWindowToken(), 0);
            }
        });
        // Every call resets both grids to 10 pixels of top and bottom padding, even though only
        // the keyboard is being hidden.
        backgroundGrid.setPadding(0, 10, 0, 10);
        colorGrid.setPadding(0, 10, 0, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip both branches and the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // data.getData() is the picked image's content Uri. Try-with-resources closes both
                // streams before cropping starts, so the file is complete when the crop screen
                // reads it.
                try (InputStream input = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile)) {
                    copyStream(input, fileOutputStream);
                } catch (Exception e) {
                    Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_LONG).show();
                    return;
                }
                startCropActivity();
            } else if (requestCode == 3) {
                // The crop screen leaves its result in this static field instead of the result
                // intent.
                Bitmap croppedImage = CropImageHolder.croppedBitmap;
                // The target folder is Downloads/<app name>/, created with any missing parent
                // directories when absent.
                File folder = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name)) + "/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Named from the current time in milliseconds with no extension, so each crop gets
                // a new file and older crops remain.
                File croppedFile = new File(folder, "cropped_" + Calendar.getInstance().getTime().getTime());
                // Without a picture, or when it cannot be written, the stored theme stays as it was.
                try (FileOutputStream fileOutputStream = new FileOutputStream(croppedFile)) {
                    // Saved as a JPEG at quality 100.
                    croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                // Registers the new file with the media store. The completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[]{croppedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String str, Uri uri) {
                    }
                });
                // Switches to photo mode with usePhoto on and useBackground off. The useStyle flag
                // is left as it was stored.
                ThemeSettings themeSettings = ThemeManager.getInstance(this).getSettings();
                themeSettings.getConfig().setUsePhoto(true);
                themeSettings.getConfig().setUseBackground(false);
                themeSettings.getConfig().setImagePath(croppedFile.getAbsolutePath());
                ThemeManager.getInstance(this).saveSettings(themeSettings);
                sendThemeBroadcast();
                // The broadcast goes out at once, and the keyboard hint follows 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardThemesEmojiFonts_ThemeActivity.this.showKeyboardHint();
                    }
                }, 1000);
            }
            // Reached only for RESULT_OK when neither branch returned early, including request
            // codes other than 1 and 3.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_theme);
        // Loads a banner into the R.id.banner layout before the theme views are set up.
        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout) findViewById(R.id.banner), this);

        initViews();

    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.clickCount++;
        // Color mode is detected from colorGrid's visibility, not from currentTab.
        // setPanelVisibility leaves currentTab unchanged when it shows the color panel.
        if (this.colorGrid.getVisibility() == View.VISIBLE) {
            if (this.clickCount == 5) {
                this.clickCount = 0;
            }
            // Settings are fetched fresh from ThemeManager on each tap, changed and saved back
            // whole.
            this.settings = ThemeManager.getInstance(this).getSettings();
            this.settings.getConfig().setUsePhoto(false);
            // All three flags off means the keyboard is drawn from the saved color alone.
            this.settings.getConfig().setUseBackground(false);
            this.settings.getConfig().setUseStyle(false);
            // i indexes colorList directly. The saved value is the string that getString returns
            // for the item's color resource.
            this.settings.getConfig().setColor(getResources().getString(this.colorList.get(i).getColorRes()));
            ThemeManager.getInstance(this).saveSettings(this.settings);
        } else {
            if (this.currentTab.equalsIgnoreCase("background")) {
                if (this.clickCount == 3) {
                    this.clickCount = 0;
                }
                this.settings = ThemeManager.getInstance(this).getSettings();
                this.settings.getConfig().setUseBackground(true);
                this.settings.getConfig().setUsePhoto(false);
                this.settings.getConfig().setUseStyle(false);
                // backgroundThemes has no placeholders, so the tapped position is used as the
                // index as it stands.
                this.settings.getConfig().setImagePath(this.backgroundThemes.get(i));
                ThemeManager.getInstance(this).saveSettings(this.settings);
                // Passes the tapped position to the adapter after the setting is saved.
                this.gridAdapter.refresh(i);
            } else {
                this.settings = ThemeManager.getInstance(this).getSettings();
                // Positions 3, 7, 11 and 15 are the placeholders between rows of styles
                if (i == 0) {
                    this.settings.getConfig().setThemeName("theme_1");
                } else if (i == 1) {
                    this.settings.getConfig().setThemeName("theme_2");
                } else if (i == 2) {
                    this.settings.getConfig().setThemeName("theme_3");
                } else if (i == 3) {
                    // A placeholder tap returns before anything is saved, and it also skips the
                    // hint and the broadcast at the end.
                    return;
                } else {
                    switch (i) {
                        case 4:
                            this.settings.getConfig().setThemeName("theme_4");
                            break;
                        case 5:
                            this.settings.getConfig().setThemeName("theme_5");
                            break;
                        case 6:
                            this.settings.getConfig().setThemeName("theme_6");
                            break;
                        case 7:
                            return;
                        case 8:
                            this.settings.getConfig().setThemeName("theme_7");
                            break;
                        case 9:
                            this.settings.getConfig().setThemeName("theme_8");
                            break;
                        case 10:
                            this.settings.getConfig().setThemeName("theme_9");
                            break;
                        case 11:
                            return;
                        case 12:
                            this.settings.getConfig().setThemeName("theme_10");
                            break;
                        case 13:
                            this.settings.getConfig().setThemeName("theme_11");
                            break;
                        case 14:
                            this.settings.getConfig().setThemeName("theme_12");
                            break;
                        case 15:
                            return;
                        case 16:
                            this.settings.getConfig().setThemeName("theme_13");
                            break;
                        case 17:
                            this.settings.getConfig().setThemeName("theme_14");
                            break;
                        // Positions above 17 leave the stored theme name as it was, but they still
                        // go on to set the flags and the demo image path below.
                        default:
                            break;
                    }
                }
                // Style mode turns off photo and background use so that the style image takes
                // effect.
                this.settings.getConfig().setUsePhoto(false);
                this.settings.getConfig().setUseBackground(false);
                this.settings.getConfig().setUseStyle(true);
                // styleDemos has no placeholders, so the grid position i less the i / 4
                // placeholders before it is the tapped style's index. The placeholder positions
                // never reach this line because they return above.
                this.settings.getConfig().setImagePath(this.styleDemos.get(i - i / 4));
                ThemeManager.getInstance(this).saveSettings(this.settings);
                this.gridAdapter.refresh(i);

            }
        }
        // Runs after every tap that saves a color, background or style. Placeholder taps in the
        // style grid return earlier.
        showKeyboardHint();
        sendThemeBroadcast();
    }

    public final void sendThemeBroadcast() {
        // The intent is sent only through LocalBroadcastManager, so only receivers in this process
        // registered for the "custom_name" action get it.
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void populateColors() {
        // A fresh list is built on each call. It holds ninety entries: color1 to color60 and then
        // color71 to color100, so grid position 60 maps to color71. Every label is a single space.
        this.colorList = new ArrayList();
        this.colorList.add(new ThemeItem(R.color.color1, " "));
        this.colorList.add(new ThemeItem(R.color.color2, " "));
        this.colorList.add(new ThemeItem(R.color.color3, " "));
        this.colorList.add(new ThemeItem(R.color.color4, " "));
        this.colorList.add(new ThemeItem(R.color.color5, " "));
        this.colorList.add(new ThemeItem(R.color.color6, " "));
        this.colorList.add(new ThemeItem(R.color.color7, " "));
        this.colorList.add(new ThemeItem(R.color.color8, " "));
        this.colorList.add(new ThemeItem(R.color.color9, " "));
        this.colorList.add(new ThemeItem(R.color.color10, " "));
        this.colorList.add(new ThemeItem(R.color.color11, " "));
        this.colorList.add(new ThemeItem(R.color.color12, " "));
        this.colorList.add(new ThemeItem(R.color.color13, " "));
        this.colorList.add(new ThemeItem(R.color.color14, " "));
        this.colorList.add(new ThemeItem(R.color.color15, " "));
        this.colorList.add(new ThemeItem(R.color.color16, " "));
        this.colorList.add(new ThemeItem(R.color.color17, " "));
        this.colorList.add(new ThemeItem(R.color.color18, " "));
        this.colorList.add(new ThemeItem(R.color.color19, " "));
        this.colorList.add(new ThemeItem(R.color.color20, " "));
        this.colorList.add(new ThemeItem(R.color.color21, " "));
        this.colorList.add(new ThemeItem(R.color.color22, " "));
        this.colorList.add(new ThemeItem(R.color.color23, " "));
        this.colorList.add(new ThemeItem(R.color.color24, " "));
        this.colorList.add(new ThemeItem(R.color.color25, " "));
        this.colorList.add(new ThemeItem(R.color.color26, " "));
        this.colorList.add(new ThemeItem(R.color.color27, " "));
        this.colorList.add(new ThemeItem(R.color.color28, " "));
        this.colorList.add(new ThemeItem(R.color.color29, " "));
        this.colorList.add(new ThemeItem(R.color.color30, " "));
        this.colorList.add(new ThemeItem(R.color.color31, " "));
        this.colorList.add(new ThemeItem(R.color.color32, " "));
        this.colorList.add(new ThemeItem(R.color.color33, " "));
        this.colorList.add(new ThemeItem(R.color.color34, " "));
        this.colorList.add(new ThemeItem(R.color.color35, " "));
        this.colorList.add(new ThemeItem(R.color.color36, " "));
        this.colorList.add(new ThemeItem(R.color.color37, " "));
        this.colorList.add(new ThemeItem(R.color.color38, " "));
        this.colorList.add(new ThemeItem(R.color.color39, " "));
        this.colorList.add(new ThemeItem(R.color.color40, " "));
        this.colorList.add(new ThemeItem(R.color.color41, " "));
        this.colorList.add(new ThemeItem(R.color.color42, " "));
        this.colorList.add(new ThemeItem(R.color.color43, " "));
        this.colorList.add(new ThemeItem(R.color.color44, " "));
        this.colorList.add(new ThemeItem(R.color.color45, " "));
        this.colorList.add(new ThemeItem(R.color.color46, " "));
        this.colorList.add(new ThemeItem(R.color.color47, " "));
        this.colorList.add(new ThemeItem(R.color.color48, " "));
        this.colorList.add(new ThemeItem(R.color.color49, " "));
        this.colorList.add(new ThemeItem(R.color.color50, " "));
        this.colorList.add(new ThemeItem(R.color.color51, " "));
        this.colorList.add(new ThemeItem(R.color.color52, " "));
        this.colorList.add(new ThemeItem(R.color.color53, " "));
        this.colorList.add(new ThemeItem(R.color.color54, " "));
        this.colorList.add(new ThemeItem(R.color.color55, " "));
        this.colorList.add(new ThemeItem(R.color.color56, " "));
        this.colorList.add(new ThemeItem(R.color.color57, " "));
        this.colorList.add(new ThemeItem(R.color.color58, " "));
        this.colorList.add(new ThemeItem(R.color.color59, " "));
        this.colorList.add(new ThemeItem(R.color.color60, " "));
        this.colorList.add(new ThemeItem(R.color.color71, " "));
        this.colorList.add(new ThemeItem(R.color.color72, " "));
        this.colorList.add(new ThemeItem(R.color.color73, " "));
        this.colorList.add(new ThemeItem(R.color.color74, " "));
        this.colorList.add(new ThemeItem(R.color.color75, " "));
        this.colorList.add(new ThemeItem(R.color.color76, " "));
        this.colorList.add(new ThemeItem(R.color.color77, " "));
        this.colorList.add(new ThemeItem(R.color.color78, " "));
        this.colorList.add(new ThemeItem(R.color.color79, " "));
        this.colorList.add(new ThemeItem(R.color.color80, " "));
        this.colorList.add(new ThemeItem(R.color.color81, " "));
        this.colorList.add(new ThemeItem(R.color.color82, " "));
        this.colorList.add(new ThemeItem(R.color.color83, " "));
        this.colorList.add(new ThemeItem(R.color.color84, " "));
        this.colorList.add(new ThemeItem(R.color.color85, " "));
        this.colorList.add(new ThemeItem(R.color.color86, " "));
        this.colorList.add(new ThemeItem(R.color.color87, " "));
        this.colorList.add(new ThemeItem(R.color.color88, " "));
        this.colorList.add(new ThemeItem(R.color.color89, " "));
        this.colorList.add(new ThemeItem(R.color.color90, " "));
        this.colorList.add(new ThemeItem(R.color.color91, " "));
        this.colorList.add(new ThemeItem(R.color.color92, " "));
        this.colorList.add(new ThemeItem(R.color.color93, " "));
        this.colorList.add(new ThemeItem(R.color.color94, " "));
        this.colorList.add(new ThemeItem(R.color.color95, " "));
        this.colorList.add(new ThemeItem(R.color.color96, " "));
        this.colorList.add(new ThemeItem(R.color.color97, " "));
        this.colorList.add(new ThemeItem(R.color.color98, " "));
        this.colorList.add(new ThemeItem(R.color.color99, " "));
        this.colorList.add(new ThemeItem(R.color.color100, " "));
        // colorGrid must already be assigned, which is why initViews finds it before calling this
        // method.
        this.colorGrid.setAdapter(new ThemeAdapter(this, R.layout.keyboard_themes_emoji_fonts_adapter_theme, this.colorList));
    }

    @SuppressLint({"WrongConstant"})
    public void setPanelVisibility(int styleVisibility, int backgroundVisibility, int colorVisibility, int skipStyleList) {
        // The three indicator views follow the arguments exactly, and the grid changes come after
        // them.
        findViewById(R.id.viewStyle).setVisibility(styleVisibility);
        findViewById(R.id.viewBg).setVisibility(backgroundVisibility);
        findViewById(R.id.viewColor).setVisibility(colorVisibility);
        // The color panel shows colorGrid and returns before currentTab is touched, so it keeps
        // the last style or background tab.
        if (colorVisibility == View.VISIBLE) {
            hideKeyboard();
            this.colorGrid.setVisibility(View.VISIBLE);
            this.backgroundGrid.setVisibility(View.GONE);
            return;
        }
        // Every other case shows the shared backgroundGrid, and the tab is chosen from
        // styleVisibility alone.
        this.colorGrid.setVisibility(View.GONE);
        hideKeyboard();
        this.backgroundGrid.setVisibility(View.VISIBLE);
        // Until ThemeLoadTask has made gridAdapter, only the tab is noted; the task then shows
        // that tab's list.
        if (styleVisibility == View.VISIBLE) {
            this.currentTab = "style";
            // skipStyleList is 1 only in the initViews call. Tab taps pass 0, so the padded style
            // list is pushed back once the adapter exists.
            if (skipStyleList == 0 && this.gridAdapter != null) {
                this.gridAdapter.setBackgrounds(this.styleThemes);
            }
        } else {
            this.currentTab = "background";
            if (this.gridAdapter != null) {
                this.gridAdapter.setBackgrounds(this.backgroundThemes);
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public void showKeyboardHint() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.inputText, InputMethodManager.SHOW_IMPLICIT);
        Toast.makeText(this, "Enter text and see your keyboard", Toast.LENGTH_LONG).show();
    }

    /**
     * tempPhotoFile must already hold the copied image. onActivityResult calls this only after the
     * copy succeeds.
     */
    public final void startCropActivity() {

        // The crop screen gets the source path through the static CropImageHolder field, not through
        // intent extras. Request code 3 must match the branch in onActivityResult.
        CropImageHolder.imagePath = tempPhotoFile.getPath();

        startActivityForResult(new Intent(this, KeyboardThemesEmojiFonts_CropActivity.class), 3);
    }

    /**
     * This static setter and the static accessors below take the activity as an argument and are
     * used from ThemeLoadTask. Each setter returns the value it assigned.
     */
    public static BackgroundAdapter setGridAdapter(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity, BackgroundAdapter backgroundAdapter) {
        keyboardThemesEmojiFonts_ThemeActivity.gridAdapter = backgroundAdapter;
        return backgroundAdapter;
    }

    /**
     * A non-static inner class, so it reads and writes the activity's fields directly.
     * doInBackground runs off the main thread and onPostExecute runs back on it.
     */
    public class ThemeLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voidArr) {
            // Each list is first set to an empty one and then replaced with the stored list for
            // its key. backgroundThemes keeps the list that initViews read.
            KeyboardThemesEmojiFonts_ThemeActivity.setStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity.this, new ArrayList());
            KeyboardThemesEmojiFonts_ThemeActivity.setStyleDemos(KeyboardThemesEmojiFonts_ThemeActivity.this, new ArrayList());
            KeyboardThemesEmojiFonts_ThemeActivity themeActivity = KeyboardThemesEmojiFonts_ThemeActivity.this;
            // Reads the style list stored under "style_theme" through the activity's ThemeAssets.
            KeyboardThemesEmojiFonts_ThemeActivity.setStyleThemes(themeActivity, KeyboardThemesEmojiFonts_ThemeActivity.getThemePrefs(themeActivity).getList(KeyboardThemesEmojiFonts_ThemeActivity.this, "style_theme"));
            themeActivity = KeyboardThemesEmojiFonts_ThemeActivity.this;
            // Reads the demo paths stored under "style_demo", one for each style with no
            // placeholders.
            KeyboardThemesEmojiFonts_ThemeActivity.setStyleDemos(themeActivity, KeyboardThemesEmojiFonts_ThemeActivity.getThemePrefs(themeActivity).getList(KeyboardThemesEmojiFonts_ThemeActivity.this, "style_demo"));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // arrayList gets the padded style list, and arrayList2 gets a plain copy of the
            // backgrounds.
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            for (int i = 0; i < KeyboardThemesEmojiFonts_ThemeActivity.getStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).size(); i++) {
                // A null placeholder goes after every three styles
                if (i > 0 && i % 3 == 0) {
                    arrayList.add(null);
                    KeyboardThemesEmojiFonts_ThemeActivity.setNumColumns(KeyboardThemesEmojiFonts_ThemeActivity.this, 1);
                }
                arrayList.add(KeyboardThemesEmojiFonts_ThemeActivity.getStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).get(i));
            }
            for (int i2 = 0; i2 < KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).size(); i2++) {
                // The background loop adds no placeholders and only sets the column count to 1.
                if (i2 > 0 && i2 % 3 == 0) {
                    KeyboardThemesEmojiFonts_ThemeActivity.setNumColumns(KeyboardThemesEmojiFonts_ThemeActivity.this, 1);
                }
                arrayList2.add(KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).get(i2));
            }
            // The lists are cleared only after the copies are built from them, since clearing
            // first would leave nothing to copy. They are refilled in place, so the same list
            // objects stay in the fields.
            KeyboardThemesEmojiFonts_ThemeActivity.getStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).clear();
            KeyboardThemesEmojiFonts_ThemeActivity.getStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).addAll(arrayList);
            KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).clear();
            KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity.this).addAll(arrayList2);
            KeyboardThemesEmojiFonts_ThemeActivity themeActivity = KeyboardThemesEmojiFonts_ThemeActivity.this;
            KeyboardThemesEmojiFonts_ThemeActivity themeActivity2 = KeyboardThemesEmojiFonts_ThemeActivity.this;
            // The style list handed to the adapter is the padded one, so a grid position lines up
            // with the style switch in onItemClick. With 14 styles, nulls go in before styles 3,
            // 6, 9 and 12, giving 18 entries with nulls at positions 3, 7, 11 and 15. When the
            // background tab was chosen while the lists loaded, the grid shows the backgrounds.
            KeyboardThemesEmojiFonts_ThemeActivity.setGridAdapter(themeActivity, new BackgroundAdapter(themeActivity2, currentTab.equals("background") ? KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundThemes(themeActivity2) : KeyboardThemesEmojiFonts_ThemeActivity.getStyleThemes(themeActivity2), 20, KeyboardThemesEmojiFonts_ThemeActivity.this));
            KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundGrid(KeyboardThemesEmojiFonts_ThemeActivity.this).setAdapter(KeyboardThemesEmojiFonts_ThemeActivity.getGridAdapter(KeyboardThemesEmojiFonts_ThemeActivity.this));
            // Applies numColumns, which is 1 on every path here, to the shared grid.
            KeyboardThemesEmojiFonts_ThemeActivity.getBackgroundGrid(KeyboardThemesEmojiFonts_ThemeActivity.this).setNumColumns(KeyboardThemesEmojiFonts_ThemeActivity.getNumColumns(KeyboardThemesEmojiFonts_ThemeActivity.this));
            super.onPostExecute(result);
        }
    }

    /**
     * These setters and getters reach the activity's fields from ThemeLoadTask. Each setter
     * returns the value it stored.
     */
    public static List setStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity, List list) {
        keyboardThemesEmojiFonts_ThemeActivity.styleThemes = list;
        return list;
    }

    public static List setStyleDemos(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity, List list) {
        keyboardThemesEmojiFonts_ThemeActivity.styleDemos = list;
        return list;
    }

    public static List setBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity, List list) {
        keyboardThemesEmojiFonts_ThemeActivity.backgroundThemes = list;
        return list;
    }

    public static List getStyleThemes(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.styleThemes;
    }

    public static List getBackgroundThemes(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.backgroundThemes;
    }

    public static ThemeAssets getThemePrefs(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.preferences;
    }

    public static int getNumColumns(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.numColumns;
    }

    public static int setNumColumns(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity, int i) {
        keyboardThemesEmojiFonts_ThemeActivity.numColumns = i;
        return i;
    }

    public static BackgroundAdapter getGridAdapter(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.gridAdapter;
    }

    public static GridView getBackgroundGrid(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.backgroundGrid;
    }

    public static EditText getInputText(KeyboardThemesEmojiFonts_ThemeActivity keyboardThemesEmojiFonts_ThemeActivity) {
        return keyboardThemesEmojiFonts_ThemeActivity.inputText;
    }
}
