/*
 * Keeps a row of tab icons in step with a ViewPager. setViewPager must be called before anything
 * else, because notifyDataSetChanged reads the pager's adapter. The tabs are built from that
 * adapter, and each tab's click moves the pager to its page. The page-change listener moves the
 * selected mark as the pager turns, and when the pager gets another adapter the caller rebuilds
 * the tabs by calling notifyDataSetChanged again.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import app.theme.adapters.EmojiPageSource;

/**
 * The emoji panel's tab row: one icon a page of the pager's adapter, either emoji adapter through
 * EmojiPageSource. It marks the current page and turns the pager to a tapped tab.
 */
public class KeyboardThemesEmojiFonts_EmojiTabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    public KeyboardThemesEmojiFonts_IcsLinearLayout tabLayout;
    public ViewPager viewPager;

    public KeyboardThemesEmojiFonts_EmojiTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The tabs go into this single child row, which the scroll view scrolls sideways when the
        // tabs are wider than the panel.
        tabLayout = new KeyboardThemesEmojiFonts_IcsLinearLayout(context, 0);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Registering as listener lets onPageSelected keep the selected tab in step when the pager
        // is swiped.
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Builds the tabs anew from the pager's adapter; call it after the adapter changes.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // The cast fails for an adapter that does not implement EmojiPageSource.
        EmojiPageSource source = (EmojiPageSource) viewPager.getAdapter();
        // Each tab is twice the text_20 dimension wide: 40 px when that dimension is 20 px.
        int size = getResources().getDimensionPixelSize(R.dimen.text_20) * 2;
        for (int i = 0; i < source.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page number.
            final int page = i;
            ImageView tab = new ImageView(getContext());
            // The adapters' icons are drawable resource ids.
            tab.setImageResource(Integer.parseInt(source.getItem(i).toString()));
            tab.setBackgroundResource(R.drawable.emoji_tab);
            tab.setScaleType(ImageView.ScaleType.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT));
        }
        // The new tabs start unselected, so the pager's current page is marked again after the
        // rebuild.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // An item outside the range of tabs leaves every tab unselected.
            tabLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
