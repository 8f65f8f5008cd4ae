package com.m360.mobile.monitoring

internal fun callingFunctionName(): String {
    val stackTrace = Thread.currentThread().stackTrace
    // Finds the first frame whose class name contains this function's name; the first frame after it
    // that is not a default-argument stub is taken as the caller.
    val callingFrameIndex = stackTrace.indexOfFirst {
        it.className.contains(::callingFunctionName.name, ignoreCase = true)
    }
    // If no frame matches, indexOfFirst gives -1 and index 0 is read instead.
    return stackTrace.drop(callingFrameIndex + 1).firstOrNull { !it.methodName.endsWith("\$default") }?.run {
        "$className.$methodName"
    } ?: "Unknown calling function"
}
