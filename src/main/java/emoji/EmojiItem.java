package emoji;

/**
 * One emoji of the keyboard's panel: its name (the emoji it stands for) and its value (a picture's
 * asset path, or the emoji's text).
 */
public class EmojiItem {
    public String name;
    public String value;

    public EmojiItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
