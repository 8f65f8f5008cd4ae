/*
 * Forwards each logging and reporting call to every Printer in the shared printers list, one after
 * another in list order, so a single call can reach several outputs. The overloads that take tag
 * as Any turn it into a String using the runtime class's simple name, then call the String
 * overload. The Throwable overloads let message default to an empty string. Printers must be added
 * to the list before logging; calls made while it is empty reach nobody.
 */
package com.m360.android.util.logger

object Logger {

    @JvmStatic
    val printers: MutableList<Printer> = mutableListOf()

    @JvmStatic
    fun v(tag: String, message: String) {
        printers.forEach {
            it.v(tag, message)
        }
    }

    @JvmStatic
    fun v(tag: Any, message: String) {
        // The tag comes from the object's runtime class, not its declared type. For example,
        // passing an instance of a subclass named LoginActivity gives the tag "LoginActivity".
        v(tag.javaClass.simpleName, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        printers.forEach {
            it.d(tag, message)
        }
    }

    @JvmStatic
    fun d(tag: Any, message: String) {
        d(tag.javaClass.simpleName, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        printers.forEach {
            it.i(tag, message)
        }
    }

    @JvmStatic
    fun i(tag: Any, message: String) {
        i(tag.javaClass.simpleName, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        printers.forEach {
            it.e(tag, message)
        }
    }

    @JvmStatic
    fun e(tag: Any, message: String) {
        e(tag.javaClass.simpleName, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        printers.forEach {
            it.w(tag, message)
        }
    }

    @JvmStatic
    fun w(tag: Any, message: String) {
        w(tag.javaClass.simpleName, message)
    }

    @JvmStatic
    fun d(tag: String, t: Throwable, message: String = "") {
        printers.forEach {
            it.d(tag, t, message)
        }
    }

    @JvmStatic
    fun d(tag: Any, t: Throwable, message: String = "") {
        d(tag.javaClass.simpleName, t, message)
    }

    @JvmStatic
    fun i(tag: String, t: Throwable, message: String = "") {
        printers.forEach {
            it.i(tag, t, message)
        }
    }

    @JvmStatic
    fun i(tag: Any, t: Throwable, message: String = "") {
        i(tag.javaClass.simpleName, t, message)

    }

    @JvmStatic
    fun w(tag: String, t: Throwable, message: String = "") {
        printers.forEach {
            it.w(tag, t, message)
        }
    }

    @JvmStatic
    fun w(tag: Any, t: Throwable, message: String = "") {
        w(tag.javaClass.simpleName, t, message)
    }

    @JvmStatic
    fun e(tag: String, t: Throwable, message: String = "") {
        printers.forEach {
            it.e(tag, t, message)
        }
    }

    @JvmStatic
    fun e(tag: Any, t: Throwable, message: String = "") {
        e(tag.javaClass.simpleName, t, message)
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        printers.forEach {
            it.report(throwable)
        }
    }

    @JvmStatic
    fun report(message: String) {
        printers.forEach {
            it.report(message)
        }
    }

    /**
     * Contract that every output implements. There is no verbose overload with a Throwable, so
     * Logger offers no v(tag, t, message).
     */
    interface Printer {
        fun v(tag: String, message: String)
        fun d(tag: String, message: String)
        fun i(tag: String, message: String)
        fun e(tag: String, message: String)
        fun w(tag: String, message: String)

        fun d(tag: String, t: Throwable, message: String)
        fun i(tag: String, t: Throwable, message: String)
        fun e(tag: String, t: Throwable, message: String)
        fun w(tag: String, t: Throwable, message: String)
        fun report(throwable: Throwable)
        fun report(message: String)
    }
}
