/*
 * Holds state for the pay page. On creation it opens the app database and publishes the stored
 * user's phone as the account ID. It then loads the login record matching that phone into
 * loginLiveData in a coroutine, so observers see the account ID before the login record arrives.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.launch

class PayH5ActivityViewModel : ViewModel() {
    val tag = "PayH5ActivityViewModel"

    val messageLiveData = MutableLiveData<String>()

    // 账户ID
    val accountIdLiveData = MutableLiveData<String>()

    // 登录信息
    val loginLiveData = MutableLiveData<FHLogin>()

    val database: AppDatabase

    /**
     * The database must be assigned before refreshLoginInfo runs, because the lookup reads it.
     */
    init {
        database = AppDatabase.getDatabase(ContextHolder.getContext())
        refreshLoginInfo()
    }

    private fun refreshLoginInfo() {
        val userInfo = AccountPreference.getUserInfo()
        // If there is no user info or phone, the account ID becomes null and no lookup runs.
        accountIdLiveData.value = userInfo?.phone
        viewModelScope.launch {
            userInfo?.phone?.let {
                loginLiveData.value = database.getFHLoginDao().getLoginByTel(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
