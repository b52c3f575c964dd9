/*
 * Collects the views of the fragment_device_list2 layout into one object: a banner, an add button,
 * wiki card texts, two constraint containers, a nested empty-view binding, the recycler list, a
 * title and a scroll view. bind walks the required IDs in a fixed order inside nested null checks
 * and builds the binding only when all are found. The ev child is not stored as a plain view. It
 * is wrapped through EmptyViewBinding.bind. The inflate overloads only create the view tree and
 * pass its root to bind, so bind is the one place that checks the structure of the layout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.RecyclerViewWithContextMenu;

/**
 * @Description fragment_device_list2.xml
 */
public final class FragmentDeviceList2Binding implements androidx.viewbinding.ViewBinding {
    /**
     * Outer root returned by getRoot. The same LinearLayout instance is also stored in mainLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final android.widget.ImageView btnAdd;

    @NonNull
    public final android.widget.TextView btnWikiMore;

    @NonNull
    public final android.widget.TextView cardProductWiki;

    @NonNull
    public final android.widget.TextView cardProductWikiDes;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clActionBar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clWiki;

    /**
     * Nested binding created in bind from the view with ID ev, kept instead of a raw View
     * reference.
     */
    @NonNull
    public final EmptyViewBinding evi;

    /**
     * Not looked up by ID. bind fills it with the root view cast to LinearLayout, so mainLayout
     * and getRoot() are the same object.
     */
    @NonNull
    public final android.widget.LinearLayout mainLayout;

    /**
     * Found under the ID main_card_recycler, whose name differs from this field's name.
     */
    @NonNull
    public final RecyclerViewWithContextMenu mainRecycler;

    @NonNull
    public final android.widget.TextView navTitle;

    @NonNull
    public final android.widget.ScrollView scrollView;

    private FragmentDeviceList2Binding(@NonNull android.widget.LinearLayout rootView, @NonNull BannerView banner, @NonNull android.widget.ImageView btnAdd, @NonNull android.widget.TextView btnWikiMore, @NonNull android.widget.TextView cardProductWiki, @NonNull android.widget.TextView cardProductWikiDes, @NonNull androidx.constraintlayout.widget.ConstraintLayout clActionBar, @NonNull androidx.constraintlayout.widget.ConstraintLayout clWiki, @NonNull EmptyViewBinding evi, @NonNull android.widget.LinearLayout mainLayout, @NonNull RecyclerViewWithContextMenu mainRecycler, @NonNull android.widget.TextView navTitle, @NonNull android.widget.ScrollView scrollView) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnAdd = btnAdd;
        this.btnWikiMore = btnWikiMore;
        this.cardProductWiki = cardProductWiki;
        this.cardProductWikiDes = cardProductWikiDes;
        this.clActionBar = clActionBar;
        this.clWiki = clWiki;
        this.evi = evi;
        this.mainLayout = mainLayout;
        this.mainRecycler = mainRecycler;
        this.navTitle = navTitle;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceList2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // adding the view. Adding is left to the check below, so it happens at most once.
        View root = inflater.inflate(R.layout.fragment_device_list2, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceList2Binding bind(@NonNull View rootView) {
        // i tracks the ID being checked at every level. If any lookup returns null, control drops
        // out of all the nested blocks, and the exception below reports the resource name of that
        // i. For example, if banner through cl_wiki are present but ev is not, the message names
        // ev.
        int i = R.id.banner;
        BannerView banner = ViewBindings.findChildViewById(rootView, i);
        if (banner != null) {
            i = R.id.btn_add;
            android.widget.ImageView btnAdd = ViewBindings.findChildViewById(rootView, i);
            if (btnAdd != null) {
                i = R.id.btn_wiki_more;
                android.widget.TextView btnWikiMore = ViewBindings.findChildViewById(rootView, i);
                if (btnWikiMore != null) {
                    i = R.id.card_product_wiki;
                    android.widget.TextView cardProductWiki = ViewBindings.findChildViewById(rootView, i);
                    if (cardProductWiki != null) {
                        i = R.id.card_product_wiki_des;
                        android.widget.TextView cardProductWikiDes = ViewBindings.findChildViewById(rootView, i);
                        if (cardProductWikiDes != null) {
                            i = R.id.cl_action_bar;
                            androidx.constraintlayout.widget.ConstraintLayout clActionBar = ViewBindings.findChildViewById(rootView, i);
                            if (clActionBar != null) {
                                i = R.id.cl_wiki;
                                androidx.constraintlayout.widget.ConstraintLayout clWiki = ViewBindings.findChildViewById(rootView, i);
                                if (clWiki != null) {
                                    i = R.id.ev;
                                    // ev is fetched as a plain View and then passed to
                                    // EmptyViewBinding.bind. Only the resulting binding is kept,
                                    // in the evi field.
                                    android.view.View ev = ViewBindings.findChildViewById(rootView, i);
                                    if (ev != null) {
                                        EmptyViewBinding evi = EmptyViewBinding.bind(ev);
                                        // Needs no lookup or null check, since it is the root
                                        // itself cast to LinearLayout. It is later stored as
                                        // mainLayout.
                                        android.widget.LinearLayout up = (android.widget.LinearLayout) rootView;
                                        i = R.id.main_card_recycler;
                                        RecyclerViewWithContextMenu mainRecycler = ViewBindings.findChildViewById(rootView, i);
                                        if (mainRecycler != null) {
                                            i = R.id.nav_title;
                                            android.widget.TextView navTitle = ViewBindings.findChildViewById(rootView, i);
                                            if (navTitle != null) {
                                                i = R.id.scrollView;
                                                android.widget.ScrollView scrollView = ViewBindings.findChildViewById(rootView, i);
                                                if (scrollView != null) {
                                                    // The root LinearLayout is passed twice: first as
                                                    // rootView, and tenth as up.
                                                    return new FragmentDeviceList2Binding((android.widget.LinearLayout) rootView, banner, btnAdd, btnWikiMore, cardProductWiki, cardProductWikiDes, clActionBar, clWiki, evi, up, mainRecycler, navTitle, scrollView);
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
        // Runs only when some lookup failed. i still holds the ID that came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
