/*
 * Implements UserController as a thin facade in which each operation is forwarded to one dedicated
 * use case and its result returned unchanged. The secondary constructor assembles those use cases
 * from three API clients, one UserRepository and a test-results use case, and hands the same
 * repository instance to every use case that takes one. The user observable is fetched once, at
 * construction, from the current-user use case and exposed as is. Apart from the use case
 * references and that observable, the controller holds no state of its own.
 */
package io.mimi.sdk.core.internal.user

import android.net.Uri

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.usecase.ApproveDeviceUseCase
import io.mimi.sdk.core.internal.usecase.ApproveDeviceUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AuthenticationLogoutUseCase
import io.mimi.sdk.core.internal.usecase.AuthenticationLogoutUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AuthenticationUseCase
import io.mimi.sdk.core.internal.usecase.AuthenticationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetCurrentUserUseCase
import io.mimi.sdk.core.internal.usecase.GetCurrentUserUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.RefreshUserUseCase
import io.mimi.sdk.core.internal.usecase.RefreshUserUseCaseImpl
import io.mimi.sdk.core.internal.usecase.RequestDeviceAuthorizationUseCase
import io.mimi.sdk.core.internal.usecase.RequestDeviceAuthorizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.ResetPasswordUseCase
import io.mimi.sdk.core.internal.usecase.ResetPasswordUseCaseImpl
import io.mimi.sdk.core.internal.usecase.RevokeHearingAssessmentConsentUseCase
import io.mimi.sdk.core.internal.usecase.RevokeHearingAssessmentConsentUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitNicknameUseCase
import io.mimi.sdk.core.internal.usecase.SubmitNicknameUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitYearOfBirthUseCase
import io.mimi.sdk.core.internal.usecase.SubmitYearOfBirthUseCaseImpl
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalAndroidUriUseCase
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalAndroidUriUseCaseImpl
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalUrlUseCaseImpl
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

/**
 * Taking ready-made use cases lets any implementation of each one be supplied;
 * getCurrentUserUseCase is not kept as a property because it is only needed to initialise
 * mimiUser.
 */
internal class UserControllerImpl(
  getCurrentUserUseCase: GetCurrentUserUseCase,
  private val submitNicknameUseCase: SubmitNicknameUseCase,
  private val submitYearOfBirthUseCase: SubmitYearOfBirthUseCase,
  private val refreshUserUseCase: RefreshUserUseCase,
  private val loadUserAccountPortalAndroidUriUseCase: LoadUserAccountPortalAndroidUriUseCase,
  private val requestDeviceAuthorizationUseCase: RequestDeviceAuthorizationUseCase,
  private val resetPasswordUseCase: ResetPasswordUseCase,
  private val authenticationUseCase: AuthenticationUseCase,
  private val approveDeviceUseCase: ApproveDeviceUseCase,
  private val authenticationLogoutUseCase: AuthenticationLogoutUseCase,
  private val revokeHearingAssessmentConsentUseCase: RevokeHearingAssessmentConsentUseCase
) : UserController {
  /**
   * Evaluated once when the object is created, so every reader of mimiUser gets the same
   * observable rather than a fresh one per access.
   */
  override val mimiUser: MimiObservable<AsyncState<MimiUser?>> = getCurrentUserUseCase.invoke()

  /**
   * Builds the default use cases: the account portal use case wraps a URL use case backed by
   * remote config, and the consent revocation use case is given loadLatestTestResultsUseCase
   * rather than the repository.
   */
  constructor(
    usersApiClient: UsersApiClient,
    authApiClient: AuthApiClient,
    remoteConfigApiClient: RemoteConfigApiClient,
    userRepository: UserRepository,
    loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase
  ) : this(
    getCurrentUserUseCase = GetCurrentUserUseCaseImpl(userRepository),
    submitNicknameUseCase = SubmitNicknameUseCaseImpl(usersApiClient, userRepository),
    submitYearOfBirthUseCase = SubmitYearOfBirthUseCaseImpl(usersApiClient, userRepository),
    refreshUserUseCase = RefreshUserUseCaseImpl(usersApiClient, userRepository),
    loadUserAccountPortalAndroidUriUseCase = LoadUserAccountPortalAndroidUriUseCaseImpl(
      LoadUserAccountPortalUrlUseCaseImpl(remoteConfigApiClient),
      userRepository
    ),
    requestDeviceAuthorizationUseCase = RequestDeviceAuthorizationUseCaseImpl(authApiClient),
    resetPasswordUseCase = ResetPasswordUseCaseImpl(authApiClient),
    authenticationUseCase = AuthenticationUseCaseImpl(usersApiClient, authApiClient, userRepository),
    approveDeviceUseCase = ApproveDeviceUseCaseImpl(authApiClient, userRepository),
    authenticationLogoutUseCase = AuthenticationLogoutUseCaseImpl(userRepository),
    revokeHearingAssessmentConsentUseCase = RevokeHearingAssessmentConsentUseCaseImpl(usersApiClient, loadLatestTestResultsUseCase)
  )

  override suspend fun submitNickname(nickname: String): MimiUser = submitNicknameUseCase(nickname)

  override suspend fun submitYearOfBirth(yearOfBirth: Int): MimiUser = submitYearOfBirthUseCase(yearOfBirth)

  /**
   * Calling invoke() explicitly is the same call as the operator form used by the other methods.
   */
  override suspend fun refreshUser(): MimiUser = refreshUserUseCase.invoke()

  /**
   * Despite the name, the value comes from the portal Android Uri use case and is returned as a
   * Uri.
   */
  override suspend fun loadUserAccountPortalUrl(): Uri = loadUserAccountPortalAndroidUriUseCase.invoke()

  override suspend fun requestDeviceAuthorization(): DeviceAuthorizationRequest = requestDeviceAuthorizationUseCase.invoke()

  /**
   * Like approveDevice, logout and revokeHearingAssessmentConsent, this expression body has no
   * declared return type, so it takes whatever the use case returns and must stay compatible with
   * the UserController declaration.
   */
  override suspend fun resetPassword(email: String) = resetPasswordUseCase(email)

  override suspend fun authenticate(route: MimiAuthRoute): MimiUser = authenticationUseCase(route)

  override suspend fun approveDevice(code: String) = approveDeviceUseCase(code)

  override suspend fun logout() = authenticationLogoutUseCase()

  override suspend fun revokeHearingAssessmentConsent() = revokeHearingAssessmentConsentUseCase.invoke()
}
