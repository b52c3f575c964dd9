/*
 * Holds no fields; extending BaseObservable only gives it data-binding change-callback support.
 */
package com.zenverex.gtouch.sdk.entity;

public final class ButtonSettingTitleEntity extends androidx.databinding.BaseObservable {
}
