/*
 * Hosts a Step inside a fragment. Once the view exists, it builds the header, content and footer
 * sections into their containers and hands them to the step. It then forwards lifecycle,
 * permission-result and menu callbacks to that step. The step must be assigned before the view is
 * created. When the fragment belongs to an activity, each resume also applies the step's toolbar
 * data to the support action bar.
 */
package io.mimi.sdk.ux.flow.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.databinding.MimiFragmentStepBinding
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.ToolbarData

/**
 * A base fragment to wrap steps.
 *
 * Calls [Step.onCreate] and [Step.onFragmentCreated] once its view is created.
 */
class StepFragment : Fragment(R.layout.mimi_fragment_step) {

  companion object {

    private const val STEP_OF_ACTIVITY = "STEP_OF_ACTIVITY"

    /**
     * Creates an Instance of the Fragment.
     */
    internal fun instance(stepOfActivity: Boolean) = StepFragment().also {
      it.arguments = bundleOf(STEP_OF_ACTIVITY to stepOfActivity)
    }

  }

  /**
   * Read lazily from the arguments set by instance; requireArguments throws if the fragment was
   * created without them.
   */
  private val stepOfActivity by lazy { requireArguments().getBoolean(STEP_OF_ACTIVITY) }

  private val binding: MimiFragmentStepBinding by viewBinding(MimiFragmentStepBinding::bind)

  /**
   * Must be set by the caller before onViewCreated runs, or onViewCreated throws.
   */
  internal lateinit var step: Step

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (!::step.isInitialized) {
      throw IllegalStateException("StepFragment has no associated step.")
    }

    // A menuResource of 0 means the step has no menu, so no options menu is requested.
    setHasOptionsMenu(step.menuResource != 0)

    // Each section is built only if the step names a class for it; otherwise null is passed on to
    // the step.
    val header = step.headerSectionCls?.let { makeSection(it, binding.headerContainer) }
    val content = step.contentSectionCls?.let { makeSection(it, binding.contentContainer) }
    val footer = step.footerSectionCls?.let { makeSection(it, binding.footerContainer) }

    step.onCreate(requireActivity(), header, content, footer)
    step.onFragmentCreated(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    step.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    if (stepOfActivity) {
      updateToolbar()
    }
    step.onResume()
  }

  override fun onPause() {
    super.onPause()
    step.onPause()
  }

  @Suppress("DEPRECATION")
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    step.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    step.menuResource.takeIf { it != 0 }?.let {
      inflater.inflate(it, menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Menu clicks go to the coordinator's current step, which need not be this fragment's step; a
    // missing coordinator or step throws.
    return FlowCoordinatorFactory.get(requireActivity())
      ?.currentStep()
      ?.onOptionsItemSelected(item) ?: throw IllegalStateException()
  }

  private fun updateToolbar() {
    val activity = requireActivity()
    val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return

    // Without toolbar data the defaults apply: an empty title, no up button, and the title shown.
    val data = step.toolbarData ?: ToolbarData()
    val title = data.title
    actionBar.setDisplayHomeAsUpEnabled(data.isUpButtonVisible)
    actionBar.setDisplayShowTitleEnabled(data.isTitleVisible)
    actionBar.title = title
  }
}
