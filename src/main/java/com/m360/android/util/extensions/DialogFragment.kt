/*
 * Shows a dialog through an activity's support manager or a fragment's parent manager, tagged by
 * default with the dialog's simple class name.
 */
package com.m360.android.util.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun DialogFragment.show(activity: FragmentActivity, tag: String = this::class.java.simpleName) =
    show(activity.supportFragmentManager, tag)

fun DialogFragment.show(fragment: Fragment, tag: String = this::class.java.simpleName) =
    show(fragment.parentFragmentManager, tag)
