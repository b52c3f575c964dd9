package service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * setup receives the ResultListener; apply and count take the same list and flag arguments.
 */
public interface ServiceController
{
    public void setup(Context paramContext, ResultListener paramResultListener);

    public void apply(Context paramContext, List<String> paramList, boolean paramBoolean);

    public long count(Context paramContext, List<String> paramList, boolean paramBoolean);

    public void attach(ServiceController paramServiceController, Handler paramHandler);
}
