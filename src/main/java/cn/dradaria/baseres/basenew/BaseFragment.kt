package cn.dradaria.baseres.basenew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import cn.dradaria.baseres.utils.handlePermissionResult

/**
 * 普通 Fragment（不通过 Presenter）。
 */
abstract class BaseFragment : Fragment() {

    /**
     * All instances share this tag until a subclass overrides it or it is assigned.
     */
    open var logTag: String = "BaseFragment"

    /**
     * Kotlin subclasses call getLogTag() as well as reading logTag; both give the same tag.
     */
    @JvmName("logTagOf")
    fun getLogTag(): String = logTag

    fun closeHostActivity() {
        activity?.finish()
    }

    fun onBackPressedHost() {
        val activity = getActivity()
        // The back press is forwarded only to ComponentActivity hosts; for others this does
        // nothing.
        if (activity is ComponentActivity) {
            activity.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // savedInstanceState is not passed to createContentView, so subclasses restore state in
        // other callbacks.
        return createContentView(inflater, container)
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The shared handler sees each result before super.
        handlePermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
