/*
 * A guide app item that inflates view_guide_app into itself and exposes its icon view, a shortened
 * name and a rotation angle. GuideAppLayout reads the angle to place the item on its circle and
 * advances it to spin the items.
 */
package cn.dradaria.neostore.view.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.CollectionUtils;

/**
 * 新手引导，APP图标Item
 */
public class GuideAppView extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;
    /**
     * Position on the parent's circle in degrees; it is only stored here and takes effect on the
     * parent's next layout pass.
     */
    private float angle;

    public GuideAppView(Context context) {
        this(context, null);
    }

    public GuideAppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_guide_app, this);
        iconView = view.findViewById(R.id.iv_guide_app);
        nameView = view.findViewById(R.id.tv_guide_app_name);
    }

    public float getAngle() {
        return angle;
    }

    public ImageView getGuideAppIconView() {
        return iconView;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setGuideAppName(String text) {
        // The name goes through CollectionUtils.limitLength with a limit of 6 before it is
        // displayed.
        nameView.setText(CollectionUtils.limitLength(text,6));
    }
}
