/*
 * Implements Settings on a private SharedPreferences file named "Settings", storing booleans, ints
 * and nullable strings by key.
 */
package com.m360.android.di

import android.content.Context
import android.content.SharedPreferences

import com.m360.mobile.util.settings.Settings

internal class AndroidSettings(context: Context) : Settings {

    /**
     * The file is opened on first read or write, not at construction.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    }

    override fun readBool(key: String): Boolean = prefs.getBoolean(key, false)

    override fun write(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as -1 (and a missing boolean as false), so a stored -1 looks the same as
     * no value.
     */
    override fun readInt(key: String): Int = prefs.getInt(key, -1)

    override fun write(key: String, value: Int) {
        // apply() persists in the background, but later reads in this process already see the new
        // value.
        prefs.edit().putInt(key, value).apply()
    }

    override fun readString(key: String): String? = prefs.getString(key, null)

    /**
     * SharedPreferences treats a null string as removing the key.
     */
    override fun write(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
