/*
 * Callback carrying a result code, an image URL and an item ID.
 */
package device.wiki;

import org.jetbrains.annotations.NotNull;

public interface ItemCallback {
    void onItemResult(int resultCode, @NotNull String imageUrl, int itemId);
}
