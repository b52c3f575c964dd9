package io.mimi.sdk.core.controller.tests

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier

/**
 * Model for headphones connected with mSDK
 */
class MimiConnectedHeadphone @MsdkInternalApi constructor(
    val headphoneIdentifier: MimiHeadphoneIdentifier,
    val notificationReceiver: HeadphoneNotificationReceiver,
    @property:MsdkInternalApi
    val applicator: HeadphoneApplicator?,
)
