/*
 * Shows one My Work section on screen. Course and path navigators are taken from Koin for the
 * current activity. The screen gets a MyWorkDetailPresenter that is held in a view model, starts
 * it with the section id and renders the presenter's ui model. Navigation events come from one
 * presenter flow and are split between the two navigators by type.
 */
package com.m360.android.mytrainings.ui.detail

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailPresenter
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun MyWorkDetailScreen(
    sectionId: MyWorkSectionId,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    val activity = LocalActivity.current
    // Each navigator receives the activity as a Koin parameter.
    val navigator = koinInject<CourseNavigator> { parametersOf(activity) }
    val pathNavigator = koinInject<PathNavigator> { parametersOf(activity) }

    presenterInViewModel(
        { koin, scope ->
            koin.get<MyWorkDetailPresenter>(parameters = { parametersOf(scope) })
        },
        { start(sectionId) },
        bindNavigations = listOf(
            {
                // Both collectors read the same navigation flow and each skips the other's event
                // type, so an event that is neither type is dropped.
                navigation
                    .collect { nav -> if (nav is CourseNavigation) navigator.navigate(nav) }
            },
            {
                navigation
                    .collect { nav -> if (nav is PathNavigation) pathNavigator.navigate(nav) }
            }
        )
    ).also { presenter ->
        val uiModel by presenter.uiModel.collectAsStateWithLifecycle()
        // The ui model is read as lifecycle-aware state, so this view recomposes whenever the
        // presenter emits.
        MyWorkDetailView(
            uiModel = uiModel,
            sectionId = sectionId,
            onTrainingSelected = presenter::onTrainingSelected,
            onRefresh = presenter::onRefresh,
            onBack = onBack,
            modifier = modifier
        )
    }
}
