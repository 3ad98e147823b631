@file:JvmName("JSONObjectExtendKt")

package com.evtevia.trip.extend

import org.json.JSONArray
import org.json.JSONObject

/**
 * 安全的字符串JSON对象
 */
@Suppress("NOTHING_TO_INLINE")
fun String.safeCreateJSONObject(): JSONObject? {
    // Malformed text makes the constructor throw, and the result is null. The error is printed
    // only in debug builds.
    return runCatching { JSONObject(this) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}

@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
fun String.safeCreateNotNullJSONObject(
    defaultJSONObject: JSONObject = JSONObject()
): JSONObject {
    // An empty string returns defaultJSONObject without parsing. The same instance comes back on a
    // parse failure, so callers share whatever they later put into it.
    return runCatching { if (isEmpty()) defaultJSONObject else JSONObject(this) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrDefault(defaultJSONObject)
}

/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Boolean
 * @return JSONObject?
 */

fun JSONObject.safePut(key: String, value: Boolean): JSONObject? {
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}


/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Double
 * @return JSONObject?
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.safePut(key: String, value: Double): JSONObject? {
    // NaN or infinite values make put throw, so the result is null. On success put returns the
    // receiver, so non-null means the value was stored.
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}


/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Float
 * @return JSONObject?
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.safePut(key: String, value: Float): JSONObject? {
    // A Float goes through the same non-finite check as Double, so NaN or infinity yields null.
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}


/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Long
 * @return JSONObject?
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.safePut(key: String, value: Long): JSONObject? {
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}

/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Int
 * @return JSONObject?
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.safePut(key: String, value: Int): JSONObject? {
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}

/**
 * 安全[put]
 * @receiver JSONObject
 * @param key String
 * @param value Any?
 * @return JSONObject?
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.safePut(key: String, value: Any?): JSONObject? {
    // A null value removes the key. A non-finite Number throws, which yields null.
    return runCatching { put(key, value) }
        .onFailure { it.debugPrintStackTrace() }
        .getOrNull()
}


/**
 * 安全[getBoolean]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue Boolean
 * @return Boolean
 */
@JvmOverloads
fun JSONObject.safeGetBoolean(key: String, defaultValue: Boolean = false): Boolean {
    return runCatching {
        // has() is true even for an explicit JSON null. getBoolean then throws, so the result is
        // still defaultValue.
        if (has(key)) getBoolean(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getString]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue String
 * @return String
 */

@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
fun JSONObject.safeGetString(key: String, defaultValue: String = ""): String {
    return runCatching {
        if (has(key)) getString(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getDouble]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue Double
 * @return Double
 */

@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
inline fun JSONObject.safeGetDouble(
    key: String,
    defaultValue: Double = 0.0
): Double {
    return runCatching {
        if (has(key)) getDouble(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getLong]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue Long
 * @return Long
 */

@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
inline fun JSONObject.safeGetLong(key: String, defaultValue: Long = 0L): Long {
    return runCatching {
        if (has(key)) getLong(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getInt]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue Int
 * @return Int
 */
@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
inline fun JSONObject.safeGetInt(key: String, defaultValue: Int = 0): Int {
    return runCatching {
        // A value that can't be read as an int throws, and the result is defaultValue.
        if (has(key)) getInt(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getJSONObject]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue JSONObject
 * @return JSONObject
 */
@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
inline fun JSONObject.safeGetJSONObject(
    key: String,
    defaultValue: JSONObject = JSONObject()
): JSONObject {
    return runCatching {
        // A missing key or a non-object value yields defaultValue itself, not a copy.
        if (has(key)) getJSONObject(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}


/**
 * 安全[getJSONArray]
 * @receiver JSONObject
 * @param key String
 * @param defaultValue JSONArray
 * @return JSONArray
 */
@Suppress("NOTHING_TO_INLINE")
@JvmOverloads
inline fun JSONObject.safeGetJSONArray(
    key: String,
    defaultValue: JSONArray = JSONArray()
): JSONArray {
    return runCatching {
        if (has(key)) getJSONArray(key) else defaultValue
    }.onFailure { it.debugPrintStackTrace() }.getOrDefault(defaultValue)
}
