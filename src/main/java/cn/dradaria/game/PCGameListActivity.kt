/*
 * Hosts PCGameListFragment, passing the launching intent's extras to it as arguments.
 */
package cn.dradaria.game

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault

class PCGameListActivity : BaseActivity() {

    override fun onCreated() {
        val fragment = PCGameListFragment.newInstance()
        fragment?.arguments = intent.extras
        addFragmentDefault(fragment!!)
    }
}
