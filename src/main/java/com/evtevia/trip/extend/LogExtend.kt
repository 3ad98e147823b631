package com.evtevia.trip.extend

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Logs a response body under its url, indented when it is JSON.
 */
fun printJsonLog(url: String?, json: String?) {
    val body = json?.trim() ?: ""
    val text = try {
        when {
            body.startsWith("{") -> JSONObject(body).toString(2)
            body.startsWith("[") -> JSONArray(body).toString(2)
            else -> body
        }
    } catch (e: JSONException) {
        body
    }
    Log.d("JsonLog", "$url\n$text")
}
