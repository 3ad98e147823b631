package com.evtevia.trip.extend

import org.json.JSONArray
import org.json.JSONObject

/**
 * description: [JSONArray]相关扩展
 */

/**
 * 安全创建[JSONArray]
 *
 * @receiver String
 * @return JSONArray?
 */
fun String.safeCreateJSONArray(): JSONArray? {
    val jsonStr = this
    var jsonArray: JSONArray? = null
    // Any failure, including text that is not a JSON array such as "{}", yields null rather than
    // an exception.
    try {
        jsonArray = JSONArray(jsonStr)
    } catch (throwable: Throwable) {
        // 解析失败时返回null
    }
    return jsonArray
}

/**
 * 安全创建非空[JSONArray]
 *
 * @receiver String
 * @param defaultValue JSONArray 默认值
 * @return JSONArray 非空[JSONArray]
 */
@JvmOverloads
fun String.safeCreateNotNullJSONArray(
    defaultValue: JSONArray = JSONArray()
): JSONArray {
    val jsonStr = this
    val jsonArray: JSONArray
    try {
        jsonArray = JSONArray(jsonStr)
    } catch (throwable: Throwable) {
        // Returns the caller's instance unchanged. The default expression builds a new empty array
        // on each call.
        return defaultValue
    }
    return jsonArray
}

/**
 * 安全将[value]插入到[JSONArray]的末尾
 *
 * @receiver JSONArray
 * @param value Double 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(value: Double): JSONArray? {
    // JSONArray rejects NaN and infinite doubles. Such a value leaves the array unchanged and
    // returns null.
    return try {
        this.put(value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全将[value]插入到[JSONArray]的末尾
 *
 * @receiver JSONArray
 * @param value Any? 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(value: Any?): JSONArray? {
    return try {
        this.put(value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}


/**
 * 安全将[value]插入到[JSONArray]的[index]位置
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param value Boolean 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(index: Int, value: Boolean): JSONArray? {
    // Replaces the element at index rather than shifting later ones. An index past the end pads
    // the gap with nulls. A negative index throws and returns null.
    return try {
        this.put(index, value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全将[value]插入到[JSONArray]的[index]位置
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param value Double 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(index: Int, value: Double): JSONArray? {
    return try {
        this.put(index, value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全将[value]插入到[JSONArray]的[index]位置
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param value Int 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(index: Int, value: Int): JSONArray? {
    return try {
        this.put(index, value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全将[value]插入到[JSONArray]的[index]位置
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param value Long 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(index: Int, value: Long): JSONArray? {
    return try {
        this.put(index, value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全将[value]插入到[JSONArray]的[index]位置
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param value Any? 值
 * @return JSONArray? this
 */
fun JSONArray.safePut(index: Int, value: Any?): JSONArray? {
    return try {
        this.put(index, value)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        null
    }
}

/**
 * 安全获取[JSONArray]的[index]位置的值
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param defaultValue Boolean 默认值
 * @return Boolean
 */
fun JSONArray.safeGetBoolean(
    index: Int, defaultValue: Boolean
): Boolean {
    // A missing index, a JSON null, or a value that cannot be read as the requested type returns
    // defaultValue.
    return try {
        this.getBoolean(index)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        defaultValue
    }
}

/**
 * 安全获取[JSONArray]的[index]位置的值
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param defaultValue Double 默认值
 * @return Double
 */
fun JSONArray.safeGetDouble(
    index: Int, defaultValue: Double = 0.0
): Double {
    return try {
        this.getDouble(index)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        defaultValue
    }
}

/**
 * 安全获取[JSONArray]的[index]位置的值
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param defaultValue Long 默认值
 * @return Long
 */
fun JSONArray.safeGetLong(
    index: Int, defaultValue: Long
): Long {
    // A fractional number is truncated, so 2.7 gives 2.
    return try {
        this.getLong(index)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        defaultValue
    }
}

/**
 * 安全获取[JSONArray]的[index]位置的值
 *
 * @receiver JSONArray
 * @param index Int 位置
 * @param defaultValue Int 默认值
 * @return Int
 */
fun JSONArray.safeGetInt(
    index: Int, defaultValue: Int
): Int {
    // A fractional number is truncated, so 2.7 gives 2, not 3.
    return try {
        this.getInt(index)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        defaultValue
    }
}


/**
 * 安全获取[JSONArray]的[index]位置的值
 *
 * @receiver JSONArray
 * @param defaultValue JSONObject 默认值
 * @return JSONObject
 */
@JvmOverloads
fun JSONArray.safeGetJSONObject(
    index: Int, defaultValue: JSONObject = JSONObject()
): JSONObject {
    // The fallback is a new object not held by the array, so writes to it never reach the array.
    return try {
        this.getJSONObject(index)
    } catch (throwable: Throwable) {
        throwable.debugPrintStackTrace()
        defaultValue
    }
}
