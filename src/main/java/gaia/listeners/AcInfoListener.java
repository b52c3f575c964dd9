/*
 * Reads, sends and receives notifications of ACInfo values with non-null arguments and boolean
 * results, and returns a non-null m0_2 from getAcPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.ACInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.m0_2;

import org.jetbrains.annotations.NotNull;

public interface AcInfoListener {

    boolean notifyAcInfo(@NotNull ACInfo acInfo, @NotNull Object value);

    boolean fetchAcInfo(@NotNull ACInfo info);

    boolean sendAcInfo(@NotNull ACInfo info, @NotNull Object value);

    @NotNull
    m0_2 getAcPublisher();

}
