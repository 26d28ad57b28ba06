/*
 * Draws a view into a bitmap and writes it as target/screens/<name>.png under the working
 * directory. The Activity overload passes the window's decor view at its current size to the View
 * overload, which measures, lays out and draws the view, then returns the written file.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a view shows as a PNG under target/screens, so that a person can look at it.
 */
public class Screens {

    public static File save(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        return save(decor, decor.getWidth(), decor.getHeight(), name);
    }

    public static File save(View view, int width, int height, String name) {
        // The width is always exact. A height above 0 is exact too; 0 or less measures the height
        // as unspecified, so the view takes the full height of its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap matches the measured size, so the whole view fits with no scaling.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; later calls find it there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write becomes an AssertionError, so the calling test fails without having
            // to declare checked exceptions.
            throw new AssertionError(e);
        }
        return file;
    }
}
