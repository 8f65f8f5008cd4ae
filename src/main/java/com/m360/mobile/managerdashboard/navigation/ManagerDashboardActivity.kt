/*
 * Hosts the manager dashboard's Compose screens in an activity whose start target arrives as a
 * JSON-encoded ManagerDashboardNavigation extra. createIntent writes it with the class's
 * serializer under EXTRA_NAVIGATION, and the extra delegate reads it back, so both must keep the
 * same key. onCreate turns on edge-to-edge drawing, then shows the themed nav graph for that
 * target. When the graph calls onBack, the activity finishes.
 */
package com.m360.mobile.managerdashboard.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extensions.extra
import kotlinx.serialization.json.Json

class ManagerDashboardActivity : AppCompatActivity() {
    private val navigation by extra<ManagerDashboardNavigation>(extra = EXTRA_NAVIGATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                ManagerDashboardNavGraph(
                    navigation = navigation,
                    onBack = { finish() },
                )
            }
        }
    }

    companion object {
        const val EXTRA_NAVIGATION = "navigation"

        fun createIntent(context: Context, navigation: ManagerDashboardNavigation): Intent {
            return Intent(context, ManagerDashboardActivity::class.java).putExtra(
                EXTRA_NAVIGATION,
                Json.encodeToString(
                    ManagerDashboardNavigation.serializer(),
                    navigation,
                ),
            )
        }
    }
}
