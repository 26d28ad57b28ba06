/*
 * Transition that animates a TextView's uniform scale. Both capture passes store the view's scaleX
 * under one key. createAnimator reads both values, using 1 for any that is missing, and builds a
 * ValueAnimator that writes each frame's value to both scaleX and scaleY. It returns null, meaning
 * no animation, when either view is not a TextView or when the two scales are equal.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScale
        extends Transition {

    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // Only scaleX is recorded; the animator later applies the same value to both axes.
            transitionValues.values.put("android:textscale:scale", ((TextView) view).getScaleX());
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        ValueAnimator animator;
        // Returning null tells the transition framework to skip this view.
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
            return null;
        }
        final TextView textView = (TextView) endValues.view;
        Map<String, Object> startMap = startValues.values;
        Map<String, Object> endMap = endValues.values;
        float endScale = 1.0f;
        // A missing value counts as 1; for example, no start value and an end value of 1.5 animate
        // from 1.0 to 1.5.
        float startScale = startMap.get("android:textscale:scale") != null ? (Float) startMap.get("android:textscale:scale") : 1.0f;
        if (endMap.get("android:textscale:scale") != null) {
            endScale = (Float) endMap.get("android:textscale:scale");
        }
        if (startScale == endScale) {
            animator = null;
        } else {
            animator = ValueAnimator.ofFloat(startScale, endScale);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    // Both axes get the same value, so the text scales uniformly.
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                }
            });
        }
        return animator;

    }
}
