package model;

/**
 * The keyboard's look: the style's theme name and what lies behind the keys, in this order of
 * precedence: the photo file (usePhoto), the asset picture at imagePath (useBackground, useStyle),
 * else the colour.
 */
public class ThemeSettings {
    public Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public String themeName;
        public boolean usePhoto;
        public boolean useBackground;
        public boolean useStyle;
        public String imagePath;
        public String color;

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public boolean isUsePhoto() {
            return usePhoto;
        }

        public void setUsePhoto(boolean usePhoto) {
            this.usePhoto = usePhoto;
        }

        public boolean isUseBackground() {
            return useBackground;
        }

        public void setUseBackground(boolean useBackground) {
            this.useBackground = useBackground;
        }

        public boolean isUseStyle() {
            return useStyle;
        }

        public void setUseStyle(boolean useStyle) {
            this.useStyle = useStyle;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
