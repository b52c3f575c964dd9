/*
 * Fragment base that builds its view through the abstract createContentView and holds one
 * presenter, which onDestroy destroys and then clears. The presenter property and any overrides of
 * getPresenter or setPresenter share that single reference. It also forwards permission results to
 * handlePermissionResult before the framework sees them, and offers helpers that act on the host
 * activity.
 */
package cn.dradaria.baseres.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import cn.dradaria.baseres.utils.handlePermissionResult

abstract class BasePresenterFragment<T : BasePresenter<*>?> : Fragment(), BaseMarker {
    private var presenterRef: T? = null
    open var logTag: String = "BaseFragment"

    /**
     * Kotlin subclasses call getLogTag() as well as reading logTag; both give the same tag.
     */
    @JvmName("logTagOf")
    fun getLogTag(): String = logTag

    /**
     * Property view of the presenter for subclasses; it goes through getPresenter/setPresenter.
     */
    var presenter: T?
        @JvmName("presenterProperty") get() = getPresenter()
        /**
         * Distinct JVM names keep these accessors from clashing with the explicit getPresenter()
         * and setPresenter(T?).
         */
        @JvmName("presenterProperty") set(value) = setPresenter(value)

    fun closeHostActivity() {
        // Does nothing when the fragment is not attached, since activity is then null.
        activity?.finish()
    }

    open fun getPresenter(): T? {
        return presenterRef
    }

    fun onBackPressedHost() {
        val activity = activity
        if (activity is ComponentActivity) {
            activity.onBackPressed()
        }
    }

    /**
     * 设置 Presenter，onDestroy 时会解绑并置空
     */
    open fun setPresenter(presenter: T?) {
        this.presenterRef = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, container)
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?):
            View?

    override fun onDestroy() {
        // Goes through the open getter and setter, so an override's presenter is the one
        // destroyed; a null presenter is skipped.
        getPresenter()?.destroy()
        setPresenter(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        handlePermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
