/*
 * Welcome walkthrough of five slide layouts in a ViewPager, drawn full-screen under a transparent
 * status bar. The adapter inflates each page from slideLayouts. A row of dots, rebuilt on every
 * page change, marks the current page. The next button advances one page; on the last page its
 * label becomes "start", and tapping it opens Main2Activity and finishes this screen. slideLayouts
 * is the shared state: its length sets the page count, the number of dots and the last-page test.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import androidx.viewpager.widget.PagerAdapter;

public class KeyboardThemesEmojiFonts_HelpActivity extends AppCompatActivity {


    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public Button nextButton;
    /**
     * Replaced with a new array on every updateDots call.
     */
    public TextView[] dots;
    /**
     * Filled in onCreate before any method that reads it runs.
     */
    public int[] slideLayouts;




  /**
   * Each page is inflated on demand and removed when destroyed; the view itself is the page key,
   * which is why isViewFromObject() compares by identity.
   */
  public class WelcomeSlidesAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, then added explicitly, because instantiateItem must add
            // the view itself and return it as the page key.
            View view = layoutInflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * onPageSelected() runs when a new page is selected and keeps the dots and the button label in step with
     * that page.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            KeyboardThemesEmojiFonts_HelpActivity.this.updateDots(position);
            // With five slides, position 4 is the last page and gets the start label.
            if (position == KeyboardThemesEmojiFonts_HelpActivity.this.slideLayouts.length - 1) {
                KeyboardThemesEmojiFonts_HelpActivity.this.nextButton.setText(KeyboardThemesEmojiFonts_HelpActivity.this.getString(R.string.start));
            } else {
                KeyboardThemesEmojiFonts_HelpActivity.this.nextButton.setText(KeyboardThemesEmojiFonts_HelpActivity.this.getString(R.string.next));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


  public void updateDots(int currentPage) {
        this.dots = new TextView[this.slideLayouts.length];
        // Both color arrays are indexed by page, so each needs at least as many entries as there
        // are slides; page 3, for example, reads entry 3 of each.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        // Old dots are cleared so the row never grows past one dot per slide.
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(this);

            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(35f);
            // Every dot first takes the current page's inactive color; only the current dot is
            // then recolored.
            this.dots[i].setTextColor(colorsInactive[currentPage]);
            this.dotsLayout.addView(this.dots[i]);
        }
        // Guards the index when there are no slides.
        if (this.dots.length > 0) {
            this.dots[currentPage].setTextColor(colorsActive[currentPage]);
        }

    }

  public final void setStatusBarTransparent() {
        Window window = getWindow();
        // Required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The content drawn under the bar shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

  /**
   * For example, on page 2 with a change of 1 this returns 3.
   */
  public int getNextPosition(int positionChange) {
        return this.viewPager.getCurrentItem() + positionChange;
    }

  public void openMainActivity() {
        // Finishing removes the welcome screen from the back stack.
        startActivity(new Intent(this, KeyboardThemesEmojiFonts_Main2Activity.class));
        finish();
    }

  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

      // Lets the layout extend under the status bar.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_welcome);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.slideLayouts = new int[]{R.layout.keyboard_themes_emoji_fonts_welcome_slide1, R.layout.keyboard_themes_emoji_fonts_welcome_slide2, R.layout.keyboard_themes_emoji_fonts_welcome_slide3, R.layout.keyboard_themes_emoji_fonts_welcome_slide4, R.layout.keyboard_themes_emoji_fonts_welcome_slide5};
        // Called directly because the pager does not report its initial page through
        // onPageSelected.
        updateDots(0);
        setStatusBarTransparent();
        WelcomeSlidesAdapter viewPagerAdapter = new WelcomeSlidesAdapter();
        this.viewPager.setAdapter(viewPagerAdapter);
        this.viewPager.addOnPageChangeListener(this.pageListener);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int nextPosition = KeyboardThemesEmojiFonts_HelpActivity.this.getNextPosition(1);
                // From the last page (index 4), the next position is 5, which equals the length,
                // so the main screen opens instead.
                if (nextPosition < KeyboardThemesEmojiFonts_HelpActivity.this.slideLayouts.length) {
                    KeyboardThemesEmojiFonts_HelpActivity.this.viewPager.setCurrentItem(nextPosition);
                } else {
                    KeyboardThemesEmojiFonts_HelpActivity.this.openMainActivity();
                }
            }
        });
    }
}
