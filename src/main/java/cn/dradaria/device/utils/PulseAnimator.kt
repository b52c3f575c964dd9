/*
 * Runs an endless pulse on an ImageView by chaining two 500 ms scale animations about the view's
 * centre, first growing from 60% to full size and then shrinking back. Each animation's end
 * listener starts the next step.
 */
package cn.dradaria.device.utils

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

/**
 * 播放脉冲动画
 * @param imageView 目标View
 */
fun pulse(imageView: ImageView) {
    // 创建缩放动画
    val scaleUp = ScaleAnimation(
        0.6f, 1f,  // 从60%增长到100%
        0.6f, 1f,  // 从60%增长到100%
        Animation.RELATIVE_TO_SELF, 0.5f,  // 以中心点为轴心
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 500  // 500ms
        fillAfter = true  // 动画结束后保持状态
    }

    val scaleDown = ScaleAnimation(
        1f, 0.6f,  // 从100%缩小到60%
        1f, 0.6f,  // 从100%缩小到60%
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 500
        fillAfter = true
    }

    // 设置动画监听器，使动画循环播放
    scaleDown.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        // Calling pulse again builds fresh animation objects each cycle, so one full cycle lasts
        // 1000 ms, and this function has no stop condition.
        override fun onAnimationEnd(animation: Animation?) {
            pulse(imageView)
        }
    })

    scaleUp.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // Shrinking starts only after the growth step has finished.
            imageView.startAnimation(scaleDown)
        }
    })

    // 开始动画
    imageView.startAnimation(scaleUp)
}
