/*
 * Receives StatisticsInfo with an optional value, the only nullable argument here, and returns a
 * non-null i3_2 from getStatisticsPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.i3_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatisticsListener {
    boolean onStatistics(@NotNull StatisticsInfo info, @Nullable Object value);

    @NotNull
    i3_2 getStatisticsPublisher();
}
