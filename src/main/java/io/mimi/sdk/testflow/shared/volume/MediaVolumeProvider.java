package io.mimi.sdk.testflow.shared.volume;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public interface MediaVolumeProvider {
    /**
     * Current media volume.
     */
    int getCurrentVolume();

    /**
     * Max media volume.
     */
    int getMaxVolume();

    /**
     * Default body for getCurrentAndMaxVolume. It pairs current first and max second, and reads
     * them through two separate calls.
     */
    public static final class DefaultImpls {

        @NotNull
        public static Pair<Integer, Integer> getCurrentAndMaxVolume(@NotNull final MediaVolumeProvider provider) {
            return TuplesKt.to(provider.getCurrentVolume(), provider.getMaxVolume());
        }
    }

    int fiftyPercentOfMaxVolume();

    boolean isVolumeFixed();

    @NotNull
    Pair<Integer, Integer> getCurrentAndMaxVolume();

    void setVolume(int toValue);

    void setVolumeToMax();
}
