/*
 * An Rx consumer for the start-up config response. It writes the fields into two preference files
 * that are read back later by key.
 */
package app.core.common.config

import android.content.Context
import com.melvetix.mysp.model.bean.ConfigBasic
import io.reactivex.functions.Consumer

/**
 * Stores the start-up config: the update package and version in "sp_basic_config", the agreement
 * page URLs in "agreementSP".
 */
class BasicConfigCallback(private val context: Context) : Consumer<ConfigBasic?> {
    override fun accept(t: ConfigBasic?) {
        // A null config throws NullPointerException here, before anything is stored.
        val config = t!!
        // Missing version info stores type -1 and null strings. apply writes asynchronously, so
        // the file on disk may lag a moment behind.
        context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE).edit()
            .putString("url", config.packageName?.url)
            .putInt("type", config.versionInfo?.type ?: -1)
            .putString("content", config.versionInfo?.content)
            .putString("version_code", config.versionInfo?.versionCode)
            .apply()
        context.getSharedPreferences("agreementSP", Context.MODE_PRIVATE).edit()
            .putString("uaUrl", config.agreements?.UAUrl)
            .putString("ppUrl", config.agreements?.PPUrl)
            .putString("vsUrl", config.agreements?.VSUrl)
            .putString("cpUrl", config.agreements?.CPUrl)
            .apply()
    }
}
