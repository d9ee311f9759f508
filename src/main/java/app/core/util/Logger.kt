/*
 * Holds a mutable Config and a formatter map in one singleton. log writes to logcat at debug
 * level, with the tag prefix put in front of the tag.
 */
package app.core.util

import android.util.Log

/**
 * The app's logger. Writes to logcat when [Config.logcatEnabled]; App fills [config].
 */
object Logger {
    /** Formatters by the type they format, registered by App. */
    val formatters = HashMap<Class<*>?, Formatter<*>>()

    /** Default folder name for log files. */
    const val defaultLogDir = "log"

    /**
     * Shared mutable settings. A change takes effect on the next log call.
     */
    val config = Config()

    /** Turns a logged object of type [T] into text. */
    interface Formatter<T> {
        fun format(data: T): String
    }

    /**
     * Key-value pairs kept in insertion order, and printed in that order by toString.
     */
    class Extras {
        val entries = LinkedHashMap<String, String>()

        fun append(map: MutableMap<String, String>, key: String, value: String) {
            map[key] = value
        }

        override fun toString() = entries.toString()
    }

    class Config {
        var debug = false
        var logcatEnabled = false
        var tagPrefix: String? = null
        var tagPrefixEmpty = true
        var writeToFile = false
        var showThread = false
        var logPath: String? = null
        var logDir = defaultLogDir
        var logSuffix = ".txt"
        var showBorder = false
        var showThreadName = false
        var methodCount = 0
        var methodOffset = 0
        var logLevel = Log.VERBOSE
        var retainDays = 0
        var maxFileCount = 0
        val extras = Extras()

        /**
         * Prints only the fields listed here, not the whole config.
         */
        override fun toString() =
            "Config(debug=$debug, logcatEnabled=$logcatEnabled, tagPrefix=$tagPrefix, logDir=$logDir, " +
                "logSuffix=$logSuffix, logLevel=$logLevel, extras=$extras)"
    }

    /**
     * Uses the tag Logger.
     */
    fun log(msg: String) = log("Logger", msg)

    fun log(tag: String, msg: String) {
        if (config.logcatEnabled) {
            // A null prefix adds nothing. With the prefix "app." and the tag "Net", the tag
            // becomes "app.Net".
            Log.d((config.tagPrefix ?: "") + tag, msg)
        }
    }
}
