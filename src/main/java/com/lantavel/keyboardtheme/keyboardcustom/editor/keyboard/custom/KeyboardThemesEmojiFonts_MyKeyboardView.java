/*
 * Replaces KeyboardView's key rendering: onDraw does not call super, and instead walks every key
 * of the current keyboard, picks a background drawable and either a label paint or an icon bitmap
 * by key code, and draws them. The setters only store colours and resource ids; onDraw resolves
 * each id through getResources() on every pass, so the ids for the kinds of keys present must be
 * set before the view draws. The typeface comes from an asset whose name is read from AppPrefs
 * under "selectedFont", and setTypeface can replace it. gradientEnabled chooses between a fixed
 * gradient and textColor for text, and highlightPressed chooses inset bounds for character keys.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.List;

import prefs.AppPrefs;

public class KeyboardThemesEmojiFonts_MyKeyboardView extends KeyboardView {

    /**
     * textColor is a colour value; the rest are drawable resource ids for backgrounds and icons,
     * read in onDraw.
     */
    public int textColor , deleteKeyBackground,
    specialKeyBackground,shiftKeyBackground,enterKeyBackground,deleteIcon,specialIcon,shiftIcon,enterIcon,keyBackground,keyPressedBackground,spaceBackground
    ,spacePressedBackground;
    /**
     * A field initializer runs after the super constructor, so getContext() is already available
     * here.
     */
    public float density = getContext().getResources().getDisplayMetrics().density;

    public boolean gradientEnabled = false;
    public boolean highlightPressed = false;

    public String fontName;

    public Typeface typeface;

    public KeyboardThemesEmojiFonts_MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The stored name is a file under the assets "fonts/" folder.
        fontName = AppPrefs.getString(context,"selectedFont");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public KeyboardThemesEmojiFonts_MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fontName = AppPrefs.getString(context,"selectedFont");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);

    }

    public void setTextColor(int color, int ntColor) {
        textColor = color;
        invalidate();
    }

    /**
     * These flags only take effect on the next redraw, because this method requests none.
     */
    public void setKeyStyleFlags(boolean gradient, boolean highlight) {
        gradientEnabled = gradient;
        highlightPressed = highlight;
    }

    public void applyGradient(Paint paint) {
        float textHeight = paint.getTextSize();
        // A vertical gradient from y=0 to y=textSize with null positions spaces the four colours
        // evenly. REPEAT tiles it down the canvas, so with a 38 px text size the bands repeat
        // every 38 px from the view's top, not once per key.
        Shader shader = new LinearGradient(0, 0, 0, textHeight,
                new int[]{Color.parseColor("#00D06A"), Color.parseColor("#FF8703"), Color.parseColor("#FC267A"), Color.parseColor("#2E75FF")},
                null, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas) {
        Paint paintKey = new Paint();
        paintKey.setTextAlign(Paint.Align.CENTER);
        // Rounds dp to the nearest pixel. At density 1.5 this gives (int)(15 + 0.5) = 15.
        paintKey.setTextSize((int) (10 * density + 0.5f));
        paintKey.setTypeface(typeface);
        if (gradientEnabled) {
            applyGradient(paintKey);
        } else {
            paintKey.setColor(textColor);
        }

        Paint paintNumber = new Paint();
        paintNumber.setTextAlign(Paint.Align.CENTER);
        paintNumber.setTextSize((int) (19 * density + 0.5f));
        paintNumber.setTypeface(typeface);
        if (gradientEnabled) {
            applyGradient(paintNumber);
        } else {
            paintNumber.setColor(textColor);
        }

        Paint paintSpecial = new Paint();
        paintSpecial.setTextAlign(Paint.Align.CENTER);
        paintSpecial.setTextSize((int) (19 * density + 0.5f));
        paintSpecial.setTypeface(typeface);
        if (gradientEnabled) {
            applyGradient(paintSpecial);
        } else {
            paintSpecial.setColor(textColor);
        }

        Paint paintLang = new Paint();
        paintLang.setTextAlign(Paint.Align.CENTER);
        // setFlags replaces any flags set before it.
        paintLang.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintLang.setTextSkewX(-0.25f);
        paintLang.setTextSize((int) (19 * density + 0.5f));
        paintLang.setTypeface(typeface);
        if (gradientEnabled) {
            applyGradient(paintLang);
        } else {
            paintLang.setColor(textColor);
        }

        // getKeyboard() must be set before drawing, since its keys are read without a check.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            // The label and icon checks are independent, so a key with both gets the label pass
            // and then the icon pass drawn over it.
            if (key.label != null) {
                // Labelled keys split three ways; space, mode change and period are kept out of
                // this branch, so it draws the ordinary character keys.
                if (key.codes[0] != 32 && key.codes[0] != Keyboard.KEYCODE_MODE_CHANGE && key.codes[0] != 46) {
                    Drawable keyBg;
                    // Without highlight mode the background fills the key. With it, the bounds
                    // widen by 2 px on each side and stop 17 px short of the bottom; for a key at
                    // (0,0) of 100×120 they become (-2,2,102,103).
                    if (!highlightPressed) {
                        if (key.pressed) {
                            keyBg = getResources().getDrawable(keyPressedBackground);
                            keyBg.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
                        } else {
                            keyBg = getResources().getDrawable(keyBackground);
                            keyBg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        }
                    } else {
                        if (key.pressed) {
                            keyBg = getResources().getDrawable(keyPressedBackground);
                            keyBg.setBounds(key.x - 2, key.y + 2, key.x + key.width + 2, key.y + key.height - 17);
                        } else {
                            keyBg = getResources().getDrawable(keyBackground);
                            keyBg.setBounds(key.x - 2, key.y + 2,key.x + key.width + 2, key.y + key.height - 17);
                        }
                    }
                    keyBg.draw(canvas);
                    // The baseline sits at height/1.7, which is 70.6 for a 120 px key, so glyphs
                    // land near the vertical middle. key.width / 2 is integer division.
                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 1.7f), paintNumber);
                } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == 46) {
                    Drawable keySpecialBg = getResources().getDrawable(specialKeyBackground);
                    keySpecialBg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    keySpecialBg.draw(canvas);
                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 1.7f), paintSpecial);
                } else {
                    Drawable keySpaceBg;
                    if (key.pressed) {
                        keySpaceBg = getResources().getDrawable(spacePressedBackground);
                        keySpaceBg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    } else {
                        keySpaceBg = getResources().getDrawable(spaceBackground);
                        keySpaceBg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    }
                    keySpaceBg.draw(canvas);
                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 1.7f), paintLang);
                }
            }
            if (key.icon != null) {
                Drawable keySpecialBg2;
                Bitmap icon;
                // Icons are matched by code: -111 takes the shift ids and -10 takes the special
                // ids. An icon key with any other unlisted code gets nothing drawn in this pass.
                if (key.codes[0] == -111) {
                    keySpecialBg2 = getResources().getDrawable(shiftKeyBackground);
                    keySpecialBg2.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
                    keySpecialBg2.draw(canvas);

                    // The bitmap is decoded from the resource on every draw.
                    icon = BitmapFactory.decodeResource(this.getResources(), shiftIcon);
                    // The icon's left edge is offset by width/3.4, so 29.4 px on a 100 px key, and
                    // its top by integer height/3.
                    canvas.drawBitmap(icon, key.x + (key.width / 3.4f), key.y + (key.height / 3), paintKey);
                } else if (key.codes[0] == -10) {
                    keySpecialBg2 = getResources().getDrawable(specialKeyBackground);
                    keySpecialBg2.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
                    keySpecialBg2.draw(canvas);

                    icon = BitmapFactory.decodeResource(this.getResources(), specialIcon);
                    canvas.drawBitmap(icon, key.x + (key.width / 3.6f), key.y + (key.height / 3), paintKey);
                } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    keySpecialBg2 = getResources().getDrawable(deleteKeyBackground);
                    keySpecialBg2.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
                    keySpecialBg2.draw(canvas);

                    icon = BitmapFactory.decodeResource(this.getResources(), deleteIcon);
                    canvas.drawBitmap(icon, (key.x + (key.width / 3)), key.y + (key.height / 3), paintKey);
                } else if (key.codes[0] == 10) {
                    keySpecialBg2 = getResources().getDrawable(enterKeyBackground);
                    keySpecialBg2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    keySpecialBg2.draw(canvas);

                    icon = BitmapFactory.decodeResource(this.getResources(), enterIcon);
                    canvas.drawBitmap(icon, key.x + (key.width / 2.6f), key.y + (key.height / 3), paintKey);
                }
            }
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onLongPress(Keyboard.Key key) {
        // Reports every long press as handled, so KeyboardView opens no popup keyboard for it.
        return true;
    }

    /**
     * Only the delete, special, shift and enter backgrounds are stored. specialKeyBackground
     * serves both the mode-change/period labels and the -10 icon.
     */
    public void setBackgroundButton(int color, int deleteKey, int specialKey, int shiftKey, int diff,int diff2,int diff3,int enterKey) {
        deleteKeyBackground = deleteKey;
        specialKeyBackground = specialKey;
        shiftKeyBackground = shiftKey;
        enterKeyBackground = enterKey;
        invalidate();
    }

    /**
     * Used for ordinary character keys, in normal and pressed states.
     */
    public void setBackgroundKey(int keyBgRes,int pressedBgRes) {
        keyBackground = keyBgRes;
        keyPressedBackground = pressedBgRes;
        invalidate();
    }

    /**
     * Unlike the other setters this does not invalidate, so the space key changes on the next
     * redraw.
     */
    public void setBackgroundSpace(int keyBgRes,int pressedBgRes) {
        spaceBackground = keyBgRes;
        spacePressedBackground = pressedBgRes;
    }

    /**
     * Bitmap resource ids, decoded during each onDraw.
     */
    public void setImageButton(int deleteBt, int specialBt, int shiftBt, int enterBt) {
        deleteIcon = deleteBt;
        specialIcon = specialBt;
        shiftIcon = shiftBt;
        enterIcon = enterBt;
        invalidate();
    }

    /**
     * Replaces the asset font loaded in the constructor for all four paints on the next draw.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public void setColorTextSpace(int colorTextSpace) {

    }

}
