/*
 * Lists font files from the assets fonts folder, drawing each name in its own typeface with a
 * radio button that marks the chosen one. The chosen position is stored in AppPrefs under fpos and
 * the file name under selectedFont. getView rereads fpos on every bind, so the checked row follows
 * the stored value. Tapping a radio button writes both preferences and redraws the list, so only
 * the new row stays checked.
 */
package app.theme.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

import prefs.AppPrefs;

public class FontListAdapter extends BaseAdapter {
    public Activity activity;
    public List<String> fonts;
    public LayoutInflater inflater;
    /**
     * Cached copy of the fpos preference; getView overwrites it from AppPrefs on every bind.
     */
    public int selectedPos;

    public FontListAdapter(Activity activity2, List<String> list) {
        this.activity = activity2;
        this.fonts = list;
        this.inflater = LayoutInflater.from(activity2);
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fonts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        FontViewHolder fontViewHolder = new FontViewHolder();
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_list_font, viewGroup, false);
            fontViewHolder.nameText = (TextView) view2.findViewById(R.id.tv_font);
            view2.findViewById(R.id.loutMain);
            fontViewHolder.radioButton = (RadioButton) view2.findViewById(R.id.radio_font);
            view2.setTag(fontViewHolder);
        } else {
            view2 = view;
            fontViewHolder = (FontViewHolder) view2.getTag();
        }
        this.selectedPos = AppPrefs.getInt(this.activity, "fpos");

        // A typeface is loaded from assets on every bind, so a list entry x.ttf is read from
        // fonts/x.ttf.
        Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "fonts/" + this.fonts.get(i));
        fontViewHolder.nameText.setTypeface(createFromAsset);
        fontViewHolder.radioButton.setChecked(i == selectedPos);
        // The position travels on the button's tag so that the click handler can tell which row it
        // belongs to.
        fontViewHolder.radioButton.setTag(i);

        // A new listener is set on every bind, replacing the one a recycled button had, so it
        // always captures the current i.
        fontViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name comes from the captured i and the position from the tag; both
                // belong to the same row because they are set together in this bind.
                AppPrefs.putString(FontListAdapter.this.activity, "selectedFont", FontListAdapter.this.fonts.get(i));
                FontListAdapter.this.selectedPos = ((Integer) view.getTag()).intValue();
                AppPrefs.putInt(FontListAdapter.this.activity, "fpos", FontListAdapter.this.selectedPos);

                // The redraw makes every row reread fpos, which unchecks the previous choice.
                FontListAdapter.this.notifyDataSetChanged();
            }
        });

        return view2;
    }

    public class FontViewHolder {
        public TextView nameText;
        public RadioButton radioButton;

        public FontViewHolder() {
        }
    }

    /**
     * Static accessors that let outside code read the adapter's activity and font list.
     */
    public static Activity getActivity(FontListAdapter fontListAdapter) {
        return fontListAdapter.activity;
    }

    public static List getFonts(FontListAdapter fontListAdapter) {
        return fontListAdapter.fonts;
    }
}
