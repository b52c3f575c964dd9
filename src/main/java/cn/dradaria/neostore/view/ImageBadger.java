/*
 * Shows an app icon with an optional corner badge over it, inflated from one layout into this
 * FrameLayout. initView reads the icon size attributes, sizes the icon and starts with the badge
 * hidden. setCornerType then either hides the badge or picks its background and label from the
 * corner flag value. Callers load the image through the view returned by getAppIcon.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.CornerType;

public class ImageBadger extends FrameLayout {

    private ImageView appIconView;
    private TextView badgeView;
    private int iconWidth;
    private int iconHeight;

    public ImageBadger(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageBadger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ImageBadger(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void hideBadger() {
        badgeView.setVisibility(GONE);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.ImageBadger);
            // A missing attribute yields 56 as a raw pixel count, not dp.
            iconWidth = typedArray.getDimensionPixelSize(R.styleable.ImageBadger_iconWidth, 56);
            iconHeight = typedArray.getDimensionPixelSize(R.styleable.ImageBadger_iconHeight, 56);
            typedArray.recycle();
        }

        // Inflating with this as root attaches the layout and returns this, so the lookups below
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.app_icon_badger, this);
        appIconView = (ImageView) view.findViewById(R.id.iv_app_list_icon);
        // Edits the icon's existing params in place before the first layout, so the size applies
        // when the view is first measured.
        ViewGroup.LayoutParams layoutParams = appIconView.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        badgeView = (TextView) view.findViewById(R.id.app_badger);
        // The badge stays hidden until setCornerType gives a recognised flag.
        hideBadger();
    }

    private void showBadger() {
        badgeView.setVisibility(VISIBLE);
    }

    public ImageView getAppIcon() {
        return appIconView;
    }

    public void setBadgerResource(int resid) {
        // Changes only the badge background; it does not make the badge visible.
        badgeView.setBackgroundResource(resid);
    }

    public void setCornerType(CornerType cornerType) {
        // A null type or flag -1 hides the badge.
        if (cornerType == null || cornerType.getCornerFlagType() == -1) {
            hideBadger();
        } else {
            showBadger();
            // Flags 0, 1, 2 and 4 each set a matching background and label; any other value, e.g.
            // 3, hides the badge again.
            switch (cornerType.getCornerFlagType()) {

                case 0:
                    badgeView.setBackgroundResource(R.drawable.ic_corner_gift);
                    badgeView.setText(R.string.gift);
                    break;

                case 1:
                    badgeView.setBackgroundResource(R.drawable.ic_corner_campaign);
                    badgeView.setText(R.string.activity);
                    break;

                case 2:
                    badgeView.setBackgroundResource(R.drawable.ic_corner_new);
                    badgeView.setText(R.string.debut);
                    break;

                case 4:
                    badgeView.setBackgroundResource(R.drawable.ic_corner_tencent_new);
                    badgeView.setText(R.string.tencent_new);
                    break;


                default:
                    hideBadger();
                    break;
            }
        }
    }

    public void setImageAppIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setImageAppIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }
}
