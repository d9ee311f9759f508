package app.core.util

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
