package io.mimi.sdk.core.internal.user.usecase

import android.net.Uri
interface LoadUserAccountPortalAndroidUriUseCase {

    /**
     * Suspending call yielding the portal address as an android.net.Uri.
     */
    suspend operator fun invoke(): Uri
}
