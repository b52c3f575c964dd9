package cn.dradaria.device.ui.devicehelper.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import cn.dradaria.baseres.utils.NeoLog;

/**
 * Serves the helper pages in order. The pages hold only a picture and text, so the page callbacks
 * just keep track of the page on screen.
 */
public class DeviceHelperPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "DeviceHelperPagerAdapter";
    private final List<DeviceFunFragment> fragments;
    private int shownPage = -1;

    public DeviceHelperPagerAdapter(@NonNull List<DeviceFunFragment> fragments, @NonNull FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The pager has laid out its first page. */
    public void onFirstScroll() {
        NeoLog.debug(TAG, "onFirstScroll pages " + fragments.size());
    }

    public void onPageShown(int position) {
        shownPage = position;
        NeoLog.debug(TAG, "onPageShown " + position);
    }

    public void onPageChanged(int oldPosition, int newPosition) {
        NeoLog.debug(TAG, "onPageChanged " + oldPosition + " -> " + newPosition);
        shownPage = newPosition;
    }
}
