/*
 * Shows a fragment that only inflates its fixed layout; it keeps no state and takes no arguments
 * or listeners.
 */
package cn.dradaria.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class BlankFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }


    companion object {
        /**
         * Lets Java callers write BlankFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): BlankFragment {
            return BlankFragment()
        }
    }
}
