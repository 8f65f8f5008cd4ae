/*
 * A bottom sheet that shows one managee's path dashboard in Compose. The user id, path id and user
 * name travel in the fragment arguments and are handed to the presenter when it starts. The screen
 * redraws from the presenter's ui model. Retry goes back to the presenter, and dismiss closes the
 * sheet.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ManageePathDashboardFragment : BottomSheetDialogFragment() {
    /**
     * These three values are read from the fragment arguments under the companion keys, and
     * newInstance is what fills them.
     */
    private val userId: String by argument(EXTRA_USER_ID)
    private val pathId: String by argument(EXTRA_PATH_ID)
    private val userName: String by argument(EXTRA_USER_NAME)

    /**
     * The presenter is resolved from the fragment's Koin scope, with the delegate's scope passed
     * as a parameter, and is started with the three arguments.
     */
    private val presenter: ManageePathDashboardPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
        startPresenter = { start(userId, pathId, userName) },
        // Nothing to bind: the UI collects the presenter's ui model itself
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        setContent {
            // Collecting as state makes each new ui model from the presenter recompose the screen.
            val uiModel by presenter.uiModel.collectAsState()

            M360Theme {
                // This presenter has no item action: a tap on an item does nothing.
                ManageePathDashboardScreen(uiModel = uiModel, onItem = {}, onDismiss = ::dismiss, onRetry = presenter::onRetry)
            }
        }
    }

    companion object {
        /**
         * The argument delegates and newInstance share these keys, so renaming a key on only one
         * side breaks the lookup.
         */
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_PATH_ID = "pathId"
        const val EXTRA_USER_NAME = "userName"

        fun newInstance(userId: String, pathId: String, userName: String) = ManageePathDashboardFragment().apply {
            arguments = bundleOf(
                EXTRA_USER_ID to userId,
                EXTRA_PATH_ID to pathId,
                EXTRA_USER_NAME to userName,
            )
        }
    }
}
