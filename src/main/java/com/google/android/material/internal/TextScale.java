package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/**
 * Animates a TextView's X and Y scale together between the scale values captured at the start and
 * end of a transition.
 */
public class TextScale
        extends Transition {

    public final void i0(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // Only TextViews are captured, and only scaleX is stored; scaleY is assumed to follow
            // it.
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        i0(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        i0(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        ValueAnimator ofFloat;
        // No animator is created unless both ends exist and both are TextViews.
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
            return null;
        }
        final TextView textView = (TextView) endValues.view;
        Map map = startValues.values;
        Map map2 = endValues.values;
        float f = 1.0f;
        // A missing captured value counts as 1.0, which is unscaled.
        float floatValue = map.get("android:textscale:scale") != null ? (Float) map.get("android:textscale:scale") : 1.0f;
        if (map2.get("android:textscale:scale") != null) {
            f = (Float) map2.get("android:textscale:scale");
        }
        // Equal scales return null, so the transition skips this view.
        if (floatValue == f) {
            ofFloat = null;
        } else {
            ofFloat = ValueAnimator.ofFloat(floatValue, f);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                    textView.setScaleX(floatValue);
                    textView.setScaleY(floatValue);
                }
            });
        }
        return ofFloat;

    }
}
