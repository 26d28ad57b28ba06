/*
 * Lets the user pick a gallery image and sets it as the keyboard theme's photo. Tapping the
 * gallery row opens the picker with request 1. The result is copied into temp_photo.jpg in
 * Downloads, and the crop screen is started with request 3, its path passed through
 * CropImageHolder. On the crop result, the cropped bitmap is written as a JPEG into an app-named
 * folder in Downloads and handed to the media scanner. The theme settings are then switched to
 * that photo and saved, a local broadcast is sent, and one second later the soft keyboard is
 * requested for the text field.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ads.AdBannerHelper;
import model.ThemeSettings;
import utils.CropImageHolder;
import util.ThemeManager;

public class KeyboardThemesEmojiFonts_Image_change_activity extends AppCompatActivity {

    public LinearLayout chooseGalleryLayout;
    public EditText textInput;

    /**
     * Set in onCreate and overwritten on every pick.
     */
    public File tempPhotoFile;


   /**
    * Copies in 1 KB chunks until read returns -1 or fails; errors are only logged, and closing both
    * streams is left to the caller.
    */
   public static void copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[1024];
        while (true) {
            int count = 0;
            try {
                count = input.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (count != -1) {
                try {
                    // A failed write is logged and the loop goes on reading, so that chunk is
                    // absent from the output.
                    output.write(buffer, 0, count);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
    }


  /**
   * Resolves the file path from the media store's DATA column of the first row, and closes the
   * cursor; returns null when the query returns no cursor.
   */
  public String getPathFromUri(Uri contentUri) {
        String[] proj = new String[]{MediaStore.MediaColumns.DATA};
        // loadInBackground runs the query on the calling thread.
        Cursor cursor = new CursorLoader(this, contentUri, proj, null, null, null).loadInBackground();
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;
    }

  public void openGallery() {
        // Request code 1 matches the pick branch in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }


  //send broadcast
  public final void sendBroadcastMessage() {
        // Delivered only to receivers in this process registered with LocalBroadcastManager for
        // this action.
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

  @SuppressLint("WrongConstant")
  public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textInput, InputMethodManager.SHOW_IMPLICIT);
    }


  public final void startCrop(String imagePath) {
        // Must be set before the crop activity starts, because that activity reads it in onCreate.
        CropImageHolder.imagePath = imagePath;
        Intent i = new Intent(this, KeyboardThemesEmojiFonts_CropActivity.class);
        // Request code 3 matches the crop branch in onActivityResult.
        startActivityForResult(i, 3);
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results skip both branches and the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // With RESULT_OK the picker is expected to return an intent that carries the
                // chosen URI.
                Uri uri = data.getData();
                String fullPath = getPathFromUri(uri);

                // The picked content is copied into tempPhotoFile before cropping; any failure is
                // ignored, and cropping still starts with that file.
                try (InputStream is = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
                    copyStream(is, fos);
                } catch (Exception e) {
                }
                startCrop(tempPhotoFile.getPath());

            }

            if (requestCode == 3) {

                Bitmap bitmap = CropImageHolder.croppedBitmap;
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)+"/"+getResources().getString(R.string.app_name));
                if(!folder.exists())
                {
                    folder.mkdirs();
                }

                // The name is "cropped_" plus the current time in milliseconds, with no extension,
                // so each crop writes a new file and earlier ones are kept.
                File croppedFile = new File(folder, "cropped_" + Calendar.getInstance().getTime().getTime());


                // Without a picture, or when it cannot be written, the stored theme stays as it was.
                try (FileOutputStream out = new FileOutputStream(croppedFile)) {
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Adds the new file to the media store; nothing is done when the scan completes.
                MediaScannerConnection.scanFile(this, new String[]{croppedFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {


                            }
                        });


                // Switches the theme to the photo and off the background before saving.
                ThemeSettings mCurrentThemes = ThemeManager.getInstance(this).getSettings();
                mCurrentThemes.getConfig().setUsePhoto(true);
                mCurrentThemes.getConfig().setUseBackground(false);
                mCurrentThemes.getConfig().setImagePath(croppedFile.getAbsolutePath());
                ThemeManager.getInstance(this).saveSettings(mCurrentThemes);
                // Sent after the settings are saved, so anything that reloads them on receipt gets
                // the new path.
                sendBroadcastMessage();

                // The handler is created on the main thread, so showKeyboard runs there after a
                // 1000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 1000);




            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

  @Override
  public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_image_change_activity);

        // Loads a banner into the layout's banner container.
        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        RelativeLayout camSmallBannerContainer = findViewById(R.id.banner);
        adBannerHelper.loadBanner(camSmallBannerContainer,this);

        this.chooseGalleryLayout = (LinearLayout) findViewById(R.id.choose_gallery);
        this.textInput = (EditText) findViewById(R.id.edtTest);


        this.chooseGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();

            }
        });

        // Only the path is set here; the file itself is created when the first pick is copied into
        // it.
        tempPhotoFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "temp_photo.jpg");

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without returning a result.
                finish();
            }
        });




    }


}
