/*
 * A selectable guide option that inflates view_guide_tag and flips its checked state on each
 * click. It shows the state by swapping the text background and showing or hiding a check icon.
 * Every setChecked call, whether from a click or from code, passes the new state to the registered
 * listener.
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

/**
 * 新手引导选项控件
 */
public class GuideTagView extends RelativeLayout {

    private ImageView selectedIconView;
    private TextView textView;
    /**
     * Starts false, but the selected or normal background is applied only when setChecked first
     * runs, so the initial look comes from the layout.
     */
    private boolean checked;
    private OnCheckedChangeListener listener;

    public GuideTagView(Context context) {
        this(context, null);
    }

    public GuideTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_guide_tag, this);
        textView = view.findViewById(R.id.tv_tag);
        selectedIconView = view.findViewById(R.id.iv_tag_selected);

        // A click anywhere on this view flips the current state through setChecked, so clicks also
        // reach the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            textView.setBackgroundResource(R.drawable.guide_bg_tag_selected);
            selectedIconView.setVisibility(VISIBLE);

        } else {
            textView.setBackgroundResource(R.drawable.guide_bg_tag_normal);
            selectedIconView.setVisibility(GONE);
        }

        // The listener is called even when the new value equals the old one, so callers that set a
        // state in code get a callback as well.
        if (listener != null) {
            listener.onCheckedChanged(this.checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setTagText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Receives the state after it has been applied. Only one listener is held, and each
     * setOnCheckedChangeListener call replaces it.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
