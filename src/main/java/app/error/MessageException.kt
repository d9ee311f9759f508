/*
 * Concrete AppException whose message cannot be null; both arguments go to AppException.
 */
package app.error

class MessageException(message: String, code: Int) : AppException(message, code)
