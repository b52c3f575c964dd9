package io.mimi.sdk.core.internal.user

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.server.MimiApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The SDK's account job against the API stand-in at `server.mimi.url`: sign up (an anonymous user is created
 * and elevated), log out, a wrong password is refused, and logging in again gives back the same user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpAndLoginTest {

    private val server = MimiApiServer(mapOf("client" to "secret")).start()

    @After
    fun stop() {
        MimiCore.dispose()
        server.stop()
        System.clearProperty("server.mimi.url")
    }

    @Test
    fun signUpThenLogInAgain() = runBlocking {
        System.setProperty("server.mimi.url", server.baseUrl)
        MimiCore.start(ApplicationProvider.getApplicationContext<Application>(), "client", "secret")
        val users = MimiCore.userController

        val signedUp = users.authenticate(MimiAuthRoute.SignUp("Ann", "ann@example.org", "pass-1234"))
        assertFalse(signedUp.anonymous)
        users.logout()

        assertTrue(runCatching { users.authenticate(MimiAuthRoute.Login("ann@example.org", "wrong")) }.isFailure)
        val loggedIn = users.authenticate(MimiAuthRoute.Login("ann@example.org", "pass-1234"))
        assertEquals(signedUp.id, loggedIn.id)
        assertEquals("Ann", loggedIn.nickname)
    }
}
