/*
 * Holds typed references to the views of the activity_device_category_en_gsdk layout, so callers
 * can reach them without their own findViewById calls. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up each required child by id in a fixed
 * order and fails on the first one that is absent. Only when every lookup succeeds does bind call
 * the private constructor, which copies the found views into final public fields. The root is kept
 * privately and returned by getRoot, as ViewBinding requires, and no field changes after
 * construction.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance, and
 * every instance has passed the full set of lookups. Apart from getRoot, its surface is the public
 * final view fields and the static factories.
 */
public final class DeviceCategoryBinding2 implements ViewBinding {

    /**
     * Inflates the layout and binds it in one call. If bind throws, the caller gets the exception
     * and no binding, whether or not the tree was attached.
     */
    @NonNull
    public static DeviceCategoryBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is always told not to attach, even when the caller asks for attachment, so
        // inflation itself never adds the root. A non-null parent is still passed, because
        // LayoutInflater builds the root's layout parameters from it.
        View rootView = inflater.inflate(R.layout.activity_device_category_en_gsdk, parent, false);
        // When attachToRoot is true the parent must be non-null, because addView is called on it
        // directly. The view is added before bind runs, so if an id is missing the root is already
        // attached to the parent when the exception is thrown.
        if (attachToRoot) {
            parent.addView(rootView);
        }
        // bind receives the inflated root itself, not the parent, so lookups start from the new
        // LinearLayout whether or not it was attached.
        return bind(rootView);
    }

    /**
     * Overload with no parent and no attachment. With a null parent the inflater has no container
     * to build layout parameters from, so the layout_ attributes on the root element of the XML do
     * not become LayoutParams here. The root gets parameters only once it is added to some
     * container later.
     */
    @NonNull
    public static DeviceCategoryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds a tree that is already inflated. The view passed in must be the layout's root and must
     * be a LinearLayout, because it is cast to that type when the binding is built; each child is
     * found below it with ViewBindings.findChildViewById. The checks run in a fixed order, and the
     * first absent id ends the method, so later ids are never checked. For example, if the tree
     * lacks cv_jacket3, the lookups from action_bar through cv_jacket2 succeed, id1 becomes
     * R.id.cv_jacket3, that lookup returns null, and the exception message ends with that id's
     * resource name.
     */
    @NonNull
    public static DeviceCategoryBinding2 bind(@NonNull View view) {
        // id1 is declared outside the labeled block so it can still be read after a break. It is
        // assigned before the first possible break, which lets the compiler accept its use when
        // the error message is built.
        int id1;
        // Any view that cannot be found breaks out with its id left in id1.
        missing_id: {
            id1 = R.id.action_bar;
            // findChildViewById is generic, so its result is cast to whatever type the local
            // variable declares. If the layout held a view of another class under this id, the
            // failure would be a ClassCastException here, not the missing-view exception.
            ActionBar2 actionBar2 = ViewBindings.findChildViewById(view, id1);
            if (actionBar2 == null) {
                // Leaving the block skips every remaining lookup and the return, and goes straight
                // to building the error message.
                break missing_id;
            }
            // Each cv_ id from here on is bound as a ConstraintLayout. The order of these checks
            // decides which id is reported when several are absent; it has no effect on the result
            // when all are present.
            id1 = R.id.cv_box;
            ConstraintLayout boxLayout = ViewBindings.findChildViewById(view, id1);
            if (boxLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_g8_handle;
            ConstraintLayout g8HandleLayout = ViewBindings.findChildViewById(view, id1);
            if (g8HandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_g_charge;
            ConstraintLayout gChargeLayout = ViewBindings.findChildViewById(view, id1);
            if (gChargeLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_g_handle;
            ConstraintLayout gHandleLayout = ViewBindings.findChildViewById(view, id1);
            if (gHandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_handle;
            ConstraintLayout handleLayout = ViewBindings.findChildViewById(view, id1);
            if (handleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_headset;
            ConstraintLayout headsetLayout = ViewBindings.findChildViewById(view, id1);
            if (headsetLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_headset1;
            ConstraintLayout headset1Layout = ViewBindings.findChildViewById(view, id1);
            if (headset1Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_headset2;
            ConstraintLayout headset2Layout = ViewBindings.findChildViewById(view, id1);
            if (headset2Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_headset_bh4010;
            ConstraintLayout headsetBh4010Layout = ViewBindings.findChildViewById(view, id1);
            if (headsetBh4010Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_headset_bh4028;
            ConstraintLayout headsetBh4028Layout = ViewBindings.findChildViewById(view, id1);
            if (headsetBh4028Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket;
            ConstraintLayout jacketLayout = ViewBindings.findChildViewById(view, id1);
            if (jacketLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket2;
            ConstraintLayout jacket2Layout = ViewBindings.findChildViewById(view, id1);
            if (jacket2Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket3;
            ConstraintLayout jacket3Layout = ViewBindings.findChildViewById(view, id1);
            if (jacket3Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket4;
            ConstraintLayout jacket4Layout = ViewBindings.findChildViewById(view, id1);
            if (jacket4Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket5;
            ConstraintLayout jacket5Layout = ViewBindings.findChildViewById(view, id1);
            if (jacket5Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket5lite;
            ConstraintLayout jacket5liteLayout = ViewBindings.findChildViewById(view, id1);
            if (jacket5liteLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket6;
            ConstraintLayout jacket6Layout = ViewBindings.findChildViewById(view, id1);
            if (jacket6Layout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket6pro;
            ConstraintLayout jacket6proLayout = ViewBindings.findChildViewById(view, id1);
            if (jacket6proLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket6pro_plus;
            ConstraintLayout jacket6proPlusLayout = ViewBindings.findChildViewById(view, id1);
            if (jacket6proPlusLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_jacket8pro;
            ConstraintLayout jacket8proLayout = ViewBindings.findChildViewById(view, id1);
            if (jacket8proLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_keyboard;
            ConstraintLayout keyboardLayout = ViewBindings.findChildViewById(view, id1);
            if (keyboardLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_mouse;
            ConstraintLayout mouseLayout = ViewBindings.findChildViewById(view, id1);
            if (mouseLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_pa3132_handle;
            ConstraintLayout pa3132HandleLayout = ViewBindings.findChildViewById(view, id1);
            if (pa3132HandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_pa3138_handle;
            ConstraintLayout pa3138HandleLayout = ViewBindings.findChildViewById(view, id1);
            if (pa3138HandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_pa3142_handle;
            ConstraintLayout pa3142HandleLayout = ViewBindings.findChildViewById(view, id1);
            if (pa3142HandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_pa3251_handle;
            ConstraintLayout pa3251HandleLayout = ViewBindings.findChildViewById(view, id1);
            if (pa3251HandleLayout == null) {
                break missing_id;
            }
            id1 = R.id.cv_screen;
            ConstraintLayout screenLayout = ViewBindings.findChildViewById(view, id1);
            if (screenLayout == null) {
                break missing_id;
            }
            // The iv_ lookups use the same suffixes as the cv_ lookups above, in the same order,
            // and each is bound as an ImageView.
            id1 = R.id.iv_box;
            ImageView boxImage = ViewBindings.findChildViewById(view, id1);
            if (boxImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_g8_handle;
            ImageView g8HandleImage = ViewBindings.findChildViewById(view, id1);
            if (g8HandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_g_charge;
            // The ImageView for iv_g_charge goes into a variable named gLorvaLix, and later into
            // the field of that name. It pairs with gChargeLayout, which was found under
            // cv_g_charge.
            ImageView gLorvaLix = ViewBindings.findChildViewById(view, id1);
            if (gLorvaLix == null) {
                break missing_id;
            }
            id1 = R.id.iv_g_handle;
            ImageView gHandleImage = ViewBindings.findChildViewById(view, id1);
            if (gHandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_handle;
            ImageView handleImage = ViewBindings.findChildViewById(view, id1);
            if (handleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_headset;
            ImageView headsetImage = ViewBindings.findChildViewById(view, id1);
            if (headsetImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_headset1;
            ImageView headset1Image = ViewBindings.findChildViewById(view, id1);
            if (headset1Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_headset2;
            ImageView headset2Image = ViewBindings.findChildViewById(view, id1);
            if (headset2Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_headset_bh4010;
            ImageView headsetBh4010Image = ViewBindings.findChildViewById(view, id1);
            if (headsetBh4010Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_headset_bh4028;
            ImageView headsetBh4028Image = ViewBindings.findChildViewById(view, id1);
            if (headsetBh4028Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket;
            ImageView jacketImage = ViewBindings.findChildViewById(view, id1);
            if (jacketImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket2;
            ImageView jacket2Image = ViewBindings.findChildViewById(view, id1);
            if (jacket2Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket3;
            ImageView jacket3Image = ViewBindings.findChildViewById(view, id1);
            if (jacket3Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket4;
            ImageView jacket4Image = ViewBindings.findChildViewById(view, id1);
            if (jacket4Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket5;
            ImageView jacket5Image = ViewBindings.findChildViewById(view, id1);
            if (jacket5Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket5lite;
            ImageView jacket5liteImage = ViewBindings.findChildViewById(view, id1);
            if (jacket5liteImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket6;
            ImageView jacket6Image = ViewBindings.findChildViewById(view, id1);
            if (jacket6Image == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket6pro;
            ImageView jacket6proImage = ViewBindings.findChildViewById(view, id1);
            if (jacket6proImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket6pro_plus;
            ImageView jacket6proPlusImage = ViewBindings.findChildViewById(view, id1);
            if (jacket6proPlusImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_jacket8pro;
            ImageView jacket8proImage = ViewBindings.findChildViewById(view, id1);
            if (jacket8proImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_keyboard;
            ImageView keyboardImage = ViewBindings.findChildViewById(view, id1);
            if (keyboardImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_mouse;
            ImageView mouseImage = ViewBindings.findChildViewById(view, id1);
            if (mouseImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_pa3132_handle;
            ImageView pa3132HandleImage = ViewBindings.findChildViewById(view, id1);
            if (pa3132HandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_pa3138_handle;
            ImageView pa3138HandleImage = ViewBindings.findChildViewById(view, id1);
            if (pa3138HandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_pa3142_handle;
            ImageView pa3142HandleImage = ViewBindings.findChildViewById(view, id1);
            if (pa3142HandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_pa3251_handle;
            ImageView pa3251HandleImage = ViewBindings.findChildViewById(view, id1);
            if (pa3251HandleImage == null) {
                break missing_id;
            }
            id1 = R.id.iv_screen;
            ImageView screenImage = ViewBindings.findChildViewById(view, id1);
            if (screenImage == null) {
                break missing_id;
            }
            // keyboard_space1 and the later space ids are bound as plain View, so any view class
            // in the layout satisfies them; only their presence is checked.
            id1 = R.id.keyboard_space1;
            View keyboardSpace1 = ViewBindings.findChildViewById(view, id1);
            if (keyboardSpace1 == null) {
                break missing_id;
            }
            // This id is written llKeyboard, with no underscore, unlike ll_screen below. A layout
            // edit must keep every id spelled exactly as it appears here, or bind will report it
            // missing.
            id1 = R.id.llKeyboard;
            ConstraintLayout llKeyboardLayout = ViewBindings.findChildViewById(view, id1);
            if (llKeyboardLayout == null) {
                break missing_id;
            }
            id1 = R.id.ll_screen;
            ConstraintLayout llScreenLayout = ViewBindings.findChildViewById(view, id1);
            if (llScreenLayout == null) {
                break missing_id;
            }
            id1 = R.id.screen_space1;
            View screenSpace1 = ViewBindings.findChildViewById(view, id1);
            if (screenSpace1 == null) {
                break missing_id;
            }
            id1 = R.id.screen_space2;
            View screenSpace2 = ViewBindings.findChildViewById(view, id1);
            if (screenSpace2 == null) {
                break missing_id;
            }
            id1 = R.id.space1;
            View space1 = ViewBindings.findChildViewById(view, id1);
            if (space1 == null) {
                break missing_id;
            }
            id1 = R.id.space2;
            View space2 = ViewBindings.findChildViewById(view, id1);
            if (space2 == null) {
                break missing_id;
            }
            // The four tv_category_ ids are bound as MarqueeTextView, so the layout must declare
            // that class for each of them, or the cast fails at the assignment.
            id1 = R.id.tv_category_charge;
            MarqueeTextView categoryCharge = ViewBindings.findChildViewById(view, id1);
            if (categoryCharge == null) {
                break missing_id;
            }
            id1 = R.id.tv_category_handle;
            MarqueeTextView categoryHandle = ViewBindings.findChildViewById(view, id1);
            if (categoryHandle == null) {
                break missing_id;
            }
            id1 = R.id.tv_category_keyboard;
            MarqueeTextView categoryKeyboard = ViewBindings.findChildViewById(view, id1);
            if (categoryKeyboard == null) {
                break missing_id;
            }
            // This is the last check. Once it passes, every required view has been found and
            // control falls through to the return.
            id1 = R.id.tv_category_screen;
            MarqueeTextView categoryScreen = ViewBindings.findChildViewById(view, id1);
            if (categoryScreen == null) {
                break missing_id;
            }
            // Reached only when no lookup returned null. The arguments are positional and many
            // share a type, so swapping two ConstraintLayout or ImageView arguments would still
            // compile and store each view in the other's field; the order must match the
            // constructor's parameter list exactly. The cast to LinearLayout is where a root of
            // another class fails.
            return new DeviceCategoryBinding2((LinearLayout) view, actionBar2, boxLayout, g8HandleLayout, gChargeLayout,
                    gHandleLayout, handleLayout, headsetLayout, headset1Layout, headset2Layout, headsetBh4010Layout,
                    headsetBh4028Layout, jacketLayout, jacket2Layout, jacket3Layout, jacket4Layout, jacket5Layout,
                    jacket5liteLayout, jacket6Layout, jacket6proLayout, jacket6proPlusLayout, jacket8proLayout,
                    keyboardLayout, mouseLayout, pa3132HandleLayout, pa3138HandleLayout, pa3142HandleLayout,
                    pa3251HandleLayout, screenLayout, boxImage, g8HandleImage, gLorvaLix, gHandleImage, handleImage,
                    headsetImage, headset1Image, headset2Image, headsetBh4010Image, headsetBh4028Image, jacketImage,
                    jacket2Image, jacket3Image, jacket4Image, jacket5Image, jacket5liteImage, jacket6Image, jacket6proImage,
                    jacket6proPlusImage, jacket8proImage, keyboardImage, mouseImage, pa3132HandleImage, pa3138HandleImage,
                    pa3142HandleImage, pa3251HandleImage, screenImage, keyboardSpace1, llKeyboardLayout, llScreenLayout,
                    screenSpace1, screenSpace2, space1, space2, categoryCharge, categoryHandle, categoryKeyboard,
                    categoryScreen);
        }
        // Control reaches this line only through a break, with id1 holding the first id that was
        // not found. getResourceName turns that integer into a name of the form
        // package:type/entry, so the message shows a readable id instead of a number.
        String missingId = view.getResources().getResourceName(id1);
        // An exception is thrown instead of returning null, so callers of bind and of both inflate
        // overloads never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root passed into bind, reachable only through getRoot, so callers cannot replace it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view found under id action_bar. It is assigned from the constructor parameter
     * actionBar2.
     */
    @NonNull
    public final ActionBar2 actionBar;

    /**
     * First of the containers looked up under cv_ ids. Like every view field here, it is final and
     * non-null after construction, since bind calls the constructor only after all lookups
     * succeed.
     */
    @NonNull
    public final ConstraintLayout boxLayout;

    @NonNull
    public final ConstraintLayout g8HandleLayout;

    @NonNull
    public final ConstraintLayout gChargeLayout;

    @NonNull
    public final ConstraintLayout gHandleLayout;

    @NonNull
    public final ConstraintLayout handleLayout;

    @NonNull
    public final ConstraintLayout headsetLayout;

    @NonNull
    public final ConstraintLayout headset1Layout;

    @NonNull
    public final ConstraintLayout headset2Layout;

    @NonNull
    public final ConstraintLayout headsetBh4010Layout;

    @NonNull
    public final ConstraintLayout headsetBh4028Layout;

    @NonNull
    public final ConstraintLayout jacketLayout;

    @NonNull
    public final ConstraintLayout jacket2Layout;

    @NonNull
    public final ConstraintLayout jacket3Layout;

    @NonNull
    public final ConstraintLayout jacket4Layout;

    @NonNull
    public final ConstraintLayout jacket5Layout;

    @NonNull
    public final ConstraintLayout jacket5liteLayout;

    @NonNull
    public final ConstraintLayout jacket6Layout;

    @NonNull
    public final ConstraintLayout jacket6proLayout;

    @NonNull
    public final ConstraintLayout jacket6proPlusLayout;

    @NonNull
    public final ConstraintLayout jacket8proLayout;

    @NonNull
    public final ConstraintLayout keyboardLayout;

    @NonNull
    public final ConstraintLayout mouseLayout;

    @NonNull
    public final ConstraintLayout pa3132HandleLayout;

    @NonNull
    public final ConstraintLayout pa3138HandleLayout;

    @NonNull
    public final ConstraintLayout pa3142HandleLayout;

    @NonNull
    public final ConstraintLayout pa3251HandleLayout;

    @NonNull
    public final ConstraintLayout screenLayout;

    /**
     * First of the images from the iv_ ids. Each pairs by suffix with a container field above, for
     * example boxImage with boxLayout and screenImage with screenLayout.
     */
    @NonNull
    public final ImageView boxImage;

    @NonNull
    public final ImageView g8HandleImage;

    /**
     * Holds the view found under iv_g_charge; gChargeLayout holds its cv_g_charge container.
     */
    @NonNull
    public final ImageView gLorvaLix;

    @NonNull
    public final ImageView gHandleImage;

    @NonNull
    public final ImageView handleImage;

    @NonNull
    public final ImageView headsetImage;

    @NonNull
    public final ImageView headset1Image;

    @NonNull
    public final ImageView headset2Image;

    @NonNull
    public final ImageView headsetBh4010Image;

    @NonNull
    public final ImageView headsetBh4028Image;

    @NonNull
    public final ImageView jacketImage;

    @NonNull
    public final ImageView jacket2Image;

    @NonNull
    public final ImageView jacket3Image;

    @NonNull
    public final ImageView jacket4Image;

    @NonNull
    public final ImageView jacket5Image;

    @NonNull
    public final ImageView jacket5liteImage;

    @NonNull
    public final ImageView jacket6Image;

    @NonNull
    public final ImageView jacket6proImage;

    @NonNull
    public final ImageView jacket6proPlusImage;

    @NonNull
    public final ImageView jacket8proImage;

    @NonNull
    public final ImageView keyboardImage;

    @NonNull
    public final ImageView mouseImage;

    @NonNull
    public final ImageView pa3132HandleImage;

    @NonNull
    public final ImageView pa3138HandleImage;

    @NonNull
    public final ImageView pa3142HandleImage;

    @NonNull
    public final ImageView pa3251HandleImage;

    @NonNull
    public final ImageView screenImage;

    /**
     * Found under keyboard_space1. It is typed as View because bind accepts any view class for
     * this id.
     */
    @NonNull
    public final View keyboardSpace1;

    /**
     * Found under llKeyboard, and llScreenLayout under ll_screen. Both are bound as
     * ConstraintLayout, so the layout must declare that class for them.
     */
    @NonNull
    public final ConstraintLayout llKeyboardLayout;

    @NonNull
    public final ConstraintLayout llScreenLayout;

    /**
     * screen_space1, screen_space2, space1 and space2 are typed as plain View, like
     * keyboardSpace1, and only their presence is checked.
     */
    @NonNull
    public final View screenSpace1;

    @NonNull
    public final View screenSpace2;

    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    /**
     * Found under tv_category_charge. Together with the three fields below, these are the
     * MarqueeTextView views for the tv_category_ ids.
     */
    @NonNull
    public final MarqueeTextView categoryCharge;

    @NonNull
    public final MarqueeTextView categoryHandle;

    @NonNull
    public final MarqueeTextView categoryKeyboard;

    @NonNull
    public final MarqueeTextView categoryScreen;

    /**
     * Private, so bind is its only caller. It performs no checks of its own and relies on bind
     * having found every view. Its parameters follow the same order as the fields and as the
     * arguments bind passes, so a new view must be added in matching positions in all three
     * places.
     */
    private DeviceCategoryBinding2(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar2,
            @NonNull ConstraintLayout boxLayout, @NonNull ConstraintLayout g8HandleLayout,
            @NonNull ConstraintLayout gChargeLayout, @NonNull ConstraintLayout gHandleLayout,
            @NonNull ConstraintLayout handleLayout, @NonNull ConstraintLayout headsetLayout,
            @NonNull ConstraintLayout headset1Layout, @NonNull ConstraintLayout headset2Layout,
            @NonNull ConstraintLayout headsetBh4010Layout, @NonNull ConstraintLayout headsetBh4028Layout,
            @NonNull ConstraintLayout jacketLayout, @NonNull ConstraintLayout jacket2Layout,
            @NonNull ConstraintLayout jacket3Layout, @NonNull ConstraintLayout jacket4Layout,
            @NonNull ConstraintLayout jacket5Layout, @NonNull ConstraintLayout jacket5liteLayout,
            @NonNull ConstraintLayout jacket6Layout, @NonNull ConstraintLayout jacket6proLayout,
            @NonNull ConstraintLayout jacket6proPlusLayout, @NonNull ConstraintLayout jacket8proLayout,
            @NonNull ConstraintLayout keyboardLayout, @NonNull ConstraintLayout mouseLayout,
            @NonNull ConstraintLayout pa3132HandleLayout, @NonNull ConstraintLayout pa3138HandleLayout,
            @NonNull ConstraintLayout pa3142HandleLayout, @NonNull ConstraintLayout pa3251HandleLayout,
            @NonNull ConstraintLayout screenLayout, @NonNull ImageView boxImage, @NonNull ImageView g8HandleImage,
            @NonNull ImageView gLorvaLix, @NonNull ImageView gHandleImage, @NonNull ImageView handleImage,
            @NonNull ImageView headsetImage, @NonNull ImageView headset1Image, @NonNull ImageView headset2Image,
            @NonNull ImageView headsetBh4010Image, @NonNull ImageView headsetBh4028Image,
            @NonNull ImageView jacketImage, @NonNull ImageView jacket2Image, @NonNull ImageView jacket3Image,
            @NonNull ImageView jacket4Image, @NonNull ImageView jacket5Image, @NonNull ImageView jacket5liteImage,
            @NonNull ImageView jacket6Image, @NonNull ImageView jacket6proImage,
            @NonNull ImageView jacket6proPlusImage, @NonNull ImageView jacket8proImage,
            @NonNull ImageView keyboardImage, @NonNull ImageView mouseImage,
            @NonNull ImageView pa3132HandleImage, @NonNull ImageView pa3138HandleImage,
            @NonNull ImageView pa3142HandleImage, @NonNull ImageView pa3251HandleImage,
            @NonNull ImageView screenImage, @NonNull View keyboardSpace1,
            @NonNull ConstraintLayout llKeyboardLayout, @NonNull ConstraintLayout llScreenLayout,
            @NonNull View screenSpace1, @NonNull View screenSpace2, @NonNull View space1, @NonNull View space2,
            @NonNull MarqueeTextView categoryCharge, @NonNull MarqueeTextView categoryHandle,
            @NonNull MarqueeTextView categoryKeyboard, @NonNull MarqueeTextView categoryScreen) {
        // Kept for getRoot. This is the cast view passed into bind, not a view found by id.
        this.rootView = rootView;
        // The only assignment whose parameter name differs from its field name: actionBar2 is
        // stored as actionBar.
        this.actionBar = actionBar2;
        this.boxLayout = boxLayout;
        this.g8HandleLayout = g8HandleLayout;
        this.gChargeLayout = gChargeLayout;
        this.gHandleLayout = gHandleLayout;
        this.handleLayout = handleLayout;
        this.headsetLayout = headsetLayout;
        this.headset1Layout = headset1Layout;
        this.headset2Layout = headset2Layout;
        this.headsetBh4010Layout = headsetBh4010Layout;
        this.headsetBh4028Layout = headsetBh4028Layout;
        this.jacketLayout = jacketLayout;
        this.jacket2Layout = jacket2Layout;
        this.jacket3Layout = jacket3Layout;
        this.jacket4Layout = jacket4Layout;
        this.jacket5Layout = jacket5Layout;
        this.jacket5liteLayout = jacket5liteLayout;
        this.jacket6Layout = jacket6Layout;
        this.jacket6proLayout = jacket6proLayout;
        this.jacket6proPlusLayout = jacket6proPlusLayout;
        this.jacket8proLayout = jacket8proLayout;
        this.keyboardLayout = keyboardLayout;
        this.mouseLayout = mouseLayout;
        this.pa3132HandleLayout = pa3132HandleLayout;
        this.pa3138HandleLayout = pa3138HandleLayout;
        this.pa3142HandleLayout = pa3142HandleLayout;
        this.pa3251HandleLayout = pa3251HandleLayout;
        this.screenLayout = screenLayout;
        this.boxImage = boxImage;
        this.g8HandleImage = g8HandleImage;
        // Stores the iv_g_charge image under the field name gLorvaLix, next to gHandleImage for
        // iv_g_handle.
        this.gLorvaLix = gLorvaLix;
        this.gHandleImage = gHandleImage;
        this.handleImage = handleImage;
        this.headsetImage = headsetImage;
        this.headset1Image = headset1Image;
        this.headset2Image = headset2Image;
        this.headsetBh4010Image = headsetBh4010Image;
        this.headsetBh4028Image = headsetBh4028Image;
        this.jacketImage = jacketImage;
        this.jacket2Image = jacket2Image;
        this.jacket3Image = jacket3Image;
        this.jacket4Image = jacket4Image;
        this.jacket5Image = jacket5Image;
        this.jacket5liteImage = jacket5liteImage;
        this.jacket6Image = jacket6Image;
        this.jacket6proImage = jacket6proImage;
        this.jacket6proPlusImage = jacket6proPlusImage;
        this.jacket8proImage = jacket8proImage;
        this.keyboardImage = keyboardImage;
        this.mouseImage = mouseImage;
        this.pa3132HandleImage = pa3132HandleImage;
        this.pa3138HandleImage = pa3138HandleImage;
        this.pa3142HandleImage = pa3142HandleImage;
        this.pa3251HandleImage = pa3251HandleImage;
        this.screenImage = screenImage;
        this.keyboardSpace1 = keyboardSpace1;
        this.llKeyboardLayout = llKeyboardLayout;
        this.llScreenLayout = llScreenLayout;
        this.screenSpace1 = screenSpace1;
        this.screenSpace2 = screenSpace2;
        this.space1 = space1;
        this.space2 = space2;
        this.categoryCharge = categoryCharge;
        this.categoryHandle = categoryHandle;
        this.categoryKeyboard = categoryKeyboard;
        this.categoryScreen = categoryScreen;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type LinearLayout, which Java permits
     * for an override, so callers get the concrete type without a cast. It returns the same object
     * on every call for the life of the binding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
