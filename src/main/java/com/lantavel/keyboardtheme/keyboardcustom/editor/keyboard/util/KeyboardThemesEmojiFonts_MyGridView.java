/*
 * Makes a GridView whose layout height is wrap_content measure to the full height of all its rows
 * instead of a scrollable window; grids with any other height measure as usual.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class KeyboardThemesEmojiFonts_MyGridView extends GridView {
    public KeyboardThemesEmojiFonts_MyGridView(Context context) {
        super(context);
    }

    public KeyboardThemesEmojiFonts_MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardThemesEmojiFonts_MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置不滚动
        int expandSpec;
        // getLayoutParams() must be set before the grid is measured, or this check throws.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top
            // two bits store the mode; with AT_MOST the grid grows to its whole content height.
            expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            heightMeasureSpec = expandSpec;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
