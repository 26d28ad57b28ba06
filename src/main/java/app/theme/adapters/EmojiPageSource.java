/*
 * Common shape of the emoji pager adapters: a page count and an icon lookup by page index.
 */
package app.theme.adapters;

public interface EmojiPageSource {
    int getCount();

    Object getItem(int i);
}
