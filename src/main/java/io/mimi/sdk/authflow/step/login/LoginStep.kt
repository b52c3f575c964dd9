/*
 * Runs the login screen of an auth flow. onCreate casts the content section, wires its login,
 * forgot-password and close callbacks, and fires the opening analytics events. A login press
 * validates the credentials locally and shows field errors, or it authenticates in a coroutine on
 * the IO dispatcher. Success or cancel jumps back to the previous step, and success also writes a
 * "login_success" key into that step's bundle. onDestroy later reads that key to decide whether to
 * track the finished-login event. Forgot password moves forward to the next step instead.
 */
package io.mimi.sdk.authflow.step.login

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.login.ValidateCredentialsUseCase.ValidationResult
import io.mimi.sdk.authflow.step.password.input.ForgotPasswordStep
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

internal class LoginStep(
    private val data: LoginStepData,
    private val trackAuthFlowStartLoginUseCase: TrackAuthFlowStartLoginUseCase = TrackAuthFlowStartLoginUseCaseImpl(),
    private val trackAuthFlowFinishLoginUseCase: TrackAuthFlowFinishLoginUseCase = TrackAuthFlowFinishLoginUseCaseImpl(),
    private val shouldTrackAuthFlowFinishLoginUseCase: ShouldTrackAuthFlowFinishLoginUseCase = ShouldTrackAuthFlowFinishLoginUseCaseImpl(),
    private val trackLoginCredentialsAppearUseCase: TrackLoginCredentialsAppearUseCase = TrackLoginCredentialsAppearUseCaseImpl(),
    private val trackLoginAttemptUseCase: TrackLoginAttemptUseCase = TrackLoginAttemptUseCaseImpl(),
    private val trackLoginUseCase: TrackLoginUseCase = TrackLoginUseCaseImpl(),
    private val validateCredentialsUseCase: ValidateCredentialsUseCase = ValidateCredentialsUseCaseImpl(),
    private val trackLoginValidationFailureUseCase: TrackLoginValidationFailureUseCase = TrackLoginValidationFailureUseCaseImpl(),
    private val trackLoginFailureUseCase: TrackLoginFailureUseCase = TrackLoginFailureUseCaseImpl(),
) : Step() {

    private val log by Log

    override val contentSectionCls = LoginContentSection::class

    private lateinit var contentSection: LoginContentSection

    override fun onCreate(
        activity: Activity,
        toolbarSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, toolbarSection, contentSection, footerSection)
        // The section is expected to be built from contentSectionCls; any other type, or null,
        // makes this cast throw.
        this.contentSection = contentSection as LoginContentSection

        this.contentSection.initializeViews(
            data = data,
            loginPressed = this::loginButtonPressed,
            forgotPasswordPressed = this::forgotPasswordPressed,
            close = {
                close(success = false)
            }
        )

        // The start-login event fires at most once per step and is skipped when the user came from
        // sign-up, while the credentials-appear event below fires on every onCreate.
        triggerOnceForStep {
            if (!data.openedFromSignUp) {
                trackAuthFlowStartLoginUseCase()
            }
        }
        trackLoginCredentialsAppearUseCase()
    }

    /**
     * Handles the click event for forgot password.
     */
    private fun forgotPasswordPressed() {
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    /**
     * Handles the click event for login.
     */
    private fun loginButtonPressed(userId: String, password: String) {
        trackLoginAttemptUseCase()
        // Validation runs locally with no network call; each invalid case shows the matching field
        // errors and reports its own failure kind.
        when (val result = validateCredentialsUseCase(userId, password)) {
            is ValidationResult.Valid -> {
                // Hides the keyboard before the loading state appears so the user can see the
                // progress.
                contentSection.hideKeyboard()
                authenticateUser(userId, password)
            }
            is ValidationResult.InvalidEmailAndPassword -> {
                contentSection.showInvalidEmailError()
                contentSection.showInvalidPasswordError()
                trackLoginValidationFailureUseCase(TrackLoginValidationFailureUseCase.ValidationFailure.EmailAndPassword)
            }
            is ValidationResult.InvalidEmail -> {
                contentSection.showInvalidEmailError()
                trackLoginValidationFailureUseCase(TrackLoginValidationFailureUseCase.ValidationFailure.Email)
            }
            is ValidationResult.InvalidPassword -> {
                contentSection.showInvalidPasswordError()
                trackLoginValidationFailureUseCase(TrackLoginValidationFailureUseCase.ValidationFailure.Password)
            }
        }
    }

    /**
     * Performs user authentication.
     */
    private fun authenticateUser(email: String, password: String) {
        // launch is called on the step itself, so the authentication is tied to this step's
        // coroutine scope.
        launch {
            try {
                contentSection.showLoadingState()

                // Only the authenticate call runs on the IO dispatcher; the section updates before
                // and after it stay on the launching context.
                val user = withContext(Dispatchers.IO) {
                    MimiCore.userController.authenticate(
                        mimiAuthRoute = MimiAuthRoute.Login(
                            email = email,
                            password = password
                        )
                    )
                }
                log.d("Authenticated user: $user")
                trackLoginUseCase()
                close(success = true)
            } catch (e: Exception) {
                // Only the exception's cause is checked. A failure caused by an IOException shows
                // the generic message, while any other exception shows the wrong email/password
                // banner, including one that is itself an IOException but has no such cause.
                val errorStringRes = if (e.cause is IOException) {
                    R.string.mimi_login_error_generic
                } else {
                    R.string.mimi_login_wrong_email_password_error_banner
                }
                contentSection.showErrorView(errorStringRes)
                log.e("Failed to authenticate.", e)
                trackLoginFailureUseCase(e)
            } finally {
                // Runs after both success and failure, so the loading state is cleared even after
                // close(success = true).
                contentSection.showDefaultState()
            }
        }
    }

    /**
     * Performs closing of this step with mandatory success value.
     */
    private fun close(success: Boolean) {
        // The jump must come first so that currentStep() then returns the previous step and the
        // flag lands in its bundle; in the other order the flag would go into this step's bundle.
        flowCoordinator.jumpTo(FlowLocation.Previous)
        if (success) {
            flowCoordinator.currentStep().bundle.putBoolean("login_success", true)
        }
    }

    override fun onDestroy() {
        // The step that is current when this step is destroyed shows whether the user left through
        // forgot password.
        val forgotPasswordShown = flowCoordinator.currentStep() is ForgotPasswordStep
        if (shouldTrackAuthFlowFinishLoginUseCase(
                success = hasLoginSucceeded(),
                openedFromSignup = data.openedFromSignUp,
                forgotPasswordShown = forgotPasswordShown
            )
        ) {
            trackAuthFlowFinishLoginUseCase()
        }
        super.onDestroy()
    }

    /**
     * Performs checking if login step has been finished with success.
     */
    private fun hasLoginSucceeded(): Boolean {
        // Only the presence of the key counts; its stored value is never read.
        return flowCoordinator.currentStep().bundle.containsKey("login_success")
    }
}
