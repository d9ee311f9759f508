/*
 * Ignores the result value and only sets the view model's verifyCodeSent flag to true.
 */
package app.core.common.user

import io.reactivex.functions.Consumer

/**
 * Runs when the code has been sent: verifyCodeSent starts the login screen's count-down.
 */
class VerifyCodeCallback(private val viewModel: UserViewModel) : Consumer<Unit?> {
    override fun accept(t: Unit?) {
        viewModel.verifyCodeSent.value = true
    }
}
