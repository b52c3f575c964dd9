/*
 * Hosts a FirstPublishFragment below an action bar titled with the debut string. On a fresh start,
 * it copies the "topic_bean" Parcelable from the intent into the arguments of a new fragment and
 * adds that fragment to R.id.content. After recreation, it takes the fragment the fragment manager
 * has already restored.
 */
package cn.dradaria.neostore.ui.newstart

import android.os.Bundle

import cn.dradaria.baseres.view.ActionBar
import cn.dradaria.neostore.R
import cn.dradaria.neostore.base.BaseFragmentActivity
import cn.dradaria.neostore.data.TopicBean
import cn.dradaria.neostore.presenter.ActivityPresenter
import cn.dradaria.neostore.utils.FragmentUtils

class FirstPublishActivity : BaseFragmentActivity<ActivityPresenter>() {
    /**
     * 首发页
     */
    private var fragment: FirstPublishFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contain_fragment)
        setPageTitle(R.string.debut)
        val actionbar = findViewById<ActionBar>(R.id.action_bar)
        actionbar.setup(this.getString(R.string.debut),
                false, false, { onBackPressed() })
        // On recreation, the fragment manager re-adds the fragment itself, so adding another here
        // would stack a second copy. The nullable cast gives null if nothing is found.
        if (savedInstanceState != null) {
            fragment = supportFragmentManager.findFragmentById(R.id
                    .content) as FirstPublishFragment?
        } else {
            // This may be null when the intent lacks the extra, and it is forwarded unchanged
            // under the same key.
            val topicBean = intent.getParcelableExtra<TopicBean>("topic_bean")
            val bundle = Bundle()
            bundle.putParcelable("topic_bean", topicBean)
            fragment = FirstPublishFragment.newInstance(bundle)
            FragmentUtils.addFragment(supportFragmentManager, fragment!!, R.id.content)
        }
    }
}
