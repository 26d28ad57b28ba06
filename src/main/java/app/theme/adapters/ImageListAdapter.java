/*
 * Backs a grid of images whose entries go to Glide exactly as given, so each entry can be any
 * string Glide accepts as a model, such as a file path or a URI. Cells are recycled through a
 * holder kept in the view tag, and setImages swaps the list and redraws.
 */
package app.theme.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    public Context context;
    public List<String> paths;
    public LayoutInflater inflater;

    public ImageListAdapter(Context context2, List<String> list) {
        this.context = context2;
        this.paths = list;
        this.inflater = LayoutInflater.from(context2);
    }

    public void setImages(List<String> list) {
        this.paths = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int i) {
        return this.paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        new DisplayMetrics();
        // The inflater field is fetched again from the context on every bind, not only when a cell
        // must be inflated.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageViewHolder imageViewHolder = new ImageViewHolder();
        // A cell is inflated only when there is none to recycle; otherwise its tag supplies the
        // holder and ImageView.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.keyboard_themes_emoji_fonts_adapter_list_image, viewGroup, false);
            imageViewHolder.imageView = (ImageView) view2.findViewById(R.id.imgEmoiji);
            view2.setTag(imageViewHolder);
        } else {
            view2 = view;
            imageViewHolder = (ImageViewHolder) view2.getTag();
        }
        // The load runs on every bind, so a recycled cell shows the image for its new position.
        Glide.with(this.context).load(this.paths.get(i)).into(imageViewHolder.imageView);
        return view2;
    }

    public class ImageViewHolder {
        public ImageView imageView;
    }
}
