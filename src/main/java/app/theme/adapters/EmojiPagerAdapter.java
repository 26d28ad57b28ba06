/*
 * Builds ViewPager pages that each hold a grid of emoji images, and labels each tab with an icon
 * drawable. instantiateItem inflates a page, gives it a new EmojiAdapter over the current
 * emojiGroups list, and sends taps to the listener with the item's name and value, or with an
 * empty name when prefixed is set. updateEmojis changes the mode and the list, and pushes the list
 * into the most recently created grid adapter. There is one page per icon, and each page is built
 * from the same emojiGroups list.
 */
package app.theme.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

import emoji.EmojiItem;
import listener.EmojiSelectListener;

public class EmojiPagerAdapter extends PagerAdapter implements EmojiPageSource {
    public EmojiAdapter emojiAdapter;
    public Context context;
    public Object[] icons;
    public List<EmojiItem> emojiGroups;
    public EmojiSelectListener listener;
    /**
     * Decides what a tap passes as the name: empty when true, the item's name when false.
     */
    public boolean prefixed;

    public EmojiPagerAdapter(Context context2, Object[] objArr, List<EmojiItem> list, EmojiSelectListener emojiSelectListener, boolean prefixed) {
        this.context = context2;
        this.icons = objArr;
        this.emojiGroups = list;
        this.listener = emojiSelectListener;
        this.prefixed = prefixed;
    }

    /**
     * The click listener reads the mode through this, so a tap uses the value current at tap time,
     * not the one current when the page was built.
     */
    public static boolean isPrefixed(EmojiPagerAdapter adapter) {
        return adapter.prefixed;
    }

    public static EmojiSelectListener getListener(EmojiPagerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The icon is read with i directly, unlike getItem, which wraps; for i below icons.length
        // both give the same icon. The icon must stringify to a numeric drawable resource id, for
        // example Integer 123 or "123", or parseInt throws NumberFormatException.
        Drawable d = ContextCompat.getDrawable(this.context, Integer.parseInt(this.icons[i].toString()));
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(" ");
        // A single space carries the icon as a bottom-aligned ImageSpan.
        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public int getCount() {
        return this.icons.length;
    }

    @Override
    public Object getItem(int i) {
        Object[] objArr = this.icons;
        // Wraps the index around the array: with 3 icons, i = 4 gives icons[1].
        return objArr[i % objArr.length];
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        LayoutInflater.from(this.context);
        ViewGroup viewGroup3 = (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard_themes_emoji_fonts_layout_viewpager_emoji, viewGroup, false);
        // Each new page gets its own adapter, and the field keeps only the latest one, which is
        // the only one updateEmojis refreshes.
        this.emojiAdapter = new EmojiAdapter(this.emojiGroups, this.context);
        GridView gridView = (GridView) viewGroup3.findViewById(R.id.grvEmoji);
        gridView.setAdapter(this.emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // When prefixed, the item's name is passed on as empty
                if (EmojiPagerAdapter.isPrefixed(EmojiPagerAdapter.this)) {
                    EmojiPagerAdapter.this.listener.onEmojiSelected("", ((EmojiItem) adapterView.getItemAtPosition(i)).getValue());
                } else {
                    // getItemAtPosition reads from the grid's own adapter, so the item comes from
                    // the list that this grid currently shows.
                    EmojiPagerAdapter.this.listener.onEmojiSelected(((EmojiItem) adapterView.getItemAtPosition(i)).getName(),  ((EmojiItem) adapterView.getItemAtPosition(i)).getValue());
                }
            }

        });

        // The page is added to the container before it is returned, and destroyItem later removes
        // that same object.
        viewGroup.addView(viewGroup3);
        return viewGroup3;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so identity decides which page a view belongs
        // to.
        return view == obj;
    }

    public void updateEmojis(List<EmojiItem> list, boolean prefixed) {
        // The mode is set before the list is swapped, so the redraw and later taps agree. Pages
        // made from now on show the new list; emojiAdapter stays null until a page has been
        // created.
        this.prefixed = prefixed;
        this.emojiGroups = list;
        if (this.emojiAdapter != null) {
            this.emojiAdapter.setEmojis(list);
        }
    }
}
