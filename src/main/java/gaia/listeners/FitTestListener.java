/*
 * Receives each FitTestState and returns a w1_2 from getFitTestPublisher.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.FitTestState;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.w1_2;

public interface FitTestListener {

    void onFitTestState(FitTestState state);

    w1_2 getFitTestPublisher();
}
