/*
 * Four lifecycle hooks (attach, create, resume, detach), each given the fragment and an activity,
 * for callers to invoke at those points.
 */
package fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Fragment 回调的空实现，子类按需重写。
 */
public abstract class FragmentCallbacks {

    public void onFragmentAttached(Fragment fragment, Activity activity) {
    }

    public void onFragmentCreated(Fragment fragment, Activity activity) {
    }

    public void onFragmentResumed(Fragment fragment, Activity activity) {
    }
    
    public void onFragmentDetached(Fragment fragment, Activity activity) {
    }
}
