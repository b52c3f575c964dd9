/*
 * View binding for fragment_scenario_list: a LinearLayout root holding one required RecyclerView,
 * rvScenario. bind finds it by id or throws a NullPointerException naming that id. The inflate
 * overloads inflate the layout unattached, add it to parent if asked, and hand the root to bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;

public final class ScenarioListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvScenario;

    private ScenarioListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvScenario) {
        this.rootView = rootView;
        this.rvScenario = rvScenario;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScenarioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScenarioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root itself is returned for bind. addView below
        // does any attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_scenario_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScenarioListBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block; the failure message is built right away
        // from the same id.
        int id = R.id.rv_scenario;
        RecyclerView rvScenario = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (rvScenario == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.rv_scenario)));
        }

        // This is an unchecked cast, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new ScenarioListBinding((LinearLayout) rootView, rvScenario);
    }
}
