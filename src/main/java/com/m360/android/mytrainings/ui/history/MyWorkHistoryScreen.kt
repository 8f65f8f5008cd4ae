/*
 * Shows the training history screen by obtaining a MyWorkPresenter held in a view model, starting
 * it with history enabled and sending its navigation events to the course, path and my-work
 * navigators. Its UI model is drawn by MyWorkHistoryView, and user actions go back to the
 * presenter, except back, which the caller handles.
 */
package com.m360.android.mytrainings.ui.history

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import com.m360.mobile.mytrainings.ui.MyWorkPresenter
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.collect
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun MyWorkHistoryScreen(
    onBack: () -> Unit,
) {
    // The hosting activity is passed to Koin as an injection parameter for each of the three
    // navigators below.
    val activity = LocalActivity.current
    val courseNavigator: CourseNavigator = koinInject { parametersOf(activity) }
    val pathNavigator: PathNavigator = koinInject { parametersOf(activity) }
    val myWorkNavigator: MyWorkNavigator = koinInject { parametersOf(activity) }

    // Each navigator only receives the navigation events of its own type
    val presenter = presenterInViewModel<MyWorkPresenter>(
        createPresenter = { koin, scope -> koin.get { parametersOf(scope) } },
        startPresenter = { start(withHistory = true) },
        bindNavigations = listOf(
            { navigation.collect(courseNavigator) },
            { navigation.collect(pathNavigator) },
            { navigation.collect(myWorkNavigator) },
        ),
    )

    // The UI model is collected with lifecycle awareness, so collection pauses below the started
    // state, and each new model recomposes the view.
    MyWorkHistoryView(
        uiModel = presenter.uiModel.collectAsStateWithLifecycle().value,
        onTraining = presenter::onTrainingSelected,
        onSeeAll = presenter::onSeeAll,
        onRefresh = presenter::onRefresh,
        onBack = onBack,
    )
}
