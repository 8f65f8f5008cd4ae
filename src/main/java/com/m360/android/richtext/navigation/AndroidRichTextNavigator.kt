/*
 * Maps each RichTextNavigation case to an activity launch from the Activity passed in, with the
 * table case passing its html through RichTextTableActivity.createIntent.
 */
package com.m360.android.richtext.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.richtext.RichTextDebugActivity
import com.m360.android.richtext.RichTextTableActivity
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.richtext.navigation.RichTextNavigator

class AndroidRichTextNavigator(
    private val activity: Activity,
) : RichTextNavigator {
    override fun navigate(navigation: RichTextNavigation) {
        // The trailing let makes this when an expression, so the compiler requires a branch for
        // every RichTextNavigation case.
        when (navigation) {
            is RichTextNavigation.RichTextDebug -> {
                val intent = Intent(activity, RichTextDebugActivity::class.java)
                activity.startActivity(intent)
            }
            is RichTextNavigation.RichTextTable -> {
                val intent = RichTextTableActivity.createIntent(activity, navigation.html)
                activity.startActivity(intent)
            }
        }.let { /* ensure exhaustive */ }
    }
}
