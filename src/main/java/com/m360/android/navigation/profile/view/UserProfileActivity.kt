/*
 * Hosts the current profile fragment as the whole content of an otherwise empty activity. Callers
 * build the launch intent with createIntent.
 */
package com.m360.android.navigation.profile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.profile.myprofile.MyProfileFragment

/**
 * The earlier screen of the signed-in user's own profile that deep links open, shown by the
 * current profile fragment.
 */
class UserProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MyProfileFragment())
                .commit()
        }
    }

    companion object {
        /**
         * The intent carries no extras; the fragment needs no arguments.
         */
        fun createIntent(context: Context): Intent = Intent(context, UserProfileActivity::class.java)
    }
}
