/*
 * A settable shared Gson. JsonFormatter makes its own Gson while this is null.
 */
package app.core.util

import com.google.gson.Gson

object GsonHolder {
    var gson: Gson? = null
}
