package app.ui.views

import android.view.ContextThemeWrapper
import android.view.View
import org.robolectric.RuntimeEnvironment
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login screen's view (the one LoginFragment shows), built in the app theme and laid out on a
 * phone-sized screen: its texts come from the app's strings, the form reads top to bottom with
 * the login button inside the screen, and what is typed into the e-mail box is the input
 * layout's text.
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewLayoutTest {

    @Test
    fun laysOutTheLoginFormInTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val view = LoginView(context)
        val width = 1080
        val height = 1920
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, width, height)

        assertEquals(context.getString(R.string.login), view.bLogin.button.text.toString())
        assertEquals(context.getString(R.string.enter_email_password), view.tvTitle.text.toString())
        assertEquals(context.getString(R.string.forgot_password), view.tvForgotPassword.text.toString())
        assertEquals(context.getString(R.string.email), view.tietEmail.hint.toString())

        // Toolbar, title, e-mail, password, link and button follow each other down the screen.
        assertTrue(view.tvTitle.top >= view.toolbar.bottom)
        assertTrue(view.tilEmail.top > view.tvTitle.bottom)
        assertTrue(view.tilEmail.height > 0 && view.tilEmail.width > 0)
        assertTrue(view.tilPassword.top >= view.tilEmail.bottom)
        assertTrue(view.tvForgotPassword.top >= view.tilPassword.bottom)
        assertTrue(view.bLogin.top >= view.tvForgotPassword.bottom)
        assertTrue(view.bLogin.bottom <= height)
        assertTrue(view.bLogin.button.width > 0)

        view.tietEmail.setText("someone@example.com")
        assertEquals("someone@example.com", view.tilEmail.editText!!.text.toString())
    }
}
