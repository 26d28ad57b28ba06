/*
 * Crop screen for a single image. onCreate reads the source path from CropImageHolder.imagePath,
 * compresses that file into a bitmap and shows it in a CropImageView fixed to a 5:3 ratio. The
 * rotate buttons turn the image 90 degrees either way. Done stores the cropped bitmap in
 * CropImageHolder.croppedBitmap and returns RESULT_OK; cancel and the back layout go through
 * onBackPressed. The static holder carries data both ways, so a caller sets imagePath before
 * starting this activity and reads croppedBitmap only after RESULT_OK.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import id.zelory.compressor.Compressor;

import java.io.File;

import utils.CropImageHolder;

public class KeyboardThemesEmojiFonts_CropActivity extends AppCompatActivity implements  View.OnClickListener{


    // Views ///////////////////////////////////////////////////////////////////////////////////////
    public CropImageView cropImageView;
    /**
     * Used as the Context for the compressor in onCreate.
     */
    public Activity activity = this;

    // Init ////////////////////////////////////////////////////////////////////////////////////////
    public final void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        // Crop frame fixed at 5 units wide by 3 high.
        cropImageView.setCustomRatio(5,3);
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is passed back through the static holder, not through the result
                // intent.
                CropImageHolder.croppedBitmap = cropImageView.getCroppedBitmap();
                KeyboardThemesEmojiFonts_CropActivity.this.setResult(RESULT_OK);
                finish();

            }
        });


        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    // On Click ////////////////////////////////////////////////////////////////////////////////////
    public final void onRotateClicked(View v) {
        // Ids other than the two rotate buttons are ignored.
        switch (v.getId()) {
            case R.id.buttonRotateLeft:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }

    // Life Cycle //////////////////////////////////////////////////////////////////////////////////
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_crop);

        // Init Views
        initViews();


        try {

            // Any failure, such as a missing file, is only logged and leaves the view without an
            // image.
            Bitmap originalBitmap = new Compressor(activity).compressToBitmap(new File(CropImageHolder.imagePath));

            cropImageView.setImageBitmap(originalBitmap);



        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Both rotate buttons share this listener; the other buttons have their own.
     */
    @Override public void onClick(View v) {
        onRotateClicked(v);
    }

}
