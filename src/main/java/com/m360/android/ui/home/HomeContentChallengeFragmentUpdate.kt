/*
 * As an object it is a single shared instance, usable wherever a (Fragment) -> Unit is expected.
 */
package com.m360.android.ui.home

import androidx.fragment.app.Fragment

/**
 * Fragment callback whose invoke has an empty body, so calls change nothing.
 */
object HomeContentChallengeFragmentUpdate : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
    }
}
