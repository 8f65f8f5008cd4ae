/*
 * Hosts MyWorkHistoryScreen inside M360Theme, with the screen's back action finishing the
 * activity; createIntent starts it and adds no extras.
 */
package com.m360.android.mytrainings.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.compose.theme.M360Theme

class MyWorkHistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // Finishing returns to whichever activity launched this one.
                MyWorkHistoryScreen(onBack = { finish() })
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MyWorkHistoryActivity::class.java)
    }
}
