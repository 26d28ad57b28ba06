/*
 * Backs a grid of emoji images, treating each EmojiItem's value as an image path relative to the
 * assets folder and loading it with Glide. Recycled cells are reused through a holder kept in the
 * view tag. setEmojis swaps the whole list and triggers a redraw.
 */
package app.theme.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

import emoji.EmojiItem;

public class EmojiAdapter extends BaseAdapter {
    public List<EmojiItem> emojis;
    public Context context;
    public LayoutInflater inflater;

    public EmojiAdapter(List<EmojiItem> list, Context context2) {
        this.emojis = list;
        this.context = context2;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        EmojiViewHolder emojiViewHolder = new EmojiViewHolder();
        // A cell is inflated only when there is none to recycle; otherwise the holder saved in its
        // tag gives the ImageView without another lookup.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_emoji, viewGroup, false);
            emojiViewHolder.imageView = (ImageView) view2.findViewById(R.id.imgGridEmoji);
            view2.setTag(emojiViewHolder);
        } else {
            view2 = view;
            emojiViewHolder = (EmojiViewHolder) view2.getTag();
        }
        // Glide is called on every bind, recycled or not, so a reused cell replaces its old image
        // with the one for position i.
        Glide.with(this.context).load("file:///android_asset/"+emojis.get(i).getValue()).into(emojiViewHolder.imageView);
        return view2;
    }

    public class EmojiViewHolder {
        public ImageView imageView;
    }
}
