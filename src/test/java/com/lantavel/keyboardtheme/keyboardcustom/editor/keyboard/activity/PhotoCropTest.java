/*
 * Tests the photo background flow from the image change screen and the theme screen: pick from the
 * gallery, crop, then store. Gallery and crop results are delivered by hand through receiveResult,
 * and the cropper hands its bitmap back through the static CropImageHolder field rather than the
 * result intent. The theme settings must end up pointing at a file saved under Downloads/<app
 * name>/. Further tests cover a crop of a non-image, a stream copy whose read fails, and a
 * cancelled crop.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.ThemeSettings;
import util.ThemeManager;
import utils.CropImageHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropTest {
    /**
     * The application context, used for files, strings and the stored theme settings.
     */
    Context context = RuntimeEnvironment.getApplication();

    /** A blue 400 x 300 picture, as the gallery hands it back. */
    File picture() throws Exception {
        // Written to the cache directory so the gallery result can point at a real file.
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    /** The stored photo is a file saved under Downloads/<app name>/. */
    void assertPhotoIsStored() {
        ThemeSettings.Config config = ThemeManager.getInstance(context).getSettings().getConfig();
        assertTrue(config.isUsePhoto());
        File saved = new File(config.getImagePath());
        // The saved file's folder must be the app's name under the public Downloads folder.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name)), saved.getParentFile());
        // The file must hold data, not be an empty placeholder.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndBecomesTheBackground() throws Exception {
        File picked = picture();
        KeyboardThemesEmojiFonts_Image_change_activity gallery = Robolectric.buildActivity(KeyboardThemesEmojiFonts_Image_change_activity.class).setup().get();
        gallery.findViewById(R.id.choose_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the gallery result back as a file URI, as a gallery app would.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(picked.length() > 0);

        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        // The crop screen is started for a result with request code 3.
        assertEquals(3, crop.requestCode);
        KeyboardThemesEmojiFonts_CropActivity cropper = Robolectric.buildActivity(KeyboardThemesEmojiFonts_CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.buttonRotateRight).performClick();
        // Turning right swaps the 400 x 300 picture to 300 wide by 400 high, so its height reads
        // 400.
        assertEquals(400, cropper.cropImageView.source.getHeight());
        cropper.findViewById(R.id.buttonRotateLeft).performClick();
        // Two left turns after one right leave the picture turned left, still 300 wide by 400
        // high.
        cropper.findViewById(R.id.buttonRotateLeft).performClick();
        cropper.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = CropImageHolder.croppedBitmap;
        // The crop is expected to be 5:3, width to height, within 3: e.g. 300 x 180 gives 5 x 180
        // = 900 and 3 x 300 = 900.
        assertEquals(5 * cropped.getHeight(), 3 * cropped.getWidth(), 3);
        // The source is solid blue, so the crop's centre must be blue.
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));

        // The result carries no data; the screen reads the crop from CropImageHolder, then the
        // idle runs the posted save.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertPhotoIsStored();
    }

    @Test
    public void themeScreensPhotoButtonPicksCropsAndTellsTheKeyboard() throws Exception {
        List<String> broadcasts = new ArrayList<>();
        // Collects the actions sent on the local broadcast manager under custom_name, which the
        // keyboard is expected to listen for.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("custom_name"));
        cropOnThemeScreen(picture());
        assertPhotoIsStored();
        // Exactly one broadcast, sent once the photo is stored.
        assertEquals(List.of("custom_name"), broadcasts);
    }

    /** On the theme screen: PHOTO, the gallery hands back the file, the crop screen's done. */
    void cropOnThemeScreen(File picked) {
        KeyboardThemesEmojiFonts_ThemeActivity theme = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ThemeActivity.class).setup().get();
        theme.findViewById(R.id.choosePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(theme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(theme).getNextStartedActivityForResult();
        KeyboardThemesEmojiFonts_CropActivity cropper = Robolectric.buildActivity(KeyboardThemesEmojiFonts_CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.buttonDone).performClick();
        // Forwards the cropper's actual result code and intent, so a failed crop arrives as it
        // really ended.
        shadowOf(theme).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCropWithoutAPictureLeavesTheThemeAsItWas() throws Exception {
        // A text file the crop screen cannot decode as a picture.
        File notes = new File(context.getCacheDir(), "notes.txt");
        Files.writeString(notes.toPath(), "not a picture");
        cropOnThemeScreen(notes);
        // With no picture cropped, the theme must not switch to a photo.
        assertFalse(ThemeManager.getInstance(context).getSettings().getConfig().isUsePhoto());
    }

    @Test
    public void aFailedReadEndsTheCopy() {
        // An array so the anonymous stream below can count its reads.
        int[] reads = {0};
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                // A second read would mean the copy kept going after its first failure.
                if (++reads[0] > 1) {
                    throw new AssertionError("read again after a failed read");
                }
                throw new IOException("the picture is gone");
            }
        };
        // Both screens keep a static copyStream; each must stop after the first failed read.
        KeyboardThemesEmojiFonts_ThemeActivity.copyStream(failing, new ByteArrayOutputStream());
        assertEquals(1, reads[0]);
        reads[0] = 0;
        KeyboardThemesEmojiFonts_Image_change_activity.copyStream(failing, new ByteArrayOutputStream());
        assertEquals(1, reads[0]);
    }

    @Test
    public void cancelLeavesTheCropUnchanged() {
        // The holder is static, so it is cleared first; the last check then sees only what cancel
        // left.
        CropImageHolder.croppedBitmap = null;
        // Built with no intent, so there is no picture to crop.
        KeyboardThemesEmojiFonts_CropActivity cropper = Robolectric.buildActivity(KeyboardThemesEmojiFonts_CropActivity.class).setup().get();
        cropper.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // Cancel must leave no bitmap behind in the holder.
        assertEquals(null, CropImageHolder.croppedBitmap);
    }
}
