package de.dradedex.android.bridge

/** How a native method answers the page. */
enum class CallType {
    /** The method returns a [Promise]; the page gets a JavaScript Promise settled by it. */
    FULL_PROMISE,
}

/** Marks a method of a [JSInterface] that the page may call. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeCall(val type: CallType)
