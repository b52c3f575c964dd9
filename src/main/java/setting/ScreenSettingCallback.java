package setting;

import org.jetbrains.annotations.NotNull;

/**
 * Sends one monitor command: the screen's processor queues it for the device, the screen's
 * presenter hands it to its manager.
 */
public interface ScreenSettingCallback {
    void writeCommand(@NotNull byte[] cmd);
}
