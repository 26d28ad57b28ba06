package model;

/**
 * One colour swatch of the theme screen: a colour resource and its label.
 */
public class ThemeItem {
    public int colorRes;
    public String name;

    public ThemeItem(int colorRes, String name) {
        this.colorRes = colorRes;
        this.name = name;
    }

    public int getColorRes() {
        return colorRes;
    }
}
