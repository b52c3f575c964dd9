/*
 * Supplies the two-tab game library pager with its tab titles and lazily created pages, and tells
 * the screen which search entry to show for the current tab. Titles and factories are filled in
 * init in the same order: index 0 is the mobile tab and index 1 is the PC tab. Both search flags
 * are derived from tabIndex.
 */
package cn.dradaria.game.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.ui2.view.ContainerPagerAdapter
import cn.dradaria.game.PCGameFragment
import cn.dradaria.neogamecenter.fragment.MobileGameFragment

class GameLibraryFragmentViewModel : ViewModel() {

    /**
     * Parallel to fragments: entry n of each list describes the same tab, so both lists must be
     * added to in matching order.
     */
    val titles = ArrayList<String>()
    val fragments = ArrayList<ContainerPagerAdapter.TabFragmentFactory>()
    /**
     * Starts at 0, so the mobile search flag is true before the user changes tabs.
     */
    val tabIndex = MutableLiveData<Int>(0)

    /**
     * switchMap builds a new one-value source on each index change and drops the old one. For
     * example, index 1 gives false here and true in showSearchPcGame.
     */
    val showSearchMobileGame: LiveData<Boolean> = tabIndex.switchMap {
        mobileSearchLiveData(it)
    }

    val showSearchPcGame: LiveData<Boolean> = tabIndex.switchMap {
        pcSearchLiveData(it)
    }

    init {
        titles.add(getString(R.string.game_library_tab2))
        titles.add(getString(R.string.game_library_tab1))

        // The factories defer building each fragment until the pager asks for that page.
        fragments.add(ContainerPagerAdapter.TabFragmentFactory { this.createMobileFragment() })
        fragments.add(ContainerPagerAdapter.TabFragmentFactory { this.createPcFragment() })
    }

    private fun createPcFragment(): Fragment {
        return PCGameFragment.newInstance()
    }

    private fun mobileSearchLiveData(integer: Int?): LiveData<Boolean> {
        return liveData {
            // A null index emits false.
            emit(integer != null && integer == 0)
        }
    }

    private fun pcSearchLiveData(integer: Int?): LiveData<Boolean> {
        return liveData {
            emit(integer != null && integer == 1)
        }
    }

    private fun createMobileFragment(): Fragment {
        return MobileGameFragment.newInstance()
    }


}
