/*
 * Draws a sideways-scrolling row of word suggestions and reports the chosen one to the keyboard
 * service. setSuggestions stores the list and runs onDraw with a null canvas, which lays out the
 * words and sets maxScrollX before any real draw. The gesture detector scrolls within that width.
 * onTouchEvent records touchX and invalidates, the next onDraw turns touchX into pressedIndex, and
 * a release or an upward drag hands that index to the service. The touch handlers and onDraw share
 * touchX, pressedIndex, scrolled and maxScrollX, so a pick relies on a draw having run after the
 * touch landed.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.service.KeyboardThemesEmojiFonts_ServiceIKeyboard;

import java.util.List;

/**
 * A horizontally scrollable suggestion strip. A tap, or a drag up past the top edge, passes
 * pressedIndex to service.pickSuggestionManually, but only when it is 0 or more.
 */
public class KeyboardThemesEmojiFonts_CandidateView extends View {
    /**
     * Only its padding is used, which onMeasure adds to the height; this view never draws it.
     */
    public Drawable background;

    public KeyboardThemesEmojiFonts_ServiceIKeyboard service;
    /**
     * Set by onScroll and cleared on ACTION_DOWN; while set, a release picks nothing.
     */
    public boolean scrolled;

    /**
     * Pixel width of the whole laid-out row, written by onDraw; it bounds scrolling and is the
     * horizontal scroll range.
     */
    public int maxScrollX;
    public int scrollOffset;
    public int normalColor;
    public int otherColor;
    public int padding;


    public boolean compact;
    public List<String> suggestions;
    /**
     * -1 means nothing is pressed; a value of 0 or more indexes suggestions.
     */
    public int pressedIndex;

    public Paint paint;

    public KeyboardThemesEmojiFonts_CandidateView(Context context) {
        super(context);
        paint = new Paint();
        background = context.getResources().getDrawable(R.mipmap.btn_nomal_theme2);
        background.setState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });

        Resources resources = context.getResources();
        this.setBackgroundColor(resources.getColor(R.color.bg_clay_midnight));
        normalColor = resources.getColor(R.color.candidate_normal);
        otherColor = resources.getColor(R.color.candidate_other);
        padding = resources.getDimensionPixelSize(R.dimen.value_16);
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_20));
        paint.setStrokeWidth(0);
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }


    /**
     * A connection back to the service to communicate with the text field
     */
    public void setService(KeyboardThemesEmojiFonts_ServiceIKeyboard listener) {
        this.service = listener;
    }

    /**
     * View x of the active touch, or OUT_OF_BOUNDS when there is none.
     */
    public int touchX = OUT_OF_BOUNDS;


    @SuppressLint("WrongCall")
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        this.suggestions = suggestions;
        resetSelection();
        this.compact = typedWordValid;
        // Each new list starts scrolled to its left end.
        scrollTo(0, 0);
        scrollOffset = 0;
        // A null canvas makes onDraw only lay out the words, so maxScrollX fits the new list
        // before the user can scroll it.
        onDraw(null);
        invalidate();
        requestLayout();
    }

    /**
     * Unlike resetTouch, this also clears pressedIndex.
     */
    public void resetSelection() {
        touchX = OUT_OF_BOUNDS;
        pressedIndex = -1;
        invalidate();
    }

    public final void resetTouch() {
        touchX = OUT_OF_BOUNDS;
        invalidate();
    }

    public GestureDetector gestureDetector =
            new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    scrolled = true;
                    int sx = getScrollX();
                    // distanceX is the old x minus the new x, so dragging left raises the scroll
                    // position.
                    sx += distanceX;
                    if (sx < 0) {
                        sx = 0;
                    }
                    // A step that would scroll past the row's end is undone; e.g. width 300,
                    // maxScrollX 500, scrollX 190 and distanceX 20 give 210, and 510 > 500 moves
                    // it back to 190.
                    if (sx + getWidth() > maxScrollX) {
                        sx -= distanceX;
                    }
                    scrollOffset = sx;
                    scrollTo(sx, getScrollY());
                    invalidate();
                    return true;
                }
            });

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Events the detector reports as handled, such as scroll moves, stop here and never reach
        // the switch.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }
        int action = me.getAction();
        int y = (int) me.getY();
        // touchX is updated on every event, and the invalidate below makes onDraw recompute
        // pressedIndex from it.
        touchX = (int) me.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging above the top edge picks the word at once; clearing pressedIndex keeps
                // later MOVE events from picking it again.
                if (y <= 0 && pressedIndex >= 0) {
                    service.pickSuggestionManually(pressedIndex);
                    pressedIndex = OUT_OF_BOUNDS;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release picks only when no scroll happened since ACTION_DOWN.
                if (!scrolled && pressedIndex >= 0) {
                    service.pickSuggestionManually(pressedIndex);
                }
                pressedIndex = OUT_OF_BOUNDS;
                resetTouch();
                requestLayout();
                break;
        }
        invalidate();
        return true;
    }
    /**
     * Lays the suggestions out in a row, each as wide as its text plus padding on both sides, and
     * sets maxScrollX to the row's width. The suggestion under touchX becomes pressedIndex. With a
     * null canvas it only lays them out.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (suggestions == null) {
            return;
        }
        int x = 0;
        // Ascent is negative, so this centres the text vertically; e.g. height 61, ascent -18 and
        // descent 5 give a baseline of 37.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < suggestions.size(); i++) {
            String word = suggestions.get(i);
            // E.g. text 40 px wide with padding 16 takes 72 px.
            int width = (int) paint.measureText(word) + padding * 2;
            // touchX is in view coordinates and x is in content coordinates, so the scroll offset
            // is added; the range is half-open, so a touch on a boundary belongs to the later
            // word.
            boolean pressed = touchX != OUT_OF_BOUNDS && touchX + getScrollX() >= x && touchX + getScrollX() < x + width;
            if (pressed) {
                // pressedIndex is set here but never cleared here, so it keeps the last match
                // until a touch handler or resetSelection clears it.
                pressedIndex = i;
            }
            if (canvas != null) {
                paint.setColor(pressed ? otherColor : normalColor);
                canvas.drawText(word, x + padding, baseline, paint);
            }
            x += width;
        }
        maxScrollX = x;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return maxScrollX;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int desiredWidth = 50;
        // resolveSize gives the exact width when the parent fixes one, and otherwise 50 px, cut
        // down by any smaller AT_MOST limit.
        final int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        // This local shadows the padding field, so the field is read as this.padding below.
        Rect padding = new Rect();
        background.getPadding(padding);
        // E.g. text size 40, padding 16 and background padding 4 at top and bottom give 64.
        final int desiredHeightWithPadding = padding.bottom + ((int)paint.getTextSize()) + this.padding + padding.top;
        // Maximum possible width and desired height
        final int measuredHeight = resolveSize(desiredHeightWithPadding, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Equal to -1, so it also works as the no-press value of pressedIndex.
     */
    private static final int OUT_OF_BOUNDS = -1;
}
