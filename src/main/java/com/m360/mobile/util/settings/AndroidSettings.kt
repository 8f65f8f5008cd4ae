/*
 * Stores booleans, ints and strings by key in a private SharedPreferences file named "Settings",
 * which is opened on the first read or write.
 */
package com.m360.mobile.util.settings

import android.content.Context

class AndroidSettings(context: Context) : Settings {

    private val prefs by lazy {
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    }

    override fun readBool(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this already sees the new value.
     */
    override fun write(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun readInt(key: String): Int {
        return prefs.getInt(key, -1)
    }

    override fun write(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun readString(key: String): String? {
        return prefs.getString(key, null)
    }

    override fun write(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
