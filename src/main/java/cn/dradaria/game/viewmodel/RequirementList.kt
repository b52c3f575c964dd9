/*
 * Emits the given string list unchanged from a LiveData builder.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope

internal suspend fun LiveDataScope<ArrayList<String>>.requirementList(
  list: ArrayList<String>,) = emit(list)
