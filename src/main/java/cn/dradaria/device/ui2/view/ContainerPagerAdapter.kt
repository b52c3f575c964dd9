package cn.dradaria.device.ui2.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter of the tab containers: one title per page, and one factory per page that builds
 * the page's fragment when the pager first asks for it. Titles and factories are parallel lists.
 */
class ContainerPagerAdapter(
    fm: FragmentManager,
    private val titles: List<String>,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** Builds the fragment of one page. */
    fun interface TabFragmentFactory {
        fun create(): Fragment
    }

    private val factories = ArrayList<TabFragmentFactory>()

    fun setFragments(list: List<TabFragmentFactory>) {
        factories.clear()
        factories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = factories[position].create()

    override fun getCount(): Int = factories.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
