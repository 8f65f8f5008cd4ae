/*
 * Shows the my_profile_activity layout in an edge-to-edge window with a dark status bar, and
 * closes itself when the back view is clicked; newIntent builds the intent that opens it.
 */
package com.m360.android.profile.myprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.profile.R

class MyProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView, so the layout is shown edge to edge from the start.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                scrim = getColor(R.color.doveGray_40)
            )
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_profile_activity)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, MyProfileActivity::class.java)
    }
}
