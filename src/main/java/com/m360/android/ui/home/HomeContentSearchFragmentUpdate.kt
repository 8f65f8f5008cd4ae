/*
 * One shared instance for any (Fragment) -> Unit parameter; the fragment passed in is ignored.
 */
package com.m360.android.ui.home

import androidx.fragment.app.Fragment

/**
 * Fragment callback whose invoke does nothing; calling it has no effect.
 */
object HomeContentSearchFragmentUpdate : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        //No op
    }
}
