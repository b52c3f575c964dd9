package com.zenverex.gtouch.sdk.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar of the settings screens: a back button on the left and the title in the middle. The
 * title comes from the layout's app:title (text or string resource) or from setTitle.
 */
public class TitleBar extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final ImageView backView;
    private final TextView titleView;
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick(this);
            }
        });
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs != null) {
            int titleRes = attrs.getAttributeResourceValue(APP_NS, "title", 0);
            if (titleRes != 0) {
                titleView.setText(titleRes);
            } else {
                String title = attrs.getAttributeValue(APP_NS, "title");
                if (title != null) {
                    titleView.setText(title);
                }
            }
        }
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitleBarListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        setListener(listener);
    }

    public void addListener(TitleBarListener listener) {
        setListener(listener);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public ImageView getBackView() {
        return backView;
    }
}
