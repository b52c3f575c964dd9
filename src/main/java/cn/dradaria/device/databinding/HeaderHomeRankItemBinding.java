/*
 * Wraps a header layout whose LinearLayout root holds three ranked entries, each bound as its own
 * LayoutRankTopBinding. inflate always inflates unattached and then calls bind. bind finds the
 * three children by id and throws a NullPointerException naming the first one that is absent. All
 * three entries are required, so a finished instance always has non-null rankFirst, rankSecond and
 * rankThird.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderHomeRankItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LayoutRankTopBinding rankFirst;

    @NonNull
    public final LayoutRankTopBinding rankSecond;

    @NonNull
    public final LayoutRankTopBinding rankThird;

    private HeaderHomeRankItemBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutRankTopBinding rankFirst, @NonNull LayoutRankTopBinding rankSecond,
            @NonNull LayoutRankTopBinding rankThird) {
        this.root = rootView;
        this.rankFirst = rankFirst;
        this.rankSecond = rankSecond;
        this.rankThird = rankThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderHomeRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderHomeRankItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so here parent only supplies
        // layout params and the view is added by hand below. Passing attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.header_home_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderHomeRankItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Lookups run first, second, third, so if both layout_rank_first and layout_rank_third are
        // absent, the error names layout_rank_first.
        missingId: {
            id = R.id.layout_rank_first;
            View rankFirst = ViewBindings.findChildViewById(rootView, id);
            if (rankFirst == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before the later ids are
            // checked.
            LayoutRankTopBinding binding_rankFirst = LayoutRankTopBinding.bind(rankFirst);

            id = R.id.layout_rank_second;
            View rankSecond = ViewBindings.findChildViewById(rootView, id);
            if (rankSecond == null) {
                break missingId;
            }
            LayoutRankTopBinding binding_rankSecond = LayoutRankTopBinding.bind(rankSecond);

            id = R.id.layout_rank_third;
            View rankThird = ViewBindings.findChildViewById(rootView, id);
            if (rankThird == null) {
                break missingId;
            }
            LayoutRankTopBinding binding_rankThird = LayoutRankTopBinding.bind(rankThird);

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view error.
            return new HeaderHomeRankItemBinding((LinearLayout) rootView, binding_rankFirst,
                    binding_rankSecond, binding_rankThird);
        }
        // getResourceName gives the full package:type/entry name of the id, so the message points
        // at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
