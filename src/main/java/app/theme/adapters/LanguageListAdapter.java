/*
 * Shows language names as rows with a radio button, reusing the font list's row layout. The
 * selected position is kept in AppPrefs under lpos and the chosen name under selectedLang. Each
 * bind rereads lpos, so the checked row always matches the stored position. A tap stores both
 * values and redraws the list.
 */
package app.theme.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity.KeyboardThemesEmojiFonts_SettingActivity;

import java.util.List;

import prefs.AppPrefs;

public class LanguageListAdapter extends BaseAdapter {
    public Activity activity;
    public List<String> languages;
    public LayoutInflater inflater;
    /**
     * Mirror of the lpos preference, refreshed from AppPrefs on every getView.
     */
    public int selectedPos;

    public LanguageListAdapter(Activity activity2, List<String> list) {
        this.activity = activity2;
        this.languages = list;
        this.inflater = LayoutInflater.from(activity2);
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public Object getItem(int i) {
        return this.languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Static accessors that let outside code read the adapter's activity and language list.
     */
    public static Activity getActivity(LanguageListAdapter languageListAdapter) {
        return languageListAdapter.activity;
    }

    public static List getLanguages(LanguageListAdapter languageListAdapter) {
        return languageListAdapter.languages;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        LanguageViewHolder languageViewHolder = new LanguageViewHolder();
        if (view == null) {
            // Same row layout and view ids as the font list; no typeface is applied here, only the
            // text.
            view2 = this.inflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_list_font, viewGroup, false);
            languageViewHolder.nameText = (TextView) view2.findViewById(R.id.tv_font);
            view2.findViewById(R.id.loutMain);
            languageViewHolder.radioButton = (RadioButton) view2.findViewById(R.id.radio_font);
            view2.setTag(languageViewHolder);
        } else {
            view2 = view;
            languageViewHolder = (LanguageViewHolder) view2.getTag();
        }
        this.selectedPos = AppPrefs.getInt(this.activity, "lpos");


        languageViewHolder.nameText.setText(this.languages.get(i));
        languageViewHolder.radioButton.setChecked(i == selectedPos);
        // The tag carries the row position to the click handler, which turns it back into an int.
        languageViewHolder.radioButton.setTag(i);
        // Replaced on every bind, so a recycled button always acts for the row it now shows.
        languageViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.putString(LanguageListAdapter.this.activity, "selectedLang", LanguageListAdapter.this.languages.get(i));
                LanguageListAdapter.this.selectedPos = ((Integer) view.getTag()).intValue();
                AppPrefs.putInt(LanguageListAdapter.this.activity, "lpos", LanguageListAdapter.this.selectedPos);
                // The redraw lets every row check itself against the new lpos, so only the tapped
                // row stays checked.
                LanguageListAdapter.this.notifyDataSetChanged();
                if (i == 1 && (LanguageListAdapter.this.activity instanceof KeyboardThemesEmojiFonts_SettingActivity)) {
                }
            }
        });
        return view2;
    }

    public class LanguageViewHolder {
        public TextView nameText;
        public RadioButton radioButton;

        public LanguageViewHolder() {
        }
    }
}
