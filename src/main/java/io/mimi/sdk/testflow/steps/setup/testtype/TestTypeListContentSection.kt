/*
 * Binds the test-type list layout and gives its RecyclerView a TestTypeListAdapter and snapping
 * behaviour. initViews chooses the adapter's items and listener from the list it is given.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.databinding.MimiContentTestTypeListBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

class TestTypeListContentSection(view: View) : ContentSection(view) {
    override val layoutResId: Int = R.layout.mimi_content_test_type_list

    fun initViews(testTypeList: List<TestType>, onItemClick: (TestType) -> Unit) {
        MimiContentTestTypeListBinding.bind(rootViewForViewBindings).run {
            // With no available tests, every test type is shown but none can be selected
            (testTypeList
                    .takeIf { it.isEmpty() }
                    ?.let {
                        // Example: an empty list yields every TestType value paired with a null
                        // listener, so all cards are dimmed; a list of two types yields just those
                        // two with onItemClick.
                        TestType.values().toList() to null
                    }
                    ?: (testTypeList to onItemClick))
                    .let { (list, listener) ->
                        testTypeRv.adapter = TestTypeListAdapter(
                                items = list,
                                onSelected = listener
                        )
                    }

            // Snapping is attached only after the adapter is set.
            SnappingCardLayoutManager.attachSnap(testTypeRv)
        }
    }
}
