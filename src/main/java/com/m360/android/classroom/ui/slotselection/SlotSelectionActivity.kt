/*
 * Shows SlotSelectionView inside M360Theme and connects it to a SlotSelectionPresenter created
 * through presenterInViewModel. createIntent stores the path id, path session id and an optional
 * classroom id as extras. Lazy properties read those extras back and pass them to the presenter's
 * start, both at startup and on retry. View callbacks go to presenter methods, to finish, or to
 * injected navigators.
 */
package com.m360.android.classroom.ui.slotselection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.classroom.ui.slotselection.SlotSelectionPresenter
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SlotSelectionActivity : AppCompatActivity() {
    /**
     * On first read, check throws IllegalStateException if the intent has no such extra, so
     * starting the activity without createIntent fails here.
     */
    private val pathId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(PATH_ID_KEY)) { "Extra $PATH_ID_KEY is required" }
        intent.getStringExtra(PATH_ID_KEY) as String
    }
    private val pathSessionId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(PATH_SESSION_ID_KEY)) { "Extra $PATH_SESSION_ID_KEY is required" }
        intent.getStringExtra(PATH_SESSION_ID_KEY) as String
    }
    /**
     * Optional, so it is null when the extra is absent and is passed to start unchanged.
     */
    private val classroomIdToScroll by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(CLASSROOM_ID_TO_SCROLL) }

    /**
     * When presenterInViewModel invokes these lambdas, the presenter is resolved from this
     * activity's Koin scope with the given scope as its parameter, started with the three extras,
     * and has its pathNavigation events forwarded to pathNavigator.
     */
    private val presenter: SlotSelectionPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
        startPresenter = {
            start(
                pathId = pathId,
                pathSessionId = pathSessionId,
                classroomIdToScroll = classroomIdToScroll,
            )
        },
        bindNavigation = {
        // Forwards the presenter's path navigation events to the navigator
        pathNavigation.collect(pathNavigator::navigate)
    })

    /**
     * Both navigators get this activity as their Koin parameter.
     */
    private val pathNavigator: PathNavigator by inject { parametersOf(this) }
    private val locationNavigator: LocationNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // collectAsState exposes uiModel as Compose State, so each new value recomposes
                // the view.
                val state = presenter.uiModel.collectAsState()
                // Retry calls start again with the same extras, and close just finishes the
                // activity.
                SlotSelectionView(
                    uiModel = state,
                    onItemClicked = presenter::onDone,
                    onCloseClicked = this::finish,
                    onRefresh = presenter::onRefresh,
                    onRetry = { presenter.start(pathId, pathSessionId, classroomIdToScroll) },
                    onClickLocation = { location ->
                        locationNavigator.navigate(location)
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    companion object {
        private const val PATH_ID_KEY = "pathId"
        private const val PATH_SESSION_ID_KEY = "pathSessionId"
        private const val CLASSROOM_ID_TO_SCROLL = "classroomIdToScroll"

        /**
         * These keys must match the ones the lazy properties read, and a null classroomIdToScroll
         * is stored as a null extra.
         */
        fun createIntent(
            context: Context,
            pathId: String,
            pathSessionId: String,
            classroomIdToScroll: String?,
        ) = Intent(context, SlotSelectionActivity::class.java).apply {
            putExtra(PATH_ID_KEY, pathId)
            putExtra(PATH_SESSION_ID_KEY, pathSessionId)
            putExtra(CLASSROOM_ID_TO_SCROLL, classroomIdToScroll)
        }
    }
}
