/*
 * Classifies throwables as network failures and decides an install package's status against the
 * installed app. isNetworkError walks the cause chain until a known type decides. getAppStatus
 * reads the installed package info and works through version, same-version, target SDK and
 * signature checks. A package that is not installed maps to STATUS_NO_INSTALLED.
 */
@file:JvmName("CommonUtils2")

package cn.dradaria.neostore.utils

import android.content.pm.PackageManager
import cn.dradaria.downloadlib.model.AppStatus
import cn.dradaria.downloadlib.model.InstallationPackage
import cn.dradaria.neostore.presenter.UpdateCheckResult
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

fun Throwable.isNetworkError(): Boolean {
    return when {
        // Any IOException except FileNotFoundException counts as a network error; HttpException is
        // not an IOException, so the next branch matches it.
        this is IOException -> this !is FileNotFoundException
        this is SocketTimeoutException || this is ConnectException ||
                this is UnknownHostException || this is SSLHandshakeException ||
                (this is NoRouteToHostException) || this is HttpException -> {
            true
        }

        // Other types defer to their cause, so a wrapped timeout still counts; a chain with no
        // match ends in false.
        cause != null -> cause!!.isNetworkError()
        else -> {
            false
        }
    }
}

fun InstallationPackage.getAppStatus(): AppStatus {
    return try {
        val info = AppUtils.getPackageInfo3(packageName)
        // Installed newer, or equal with no same-version update, means newest; e.g. installed 10
        // against package 12 goes on to the target SDK and signature checks.
        val oldVersion = info.versionCode
        (if (oldVersion > versionCode || (oldVersion == versionCode && !UpdateCheckResult.isSameVersionUpdate(
                packageName,
                urlStatus,
                versionCode
            ))
        ) {
            AppStatus.STATUS_NEWEST
        } else {
            if (AppUtils.isCrossingMarshmallow(info.applicationInfo?.targetSdkVersion?:0, priority)) {
                AppStatus.STATUS_NEWEST
            } else {
                if (SignatureUtils.matchesSignature(
                        signature,
                        packageName
                    )
                ) {
                    AppStatus.STATUS_NEED_UPDATE
                } else {
                    AppStatus.STATUS_ILLEGAL_APPLICATION
                }
            }
        }) as AppStatus
    } catch (e: PackageManager.NameNotFoundException) {
        AppStatus.STATUS_NO_INSTALLED
    }
}
