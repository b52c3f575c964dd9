package service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * requestData receives the ResultListener; sendEvents and sendEventBatches take the same list and flag arguments.
 */
public interface ServiceController
{
    public void requestData(Context paramContext, ResultListener paramResultListener);

    public void sendEvents(Context paramContext, List<String> paramList, boolean paramBoolean);

    public long sendEventBatches(Context paramContext, List<String> paramList, boolean paramBoolean);

    public void attach(ServiceController paramServiceController, Handler paramHandler);
}
