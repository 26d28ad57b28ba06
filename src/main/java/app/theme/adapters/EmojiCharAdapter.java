/*
 * Backs a grid of text emoji, setting each EmojiItem's value as the text of a TextView rather than
 * loading it as an image. Cells are recycled through a holder kept in the view tag, and setEmojis
 * swaps the list and redraws.
 */
package app.theme.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

import emoji.EmojiItem;

public class EmojiCharAdapter extends BaseAdapter {
    public Context context;
    public List<EmojiItem> emojis;
    public LayoutInflater inflater;

    public EmojiCharAdapter(Context context2, List<EmojiItem> list) {
        this.context = context2;
        this.emojis = list;
        this.inflater = LayoutInflater.from(context2);
    }

    public void setEmojis(List<EmojiItem> list) {
        this.emojis = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.emojis.size();
    }

    @Override
    public Object getItem(int i) {
        return this.emojis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        EmojiCharViewHolder emojiCharViewHolder = new EmojiCharViewHolder();
        if (view == null) {
            // The inflater field is replaced with the system inflater service whenever a new cell
            // is needed; both are obtained from the same context.
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view2 = this.inflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_emoji_char, viewGroup, false);
            emojiCharViewHolder.charView = (TextView) view2.findViewById(R.id.tvEmojiChar);
            view2.setTag(emojiCharViewHolder);
        } else {
            view2 = view;
            emojiCharViewHolder = (EmojiCharViewHolder) view2.getTag();
        }
        // Text is set on every bind, so a recycled cell never keeps the previous emoji.
        emojiCharViewHolder.charView.setText(this.emojis.get(i).getValue());
        return view2;
    }

    public class EmojiCharViewHolder {
        public TextView charView;
    }
}
