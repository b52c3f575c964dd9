package cn.dradaria.externdevice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.permission.PushFacade;
import cn.dradaria.cta.CtaManager;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.ContextHolder;

/**
 * The Application sets the context holders first, then builds the components: the CTA factory
 * (CtaInitializer), the push delegate (PushComponent) and the store's AppContext (ApplicationHelper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExternDeviceApplication.class)
public class ExternDeviceApplicationTest {
    @Test
    public void onCreateSetsContextHolderAndBuildsComponents() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ContextHolder.getAppContext());
        assertNotNull(CtaManager.getInstance().getCta());
        assertNotNull(PushFacade.INSTANCE.getDelegate());
        assertNotNull(AppContext.getInstance());
    }
}
