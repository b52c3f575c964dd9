/*
 * Holds no state; its companion object carries only a constant log tag.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.ViewModel

class GameManageFragmentViewModel : ViewModel() {
    companion object {
        const val TAG = "GameManageFragmentViewModel"
    }
}
