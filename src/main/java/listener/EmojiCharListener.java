package listener;

/**
 * Told of a tapped text emoji.
 */
public interface EmojiCharListener {
    void onEmojiSelected(String value);
}
