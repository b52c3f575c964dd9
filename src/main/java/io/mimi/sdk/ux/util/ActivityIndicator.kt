package io.mimi.sdk.ux.util

import android.animation.Animator
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.ActivityIndicator.State.FAILURE
import io.mimi.sdk.ux.util.ActivityIndicator.State.RUNNING
import io.mimi.sdk.ux.util.ActivityIndicator.State.SUCCESS

/**
 * Shows the RUNNING, SUCCESS or FAILURE Lottie animation for a state, optionally reversing the
 * current one before switching.
 */
internal class ActivityIndicator(
  val imageView: LottieAnimationView,
  @RawRes running: Int = R.raw.mimi_lot_load,
  @RawRes success: Int = R.raw.mimi_lot_check,
  @RawRes failure: Int = R.raw.mimi_lot_cross
) {

  init {
    mapOf(
        RUNNING to running,
        SUCCESS to success,
        FAILURE to failure,
    ).also {
      // Both maps are keyed by State, so this fails at construction if a State value has no
      // resource entry.
      require(State.values().size == it.size) {
        "All States require a corresponding Image."
      }
    }
  }

  /**
   * The currently shown state, if any. This value is reset by [clear].
   */
  private var currentState: State? = null

  private val drawables = mapOf(
      RUNNING to running,
      SUCCESS to success,
      FAILURE to failure
  )

  private val revertListener = object : LottieAnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
      // After clear() currentState is null, so an animation ending afterwards is ignored.
      currentState?.let(::onEnd)
    }
  }

  /**
   * Clears the shown image.
   */
  fun clear() {
    currentState = null
    imageView.setImageDrawable(null)
  }

  private var wasReversing = false

  private var tintListener: LottieOnCompositionLoadedListener? = null

  /**
   * When the animation ends after reversing, this restarts playback
   * with the drawable of the given state. Should be invoked by a
   * [Animator.AnimatorListener].
   *
   * @param state The state to play again.
   */
  private fun onEnd(state: State) {
    // Only the end of a reversal leads to the next animation; ends of ordinary one-shot plays are
    // ignored.
    if (wasReversing) {
      wasReversing = false
      imageView.reverseAnimationSpeed()
      playAnimationForState(imageView, state)
    }
  }

  private fun playAnimationForState(view: LottieAnimationView, state: State) {
    drawables[state]?.also {
      tintListener?.let { listener -> view.removeLottieOnCompositionLoadedListener(listener) }
      tintListener = null
      view.setAnimation(it)
      tintDefaultAnimation(view, state)
      (if (state.isContinuous) -1 else 0).also(view::setRepeatCount)
      view.playAnimation()
    }
  }

  // Only the default animations are tinted with the theme colors.
  private fun tintDefaultAnimation(view: LottieAnimationView, state: State) {
    when (state) {
      // Caller-supplied resources keep their own colors and are never tinted.
      RUNNING -> if (drawables[RUNNING] != R.raw.mimi_lot_load) return
      SUCCESS -> if (drawables[SUCCESS] != R.raw.mimi_lot_check) return
      FAILURE -> if (drawables[FAILURE] != R.raw.mimi_lot_cross) return
    }
    val context = view.context
    val color = context.colorForAttribute(
        if (state == FAILURE) R.attr.mimiErrorColor else R.attr.mimiPrimaryTintColorNormal)
    // "**" matches every layer, so the whole animation takes the color filter.
    val keyPath = KeyPath("**")
    val listener = LottieOnCompositionLoadedListener {
      view.addValueCallback(
          keyPath,
          LottieProperty.COLOR_FILTER) { SimpleColorFilter(color) }
    }
    tintListener = listener
    view.addLottieOnCompositionLoadedListener(listener)
  }

  /**
   * Shows the animation corresponding to the new [state]. If [reverse] is
   * `true`, an animation is running and no reversal is in progress, the
   * running animation is reversed first and the [state] animation plays
   * when it ends. Otherwise the [state] animation plays right away.
   *
   * @param state The state to transition from the current.
   * @param reverse If the transition should be reversed or not.
   */
  fun showAnimation(state: State, reverse: Boolean) {
    // Set before branching, so a reversal that ends later plays the most recently requested state.
    currentState = state
    if (imageView.isAnimating && reverse && !wasReversing) {
      imageView.reverseAnimationSpeed()
      wasReversing = true
      // A repeat count of 0 lets a looping animation reach its end and fire onAnimationEnd.
      0.also(imageView::setRepeatCount)
    } else {
      playAnimationForState(imageView, state)
    }
    imageView.addAnimatorListener(revertListener)
  }

  enum class State {
    RUNNING, SUCCESS, FAILURE;

    /**
     * Only RUNNING loops; SUCCESS and FAILURE play once.
     */
    internal val isContinuous by lazy { this == RUNNING }
  }
}
