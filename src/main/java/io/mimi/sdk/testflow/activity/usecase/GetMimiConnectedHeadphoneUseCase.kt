package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone

internal interface GetMimiConnectedHeadphoneUseCase {
    operator fun invoke(): MimiConnectedHeadphone?
}
