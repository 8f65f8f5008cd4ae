/*
 * Forwards straight to the home screen in onCreate and closes itself, showing nothing.
 */
package com.m360.android.navigation.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.ui.home.HomeActivity

/**
 * The earlier main screen that deep links open: it hands over to the home screen and closes, so
 * back leaves home as it does when home is opened directly.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(HomeActivity.createIntent(this))
        // finish removes this activity from the back stack, so going back from home does not
        // return to an empty screen.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}
