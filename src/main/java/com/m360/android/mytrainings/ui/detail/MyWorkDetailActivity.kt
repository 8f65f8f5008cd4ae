/*
 * Opens the My Work detail screen for one section. createIntent stores the section id as an extra,
 * onCreate reads it back under the same key and draws the screen in the app theme, and back
 * finishes the activity.
 */
package com.m360.android.mytrainings.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId

class MyWorkDetailActivity : AppCompatActivity() {

    /**
     * Read from the launching intent's extras under EXTRA_SECTION_ID, so the activity expects to
     * be started with an intent built by createIntent.
     */
    private val sectionId: MyWorkSectionId by extra(EXTRA_SECTION_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                MyWorkDetailScreen(
                    sectionId = sectionId,
                    onBack = { finish() },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_SECTION_ID = "sectionId"

        fun createIntent(context: Context, sectionId: MyWorkSectionId): Intent {
            return Intent(context, MyWorkDetailActivity::class.java)
                .putExtra(EXTRA_SECTION_ID, sectionId)
        }
    }
}
