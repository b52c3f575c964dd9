/*
 * Shows an empty-state page with only a back arrow. The search button and the title are hidden but
 * keep their space, the empty view is set to state 5, and tapping the arrow closes the activity.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.view.EmptyViewLayout;

public class NoAppActivity extends BaseFragmentActivity implements View.OnClickListener{
    private RelativeLayout searchButtonLayout;
    private TextView titleView;
    private ImageView backArrow;
    private EmptyViewLayout emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_app);
        initViews();

    }

    private void initViews() {
        emptyView = (EmptyViewLayout) findViewById(R.id.empty_view);
        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
        titleView = (TextView) findViewById(R.id.title);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        // INVISIBLE rather than GONE, so the hidden views still take up space in the layout.
        searchButtonLayout.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        emptyView.setState(5);
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so any other id leads to no action.
        if (v.getId() == R.id.back_arrow) {
            finish();
        }

    }

}
