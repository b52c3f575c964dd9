/*
 * Title bar that inflates its layout into itself and offers setters for the title, icon tint,
 * divider visibility and click handling. The two-argument constructor inflates the layout and
 * keeps the context. onFinishInflate then finds the child views that every setter uses, so the
 * setters expect the bar to have been inflated from XML.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.neostore.R;

/**
 * 自定义的标题栏
 */
public class NagivationBarView extends FrameLayout {

    private View rootView;
    private TextView titleText;
    private ImageView iconView;
    private View contentView;
    private View lineView;
    private Context context;

    public NagivationBarView(final Context context) {
        super(context);
    }

    public NagivationBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this frame, so rootView is the bar itself with
        // the children inside it.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.nagivation_bar_view, this, true);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = rootView.findViewById(R.id.nagivation_bar_content);
        lineView = rootView.findViewById(R.id.nagivation_bar_line);
        titleText = (TextView) rootView.findViewById(R.id.nagivation_bar_text);
        iconView = (ImageView) rootView.findViewById(R.id.nagivation_bar_img);
    }

    public void setImageViewColor(final int color) {
        iconView.setColorFilter(color);
    }

    public void setLineVisibility(final int visibility) {
        lineView.setVisibility(visibility);
    }

    /**
     * The listener goes on the inner content view rather than the frame, and is called with this
     * bar as the view so callers can compare against the bar.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                listener.onClick(NagivationBarView.this);
            }
        });
    }

    public void setText(final int strId) {
        titleText.setText(context.getResources().getString(strId));
    }

    public void setTextColor(final int color) {
        titleText.setTextColor(color);
    }

}
