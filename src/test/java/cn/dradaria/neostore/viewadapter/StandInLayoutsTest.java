package cn.dradaria.neostore.viewadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dradaria.my.ui2.feedback.FeedBackActivity;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.view.ImageBadger;

/**
 * Layouts that tools/ResPipe.java generates from the binding classes show what the code binds: a screen's button
 * has a size and a word from its id; the store's app row (hand-written item_app_list, as its adapter inflates it) is
 * one row as tall as its content with the install button at its end, and its badge is the
 * ImageBadger that the adapter casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInLayoutsTest {
    @Test
    public void screenAndRowShowTheirBoundViews() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().visible().get();
        Button submit = screen.findViewById(R.id.btn_submit);
        assertEquals("Submit", submit.getText().toString());
        assertTrue(submit.getWidth() > 100 && submit.getHeight() > 20);

        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        View row = new LabelAppListAdapter(null).onCreateDataViewHolder(list, 0).itemView;
        // measured as a vertical list of 470 px measures its rows
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                RecyclerView.LayoutManager.getChildMeasureSpec(470, View.MeasureSpec.EXACTLY, 0, row.getLayoutParams().height, true));
        row.layout(0, 0, 320, row.getMeasuredHeight());
        View install = row.findViewById(R.id.btn_app_list_install);
        // unbound, its texts are empty; two rows or more fit the list
        assertTrue(row.getHeight() > 56 && row.getHeight() < 235 && install.getWidth() > 60 && install.getHeight() > 20);
        assertTrue(install.getLeft() > 160 && row.findViewById(R.id.tv_app_list_name) instanceof TextView);
        assertTrue(row.findViewById(R.id.image_badger) instanceof ImageBadger);
    }
}
