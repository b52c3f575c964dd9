/*
 * Playback states; getEntries returns a Kotlin EnumEntries of all nine constants in declaration
 * order, built once when the class loads.
 */
package cn.dradaria.game.video;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlayStatus {
    INIT,
    PAUSE,
    PREPARED,
    PLAYING,
    COMPLETED,
    READY,
    ERROR,
    FINISH,
    IDLE;

    private static final EnumEntries<PlayStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PlayStatus> getEntries() {
        return $ENTRIES;
    }
}
