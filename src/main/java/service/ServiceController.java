package service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * requestData receives the ResultListener; sendEvents and sendEventBatches take the same list and flag arguments.
 */
public interface ServiceController
{
    public void requestData(Context context, ResultListener resultListener);

    public void sendEvents(Context context, List<String> list, boolean isForeverChange);

    public long sendEventBatches(Context context, List<String> list, boolean isForeverChange);

    public void attach(ServiceController serviceController, Handler handler);
}
