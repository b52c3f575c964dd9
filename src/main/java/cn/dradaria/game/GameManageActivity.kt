/*
 * Hosts a GameManageFragment, passing this activity's intent extras to it as its arguments.
 */
package cn.dradaria.game

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault

class GameManageActivity : BaseActivity() {
    override fun onCreated() {
        val fragment = GameManageFragment.newInstance()
        fragment?.arguments = intent.extras
        this.addFragmentDefault(fragment!!)
    }

}
