package listener;

/**
 * Told of a tapped picture emoji.
 */
public interface EmojiSelectListener {
    void onEmojiSelected(String name, String value);
}
