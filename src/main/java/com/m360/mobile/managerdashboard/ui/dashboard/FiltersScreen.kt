/*
 * Shows the dashboard filter picker as a bottom sheet: a header with an animated title and end
 * button, above a NavHost that switches between the filter summary and two option lists.
 * `FiltersScreen` shares one `NavHostController` between the header and the content. The header
 * maps the controller's current route back to a `FiltersNav` entry to choose its title and button.
 * The summary destination gets the controller and `onConfirm`, while the enrollment and period
 * destinations get `onSelected`. Route strings are always `FiltersNav` entry names, so lookups and
 * navigation match on `name`.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.bottomsheet.BottomSheetGrabber
import com.m360.android.design.compose.bottomsheet.BottomSheetLayout
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.item.view.Chevron

@Composable
fun FiltersScreen(
    filters: DashboardUiModel.Filters,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onSelected: (DashboardUiModel.Filters) -> Unit,
    controller: NavHostController = rememberNavController(),
    nav: FiltersNav = FiltersNav.Filters
) {
    // Emits a new entry on every navigation change, so the derived values below recompute whenever
    // the user moves between sub-screens.
    val backStackEntry by controller.currentBackStackEntryAsState()
    // Is null until the NavHost has set its graph and produced a first back stack entry.
    val routeName by remember {
        derivedStateOf {
            backStackEntry?.destination?.route
        }
    }
    // Falls back to the initial destination when the route matches no FiltersNav entry
    val currentRoute by remember {
        derivedStateOf {
            routeName?.let {
                // Routes are registered under the enum names, so a route such as "Period" maps
                // back to `FiltersNav.Period`.
                FiltersNav.entries.firstOrNull { entry ->
                    entry.name == it
                }
            } ?: nav
        }
    }

    // The header and the content both read or drive the same controller, which keeps the header in
    // step with the shown screen.
    BottomSheetLayout(
        header = {
            BottomSheetGrabber()

            FiltersSheetHeader(
                currentRoute = currentRoute,
                onBack = {
                    if (!controller.popBackStack(FiltersNav.Filters.name, inclusive = false)) {
                        // `popBackStack` returns false when `Filters` is not on the back stack,
                        // for example when the sheet was started directly on `Period`. In that
                        // case the code pushes `Filters` so that Done still leads to the summary.
                        controller.navigate(FiltersNav.Filters.name)
                    }
                },
                onDismiss = onDismiss,
                modifier = it,
            )
        },
        modifier = Modifier.background(M360Theme.colors.backgroundSurfaceDefault)
    ) {
        // The `nav` argument is the NavHost start destination, which is how previews open on a
        // given sub-screen.
        FiltersContent(
            nav,
            onConfirm = onConfirm,
            filters = filters,
            onSelected = onSelected,
            controller = controller
        )
    }

}

@Composable
private fun FiltersContent(
    nav: FiltersNav,
    controller: NavHostController,
    filters: DashboardUiModel.Filters,
    onSelected: (DashboardUiModel.Filters) -> Unit,
    onConfirm: () -> Unit
) {
    // The start destination comes from `nav`, and every route is an enum name, which must stay in
    // line with the lookup in `FiltersScreen`.
    NavHost(
        startDestination = nav.name,
        navController = controller
    ) {
        composable(FiltersNav.Filters.name) {
            // Only the summary destination receives the controller and `onConfirm`. The option
            // screens receive just the filters and `onSelected`.
            with(FiltersSelectionDestination(filters, controller, onConfirm)) { invoke(it) }
        }
        composable(FiltersNav.Enrollment.name) {
            with(FiltersEnrollmentDestination(filters, onSelected)) { invoke(it) }
        }
        composable(FiltersNav.Period.name) {
            with(FiltersPeriodDestination(filters, onSelected)) { invoke(it) }
        }
    }
}

@Composable
private fun FiltersSheetHeader(
    currentRoute: FiltersNav,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The fixed 44dp height keeps the bar the same size while the title and button cross-fade.
    TopBar(
        center = {
            AnimatedContent(
                targetState = currentRoute,
                transitionSpec = { fadeIn() togetherWith fadeOut() }
            ) {
                // Passes the receiver of the TopBar's center slot as the row scope that `Title`
                // expects.
                Title(this@TopBar, it.title)
            }
        },
        end = {
            AnimatedContent(
                targetState = currentRoute,
                transitionSpec = { fadeIn() togetherWith fadeOut() }
            ) {
                // On the root summary, the end button is Cancel and closes the whole sheet. On a
                // sub-screen it is Done, which only navigates back to the summary, because choices
                // were already reported through `onSelected` on tap.
                when (it) {
                    FiltersNav.Filters -> {
                        Button(stringResource(R.string.action_cancel), onDismiss)
                    }

                    else -> {
                        Button(stringResource(R.string.action_done), onBack)
                    }
                }
            }
        },
        modifier = modifier
            .height(44.dp)
            .accessibilityId("filtersScreen")
    )
}

@Composable
internal fun FiltersSelectionScreen(
    scope: ColumnScope,
    filters: DashboardUiModel.Filters,
    onEnrollmentClick: () -> Unit,
    onPeriodClick: () -> Unit,
    onApply: () -> Unit
) {
    // Shows the currently selected period's title as the value, so the summary reflects every
    // change made on the option screens.
    Cell(
        title = stringResource(R.string.dashboard_filters_period_title),
        value = filters.selectedDate.title,
        onClick = onPeriodClick
    )
    // The 16dp start indent matches the cell's horizontal padding, so this inner divider lines up
    // with the text. The closing divider below runs full width.
    Divider(
        thickness = 0.5.dp,
        color = M360Theme.colors.borderNeutralDefault,
        modifier = Modifier.fillMaxWidth(),
        startIndent = 16.dp
    )

    Cell(
        title = stringResource(R.string.dashboard_filters_enrollment_title),
        value = filters.selectedType.title,
        onClick = onEnrollmentClick
    )
    Divider(
        thickness = 0.5.dp,
        color = M360Theme.colors.borderNeutralDefault,
        modifier = Modifier.fillMaxWidth(),
    )

    // The weight must be applied in the caller's column scope. The spacer absorbs the leftover
    // height and pushes the Apply button to the bottom of the sheet.
    Spacer(
        modifier = with(scope) { Modifier.weight(1f) }
    )

    // Adds the navigation bar inset to the bottom padding, so the button sits above the system
    // navigation bar.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .padding(16.dp)
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        M360Button(
            onClick = { onApply() },
            text = stringResource(R.string.action_apply),
            style = M360ButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
internal fun <T : DashboardUiModel.Filters.Filter> FiltersChoiceScreen(
    scope: ColumnScope,
    list: List<T>,
    filter: T,
    onSelected: (T) -> Unit
) {
    // The radio state comes from `==` on each option. If no option equals `filter`, nothing is
    // checked, and equal duplicates would all show as checked.
    list.forEach { option ->
        SelectionCell(
            title = option.title,
            selected = filter == option,
            onClick = {
                onSelected(option)
            }
        )
    }
}

@Composable
private fun SelectionCell(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .clickable(
                onClick = onClick,
                role = Role.RadioButton
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // A null `onClick` makes the radio purely visual. The row's `clickable` with
        // `Role.RadioButton` is then the single touch and accessibility target.
        RadioButton(
            selected = selected,
            onClick = null,
        )
        Text(
            text = title,
            style = M360Theme.typography.bodyRegular,
            color = M360Theme.colors.foregroundNeutralDefault,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
internal fun Title(
    scope: RowScope,
    text: String
) {
    // The title is limited to one line with an ellipsis, so long titles cannot grow the
    // fixed-height bar.
    Text(
        text = text,
        color = M360Theme.colors.onBackgroundNight,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle,
        maxLines = 1,
        modifier = Modifier
    )
}

@Composable
internal fun Button(
    label: String,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
    ) {
        Text(
            text = label,
            style = M360Theme.typography.label,
            color = M360Theme.colors.foregroundNeutralBold,
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .padding(horizontal = 8.dp)
        )
    }
}

@Composable
private fun Cell(
    title: String,
    value: String,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .clickable(
                onClick = onClick,
                role = Role.Button
            )
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        // The weighted title takes all free width, pushing the value and chevron to the end of the
        // row.
        Text(
            text = title,
            style = M360Theme.typography.label,
            color = M360Theme.colors.foregroundNeutralDefault,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = value,
            style = M360Theme.typography.bodyRegular,
            color = M360Theme.colors.foregroundNeutralDefault
        )
        Chevron()
    }
}

/**
 * Preview parameters supply the `FiltersNav` start screen, so each preview renders one destination
 * with default filters.
 */
@Composable
internal fun FiltersScreenPreview(
    @PreviewParameter(FiltersModelProvider::class) data: PreviewParams.Data<FiltersNav>,
) {
    M360Theme {
        FiltersScreen(
            DashboardUiModel.Filters.default,
            onDismiss = {},
            onConfirm = {},
            onSelected = {},
            controller = rememberNavController(),
            data.value()
        )
    }
}
