/*
 * Keeps the video screen's UI state as LiveData: visibility flags, a retry count, a full-screen
 * flag and the current PlayStatus. Three boolean states are derived from playStatus and recomputed
 * on each change to it.
 */
package cn.dradaria.game.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.neostore.utils.NeoLog as AppLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoViewModel(application: Application) : AndroidViewModel(application) {
    val TAG: String = "VideoViewModel"
    val loading = MutableLiveData<Boolean>()
    val panelVisible = MutableLiveData(true)
    val menuVisible = MutableLiveData(false)
    val playStatus = MutableLiveData<PlayStatus>(PlayStatus.INIT)
    val loadingVisible = MutableLiveData<Boolean>(false)
    val errorVisible = MutableLiveData<Boolean>(false)
    val retryCount = MutableLiveData(1)
    val fullScreen = MutableLiveData(false)

    /**
     * PAUSE counts as playing here and as idle below. For example, PAUSE gives playingState true,
     * idleState true and activeState false.
     */
    val playingState: LiveData<Boolean> = playStatus.switchMap { status ->
        liveData {
            val isPlaying =
                status in listOf(PlayStatus.PAUSE, PlayStatus.PREPARED, PlayStatus.PLAYING)
            AppLog.infoWithTag(TAG, "当前是否播放状态 playStatus=${status}, ${isPlaying}")
            emit(isPlaying)
        }
    }

    val idleState: LiveData<Boolean> = playStatus.switchMap { status ->
        liveData {
            val isIdle =
                status in listOf(PlayStatus.INIT, PlayStatus.PAUSE, PlayStatus.COMPLETED)
            emit(isIdle)
        }
    }

    /**
     * Narrower than playingState because it leaves out PAUSE.
     */
    val activeState: LiveData<Boolean> = playStatus.switchMap { status ->
        liveData {
            val isActive =
                status in listOf(PlayStatus.PREPARED, PlayStatus.PLAYING)
            emit(isActive)
        }
    }

    /**
     * Returns true only for null or ""; a string of spaces returns false.
     */
    fun isNullOrEmpty(url: String?): Boolean {
        return url == null || url.isEmpty()
    }

    fun toggleMenu() {
        // If the value is null, not() also yields null, so the flag stays null.
        menuVisible.value = menuVisible.value?.not()
        // Once shown, the menu hides itself again after 3 seconds.
        viewModelScope.launch {
            // This is read right after the toggle, so hiding the menu starts no timer.
            if (menuVisible.value == true) {
                delay(3000)
                menuVisible.value = false
            }
        }
    }

    fun togglePanel() {
        panelVisible.value = panelVisible.value?.not()
    }

    fun setPlayStatus(status: PlayStatus) {
        // Skips an equal status, so the derived states do not recompute or log again.
        if (playStatus.value != status) {
            playStatus.value = status
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
