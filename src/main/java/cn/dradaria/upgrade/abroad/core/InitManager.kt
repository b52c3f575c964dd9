/*
 * Runs a one-time startup chain on the shared app scope: a region lookup, then a location fetch
 * keyed by the found region, each tracked in its own state flow. Callers suspend in awaitReady
 * until both finish, so start must be called first, since both flows begin Idle and nothing else
 * moves them out of it.
 */
package cn.dradaria.upgrade.abroad.core

import android.content.Context
import cn.dradaria.upgrade.abroad.repository.AbroadRepository
import app.device.DeviceInfo2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import cn.dradaria.upgrade.util.AppInfoProvider
import app.util2.Logger

internal class InitManager(private val repository: AbroadRepository) {

    private val scope = AppScope.instance.scope

    private val regionState = MutableStateFlow<LoadState2>(LoadState2.Idle)
    private val locationState = MutableStateFlow<LoadState2>(LoadState2.Idle)

    fun start(context: Context) {
        // Only the first call moves Idle to Loading and launches; later calls, even after an
        // Error, return without retrying.
        if (!regionState.compareAndSet(LoadState2.Idle, LoadState2.Loading)) return

        scope.launch {
            loadRegion(context)
        }
    }

    /**
     * 挂起直到地区与位置都加载完成
     */
    suspend fun awaitReady() {
        // A region Error is rethrown here before location is awaited; an empty region code leaves
        // location Idle.
        await(regionState)
        await(locationState)
    }

    // -------- internal --------

    private fun loadRegion(context: Context) {
        regionState.value = LoadState2.Loading

        try {
            repository.queryRegion(context) { regionCode ->
                if (regionCode.isNotEmpty()) {
                    DeviceInfo2.regionCode = regionCode
                    AppInfoProvider.getInstance().setRegionCode(regionCode)
                    regionState.value = LoadState2.Success(regionCode)
                    loadLocation(regionCode)
                } else {
                    regionState.value =
                        LoadState2.Error(Exception("regionCode is empty"))
                }
            }
        } catch (e: Exception) {
            Logger.debug("loadRegion", e.message)
            regionState.value = LoadState2.Error(e)
        }
    }

    private fun loadLocation(regionCode: String) {
        locationState.value = LoadState2.Loading

        try {
            repository.fetchLocation(regionCode) {
                locationState.value = LoadState2.Success("")
            }
        } catch (e: Exception) {
            Logger.debug("loadLocation", e.message)
            // Location failures still count as Success, so awaitReady is not held back by them.
            locationState.value = LoadState2.Success("") // non-blocking
        }
    }
}
