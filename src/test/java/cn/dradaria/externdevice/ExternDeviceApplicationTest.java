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
import cn.dradaria.neostore.ContextHolder;

/**
 * The Application sets the context holders first, then builds the components: the CTA factory
 * (CtaInitializer) and the push delegate (PushComponent). The stand-alone store's own Application
 * (neostore.AppContext) is another app's and is not attached: the holders give its context.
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
    }
}
