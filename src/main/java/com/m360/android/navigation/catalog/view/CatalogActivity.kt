/*
 * Hosts the discover fragment, built with arguments for no group, and gives other code an intent
 * that opens it.
 */
package com.m360.android.navigation.catalog.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.catalog.ui.discover.DiscoverFragment
import com.m360.mobile.group.ui.WithGroup

/**
 * The earlier catalog screen that deep links open: the catalog of no particular group, shown by
 * the current catalog fragment.
 */
class CatalogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored activity keeps the fragment the system brings back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DiscoverFragment().apply { arguments = WithGroup.arguments() })
                .commit()
        }
    }

    companion object {
        /**
         * The intent carries no extras, and onCreate reads none.
         */
        fun createIntent(context: Context): Intent = Intent(context, CatalogActivity::class.java)
    }
}
