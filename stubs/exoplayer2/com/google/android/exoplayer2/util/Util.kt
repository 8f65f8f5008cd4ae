// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2.util.Util): the user
// agent the app gives its data sources. Only the members the app calls.
package com.google.android.exoplayer2.util

import android.content.Context
import android.os.Build

object Util {
    @JvmStatic
    fun getUserAgent(context: Context, applicationName: String): String {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "?"
        return "$applicationName/$version (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib"
    }
}
