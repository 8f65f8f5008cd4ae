/*
 * Builds the manager dashboard's navigation host: one NavHost that starts on the caller's route
 * and holds two dashboard tabs, path and managee detail screens, and a managee-path detail shown
 * as a dialog. Every screen gets a shared navigate callback that pushes a typed route onto the
 * same controller. Detail screens go back through popBack, which pops the stack and, when nothing
 * was popped, opens a fixed parent route instead, for example when the graph starts on a detail
 * route. The two dashboard tabs hand back to the caller's onBack.
 */
package com.m360.mobile.managerdashboard.navigation

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardHost
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel
import com.m360.mobile.managerdashboard.ui.manageepathdashboard.ManageePathDashboardHost
import com.m360.mobile.managerdashboard.ui.manageedashboard.ManageeDashboardHost
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardHost

@Composable
fun ManagerDashboardNavGraph(
	navigation: ManagerDashboardNavigation = ManagerDashboardNavigation.Dashboard.Trainings,
	controller: NavHostController = rememberNavController(),
	onBack: () -> Unit
) {
	// The transitions are wrapped in remember so NavHost gets the same lambda instances on every
	// recomposition. Going forward, the new screen slides in from a full width to the right while
	// fading in, and the old screen only fades out.
	val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
		remember {
			{
				slideInHorizontally(animationSpec = tween()) { it } + fadeIn(
					animationSpec = tween(),
					initialAlpha = 0f
				)
			}
		}

	val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
		remember {
			{
				fadeOut(animationSpec = tween(), targetAlpha = 0f)
			}
		}

	// Going back reverses this: the revealed screen fades in and the leaving one slides out to the
	// right while fading.
	val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
		remember {
			{
				fadeIn(animationSpec = tween(), initialAlpha = 0f)
			}
		}

	val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
		remember {
			{
				slideOutHorizontally(animationSpec = tween()) { it } + fadeOut(
					animationSpec = tween(),
					targetAlpha = 0f
				)
			}
		}

	// Keyed on controller and onBack because every destination captures them, so the graph is
	// rebuilt only when one of them changes.
	val builder: NavGraphBuilder.() -> Unit = remember(
		controller,
		onBack
	) {
		{
			val navigate: (ManagerDashboardNavigation) -> Unit = {
				controller.navigate(it)
			}
			// Takes a fallback route and returns the no-argument onBack a screen needs.
			// popBackStack returns false when nothing was popped, and then the fallback is opened
			// instead; a graph started on PathDashboard therefore goes back to Trainings.
			val popBack: (ManagerDashboardNavigation) -> () -> Unit = {
				{
					if (controller.popBackStack().not()) {
						controller.navigate(it)
					}
				}
			}

			composable<ManagerDashboardNavigation.Dashboard.Team>(
			) {
				DashboardHost(
					selection = DashboardUiModel.Selection.Team,
					onBack = onBack,
					navigate = navigate
				)
			}

			composable<ManagerDashboardNavigation.Dashboard.Trainings>(
			) {
				DashboardHost(
					selection = DashboardUiModel.Selection.Trainings,
					onBack = onBack,
					navigate = navigate
				)
			}

			composable<ManagerDashboardNavigation.PathDashboard>(
			) {
				val route = it.toRoute<ManagerDashboardNavigation.PathDashboard>()
				PathDashboardHost(
					id = route.id,
					title = route.title,
					onBack = popBack(ManagerDashboardNavigation.Dashboard.Trainings),
					navigate = navigate
				)
			}

			composable<ManagerDashboardNavigation.ManageeDashboard>(
			) {
				val route = it.toRoute<ManagerDashboardNavigation.ManageeDashboard>()
				ManageeDashboardHost(
					id = route.id,
					title = route.title,
					onBack = popBack(ManagerDashboardNavigation.Dashboard.Team),
					navigate = navigate
				)
			}

			// A dialog destination overlays the previous screen instead of replacing it, and
			// turning off decorFitsSystemWindows leaves inset handling to the content.
			dialog<ManagerDashboardNavigation.ManageePathDashboard>(
				dialogProperties = DialogProperties(
					decorFitsSystemWindows = false
				)
			) {
				val route = it.toRoute<ManagerDashboardNavigation.ManageePathDashboard>()
				SetUpEdgeToEdgeDialog()
				ManageePathDashboardHost(
					userId = route.userId,
					pathId = route.pathId,
					userName = route.userName,
					onBack = popBack(
						ManagerDashboardNavigation.ManageeDashboard(
							id = route.userId,
							title = route.userName
						)
					)
				)
			}
		}
	}


	NavHost(
		navController = controller,
		startDestination = navigation,
		enterTransition = enterTransition,
		exitTransition = exitTransition,
		popEnterTransition = popEnterTransition,
		popExitTransition = popExitTransition,
		builder = builder
	)
}

// Lets the hosting dialog window fill the screen and draw behind the system bars.
@Composable
private fun SetUpEdgeToEdgeDialog() {
	// The parent of the current view must implement DialogWindowProvider, which holds only inside
	// a dialog; called anywhere else, this cast throws.
	val window = ((LocalView.current.parent as View) as DialogWindowProvider).window
	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
	window.setLayout(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT
	)
	// fitInsetsTypes and fitInsetsSides exist only from API 30; setting both to zero stops the
	// window from shrinking to fit around the system bars.
	if (Build.VERSION.SDK_INT >= 30) {
		window.attributes.fitInsetsTypes = 0;
		window.attributes.fitInsetsSides = 0;
	}
}
