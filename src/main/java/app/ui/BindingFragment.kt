/*
 * Builds the fragment's content view by inflating CommunityHomeBinding without attaching it to the
 * container, and returns the root view.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.basenew.BaseFragment
import community.home.binding.CommunityHomeBinding

class BindingFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return CommunityHomeBinding.inflate(inflater, container, false).root
    }
}
