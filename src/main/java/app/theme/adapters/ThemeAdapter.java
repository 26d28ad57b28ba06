/*
 * Shows each theme as a colored cell by painting a view's background with the theme's color
 * resource. The list is passed to ArrayAdapter, which supplies the count and items, and is also
 * kept in themes for getView, so both read the same list object.
 */
package app.theme.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.ArrayList;

import model.ThemeItem;

public class ThemeAdapter extends ArrayAdapter<ThemeItem> {

    public ArrayList<ThemeItem> themes;
    public Context context;
    public ThemeAdapter(Context context, int resource, ArrayList<ThemeItem> objects) {
        // The resource id goes only to the superclass; getView inflates its own layout instead.
        super(context, resource, objects);
        this.themes=objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeAdapter.ThemeViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ThemeAdapter.ThemeViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.keyboard_themes_emoji_fonts_adapter_theme, parent,false);
            viewHolder.colorView = convertView.findViewById(R.id.imTheme);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ThemeAdapter.ThemeViewHolder) convertView.getTag();
        }
        // getColorRes must return a color resource id, which getColor turns into an ARGB value;
        // painting on every bind means a recycled cell takes the new theme's color.
        viewHolder.colorView.setBackgroundColor(context.getResources().getColor(themes.get(position).getColorRes()));
        return convertView;
    }
    public static class ThemeViewHolder{
        public TextView colorView;
    }

}
