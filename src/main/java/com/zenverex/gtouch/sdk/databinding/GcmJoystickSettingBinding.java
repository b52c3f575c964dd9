/*
 * Binds the views of the layout_gcm_joystick_setting layout to typed final fields, so callers
 * reach them without their own lookups. Callers get an instance in one of two ways: through an
 * inflate overload, which hands the new root to bind, or by calling bind directly on a root
 * already inflated from that layout. bind looks up each required child by id in a fixed order and
 * builds the binding only once all 53 are found. The first missing child stops the walk and raises
 * a NullPointerException that names its id. The object holds only view references, so its fields
 * stay tied to the one view tree they came from.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.JoystickView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Implements the AndroidX ViewBinding contract, which here asks only for getRoot. The constructor
 * is private, so every instance comes from bind and has all of its fields filled.
 */
public final class GcmJoystickSettingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the bound tree, private and exposed through getRoot. bind stores the view it was
     * given after casting it to FrameLayout, so the layout's root must be a FrameLayout or a
     * subclass of it.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * The four cb-prefixed fields are declared as TextView, and bind casts each found view to
     * TextView. The layout may therefore use TextView or any subclass under these ids; any other
     * view type fails the cast inside bind with a ClassCastException.
     */
    @NonNull
    public final TextView cbCrossKeyObliqueLock;
    @NonNull
    public final TextView cbReverseJoystickXY;
    @NonNull
    public final TextView cbSwapLeftAndRightJoysticks;
    @NonNull
    public final TextView cbSwapLeftJoystickAndCrossLey;
    /**
     * ConstraintLayout containers, bound as plain references. bind casts them to ConstraintLayout,
     * so a layout that swapped one of these ids to another container type would fail at that cast
     * rather than at first use.
     */
    @NonNull
    public final ConstraintLayout clFunctionEnable1;
    @NonNull
    public final ConstraintLayout clJoystickRow;
    @NonNull
    public final ConstraintLayout clLeftJoystickReverse;
    @NonNull
    public final ConstraintLayout clRightJoystickReverse;
    /**
     * Three ConstraintLayout Group helpers. ConstraintLayout applies a Group's visibility to every
     * view the Group references, so setting one of these fields shows or hides several views at
     * once. Which views each Group references is set in the layout, not in this class.
     */
    @NonNull
    public final Group groupJoystickDead;
    /**
     * groupLeftJoystickRow and groupRightJoystickRow form a left and right pair and are looked up
     * one right after the other in bind. A layout missing the left one is reported before the
     * right one is even searched.
     */
    @NonNull
    public final Group groupLeftJoystickRow;
    @NonNull
    public final Group groupRightJoystickRow;
    /**
     * Four ImageView fields, cast to ImageView in bind. As with every field here, a subclass of
     * the declared type in the layout is accepted, but a sibling type is not.
     */
    @NonNull
    public final ImageView ivLeftJoystickHelp;
    @NonNull
    public final ImageView ivLeftJoystickReverse;
    @NonNull
    public final ImageView ivRightJoystickHelp;
    @NonNull
    public final ImageView ivRightJoystickReverse;
    /**
     * Bound from the ids joystick_left and joystick_right, while the field names drop the
     * underscore. Searching the layout for the field name spelled the same way will not find these
     * views.
     */
    @NonNull
    public final ConstraintLayout joystickLeft;
    @NonNull
    public final ConstraintLayout joystickRight;
    /**
     * The two JoystickView instances from the layout. bind only finds and casts them and sets
     * nothing on them, so any setup they need is left to whoever holds the binding.
     */
    @NonNull
    public final JoystickView joystickViewLeft;
    @NonNull
    public final JoystickView joystickViewRight;
    /**
     * layoutFunctionEnable2 is a LinearLayout, unlike clFunctionEnable1 above, which is a
     * ConstraintLayout. Each is cast to its own type in bind, so the two ids cannot trade
     * container types in the layout without changing these fields.
     */
    @NonNull
    public final LinearLayout layoutFunctionEnable2;
    /**
     * Left and right LinearLayout rows with matching names. bind looks up llLeftJoystickReverse
     * before llRightJoystickReverse, and that order decides which id the error message names when
     * both are missing.
     */
    @NonNull
    public final LinearLayout llLeftJoystickReverse;
    @NonNull
    public final LinearLayout llRightJoystickReverse;
    /**
     * Only four of the six rsb-prefixed fields are RangeSeekBar. rsbLeftJoystickViewGroup and
     * rsbRightJoystickViewGroup are LinearLayout, and bind casts each field to its own declared
     * type, not to a type implied by the prefix.
     */
    @NonNull
    public final RangeSeekBar rsbLeftJoystick;
    @NonNull
    public final RangeSeekBar rsbLeftJoystickReverse;
    /**
     * Declared as LinearLayout despite sharing the rsb prefix with the RangeSeekBar fields around
     * it. Code that needs a RangeSeekBar must use rsbLeftJoystick or rsbLeftJoystickReverse
     * instead.
     */
    @NonNull
    public final LinearLayout rsbLeftJoystickViewGroup;
    @NonNull
    public final RangeSeekBar rsbRightJoystick;
    @NonNull
    public final RangeSeekBar rsbRightJoystickReverse;
    @NonNull
    public final LinearLayout rsbRightJoystickViewGroup;
    /**
     * Ten CustomSwitchCompat fields. bind casts each found view to CustomSwitchCompat, so the
     * layout must use that class or a subclass under every sc id.
     */
    @NonNull
    public final CustomSwitchCompat scCrossKeyObliqueLock;
    @NonNull
    public final CustomSwitchCompat scLeftJoystickRow;
    @NonNull
    public final CustomSwitchCompat scReverseJoystickXY;
    /**
     * The four per-axis reverse switches come in left X, left Y, right X, right Y order. bind
     * looks them up in that same order, between scReverseJoystickXY and scRightJoystickRow.
     */
    @NonNull
    public final CustomSwitchCompat scReverseLeftJoystickX;
    @NonNull
    public final CustomSwitchCompat scReverseLeftJoystickY;
    @NonNull
    public final CustomSwitchCompat scReverseRightJoystickX;
    @NonNull
    public final CustomSwitchCompat scReverseRightJoystickY;
    @NonNull
    public final CustomSwitchCompat scRightJoystickRow;
    @NonNull
    public final CustomSwitchCompat scSwapLeftAndRightJoysticks;
    @NonNull
    public final CustomSwitchCompat scSwapLeftJoystickAndCrossLey;
    /**
     * Fourteen TextView fields, each found and cast the same way as the cb fields. The binding
     * gives no grouping beyond the fields themselves, so pairing a label with its switch or seek
     * bar is up to the caller.
     */
    @NonNull
    public final TextView tvLeftJoystickEffectiveRange;
    @NonNull
    public final TextView tvLeftJoystickReverse;
    @NonNull
    public final TextView tvLeftJoystickRow;
    @NonNull
    public final TextView tvLeftJoystickX;
    @NonNull
    public final TextView tvLeftJoystickY;
    /**
     * The tvReverse labels follow the same left X, left Y, right X, right Y order as the reverse
     * switches. bind looks them up only after all the switches have been found.
     */
    @NonNull
    public final TextView tvReverseLeftJoystickX;
    @NonNull
    public final TextView tvReverseLeftJoystickY;
    @NonNull
    public final TextView tvReverseRightJoystickX;
    @NonNull
    public final TextView tvReverseRightJoystickY;
    @NonNull
    public final TextView tvRightJoystickEffectiveRange;
    @NonNull
    public final TextView tvRightJoystickReverse;
    @NonNull
    public final TextView tvRightJoystickRow;
    @NonNull
    public final TextView tvRightJoystickX;
    @NonNull
    public final TextView tvRightJoystickY;
    /**
     * Typed as plain View, so bind stores it without a cast and any view class in the layout
     * satisfies it. The lookup still requires the view to exist: it is the last child checked, and
     * a missing one is reported under its id like any other.
     */
    @NonNull
    public final View viewCutOffLine;

    /**
     * Private, so instances come only from bind, which passes a found, non-null value for every
     * parameter. The parameter order must match both the field assignments and the argument order
     * in bind's return. Many parameters share a type, so a swapped pair would still compile and
     * silently bind the wrong views.
     */
    private GcmJoystickSettingBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cbCrossKeyObliqueLock, @NonNull TextView cbReverseJoystickXY,
            @NonNull TextView cbSwapLeftAndRightJoysticks,
            @NonNull TextView cbSwapLeftJoystickAndCrossLey,
            @NonNull ConstraintLayout clFunctionEnable1, @NonNull ConstraintLayout clJoystickRow,
            @NonNull ConstraintLayout clLeftJoystickReverse,
            @NonNull ConstraintLayout clRightJoystickReverse, @NonNull Group groupJoystickDead,
            @NonNull Group groupLeftJoystickRow, @NonNull Group groupRightJoystickRow,
            @NonNull ImageView ivLeftJoystickHelp, @NonNull ImageView ivLeftJoystickReverse,
            @NonNull ImageView ivRightJoystickHelp, @NonNull ImageView ivRightJoystickReverse,
            @NonNull ConstraintLayout joystickLeft, @NonNull ConstraintLayout joystickRight,
            @NonNull JoystickView joystickViewLeft, @NonNull JoystickView joystickViewRight,
            @NonNull LinearLayout layoutFunctionEnable2,
            @NonNull LinearLayout llLeftJoystickReverse,
            @NonNull LinearLayout llRightJoystickReverse, @NonNull RangeSeekBar rsbLeftJoystick,
            @NonNull RangeSeekBar rsbLeftJoystickReverse,
            @NonNull LinearLayout rsbLeftJoystickViewGroup,
            @NonNull RangeSeekBar rsbRightJoystick, @NonNull RangeSeekBar rsbRightJoystickReverse,
            @NonNull LinearLayout rsbRightJoystickViewGroup,
            @NonNull CustomSwitchCompat scCrossKeyObliqueLock,
            @NonNull CustomSwitchCompat scLeftJoystickRow,
            @NonNull CustomSwitchCompat scReverseJoystickXY,
            @NonNull CustomSwitchCompat scReverseLeftJoystickX,
            @NonNull CustomSwitchCompat scReverseLeftJoystickY,
            @NonNull CustomSwitchCompat scReverseRightJoystickX,
            @NonNull CustomSwitchCompat scReverseRightJoystickY,
            @NonNull CustomSwitchCompat scRightJoystickRow,
            @NonNull CustomSwitchCompat scSwapLeftAndRightJoysticks,
            @NonNull CustomSwitchCompat scSwapLeftJoystickAndCrossLey,
            @NonNull TextView tvLeftJoystickEffectiveRange,
            @NonNull TextView tvLeftJoystickReverse, @NonNull TextView tvLeftJoystickRow,
            @NonNull TextView tvLeftJoystickX, @NonNull TextView tvLeftJoystickY,
            @NonNull TextView tvReverseLeftJoystickX, @NonNull TextView tvReverseLeftJoystickY,
            @NonNull TextView tvReverseRightJoystickX, @NonNull TextView tvReverseRightJoystickY,
            @NonNull TextView tvRightJoystickEffectiveRange,
            @NonNull TextView tvRightJoystickReverse, @NonNull TextView tvRightJoystickRow,
            @NonNull TextView tvRightJoystickX, @NonNull TextView tvRightJoystickY,
            @NonNull View viewCutOffLine) {
        // The parameter is called rootView but stored as rootLayout. The cast to FrameLayout
        // already happened in bind, so no check is needed here.
        this.rootLayout = rootView;
        // Plain reference copies, one per field, in the same order as the parameter list. Every
        // field is final, so these references are fixed for the life of the binding.
        this.cbCrossKeyObliqueLock = cbCrossKeyObliqueLock;
        this.cbReverseJoystickXY = cbReverseJoystickXY;
        this.cbSwapLeftAndRightJoysticks = cbSwapLeftAndRightJoysticks;
        this.cbSwapLeftJoystickAndCrossLey = cbSwapLeftJoystickAndCrossLey;
        this.clFunctionEnable1 = clFunctionEnable1;
        this.clJoystickRow = clJoystickRow;
        this.clLeftJoystickReverse = clLeftJoystickReverse;
        this.clRightJoystickReverse = clRightJoystickReverse;
        this.groupJoystickDead = groupJoystickDead;
        this.groupLeftJoystickRow = groupLeftJoystickRow;
        this.groupRightJoystickRow = groupRightJoystickRow;
        this.ivLeftJoystickHelp = ivLeftJoystickHelp;
        this.ivLeftJoystickReverse = ivLeftJoystickReverse;
        this.ivRightJoystickHelp = ivRightJoystickHelp;
        this.ivRightJoystickReverse = ivRightJoystickReverse;
        // joystickLeft and joystickRight here hold the views found under the ids joystick_left and
        // joystick_right.
        this.joystickLeft = joystickLeft;
        this.joystickRight = joystickRight;
        this.joystickViewLeft = joystickViewLeft;
        this.joystickViewRight = joystickViewRight;
        this.layoutFunctionEnable2 = layoutFunctionEnable2;
        this.llLeftJoystickReverse = llLeftJoystickReverse;
        this.llRightJoystickReverse = llRightJoystickReverse;
        this.rsbLeftJoystick = rsbLeftJoystick;
        this.rsbLeftJoystickReverse = rsbLeftJoystickReverse;
        this.rsbLeftJoystickViewGroup = rsbLeftJoystickViewGroup;
        this.rsbRightJoystick = rsbRightJoystick;
        this.rsbRightJoystickReverse = rsbRightJoystickReverse;
        this.rsbRightJoystickViewGroup = rsbRightJoystickViewGroup;
        this.scCrossKeyObliqueLock = scCrossKeyObliqueLock;
        this.scLeftJoystickRow = scLeftJoystickRow;
        this.scReverseJoystickXY = scReverseJoystickXY;
        this.scReverseLeftJoystickX = scReverseLeftJoystickX;
        this.scReverseLeftJoystickY = scReverseLeftJoystickY;
        this.scReverseRightJoystickX = scReverseRightJoystickX;
        this.scReverseRightJoystickY = scReverseRightJoystickY;
        this.scRightJoystickRow = scRightJoystickRow;
        this.scSwapLeftAndRightJoysticks = scSwapLeftAndRightJoysticks;
        this.scSwapLeftJoystickAndCrossLey = scSwapLeftJoystickAndCrossLey;
        // The TextView assignments follow the parameter list. Because all fourteen share the
        // TextView type, this block is where a mismatched parameter order would go unnoticed.
        this.tvLeftJoystickEffectiveRange = tvLeftJoystickEffectiveRange;
        this.tvLeftJoystickReverse = tvLeftJoystickReverse;
        this.tvLeftJoystickRow = tvLeftJoystickRow;
        this.tvLeftJoystickX = tvLeftJoystickX;
        this.tvLeftJoystickY = tvLeftJoystickY;
        this.tvReverseLeftJoystickX = tvReverseLeftJoystickX;
        this.tvReverseLeftJoystickY = tvReverseLeftJoystickY;
        this.tvReverseRightJoystickX = tvReverseRightJoystickX;
        this.tvReverseRightJoystickY = tvReverseRightJoystickY;
        this.tvRightJoystickEffectiveRange = tvRightJoystickEffectiveRange;
        this.tvRightJoystickReverse = tvRightJoystickReverse;
        this.tvRightJoystickRow = tvRightJoystickRow;
        this.tvRightJoystickX = tvRightJoystickX;
        this.tvRightJoystickY = tvRightJoystickY;
        this.viewCutOffLine = viewCutOffLine;
    }

    /**
     * Returns the same FrameLayout that bind was given. The return type is narrowed from View to
     * FrameLayout, so callers can use FrameLayout methods without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut that passes no parent and does not attach. With a null parent, LayoutInflater has
     * no container to build layout params from, so the root tag's own layout_ attributes are not
     * applied; the root gets default params when a caller later adds it to a container.
     */
    @NonNull
    public static GcmJoystickSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. When attachToParent is true, the
     * method calls parent.addView, which throws a NullPointerException on a null parent before
     * bind runs.
     */
    @NonNull
    public static GcmJoystickSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater even when attaching. With true, LayoutInflater would return
        // parent rather than the new root, and bind would then search and cast the wrong view. A
        // non-null parent is still used to build layout params for the root.
        View root = inflater.inflate(R.layout.layout_gcm_joystick_setting, parent, false);
        // Attaching is done here by hand so that root stays the inflated view. addView with a
        // single argument appends root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching. If a required child is missing, the exception is thrown
        // while root is already a child of parent.
        return bind(root);
    }

    /**
     * Looks up every child in a fixed order and returns a binding only when all of them are found.
     * It inflates nothing, so rootView must already be the root of this layout. rootView itself is
     * cast to FrameLayout only at the very end, after every lookup has succeeded.
     */
    @NonNull
    public static GcmJoystickSettingBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up and is overwritten before each lookup. It is
        // declared outside the nested blocks so the code after them can report whichever lookup
        // failed.
        int id = R.id.cbCrossKeyObliqueLock;
        // ViewBindings.findChildViewById searches the children of rootView and returns null when
        // nothing matches. If rootView is not a ViewGroup, it returns null for this first id.
        // Casting null succeeds, so a missing view reaches the null check below; a view of the
        // wrong type instead throws ClassCastException here.
        TextView cbCrossKeyObliqueLock = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        // Each nested if moves on to the next lookup only on success. A null result skips every
        // remaining block and falls through to the error code at the end, with id still set to the
        // id that failed.
        if (cbCrossKeyObliqueLock != null) {
            id = R.id.cbReverseJoystickXY;
            TextView cbReverseJoystickXY = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbReverseJoystickXY != null) {
                id = R.id.cbSwapLeftAndRightJoysticks;
                TextView cbSwapLeftAndRightJoysticks = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (cbSwapLeftAndRightJoysticks != null) {
                    id = R.id.cbSwapLeftJoystickAndCrossLey;
                    TextView cbSwapLeftJoystickAndCrossLey = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (cbSwapLeftJoystickAndCrossLey != null) {
                        // From here the containers are looked up. Like every other lookup in this
                        // method, each must succeed for the binding to be created.
                        id = R.id.clFunctionEnable1;
                        ConstraintLayout clFunctionEnable1 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (clFunctionEnable1 != null) {
                            id = R.id.clJoystickRow;
                            ConstraintLayout clJoystickRow = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (clJoystickRow != null) {
                                id = R.id.clLeftJoystickReverse;
                                ConstraintLayout clLeftJoystickReverse = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (clLeftJoystickReverse != null) {
                                    id = R.id.clRightJoystickReverse;
                                    ConstraintLayout clRightJoystickReverse = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (clRightJoystickReverse != null) {
                                        // Group helpers sit in the view tree like ordinary views,
                                        // so the same child lookup finds them. A layout that
                                        // removed a Group would fail here even if the views it
                                        // referenced were still present.
                                        id = R.id.groupJoystickDead;
                                        Group groupJoystickDead = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (groupJoystickDead != null) {
                                            id = R.id.groupLeftJoystickRow;
                                            Group groupLeftJoystickRow = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (groupLeftJoystickRow != null) {
                                                id = R.id.groupRightJoystickRow;
                                                Group groupRightJoystickRow = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (groupRightJoystickRow != null) {
                                                    // The four image lookups run left help, left
                                                    // reverse, right help, right reverse, matching the
                                                    // field and parameter order.
                                                    id = R.id.ivLeftJoystickHelp;
                                                    ImageView ivLeftJoystickHelp = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (ivLeftJoystickHelp != null) {
                                                        id = R.id.ivLeftJoystickReverse;
                                                        ImageView ivLeftJoystickReverse = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (ivLeftJoystickReverse != null) {
                                                            id = R.id.ivRightJoystickHelp;
                                                            ImageView ivRightJoystickHelp = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (ivRightJoystickHelp != null) {
                                                                id = R.id.ivRightJoystickReverse;
                                                                ImageView ivRightJoystickReverse = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (ivRightJoystickReverse != null) {
                                                                    // Example: if the layout had no joystick_left, id
                                                                    // equals R.id.joystick_left here and the check below
                                                                    // fails. The exception message then reports that
                                                                    // resource name, and no later views such as
                                                                    // joystickViewLeft are looked up.
                                                                    id = R.id.joystick_left;
                                                                    ConstraintLayout joystickLeft = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (joystickLeft != null) {
                                                                        id = R.id.joystick_right;
                                                                        ConstraintLayout joystickRight = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (joystickRight != null) {
                                                                            // The joysticks are looked up only after both of
                                                                            // their containers have been found. Removing a
                                                                            // container from the layout therefore reports the
                                                                            // container's id, not the joystick's.
                                                                            id = R.id.joystickViewLeft;
                                                                            JoystickView joystickViewLeft = (JoystickView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (joystickViewLeft != null) {
                                                                                id = R.id.joystickViewRight;
                                                                                JoystickView joystickViewRight = (JoystickView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (joystickViewRight != null) {
                                                                                    id = R.id.layoutFunctionEnable2;
                                                                                    LinearLayout layoutFunctionEnable2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (layoutFunctionEnable2 != null) {
                                                                                        id = R.id.llLeftJoystickReverse;
                                                                                        LinearLayout llLeftJoystickReverse = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (llLeftJoystickReverse != null) {
                                                                                            id = R.id.llRightJoystickReverse;
                                                                                            LinearLayout llRightJoystickReverse = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                            if (llRightJoystickReverse != null) {
                                                                                                // The RangeSeekBar and LinearLayout lookups
                                                                                                // alternate here. Each one is cast to the field type
                                                                                                // declared for its name, regardless of the shared
                                                                                                // rsb prefix.
                                                                                                id = R.id.rsbLeftJoystick;
                                                                                                RangeSeekBar rsbLeftJoystick = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbLeftJoystick != null) {
                                                                                                // The nesting continues here although the
                                                                                                // indentation stays flat. Every following if still
                                                                                                // lies inside the previous one, as the run of
                                                                                                // closing braces after the return shows.
                                                                                                id = R.id.rsbLeftJoystickReverse;
                                                                                                RangeSeekBar rsbLeftJoystickReverse = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbLeftJoystickReverse != null) {
                                                                                                // Cast to LinearLayout, not RangeSeekBar. A
                                                                                                // RangeSeekBar placed under this id in the layout
                                                                                                // would fail here unless it extends LinearLayout.
                                                                                                id = R.id.rsbLeftJoystickViewGroup;
                                                                                                LinearLayout rsbLeftJoystickViewGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbLeftJoystickViewGroup != null) {
                                                                                                id = R.id.rsbRightJoystick;
                                                                                                RangeSeekBar rsbRightJoystick = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbRightJoystick != null) {
                                                                                                id = R.id.rsbRightJoystickReverse;
                                                                                                RangeSeekBar rsbRightJoystickReverse = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbRightJoystickReverse != null) {
                                                                                                id = R.id.rsbRightJoystickViewGroup;
                                                                                                LinearLayout rsbRightJoystickViewGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rsbRightJoystickViewGroup != null) {
                                                                                                // The ten switch lookups cast to CustomSwitchCompat.
                                                                                                // Any view under these ids that is not a
                                                                                                // CustomSwitchCompat or subclass throws
                                                                                                // ClassCastException here, before the null check can
                                                                                                // run.
                                                                                                id = R.id.scCrossKeyObliqueLock;
                                                                                                CustomSwitchCompat scCrossKeyObliqueLock = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scCrossKeyObliqueLock != null) {
                                                                                                id = R.id.scLeftJoystickRow;
                                                                                                CustomSwitchCompat scLeftJoystickRow = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scLeftJoystickRow != null) {
                                                                                                id = R.id.scReverseJoystickXY;
                                                                                                CustomSwitchCompat scReverseJoystickXY = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scReverseJoystickXY != null) {
                                                                                                // Left X, left Y, right X, right Y: the order here
                                                                                                // sets which of these four ids the error message
                                                                                                // names when more than one is missing.
                                                                                                id = R.id.scReverseLeftJoystickX;
                                                                                                CustomSwitchCompat scReverseLeftJoystickX = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scReverseLeftJoystickX != null) {
                                                                                                id = R.id.scReverseLeftJoystickY;
                                                                                                CustomSwitchCompat scReverseLeftJoystickY = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scReverseLeftJoystickY != null) {
                                                                                                id = R.id.scReverseRightJoystickX;
                                                                                                CustomSwitchCompat scReverseRightJoystickX = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scReverseRightJoystickX != null) {
                                                                                                id = R.id.scReverseRightJoystickY;
                                                                                                CustomSwitchCompat scReverseRightJoystickY = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scReverseRightJoystickY != null) {
                                                                                                id = R.id.scRightJoystickRow;
                                                                                                CustomSwitchCompat scRightJoystickRow = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scRightJoystickRow != null) {
                                                                                                id = R.id.scSwapLeftAndRightJoysticks;
                                                                                                CustomSwitchCompat scSwapLeftAndRightJoysticks = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scSwapLeftAndRightJoysticks != null) {
                                                                                                id = R.id.scSwapLeftJoystickAndCrossLey;
                                                                                                CustomSwitchCompat scSwapLeftJoystickAndCrossLey = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scSwapLeftJoystickAndCrossLey != null) {
                                                                                                // The fourteen TextView lookups run in the same
                                                                                                // order as the tv fields are declared.
                                                                                                id = R.id.tvLeftJoystickEffectiveRange;
                                                                                                TextView tvLeftJoystickEffectiveRange = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvLeftJoystickEffectiveRange != null) {
                                                                                                id = R.id.tvLeftJoystickReverse;
                                                                                                TextView tvLeftJoystickReverse = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvLeftJoystickReverse != null) {
                                                                                                id = R.id.tvLeftJoystickRow;
                                                                                                TextView tvLeftJoystickRow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvLeftJoystickRow != null) {
                                                                                                id = R.id.tvLeftJoystickX;
                                                                                                TextView tvLeftJoystickX = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvLeftJoystickX != null) {
                                                                                                id = R.id.tvLeftJoystickY;
                                                                                                TextView tvLeftJoystickY = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvLeftJoystickY != null) {
                                                                                                // The tvReverse label lookups come only after all
                                                                                                // ten switches have been found. A missing switch is
                                                                                                // therefore always reported ahead of a missing
                                                                                                // label.
                                                                                                id = R.id.tvReverseLeftJoystickX;
                                                                                                TextView tvReverseLeftJoystickX = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvReverseLeftJoystickX != null) {
                                                                                                id = R.id.tvReverseLeftJoystickY;
                                                                                                TextView tvReverseLeftJoystickY = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvReverseLeftJoystickY != null) {
                                                                                                id = R.id.tvReverseRightJoystickX;
                                                                                                TextView tvReverseRightJoystickX = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvReverseRightJoystickX != null) {
                                                                                                id = R.id.tvReverseRightJoystickY;
                                                                                                TextView tvReverseRightJoystickY = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvReverseRightJoystickY != null) {
                                                                                                // The right-side labels are checked after all the
                                                                                                // left-side and reverse labels, in effective range,
                                                                                                // reverse, row, X, Y order.
                                                                                                id = R.id.tvRightJoystickEffectiveRange;
                                                                                                TextView tvRightJoystickEffectiveRange = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRightJoystickEffectiveRange != null) {
                                                                                                id = R.id.tvRightJoystickReverse;
                                                                                                TextView tvRightJoystickReverse = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRightJoystickReverse != null) {
                                                                                                id = R.id.tvRightJoystickRow;
                                                                                                TextView tvRightJoystickRow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRightJoystickRow != null) {
                                                                                                id = R.id.tvRightJoystickX;
                                                                                                TextView tvRightJoystickX = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRightJoystickX != null) {
                                                                                                id = R.id.tvRightJoystickY;
                                                                                                TextView tvRightJoystickY = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRightJoystickY != null) {
                                                                                                // Last lookup before construction. Reaching it means
                                                                                                // the 52 children looked up earlier were all found.
                                                                                                id = R.id.viewCutOffLine;
                                                                                                // No cast is needed because findChildViewById
                                                                                                // already returns View, and the field is typed View.
                                                                                                View viewCutOffLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (viewCutOffLine != null) {
                                                                                                // Reached only when every lookup has succeeded. Only
                                                                                                // now is rootView cast to FrameLayout, so a root of
                                                                                                // another type that holds every child throws
                                                                                                // ClassCastException here rather than the
                                                                                                // missing-view error. The argument order mirrors the
                                                                                                // constructor's parameter list exactly.
                                                                                                return new GcmJoystickSettingBinding((FrameLayout) rootView,
                                        cbCrossKeyObliqueLock, cbReverseJoystickXY,
                                        cbSwapLeftAndRightJoysticks, cbSwapLeftJoystickAndCrossLey,
                                        clFunctionEnable1, clJoystickRow, clLeftJoystickReverse,
                                        clRightJoystickReverse, groupJoystickDead,
                                        groupLeftJoystickRow, groupRightJoystickRow,
                                        ivLeftJoystickHelp, ivLeftJoystickReverse,
                                        ivRightJoystickHelp, ivRightJoystickReverse,
                                        joystickLeft, joystickRight, joystickViewLeft,
                                        joystickViewRight, layoutFunctionEnable2,
                                        llLeftJoystickReverse, llRightJoystickReverse,
                                        rsbLeftJoystick, rsbLeftJoystickReverse,
                                        rsbLeftJoystickViewGroup, rsbRightJoystick,
                                        rsbRightJoystickReverse, rsbRightJoystickViewGroup,
                                        scCrossKeyObliqueLock, scLeftJoystickRow,
                                        scReverseJoystickXY, scReverseLeftJoystickX,
                                        scReverseLeftJoystickY, scReverseRightJoystickX,
                                        scReverseRightJoystickY, scRightJoystickRow,
                                        scSwapLeftAndRightJoysticks, scSwapLeftJoystickAndCrossLey,
                                        tvLeftJoystickEffectiveRange, tvLeftJoystickReverse,
                                        tvLeftJoystickRow, tvLeftJoystickX, tvLeftJoystickY,
                                        tvReverseLeftJoystickX, tvReverseLeftJoystickY,
                                        tvReverseRightJoystickX, tvReverseRightJoystickY,
                                        tvRightJoystickEffectiveRange, tvRightJoystickReverse,
                                        tvRightJoystickRow, tvRightJoystickX, tvRightJoystickY,
                                        viewCutOffLine);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs, which happens on the first null lookup.
        // getResourceName turns the int id into its full resource name in package:type/entry form.
        // If rootView is not a ViewGroup, the name reported is that of cbCrossKeyObliqueLock, the
        // first id tried.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced, so
        // callers that want to handle a missing view must catch that type. Example: a layout
        // lacking only viewCutOffLine yields the fixed message text followed by that id's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
