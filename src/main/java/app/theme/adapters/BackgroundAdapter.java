/*
 * Supplies grid cells for a list of image paths relative to the assets folder, loading each into
 * an ImageView with Glide. getCount, getItem and getView all read the same backgrounds list, so it
 * must be non-null and positions map directly to indices. Callers swap the list with
 * setBackgrounds or call refresh to redraw the attached grid.
 */
package app.theme.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

public class BackgroundAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Paths relative to the assets root; a null entry is allowed and is drawn as an empty view.
     */
    public List<String> backgrounds;

    public Context context;
    public LayoutInflater inflater;

    public BackgroundAdapter(Context context, List<String> list, int i, Activity activity) {
        this.backgrounds = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.activity = activity;
    }

    public void refresh(int i) {
        notifyDataSetChanged();
    }

    /**
     * Stores the given list reference as is, then asks the attached grid to rebuild its cells from
     * it.
     */
    public void setBackgrounds(List<String> backgrounds) {
        this.backgrounds = backgrounds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.backgrounds.size();
    }

    @Override
    public Object getItem(int i) {
        return this.backgrounds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the same path gets a different id after the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        BackgroundViewHolder backgroundViewHolder = new BackgroundViewHolder();
        DummyHolder dummyHolder = new DummyHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null entry (a placeholder) gets an empty view. A non-null entry always gets a freshly
        // inflated cell and never reuses the recycled one.
        if (this.backgrounds.get(i) != null) {
            view2 = layoutInflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_bg_from_assets, viewGroup, false);
            backgroundViewHolder.imageView = (ImageView) view2.findViewById(R.id.imgGvBackgroundFromAssets);
            view2.setTag(backgroundViewHolder);
            BackgroundViewHolder backgroundViewHolder2 = (BackgroundViewHolder) view2.getTag();
            Glide.with(this.context).load("file:///android_asset/"+this.backgrounds.get(i)).into(backgroundViewHolder2.imageView);
        }else {
            // A plain View carries no holder tag, so a placeholder cell has no ImageView for Glide
            // to fill.
            view2 = new View(this.context);
        }
        return view2;
    }

    public class BackgroundViewHolder {
        public ImageView imageView;
    }

    public class DummyHolder {
    }
}
