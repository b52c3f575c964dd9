/*
 * Holds a two-state mode and derives three visibility flags from it through MediatorLiveData. The
 * edit and setting flags are true outside edit mode, and the finish flag is true only in edit
 * mode. toggleEditMode switches the mode, and all three flags update from that single source.
 */
package cn.dradaria.device.ui2.charge.setting.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.dradaria.baseres.utils.NeoLog

class ChargeScreenSettingModel: ViewModel() {
    val TAG = "ChargeScreenSettingModel"

    /**
     * The mediators subscribe to the instance held here at construction, so assigning a new
     * MutableLiveData to this var would leave them watching the old one.
     */
    var mode = MutableLiveData(Mode.CHECK_MODE)

    val editVisible = MediatorLiveData<Boolean>().apply {
        addSource(mode) {mode ->
            NeoLog.info(TAG, "showEdit ${Thread.currentThread().name} ${mode} ")
            value = mode != Mode.EDIT_MODE
            NeoLog.info(TAG, "showEdit ${Thread.currentThread().name} ${value.toString()} ")
        }
    }

    val finishVisible = MediatorLiveData<Boolean>().apply {
        addSource(mode) {mode ->
            NeoLog.info(TAG, "showFinish ${Thread.currentThread().name} ${mode} ")
            value = mode == Mode.EDIT_MODE
            NeoLog.info(TAG, "showFinish ${Thread.currentThread().name} ${value.toString()} ")
        }
    }

    val settingVisible = MediatorLiveData<Boolean>().apply {
        addSource(mode) {mode ->
            NeoLog.info(TAG, "showSetting ${Thread.currentThread().name} ${mode} ")
            value = mode != Mode.EDIT_MODE
            NeoLog.info(TAG, "showSetting ${Thread.currentThread().name} ${value.toString()} ")
        }
    }

    /**
     * Flips between the two modes; a null value matches neither branch and is left unchanged.
     * Setting value this way must happen on the main thread.
     */
    fun toggleEditMode() {
        NeoLog.info(TAG, "toggleEditMode1 ${Thread.currentThread().name} ${mode.value.toString()} ")
        when(mode.value) {
            Mode.EDIT_MODE -> mode.value = Mode.CHECK_MODE
            Mode.CHECK_MODE -> mode.value = Mode.EDIT_MODE
            else -> {}
        }
        NeoLog.info(TAG, "toggleEditMode2 ${Thread.currentThread().name} ${mode.value.toString()} ")
    }

    /**
     * Detaches each mediator from mode, so mode keeps no mediator observers once the model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()

        editVisible.apply {
            removeSource(mode)
        }

        finishVisible.apply {
            removeSource(mode)
        }

        settingVisible.apply {
            removeSource(mode)
        }
    }

    enum class Mode {
        CHECK_MODE, EDIT_MODE,
    }
}
