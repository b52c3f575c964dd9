package cn.dradaria.neostore;

import app.core.ComponentLifecycle;
import cn.dradaria.neostore.utils.SpUtils;

/**
 * Sets up the store's services before the other components use them: its preferences (SpUtils
 * reads and writes nothing until it is initialised).
 */
public class ServiceInitializer implements ComponentLifecycle {

    @Override
    public void build() {
        SpUtils.init(ContextHolder.getAppContext());
    }

    @Override
    public void destroy() {
    }
}
