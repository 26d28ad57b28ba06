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
import listener.EmojiCharListener;

/**
 * Pager of text emoji pages. Every page shows the same emojiGroups list in a grid and reports taps
 * to the listener.
 */
public class EmojiCharPagerAdapter extends PagerAdapter implements EmojiPageSource {
    public EmojiCharAdapter charAdapter;
    public Context context;
    public Object[] icons;
    public List<EmojiItem> emojiGroups;
    public EmojiCharListener listener;

    public EmojiCharPagerAdapter(Context context2, Object[] objArr, List<EmojiItem> list, EmojiCharListener emojiCharListener) {
        this.context = context2;
        this.icons = objArr;
        this.emojiGroups = list;
        this.listener = emojiCharListener;
    }

    public static EmojiCharListener getListener(EmojiCharPagerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Pages are the layout roots added in instantiateItem, so removing obj detaches that page.
        viewGroup.removeView((View) obj);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Each icon must stringify to a numeric resource id, such as Integer 123 or "123".
        // Anything non-numeric throws NumberFormatException. The icon wraps around as in getItem,
        // since there are 4 pages whatever the length of icons.
        Drawable d = ContextCompat.getDrawable(this.context, Integer.parseInt(getItem(i).toString()));
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(" ");
        // A single space carries the icon as a bottom-aligned ImageSpan.
        spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 4, whatever the length of icons.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        Object[] objArr = this.icons;
        // Wraps around the icons: with 3 icons, position 4 gives icons[1]. An empty array throws
        // ArithmeticException.
        return objArr[i % objArr.length];
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        LayoutInflater.from(this.context);
        ViewGroup viewGroup3 = (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard_themes_emoji_fonts_layout_emoji_char, viewGroup, false);
        // Each new page gets its own adapter and overwrites charAdapter, so the field always
        // refers to the latest page's grid.
        this.charAdapter = new EmojiCharAdapter(this.context, this.emojiGroups);
        GridView gridView = (GridView) viewGroup3.findViewById(R.id.grvEmojiChar);
        gridView.setAdapter(this.charAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EmojiCharPagerAdapter.this.listener.onEmojiSelected(((EmojiItem) adapterView.getItemAtPosition(i)).getValue());
            }
        });

        viewGroup.addView(viewGroup3);
        return viewGroup3;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void updateEmojis(List<EmojiItem> list) {
        // Pages made from now on show the new list, and so does the most recently created page.
        // Before any page exists, charAdapter is still null.
        this.emojiGroups = list;
        if (this.charAdapter != null) {
            this.charAdapter.setEmojis(list);
        }
    }
}
