package cn.dradaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.FormInfoDetail;
import cn.dradaria.device.entity.NodeInOrderDetail;
import cn.dradaria.my.account.AccountPreference;
import cn.dradaria.neostore.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order-details screen shows the loaded order's goods, each with its delivered keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PCGameOrderDetailsActivityTest {

    @Test
    public void loadedOrderShowsItsGoodsAndKeys() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AccountPreference.INSTANCE.init(app);
        Intent intent = new Intent(app, PCGameOrderDetailsActivity.class).putExtra("orderid", "o-1");
        PCGameOrderDetailsActivity activity =
                Robolectric.buildActivity(PCGameOrderDetailsActivity.class, intent).setup().get();
        assertEquals("o-1", activity.getViewModel().getOrderSnData().getValue());

        NodeInOrderDetail game = new NodeInOrderDetail("c-1", Arrays.asList("KEY-1", "KEY-2"), "g-1",
                null, "Game A", 1, 2, "9.95", "19.90");
        activity.getViewModel().getFormDetailData().setValue(new FormInfoDetail("o-1", 3, "t-1", "19.90",
                null, null, null, null, null, null, null, null, Collections.singletonList(game)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getChildCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row.contains("Game A"));
        assertTrue(row.contains("19.90"));
        assertTrue(row.contains("KEY-1|"));
        assertTrue(row.contains("KEY-2|"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
