/*
 * Binds the fragment_peldetra_box2 layout to typed final view fields. inflate inflates the layout
 * and passes the root to bind. bind looks up each id in field order and reaches the private
 * constructor only when every lookup succeeds. Otherwise it throws, naming the first id that was
 * not found. An instance holds only these view references.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.device.R;

/**
 * Holds the views of fragment_peldetra_box2. All 21 child views are required, and the root must be
 * a LinearLayout.
 */
public final class PeldetraBox2Binding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot can return the concrete type without a cast at the call
     * site.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ActionBar actionBar;

    @NonNull
    public final ImageView box23dImg;

    @NonNull
    public final TextView box2ConnStatusTv;

    @NonNull
    public final TextView box2Name;

    @NonNull
    public final ImageView cpuAnim0;

    @NonNull
    public final ImageView cpuAnim1;

    @NonNull
    public final ImageView cpuAnim2;

    @NonNull
    public final ImageView cpuAnimDefault;

    @NonNull
    public final TextView cpuLamp;

    @NonNull
    public final ImageView gpuAnim0;

    @NonNull
    public final ImageView gpuAnim1;

    @NonNull
    public final ImageView gpuAnim2;

    @NonNull
    public final ImageView gpuAnimDefault;

    @NonNull
    public final TextView gpuLamp;

    @NonNull
    public final TextView overclockingDesc;

    @NonNull
    public final TextView overclockingMode;

    @NonNull
    public final RadioGroup rgHall;

    @NonNull
    public final RelativeLayout rlPanel;

    @NonNull
    public final RelativeLayout rlVideo;

    @NonNull
    public final RadioButton switchOff;

    @NonNull
    public final RadioButton switchOn;

    /**
     * Only bind calls this constructor, after every lookup has succeeded. It stores the references
     * without further checks.
     */
    private PeldetraBox2Binding(@NonNull LinearLayout rootLayout, @NonNull ActionBar actionBar,
            @NonNull ImageView box23dImg, @NonNull TextView box2ConnStatusTv,
            @NonNull TextView box2Name, @NonNull ImageView cpuAnim0,
            @NonNull ImageView cpuAnim1, @NonNull ImageView cpuAnim2,
            @NonNull ImageView cpuAnimDefault, @NonNull TextView cpuLamp,
            @NonNull ImageView gpuAnim0, @NonNull ImageView gpuAnim1, @NonNull ImageView gpuAnim2,
            @NonNull ImageView gpuAnimDefault, @NonNull TextView gpuLamp,
            @NonNull TextView overclockingDesc, @NonNull TextView overclockingMode,
            @NonNull RadioGroup rgHall, @NonNull RelativeLayout rlPanel,
            @NonNull RelativeLayout rlVideo, @NonNull RadioButton switchOff,
            @NonNull RadioButton switchOn) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.box23dImg = box23dImg;
        this.box2ConnStatusTv = box2ConnStatusTv;
        this.box2Name = box2Name;
        this.cpuAnim0 = cpuAnim0;
        this.cpuAnim1 = cpuAnim1;
        this.cpuAnim2 = cpuAnim2;
        this.cpuAnimDefault = cpuAnimDefault;
        this.cpuLamp = cpuLamp;
        this.gpuAnim0 = gpuAnim0;
        this.gpuAnim1 = gpuAnim1;
        this.gpuAnim2 = gpuAnim2;
        this.gpuAnimDefault = gpuAnimDefault;
        this.gpuLamp = gpuLamp;
        this.overclockingDesc = overclockingDesc;
        this.overclockingMode = overclockingMode;
        this.rgHall = rgHall;
        this.rlPanel = rlPanel;
        this.rlVideo = rlVideo;
        this.switchOff = switchOff;
        this.switchOn = switchOn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding.getRoot's return type to LinearLayout, which is legal through Java's
        // covariant return types.
        return rootLayout;
    }

    @NonNull
    public static PeldetraBox2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeldetraBox2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params come from it. Attachment is
        // handled separately below, so the inflater returns the layout root itself.
        View root = inflater.inflate(R.layout.fragment_peldetra_box2, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before bind, so a missing view throws with the root already added to
        // the parent.
        return bind(root);
    }

    @NonNull
    public static PeldetraBox2Binding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each null lookup jump past the constructor call. After a break,
        // id holds the id that failed, which the code after the block reports.
        missingId: {
            // id is assigned before each lookup, so the value reported on failure always matches
            // the lookup that returned null.
            id = R.id.action_bar;
            ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                // Stops at the first missing view; later ids are not looked up at all.
                break missingId;
            }

            id = R.id.box2_3d_img;
            ImageView box23dImg = ViewBindings.findChildViewById(rootView, id);
            if (box23dImg == null) {
                break missingId;
            }

            id = R.id.box2_conn_status_tv;
            TextView box2ConnStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (box2ConnStatusTv == null) {
                break missingId;
            }

            id = R.id.box2_name;
            TextView box2Name = ViewBindings.findChildViewById(rootView, id);
            if (box2Name == null) {
                break missingId;
            }

            id = R.id.cpu_anim_0;
            ImageView cpuAnim0 = ViewBindings.findChildViewById(rootView, id);
            if (cpuAnim0 == null) {
                break missingId;
            }

            id = R.id.cpu_anim_1;
            ImageView cpuAnim1 = ViewBindings.findChildViewById(rootView, id);
            if (cpuAnim1 == null) {
                break missingId;
            }

            id = R.id.cpu_anim_2;
            ImageView cpuAnim2 = ViewBindings.findChildViewById(rootView, id);
            if (cpuAnim2 == null) {
                break missingId;
            }

            id = R.id.cpu_anim_default;
            ImageView cpuAnimDefault = ViewBindings.findChildViewById(rootView, id);
            if (cpuAnimDefault == null) {
                break missingId;
            }

            id = R.id.cpu_lamp;
            TextView cpuLamp = ViewBindings.findChildViewById(rootView, id);
            if (cpuLamp == null) {
                break missingId;
            }

            id = R.id.gpu_anim_0;
            ImageView gpuAnim0 = ViewBindings.findChildViewById(rootView, id);
            if (gpuAnim0 == null) {
                break missingId;
            }

            id = R.id.gpu_anim_1;
            ImageView gpuAnim1 = ViewBindings.findChildViewById(rootView, id);
            if (gpuAnim1 == null) {
                break missingId;
            }

            id = R.id.gpu_anim_2;
            ImageView gpuAnim2 = ViewBindings.findChildViewById(rootView, id);
            if (gpuAnim2 == null) {
                break missingId;
            }

            id = R.id.gpu_anim_default;
            ImageView gpuAnimDefault = ViewBindings.findChildViewById(rootView, id);
            if (gpuAnimDefault == null) {
                break missingId;
            }

            id = R.id.gpu_lamp;
            TextView gpuLamp = ViewBindings.findChildViewById(rootView, id);
            if (gpuLamp == null) {
                break missingId;
            }

            id = R.id.overclocking_desc;
            TextView overclockingDesc = ViewBindings.findChildViewById(rootView, id);
            if (overclockingDesc == null) {
                break missingId;
            }

            id = R.id.overclocking_mode;
            TextView overclockingMode = ViewBindings.findChildViewById(rootView, id);
            if (overclockingMode == null) {
                break missingId;
            }

            id = R.id.rg_hall;
            RadioGroup rgHall = ViewBindings.findChildViewById(rootView, id);
            if (rgHall == null) {
                break missingId;
            }

            id = R.id.rl_panel;
            RelativeLayout rlPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlPanel == null) {
                break missingId;
            }

            id = R.id.rl_video;
            RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
            if (rlVideo == null) {
                break missingId;
            }

            // switch_off and switch_on are checked separately. If only switch_on is missing, the
            // error names switch_on after every earlier lookup has succeeded.
            id = R.id.switch_off;
            RadioButton switchOff = ViewBindings.findChildViewById(rootView, id);
            if (switchOff == null) {
                break missingId;
            }

            id = R.id.switch_on;
            RadioButton switchOn = ViewBindings.findChildViewById(rootView, id);
            if (switchOn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed, so a root of
            // another type fails here with a ClassCastException, not with the missing-view error.
            // The argument order must match the constructor's parameters, since many neighbours
            // share a type.
            return new PeldetraBox2Binding((LinearLayout) rootView, actionBar, box23dImg,
                    box2ConnStatusTv, box2Name, cpuAnim0, cpuAnim1, cpuAnim2, cpuAnimDefault,
                    cpuLamp, gpuAnim0, gpuAnim1, gpuAnim2, gpuAnimDefault, gpuLamp,
                    overclockingDesc, overclockingMode, rgHall, rlPanel, rlVideo, switchOff,
                    switchOn);
        }
        // Runs only after a break. getResourceName maps the numeric id to its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
