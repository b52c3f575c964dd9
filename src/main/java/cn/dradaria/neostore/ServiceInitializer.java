package cn.dradaria.neostore;

import app.core.ComponentLifecycle;
import cn.dradaria.neostore.utils.SpUtils;

/**
 * Sets up the store's services before the other components use them: its preferences and the
 * statistics tracker behind StatisticsDelegate.
 */
public class ServiceInitializer implements ComponentLifecycle {

    @Override
    public void build() {
        SpUtils.init(ContextHolder.getAppContext());
        StatisticsDelegate.INSTANCE.setDelegate(new ReyunEventTracker());
    }

    @Override
    public void destroy() {
        StatisticsDelegate.INSTANCE.setDelegate(null);
    }
}
