/*
 * Shows a horizontal row of small corner badges with white text, rebuilt from a list of corner
 * types each time setCornerTypes is called. Each badge is a TextView whose background and label
 * are chosen by the type's integer flag.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.CornerType;

import java.util.List;

public class BadgeView extends LinearLayout {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setCornerTypes(List<CornerType> cornerTypes) {
        // Old badges are removed first, so repeated calls replace the row instead of adding to it;
        // a null or empty list leaves the row empty.
        removeAllViews();
        if (cornerTypes != null) {
            // At most the first two corner types are shown, so a list of five still yields two
            // badges.
            if (cornerTypes.size() > 0) {
                addCornerView(cornerTypes.get(0).getCornerFlagType());
            }
            if (cornerTypes.size() > 1) {
                addCornerView(cornerTypes.get(1).getCornerFlagType());
            }
        }

    }

    private void addCornerView(int cornerFlagType) {
        TextView cornerView = new TextView(getContext());
        cornerView.setTextColor(Color.WHITE);
        cornerView.setTextSize(10F);
        cornerView.setGravity(Gravity.CENTER);
        // Flags 0, 1 and 2 select the gift, campaign and new styles; any other flag still adds a
        // badge, but with no text or background.
        if (cornerFlagType == 0) {
            cornerView.setBackgroundResource(R.drawable.ic_corner_gift);
            cornerView.setText(R.string.gift);
        } else if (cornerFlagType == 1) {
            cornerView.setBackgroundResource(R.drawable.ic_corner_campaign);
            cornerView.setText(R.string.activity);
        } else if (cornerFlagType == 2) {
            cornerView.setBackgroundResource(R.drawable.ic_corner_new);
            cornerView.setText(R.string.debut);
        }
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) cornerView.getLayoutParams();
        // A TextView that has not been added yet has no layout params, so wrap-content params are
        // created before the right margin is set.
        if(layoutParams == null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dv_dp6);
        cornerView.setLayoutParams(layoutParams);
        addView(cornerView);

    }


}
