/*
 * Picks an installed browser activity and returns an explicit intent that opens the given URL in
 * it. getIntent asks PackageManager which activities handle a VIEW intent for a generic web URL,
 * drops excluded packages and puts preferred ones first. It then points that same intent at the
 * chosen activity and swaps in the real URL.
 */
package com.m360.android.navigation.deeplink.flow.browser

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import javax.inject.Inject

class BrowserIntentChooserImpl @Inject constructor(
    private val packageManager: PackageManager,
    private val packagesToExclude: List<String>
) : BrowserIntentChooser {

    /**
     * Returns null when no candidate remains, for example when every handler's package is in
     * packagesToExclude.
     */
    override fun getIntent(url: String): Intent? {
        val intent = getBrowserIntent()
        val className = getSuitableClassName(intent)
        return className?.let {
            intent
                .setClassName(it.packageName, it.activityName)
                .setData(Uri.parse(url))
        }
    }

    // A generic web URL, used only to find which installed apps can act as a browser.
    private fun getBrowserIntent(): Intent =
        Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(GENERIC_BROWSER_URL))

    private fun getSuitableClassName(intent: Intent): ClassName? =
        getSuitableActivityInfo(intent)?.let { getClassName(it) }

    /**
     * Sorting by a boolean puts preferred packages first, since true sorts above false. Because
     * the sort is stable, the query's order is kept otherwise: [a, preferred b, c] becomes [b, a,
     * c].
     */
    private fun getSuitableActivityInfo(intent: Intent): ActivityInfo? =
        packageManager.queryIntentActivities(intent, MATCH_ALL)
            .map { it.activityInfo }
            .filter { !packagesToExclude.contains(it.packageName) }
            .sortedByDescending { PREFERRED_PACKAGES.contains(it.packageName) }
            .firstOrNull()

    private fun getClassName(activityInfo: ActivityInfo): ClassName =
        ClassName(packageName = activityInfo.applicationInfo.packageName, activityName = activityInfo.name)

    private data class ClassName(val packageName: String, val activityName: String)

    companion object {
        private const val GENERIC_BROWSER_URL = "https://www.google.com"
        private const val MATCH_ALL = 0x00000000
        @JvmField
        internal val PREFERRED_PACKAGES = listOf(
            "com.android.chrome",
            "org.mozilla.firefox"
        )
    }
}
