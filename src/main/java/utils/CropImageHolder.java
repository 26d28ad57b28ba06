package utils;

import android.graphics.Bitmap;

/**
 * Hands the picture to crop to the crop screen, and the cropped result back to its caller.
 */
public class CropImageHolder {
    public static String imagePath;
    public static Bitmap croppedBitmap;
}
