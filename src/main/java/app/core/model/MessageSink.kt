/*
 * An interface only. Each implementer decides how loading, messages and errors are shown.
 */
package app.core.model

/**
 * Receives what a request wants shown: loading, messages and errors.
 */
interface MessageSink {
    fun showLoading()
    fun showMessage(msg: String)
    fun clearMessage()
    fun hideLoading()
    fun showError(msg: String)
}
