/*
 * Reports upgrade progress to the server as JSON posts tagged with a type: 2 when a download
 * starts, 3 when it ends and 4 after install. Each report method gathers the from and to version
 * codes and passes them to sendReport. sendReport builds a ReportRequestParam and posts it to the
 * region's download-count URL. Only the install report passes a callback, which saves the last
 * version code after a successful response.
 */
package cn.dradaria.upgrade.abroad.report

import android.content.Context
import device.DeviceInfo
import app.device.ServerUrls
import cn.dradaria.upgrade.abroad.http.CommonRequestParam
import cn.dradaria.upgrade.abroad.http.ReportRequestParam
import cn.dradaria.upgrade.abroad.http.common.HttpCallback
import cn.dradaria.upgrade.abroad.http.common.JsonHttpRequest
import cn.dradaria.upgrade.report.ReportLifecycle
import cn.dradaria.upgrade.util.AppInfoProvider
import app.util2.Logger

class AbroadReporter : ReportLifecycle {
	override fun onAttach(context: Context?) {
	}

	class ReportCallback(private val callback: (() -> Unit)?) : HttpCallback() {
		override fun onSuccess(response: String?) {
			Logger.log(TAG, "report onSuccess : $response")
			callback?.invoke()
		}

		/**
		 * Failure only logs and skips the callback, so onInstallReported never runs after a failed
		 * install report.
		 */
		override fun onFailure(code: Int, error: String) {
			Logger.log(TAG, "report onFailure : $error")
		}
	}

	private fun sendReport(
		fromVersionCode: Int, versionCode: Int, dataType: Int, callback: (() -> Unit)? = null
	) {
		// Exceptions while building the body or URL, or from postJson itself, are logged and
		// dropped rather than rethrown.
		try {
			val param: CommonRequestParam = ReportRequestParam(
				fromVersionCode = fromVersionCode, versionCode = versionCode, dataType = dataType
			)
			val request = JsonHttpRequest(
				ServerUrls.getAddDownloadTimesUrl(
					DeviceInfo.requestRegionCode
				)
			)
			request.postJson(param.toJson(), ReportCallback(callback))
		} catch (e: Exception) {
			Logger.log(TAG, "report exception : " + e.message)
		}
	}

	/**
	 * 2 开始下载
	 * @param toVersionCode String
	 */
	override fun reportDownload(toVersionCode: String) {
		val versionCode = AppInfoProvider.instance.versionCode
		// The !! and toInt calls run outside sendReport's try, so a null or non-numeric version
		// code throws to the caller.
		sendReport(
			fromVersionCode = versionCode!!.toInt(), versionCode = toVersionCode.toInt(), dataType = 2
		)
	}

	/**
	 * 3 下载结束
	 * @param toVersionCode String
	 */
	override fun reportUpgradeFinish(toVersionCode: String) {
		val versionCode = AppInfoProvider.instance.versionCode
		sendReport(
			fromVersionCode = versionCode!!.toInt(), versionCode = toVersionCode.toInt(), dataType = 3
		)
	}

	/**
	 * 4 安装完成，从上次记录的版本上报到当前版本
	 */
	override fun reportInstall() {
		// Nothing is sent when no last version code is stored.
		val lastVersionCode = AppInfoProvider.instance.lastVersionCode ?: return
		val versionCode = AppInfoProvider.instance.versionCode
		sendReport(
			fromVersionCode = lastVersionCode.toInt(), versionCode = versionCode!!.toInt(), dataType = 4
		) { onInstallReported() }
	}

	/**
	 * 安装上报成功后的回调
	 */
	fun onInstallReported() {
		Logger.log(TAG, "reportInstallSuccessCallback")
		AppInfoProvider.instance.saveLastVersionCode()
	}

	companion object {
		const val TAG = "AbroadReport"
	}
}
