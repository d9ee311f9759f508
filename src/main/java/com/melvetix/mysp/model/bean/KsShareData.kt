/*
 * Parses a share-data JSON string once, at construction, into a cover URL, a description and a
 * media share URL, read through getters. Equality and hashing use only the raw string.
 */
package com.melvetix.mysp.model.bean

import org.json.JSONException
import org.json.JSONObject

data class KsShareData(val shareDataJsonStr: String?) {

    private var mediaShareUrl: String? = null
    private var coverUrl: String? = null
    private var videoDesc: String? = null

    fun getCoverUrl(): String? {
        return coverUrl
    }

    fun getVideoDesc(): String? {
        return videoDesc
    }

    fun getMediaShareUrl(): String? {
        return mediaShareUrl
    }

    /**
     * Missing or malformed JSON is swallowed, leaving all three fields null instead of failing construction.
     */
    init {
        try {
            // Null input becomes an empty string, which is not valid JSON, so the catch leaves the
            // fields null.
            val jo = JSONObject(shareDataJsonStr.orEmpty())
            parseJson(jo)
        } catch (ignored: JSONException) {
        }
    }

    private fun parseJson(jo: JSONObject) {
        // optString gives an empty string for a missing key, so a field is null only when parsing
        // failed.
        mediaShareUrl = jo.optString("mediaShareUrl")
        coverUrl = jo.optString("coverUrl")
        videoDesc = jo.optString("videoDesc")
    }

}
