/*
 * Throwable helpers that print stack traces only when Variables.isDebug is true, and swap any
 * InterruptedIOException for a readable timeout message.
 */
@file:JvmName("ThrowableExtendKt")

package com.evtevia.trip.extend

import com.evtevia.trip.Variables
import java.io.InterruptedIOException

/**
 * 调试时输出错误日志
 */
fun Throwable.debugPrintStackTrace() {
    if (Variables.isDebug) printStackTrace()
}

/**
 * 友好网络超时消息
 */
fun Throwable.convertMsg(): Throwable = if (this is InterruptedIOException)
    /**
     * Its subclasses, such as SocketTimeoutException, match too; the new exception carries no
     * cause, so the original stack trace is not kept.
     */
    InterruptedIOException("网络超时，请重试。(-400)")
else
    this
