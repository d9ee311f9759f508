/*
 * Abstract unchecked base for app errors, built from a message and an integer code.
 */
package app.error

abstract class AppException(message: String?, code: Int) : RuntimeException(message)
