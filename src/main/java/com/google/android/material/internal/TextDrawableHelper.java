package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Holds a TextPaint and caches the width of the last measured text; the delegate is held weakly,
 * so this helper never keeps it alive.
 */
public class TextDrawableHelper {
	public final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	public TextAppearance f;
	public float c;
	public boolean d = true;
	public WeakReference<b_2> e;
	// Marks the cached text width as stale and asks the delegate to redraw once the font is known.
	public final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
		@Override
		public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
			// A synchronous result needs no work here, because h() marks the width stale and
			// notifies the delegate after applying the appearance.
			if (fontResolvedSynchronously) {
				return;
			}

			TextDrawableHelper.a(TextDrawableHelper.this, true);
			b_2 delegate = (b_2) TextDrawableHelper.b(TextDrawableHelper.this).get();
			if (delegate != null) {
				delegate.a();
			}

		}

		@Override
		public void onFontRetrievalFailed(int reason) {
			TextDrawableHelper.a(TextDrawableHelper.this, true);
			b_2 delegate = (b_2) TextDrawableHelper.b(TextDrawableHelper.this).get();
			if (delegate != null) {
				delegate.a();
			}

		}
	};

	/**
	 * Static accessors let the anonymous callback reach the dirty flag and the delegate reference.
	 */
	public static boolean a(TextDrawableHelper helper, boolean val) {
		helper.d = val;
		return val;
	}

	public static WeakReference b(TextDrawableHelper helper) {
		return helper.e;
	}

	public TextDrawableHelper(b_2 delegate) {
		this.e = new WeakReference<>(null);
		this.g(delegate);
	}

	public final float c(CharSequence text) {
		// A null text measures as 0 instead of throwing.
		return text == null ? 0.0F : this.a.measureText(text, 0, text.length());
	}

	public TextAppearance d() {
		return this.f;
	}

	public TextPaint e() {
		return this.a;
	}

	// Returns the cached width unless the text appearance changed since the last measurement.
	public float f(String text) {
		if (!this.d) {
			return this.c;
		} else {
			float width = this.c = this.c(text);
			this.d = false;
			return width;
		}
	}

	public void g(b_2 delegate) {
		this.e = new WeakReference<>(delegate);
	}

	public void h(TextAppearance textAppearance, Context context) {
		// Passing the same instance again does nothing; passing null clears the appearance but
		// still notifies the delegate.
		if (this.f != textAppearance) {
			this.f = textAppearance;
			if (textAppearance != null) {
				textAppearance.updateMeasureState(context, this.a, this.b);
				b_2 delegate = this.e.get();
				if (delegate != null) {
					// The drawable state is copied between the two appearance calls, so the second
					// call sees the delegate's current state.
					this.a.drawableState = delegate.getState();
				}

				textAppearance.updateDrawState(context, this.a, this.b);
				this.d = true;
			}

			b_2 delegate = this.e.get();
			if (delegate != null) {
				delegate.a();
				delegate.onStateChange(delegate.getState());
			}

		}
	}

	public void i(boolean dirty) {
		this.d = dirty;
	}

	public void j(Context context) {
		// Requires an appearance set earlier through h() with a non-null value.
		this.f.updateDrawState(context, this.a, this.b);
	}

	public interface b_2 {
		void a();

		int[] getState();

		boolean onStateChange(int[] state);
	}
}
