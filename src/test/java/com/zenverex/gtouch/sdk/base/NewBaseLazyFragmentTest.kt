package com.zenverex.gtouch.sdk.base

import android.app.Application
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A page added hidden to a resumed screen loads once it is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewBaseLazyFragmentTest {

    class Page : NewBaseLazyFragment<ViewDataBinding>() {
        var loads = 0
        override fun initListener() {}
        override fun initData() {}
        override fun initView() {}
        override fun getMenuId() = 0
        override fun getLayoutId() = 0
        override fun lazyLoad() { loads++ }
    }

    @Test
    fun aPageHiddenAtResumeLoadsWhenShown() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        val page = Page()
        fm.beginTransaction().add(page, "page").hide(page).commitNow()
        fm.beginTransaction().show(page).commitNow()
        assertEquals(1, page.loads)
        controller.pause().stop().destroy()
    }
}
