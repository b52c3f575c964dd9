package cn.dradaria.game;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.dradaria.device.entity.CommondityItem;
import cn.dradaria.device.entity.PayType;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;
import cn.dradaria.neostore.ContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The order dialog offers both pay types, except WeChat (type 2) for a Hong Kong version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PCGameDetailsPayTypesTest {

    @Test
    public void hongKongVersionDropsSecondPayType() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        PCGameDetailsViewModel viewModel = new PCGameDetailsViewModel(app);
        List<List<PayType>> shown = new ArrayList<>();
        viewModel.getShowPayTypeList().observeForever(shown::add);

        CommondityItem item = new CommondityItem();
        item.setVersionSelected(true);
        viewModel.getVersionItems().setValue(Collections.singletonList(item));
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown.get(shown.size() - 1).size());

        CommondityItem hk = new CommondityItem();
        hk.setVersionSelected(true);
        hk.setHK("1");
        viewModel.getVersionItems().setValue(Collections.singletonList(hk));
        ShadowLooper.idleMainLooper();
        List<PayType> last = shown.get(shown.size() - 1);
        assertEquals(1, last.size());
        assertEquals(1, last.get(0).getType());
    }
}
