/*
 * Measures and caches the width of text drawn with a TextPaint set up from a TextAppearance, and
 * tells a weakly held delegate when size or state may have changed. setTextAppearance applies the
 * measure state, copies the delegate's drawable state into the paint, applies the draw state,
 * marks the width stale and then notifies the delegate. The font callback handles fonts that
 * arrive later: on asynchronous retrieval or failure it marks the width stale and notifies again.
 * getTextWidth measures only while the dirty flag is set, so a caller that changes the text must
 * set the flag through setTextWidthDirty.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
	public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	public TextAppearance textAppearance;
	public float textWidth;
	public boolean textWidthDirty = true;
	/**
	 * Held weakly, so every notification first checks get() for null.
	 */
	public WeakReference<TextDrawableDelegate> delegate;
	// Marks the cached text width as stale and asks the delegate to redraw once the font is known.
	public final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
		@Override
		public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
			// A synchronous result needs no work here: setTextAppearance() marks the width stale and
			// notifies the delegate after applying the appearance.
			if (fontResolvedSynchronously) {
				return;
			}

			TextDrawableHelper.markTextWidthDirty(TextDrawableHelper.this, true);
			TextDrawableDelegate delegate = TextDrawableHelper.getDelegateReference(TextDrawableHelper.this).get();
			if (delegate != null) {
				delegate.onTextSizeChange();
			}

		}

		@Override
		public void onFontRetrievalFailed(int reason) {
			TextDrawableHelper.markTextWidthDirty(TextDrawableHelper.this, true);
			TextDrawableDelegate delegate = TextDrawableHelper.getDelegateReference(TextDrawableHelper.this).get();
			if (delegate != null) {
				delegate.onTextSizeChange();
			}

		}
	};

	/**
	 * Static setter used by the anonymous callback; returns the value it stored.
	 */
	public static boolean markTextWidthDirty(TextDrawableHelper helper, boolean val) {
		helper.textWidthDirty = val;
		return val;
	}

	public static WeakReference<TextDrawableDelegate> getDelegateReference(TextDrawableHelper helper) {
		return helper.delegate;
	}

	/**
	 * Starts from an empty reference so that delegate is never null, even before setDelegate runs.
	 */
	public TextDrawableHelper(TextDrawableDelegate delegate) {
		this.delegate = new WeakReference<>(null);
		this.setDelegate(delegate);
	}

	/**
	 * Measures the whole sequence with the current paint; null text measures as 0.
	 */
	public final float calculateTextWidth(CharSequence text) {
		return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
	}

	public TextAppearance getTextAppearance() {
		return this.textAppearance;
	}

	public TextPaint getTextPaint() {
		return this.textPaint;
	}

	// Returns the cached width unless the text appearance changed since the last measurement.
	public float getTextWidth(String text) {
		if (!this.textWidthDirty) {
			return this.textWidth;
		} else {
			float width = this.textWidth = this.calculateTextWidth(text);
			this.textWidthDirty = false;
			return width;
		}
	}

	public void setDelegate(TextDrawableDelegate delegate) {
		this.delegate = new WeakReference<>(delegate);
	}

	public void setTextAppearance(TextAppearance textAppearance, Context context) {
		// Compares by identity, so passing the same instance again does nothing and sends no
		// notification; passing null clears the appearance but still notifies the delegate.
		if (this.textAppearance != textAppearance) {
			this.textAppearance = textAppearance;
			if (textAppearance != null) {
				textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
				TextDrawableDelegate delegate = this.delegate.get();
				if (delegate != null) {
					// Set before updateDrawState so the draw-state update that follows sees the
					// delegate's current state.
					this.textPaint.drawableState = delegate.getState();
				}

				textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
				this.textWidthDirty = true;
			}

			TextDrawableDelegate delegate = this.delegate.get();
			if (delegate != null) {
				delegate.onTextSizeChange();
				delegate.onStateChange(delegate.getState());
			}

		}
	}

	public void setTextWidthDirty(boolean dirty) {
		this.textWidthDirty = dirty;
	}

	public void updateTextPaintDrawState(Context context) {
		// Requires an appearance set earlier through setTextAppearance() with a non-null value.
		this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
	}

	/**
	 * Implemented by the drawable that owns this helper; it is told of size changes and supplies
	 * its drawable state.
	 */
	public interface TextDrawableDelegate {
		void onTextSizeChange();

		int[] getState();

		boolean onStateChange(int[] state);
	}
}
