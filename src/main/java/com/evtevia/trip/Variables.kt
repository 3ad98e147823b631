/*
 * Holds app-wide flags in a singleton, each an observable delegate whose observer runs after every
 * assignment. The observers log the old and new value only while isDebug is true. There is no
 * synchronization.
 */
package com.evtevia.trip

import android.util.Log
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * description: 公共变量
 */
object Variables {

    /**
     * Gates the logging of every flag below, so it must be true before an assignment for that
     * change to be logged.
     */
    var isDebug: Boolean = false

    private const val TAG = "Variables"

    /**
     * 网络是否可用
     */
    var isNetworkConnected: Boolean by Delegates.observable(true)
    { _: KProperty<*>, oldValue: Boolean, newValue: Boolean ->
        if (isDebug) {
            // Logs on every assignment, even when the new value equals the old one.
            Log.d(TAG, "isNetworkConnected " +
                    "oldValue = $oldValue," +
                    "newValue = $newValue")
        }
    }

    /**
     * 是否要启动新的登录界面
     */
    var isStartNewLoginActivity: Boolean by Delegates.observable(false)
    { _: KProperty<*>, oldValue: Boolean, newValue: Boolean ->
        if (isDebug) {
            Log.d(TAG, "isStartNewLoginActivity " +
                    "oldValue = $oldValue," +
                    "newValue = $newValue")
        }
    }

    /**
     * 是否正在准备启动新的登录界面
     */
    var isReadyStartNewLoginActivity: Boolean by Delegates.observable(false)
    { _: KProperty<*>, oldValue: Boolean, newValue: Boolean ->
        if (isDebug) {
            Log.d(TAG, "isReadyStartNewLoginActivity " +
                    "oldValue = $oldValue," +
                    "newValue = $newValue")
        }
    }
}
