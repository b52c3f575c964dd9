package cn.dradaria.game.viewmodel

import android.widget.Toast
import cn.dradaria.baseres.utils.showToast

fun showPayError(throwable: Throwable) {
    // A throwable with a null message shows no toast.
    throwable.message?.let { message ->
        showToast(message, Toast.LENGTH_SHORT)
    }
}
