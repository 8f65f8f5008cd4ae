/*
 * Hosts the "my work" fragment as the activity's whole content, so the workspace link lands on the
 * learner's trainings. createIntent builds the launch intent.
 */
package com.m360.android.navigation.workspace.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.mytrainings.ui.MyWorkFragment

/**
 * The earlier workspace screen that deep links open: the learner's own trainings, shown by the
 * current "my work" fragment (the current workspace link leads to the same list).
 */
class WorkspaceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity already has its restored fragment, so the fragment is added only on
        // a fresh start; otherwise a duplicate would sit over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MyWorkFragment.newInstance())
                .commit()
        }
    }

    companion object {
        /**
         * No extras are set; the fragment comes from newInstance with no arguments.
         */
        fun createIntent(context: Context): Intent = Intent(context, WorkspaceActivity::class.java)
    }
}
