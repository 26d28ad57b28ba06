/*
 * Draws a centred horizontal row of filled circles and animates a highlight that bounces from end
 * to end along it. A runnable posted on a Handler moves the active index, requests a redraw and
 * re-posts itself, and onDraw reads that index to pick the active or inactive paint for each
 * circle. The constructors build the paints and start the loop, attaching restarts it and
 * detaching removes it. onMeasure stores the width and height that onDraw uses for centring.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

public class KeyboardThemesEmojiFonts_DotsProgressBar extends View {

    public int dotCount = 6;
    public int dotSpacing = 9;
    public float dotRadius;

    public Paint inactivePaint;
    public Paint activePaint;

    public int activeIndex = 0;
    public int stepDirection = 1;

    /**
     * Created with the view, so it is bound to the Looper of the thread that builds it, and the
     * runnable runs on that thread.
     */
    public Handler handler = new Handler();

    // Moves the active dot back and forth between the ends every 300 ms
    public Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            activeIndex += stepDirection;

            if (activeIndex < 0) {
                // Resuming at 1 rather than 0 keeps the end dot from showing twice in a row. With
                // 6 dots the sequence is 0,1,2,3,4,5,4,3,2,1,0,1 and so on.
                activeIndex = 1;
                stepDirection = 1;
            } else if (activeIndex > dotCount - 1) {
                // Guards a row of fewer than two dots. With one dot, index 1 exceeds 0 and
                // dotCount - 2 is -1, so the index stays at 0.
                if (dotCount - 2 >= 0) {
                    activeIndex = dotCount - 2;
                    stepDirection = -1;
                } else {
                    activeIndex = 0;
                    stepDirection = 1;
                }
            }
            invalidate();
            handler.postDelayed(stepRunnable, 300);
        }
    };
    public int measuredWidth;
    public int measuredHeight;

    public KeyboardThemesEmojiFonts_DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public KeyboardThemesEmojiFonts_DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public KeyboardThemesEmojiFonts_DotsProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        dotRadius = 12;

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.progresscolor));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(863118333);

        restartAnimation();
    }

    public void restartAnimation() {
        // Set to -1 so the first step, with direction 1, lands on dot 0.
        activeIndex = -1;
        // Removing the pending callback first leaves exactly one loop queued, even though the
        // constructor and onAttachedToWindow both call this.
        handler.removeCallbacks(stepRunnable);
        handler.post(stepRunnable);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAnimation();
    }

    /**
     * The loop stops with the view, so the handler no longer holds it once its screen is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(stepRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Row width: 6 dots of radius 12 with spacing 9 give 6*24 + 5*9 = 189 px, offset to the
        // middle of measuredWidth; the first centre is one radius in from the row's left edge.
        float totalLength = (dotCount * dotRadius * 2) + ((dotCount - 1) * dotSpacing);
        float startX = (measuredWidth - totalLength) / 2 + dotRadius;

        // Integer division before widening. With no padding the height is 24, so the centre is 12,
        // one radius down.
        float centerHeight = measuredHeight / 2;

        for (int i = 0; i < dotCount; i++) {
            if (i == activeIndex) {
                canvas.drawCircle(startX, centerHeight, dotRadius, activePaint);
            } else {
                canvas.drawCircle(startX, centerHeight, dotRadius, inactivePaint);
            }
            // Steps one diameter plus one gap, so the centres sit 33 px apart with the defaults.
            startX += dotRadius * 2 + dotSpacing;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the offered size whatever the spec mode is.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at one dot diameter plus the vertical padding, which is 24 px
        // without padding. It replaces whatever super.onMeasure chose.
        measuredHeight = ((int) dotRadius) * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
