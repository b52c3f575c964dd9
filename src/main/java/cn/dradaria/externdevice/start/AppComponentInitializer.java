/*
 * Registers the app's startup components with the shared ComponentRegistry. The constructor only
 * stores the context and the two listeners, and registration happens in build. build sets the
 * registry's current context first, then registers config, account config, service, startup, push,
 * CTA, privacy and store components in a fixed order, initializing the account directly between
 * registrations. addComponent registers a component immediately and returns this for chaining.
 * destroy drops the context and destroys every registered component.
 */
package cn.dradaria.externdevice.start;

import android.content.Context;

import app.core.ComponentLifecycle;
import app.core.ComponentRegistry;
import app.permission.PushReceiverListener;
import startup.StartupComponent;
import cn.dradaria.NeoStoreComponent;
import cn.dradaria.config.AccountConfigInit;
import cn.dradaria.config.ConfigInit;
import cn.dradaria.cta.CtaInitializer;
import cn.dradaria.my.AccountInitializer;
import cn.dradaria.neostore.ServiceInitializer;
import cn.dradaria.privacy.PrivacyComponent;
import cn.dradaria.push.PushComponent;

/**
 * @Description: 组件注册初始化类，build() 时按顺序把各组件注册到 ComponentRegistry
 */
public class AppComponentInitializer implements ComponentLifecycle {

    private Context context;
    private CtaInitializer.AgreeListener ctaCallback;
    private PushReceiverListener pushHelper;

    public AppComponentInitializer(Context context, CtaInitializer.AgreeListener ctaCallback, PushReceiverListener pushHelper) {
        this.context = context;
        this.ctaCallback = ctaCallback;
        this.pushHelper = pushHelper;
    }

    /**
     * Registers at once, without waiting for build, so its position in the registry depends on
     * whether it is called before or after build.
     */
    public AppComponentInitializer addComponent(ComponentLifecycle component) {
        ComponentRegistry.INSTANCE.register(component);
        return this;
    }

    @Override
    public void build() {
        // The context is set before any register call in build.
        ComponentRegistry.INSTANCE.setCurrentContext(context);
        ComponentRegistry.INSTANCE.register(new ConfigInit());
        ComponentRegistry.INSTANCE.register(new AccountConfigInit(null, null));
        // Account setup runs directly here rather than through the registry, after both config
        // components are registered.
        AccountInitializer.INSTANCE.initAccount(context);
        ComponentRegistry.INSTANCE.register(new ServiceInitializer());
        ComponentRegistry.INSTANCE.register(new StartupComponent());
        ComponentRegistry.INSTANCE.register(new PushComponent(context,pushHelper));
        ComponentRegistry.INSTANCE.register(new CtaInitializer(ctaCallback));
        ComponentRegistry.INSTANCE.register(new PrivacyComponent(context));


        // The fully qualified name is needed because this class has the same simple name.
        ComponentRegistry.INSTANCE.register(new cn.dradaria.AppComponentInitializer());
        ComponentRegistry.INSTANCE.register(new NeoStoreComponent());
    }

    @Override
    public void destroy() {
        // After destroy the context is null, so calling build again would pass null to the
        // registry and to the components.
        context = null;
        ComponentRegistry.INSTANCE.destroyAll();
    }
}
