/*
 * Serialises logged objects with the shared Gson, or with a fresh default Gson when none is set.
 */
package app.core

import app.core.util.GsonHolder
import app.core.util.Logger
import com.google.gson.Gson

/**
 * Logger formatter that writes any object as JSON.
 */
class JsonFormatter : Logger.Formatter<Any> {
    override fun format(data: Any): String = (GsonHolder.gson ?: Gson()).toJson(data)
}
