package cn.dradaria.device.ui.devicehelper.pager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dradaria.device.R;
import cn.dradaria.device.ui.devicehelper.DeviceFunInfo;

/**
 * One helper page: the picture, name and (when it has one) description of a DeviceFunInfo.
 */
public class DeviceFunFragment extends Fragment {
    private static final String KEY_FUN_INFO = "fun_info";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public DeviceFunFragment newInstance(@NonNull DeviceFunInfo funInfo) {
            DeviceFunFragment fragment = new DeviceFunFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_FUN_INFO, funInfo);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DeviceFunInfo funInfo = getArguments() == null ? null : getArguments().getParcelable(KEY_FUN_INFO);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (funInfo == null) {
            return root;
        }
        if (funInfo.getImageRes() != 0) {
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(funInfo.getImageRes());
            root.addView(image);
        }
        if (funInfo.getNameRes() != 0) {
            TextView name = new TextView(inflater.getContext());
            name.setText(funInfo.getNameRes());
            name.setGravity(Gravity.CENTER);
            root.addView(name);
        }
        if (funInfo.getDescRes() != 0) {
            TextView desc = new TextView(inflater.getContext());
            desc.setText(funInfo.getDescRes());
            desc.setTextColor(inflater.getContext().getColor(R.color.dv_fun_des));
            desc.setGravity(Gravity.CENTER);
            root.addView(desc);
        }
        return root;
    }
}
