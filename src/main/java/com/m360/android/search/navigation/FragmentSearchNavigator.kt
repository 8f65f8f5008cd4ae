/*
 * Opens the search screen by replacing the fragment in the R.id.content container with a new
 * SearchFragment and adding it to the back stack, so Back returns to the previous screen. When the
 * caller passes a View as the shared element, an extension on the transaction adds transitions
 * before commit. A shared bounds animation then runs from that view into the search screen, the
 * search screen fades in and the current top fragment fades out.
 */
package com.m360.android.search.navigation

import android.transition.ChangeBounds
import android.transition.Fade
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.m360.android.search.R
import com.m360.android.search.ui.main.view.SearchFragment
import javax.inject.Inject

class FragmentSearchNavigator @Inject constructor(
    private val fragmentManager: FragmentManager
) : SearchNavigator {

    override fun navigateToSearch(
        sharedElement: Any?
    ) {
        val destination = SearchFragment.newInstance()

        fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.content, destination)
            .addToBackStack(null)
            .configureSharedElementTransition(sharedElement, destination)
            .commit()
    }

    private fun FragmentTransaction.configureSharedElementTransition(
        sharedElement: Any?,
        destination: SearchFragment
    ) = apply {
        // Anything that is not a View, including null, leaves the transaction untouched, so
        // navigation still happens without animation.
        val view = sharedElement as? View ?: return@apply

        destination.sharedElementEnterTransition = ChangeBounds()
        destination.sharedElementReturnTransition = ChangeBounds()
        destination.enterTransition = Fade()

        // The fragment being replaced is taken as the last one in the manager's list; if there is
        // none, no exit fade is set.
        fragmentManager
            .fragments
            .lastOrNull()
            ?.exitTransition = Fade()

        // The search screen must give its matching view the same transition name for the bounds
        // animation to connect.
        addSharedElement(
            view,
            view.transitionName
        )
    }
}
