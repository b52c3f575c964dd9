/*
 * Ticks each second until the deadline, writing the remaining time to the view model's countdown,
 * then writes "00:00" and calls its finish handler.
 */
package cn.dradaria.game.viewmodel

import android.os.CountDownTimer

class OrderCountdown internal constructor(millisInFuture: Long, private val model: PCGameOrderDetailsViewModel) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val leftSecond = millisUntilFinished / 1000
        val minute = leftSecond / 60 % 60
        val second = leftSecond % 60
        val hour = leftSecond / 60 / 60
        // E.g. 3725 s shows 01:02:05; 125 s shows 02:05.
        val timeString = if (hour > 0) String.format("%02d:%02d:%02d", hour, minute, second) else String.format("%02d:%02d", minute, second)
        model.countdown.value = timeString
    }

    override fun onFinish() {
        model.countdown.value = "00:00"
        model.onCountdownFinished()
    }
}
