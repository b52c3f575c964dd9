package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone

interface GetMimiConnectedHeadphoneUseCase {
    operator fun invoke(): MimiConnectedHeadphone?
}
