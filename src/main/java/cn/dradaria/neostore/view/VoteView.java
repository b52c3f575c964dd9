/*
 * A like button that inflates an icon and a label, reads voted and not-voted drawables, colors,
 * text size and a click rate limit from XML attributes, and toggles its state on click. Each click
 * goes through onClick, which reads the last accepted click time from AppConfig under getKey,
 * flips the state through setVoted, animates the icon, notifies the listener and then stores the
 * new time.
 */
package cn.dradaria.neostore.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.NeoLog;
import config.AppConfig;

/**
 * 此view是点赞图标（图标、点赞文字）的布局封装
 */
public class VoteView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ImageView icon;
    private TextView desc;

    private int drawableVoted;
    private int drawableNotVoted;

    private int descColorVoted;
    private int descColorNotVoted;

    // 频率限制
    private int frequencyLimitSecs;

    // 全局效果（全局的单位时间内只能触发一次点赞）
    private boolean globalEffect;

    /**
     * Starts false, so initView always first shows the not-voted drawable and color.
     */
    private volatile boolean voted = false;

    private OnVoteChangeListener clickListener;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_vote_view, this);
        icon = (ImageView) rootView.findViewById(R.id.icon_vote);
        desc = (TextView) rootView.findViewById(R.id.desc_vote);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VoteView);

        drawableVoted = array.getResourceId(R.styleable.VoteView_drawable_voted, 0);
        drawableNotVoted = array.getResourceId(R.styleable.VoteView_drawable_not_voted, 0);

        String descText = array.getString(R.styleable.VoteView_vote_desc);
        // -1 marks an unset size, and the check below then keeps the layout's own text size.
        int size = array.getDimensionPixelSize(R.styleable.VoteView_vote_desc_size, -1);

        // An unset color falls back to -1, which as an ARGB int is opaque white.
        descColorVoted = array.getColor(R.styleable.VoteView_desc_color_voted, -1);
        descColorNotVoted = array.getColor(R.styleable.VoteView_desc_color_not_voted, -1);

        frequencyLimitSecs = array.getInt(R.styleable.VoteView_frequency_limit_secs, 0);
        globalEffect = array.getBoolean(R.styleable.VoteView_global_effect, false);
        // Recycled only after every attribute has been read.
        array.recycle();

        int iconResource = voted ? drawableVoted : drawableNotVoted;
        icon.setBackgroundResource(iconResource);

        desc.setText(descText);
        if (size >= 0) {
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        int textColor = voted ? descColorVoted : descColorNotVoted;
        desc.setTextColor(textColor);

        rootView.setOnClickListener(this);
    }

    /**
     * With global_effect every VoteView shares key 0 and so one rate limit; otherwise the key is
     * the id of getRootView().
     */
    private int getKey() {
        return globalEffect ? 0 : getRootView().getId();
    }

    /**
     * Changes only the icon and color, with no animation, listener call or timestamp, so callers
     * can restore a saved state silently.
     */
    public void setVoted(boolean voted) {
        this.voted = voted;
        int iconResource = this.voted ? drawableVoted : drawableNotVoted;
        icon.setBackgroundResource(iconResource);
        int textColor = this.voted ? descColorVoted : descColorNotVoted;
        desc.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {
        long lastTimestamp = AppConfig.getInstance().getVoteTimestampMills(getKey());
        long currentTimestamp = System.currentTimeMillis();
        // A limit of 0 turns the check off. With a 3 second limit, a last click at 10000 ms and
        // now 12500 ms, 2500 < 3000, so the click is ignored.
        if (frequencyLimitSecs > 0 &&
                currentTimestamp - lastTimestamp < frequencyLimitSecs * 1000) {
            NeoLog.logFormat("VoteView", "click too frequency, last click:%d, now:%d, and frequency limit is:%d", lastTimestamp, currentTimestamp, frequencyLimitSecs);
            return;
        }
        voted = !voted;
        setVoted(voted);
        ObjectAnimator.ofFloat(icon, "rotation", 0f, 12f, -10f, 8f, -6f, 0f)
                .setDuration(550)
                .start();
        if (clickListener != null) {
            clickListener.onVoteChanged(voted);
        }
        // Written only for accepted clicks, so ignored clicks never extend the waiting window.
        AppConfig.getInstance().setVoteTimestampMills(getKey(), currentTimestamp);
    }

    public void setClickListener(OnVoteChangeListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnVoteChangeListener {
        void onVoteChanged(boolean voted);
    }
}
