/*
 * Reads a bundled asset as UTF-8 text. If the asset can't be opened or read, it reports the error
 * and returns null. The Context extension delegates to it.
 */
package com.m360.android.util

import android.content.Context
import com.m360.mobile.util.log.report
import java.io.IOException
import java.nio.charset.Charset

object AssetsUtils {

    fun loadStringFromAsset(ctx: Context, jsonFile: String): String? =
        try {
            ctx.assets.open(jsonFile).bufferedReader(Charset.forName("UTF-8")).use { it.readText() }
        } catch(ex: IOException) {
            report(ex)
            null
        }
}

fun Context.loadAssetAsString(fileName: String): String? = AssetsUtils.loadStringFromAsset(this, fileName)
