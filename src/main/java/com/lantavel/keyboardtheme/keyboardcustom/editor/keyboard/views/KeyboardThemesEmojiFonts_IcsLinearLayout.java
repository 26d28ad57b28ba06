/*
 * Builds a LinearLayout whose divider drawable, showDividers mode and divider padding come from
 * the given default style, read through DIVIDER_ATTRS. The measuring and drawing overrides only
 * call the base class.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardThemesEmojiFonts_IcsLinearLayout extends LinearLayout{
    public static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };
    @SuppressLint("ResourceType")
    public KeyboardThemesEmojiFonts_IcsLinearLayout(Context context, int defStyle) {
        super(context);
        // With a null AttributeSet the values come only from the defStyle theme attribute; the
        // indexes read below follow the order of DIVIDER_ATTRS, so reordering that array changes
        // what each read returns.
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        // Defaults to 0, which is LinearLayout.SHOW_DIVIDER_NONE.
        dividerMode = a.getInteger(1, 0);
        setShowDividers(dividerMode);
        setDividerPadding(a.getDimensionPixelSize(2, 0));
        // Must come after the last read from the array.
        a.recycle();
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    /**
     * Keeps a copy of the mode passed to setShowDividers in the constructor.
     */
    public int dividerMode;
}
