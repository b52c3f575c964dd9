/*
 * Sets, notifies and fetches CustomInfo values, all with non-null arguments and boolean results,
 * and returns a non-null m1_2 from getCustomPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.CustomInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.m1_2;

import org.jetbrains.annotations.NotNull;

public interface CustomInfoListener {

    boolean setCustomInfo(@NotNull CustomInfo customInfo, @NotNull Object value);

    boolean notifyCustomInfo(@NotNull CustomInfo info, @NotNull Object value);

    boolean fetchCustomInfo(@NotNull CustomInfo info);

    @NotNull
    m1_2 getCustomPublisher();

}
