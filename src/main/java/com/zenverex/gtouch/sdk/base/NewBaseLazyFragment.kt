package com.zenverex.gtouch.sdk.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * Fragment that runs lazyLoad the first time it is resumed and visible, at most once per instance.
 */
abstract class NewBaseLazyFragment<B : ViewDataBinding>(
    @LayoutRes contentLayoutId: Int = 0
) : Fragment(contentLayoutId) {

    private val TAG = "NewBaseLazyFragment"

    /**
     * Bound to each new view in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var binding: B
        private set
    private var lazyLoaded = false
    override fun onResume() {
        super.onResume()
        LogUtils.info(
            TAG,
            "${this::class.java.simpleName} onResume " 
        )
        // A fragment hidden at resume skips loading here. The flag stays false, so a later show
        // (onHiddenChanged) or visible resume still loads.
        if (!lazyLoaded && !isHidden) {
            lazyLoad()
            lazyLoaded = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!lazyLoaded && !hidden && isResumed) {
            lazyLoad()
            lazyLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind<B>(view)!!
        // Failures in the init hooks are logged and swallowed, leaving the view partly set up.
        try {
            initView()
            initData()
            initListener()
        } catch (exception: Exception) {
            LogUtils.error(TAG, "NewBaseLazyFragment Initializing failure", exception)
            exception.printStackTrace()
        }
    }

    protected abstract fun initListener()

    abstract fun initData()
    protected abstract fun initView()

    abstract fun getMenuId(): Int

    fun updateBarParams(
        isLightStatusBar: Boolean = false,
        isLightNavBar: Boolean = false,
        barView: View? = null,
        isTransparent: Boolean = false
    ) {
    }

    abstract fun getLayoutId(): Int

    abstract fun lazyLoad()


}
