package util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the pictures of an asset folder (bg_theme, style_theme, style_demo) as "folder/file",
 * ordered by the number in their names, so that list position N is picture N+1.
 */
public class ThemeAssets {
    public Context context;

    public ThemeAssets(Context context) {
        this.context = context;
    }

    public List<String> getList(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        String[] names;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            return paths;
        }
        Arrays.sort(names, Comparator.comparingLong(ThemeAssets::numberIn).thenComparing(Comparator.naturalOrder()));
        for (String name : names) {
            paths.add(folder + "/" + name);
        }
        return paths;
    }

    public static long numberIn(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
