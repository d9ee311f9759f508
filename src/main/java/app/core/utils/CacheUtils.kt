package app.core.utils

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
object CacheUtils {
    /** The cache size as "x.xxMB". */
    fun getCacheSize(context: Context): String {
        val bytes = cacheDirs(context).sumOf { sizeOf(it) }
        return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0)
    }

    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
