/*
 * A small working replacement for SimpleCropView's CropImageView, which no registry serves: it
 * shows the picture, rotates it by quarter turns and cuts the largest centred region of the set
 * width-to-height ratio out of it. The crop frame cannot be moved by touch.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public Bitmap source;
    public int ratioX = 1;
    public int ratioY = 1;

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /**
     * The largest region of the set ratio, centred in the picture; null without a picture.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = width * ratioY / ratioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * ratioX / ratioY;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }
}
