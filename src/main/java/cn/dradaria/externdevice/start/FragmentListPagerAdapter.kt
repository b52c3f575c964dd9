/*
 * Serves a fixed list of fragments to a pager: each position indexes the list directly, and the
 * page count is the list size, so positions must stay below it.
 */
package cn.dradaria.externdevice.start

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.dradaria.neostore.utils.BaseFragmentPagerAdapter

class FragmentListPagerAdapter(fm: FragmentManager, fragmentList: List<Fragment>) :
    BaseFragmentPagerAdapter(fm) {

    var fragments: List<Fragment>

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    init {
        fragments = fragmentList
    }
}
