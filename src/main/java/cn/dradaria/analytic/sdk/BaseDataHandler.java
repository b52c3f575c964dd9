/*
 * Base ServiceController that keeps the controller and Handler given to attach in protected fields
 * for subclasses; BinderDataHandler extends it.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import service.ResultListener;
import service.ServiceController;

/**
 * Default ServiceController: every operation does nothing and sendEventBatches reports -1, so subclasses
 * override only what they need.
 */
public class BaseDataHandler implements ServiceController {
    protected ServiceController nextHandler = null;
    protected Handler handler = null;

    public BaseDataHandler() {

    }

    @Override
    public void requestData(Context context, ResultListener resultListener) {

    }

    @Override
    public void sendEvents(Context context, List<String> list, boolean isForeverChange) {

    }

    @Override
    public synchronized long sendEventBatches(Context context, List<String> list, boolean isForeverChange) {
        // A subclass that does not override this gets -1, while BinderDataHandler returns 0
        // instead.
        return -1L;
    }

    @Override
    public void attach(ServiceController serviceController, Handler handler) {
        // AnalyticDispatcher.init passes the handler itself as serviceController.
        this.nextHandler = serviceController;
        this.handler = handler;
    }
}
