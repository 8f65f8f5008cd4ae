/*
 * Builds the path dashboard screen: a bottom-sheet scaffold holds the reminders sheet over a
 * collapsing-header list, with an optional result banner drawn on top. PathDashboardScreen owns
 * whether the sheet is showing. The header's send action only opens the sheet, and the sheet's
 * confirm forwards the chosen user ids. PathDashboardContent measures the available space, picks
 * an image ratio, derives the header padding from it, and shares one grid state between the scroll
 * check and the body. StatusBarAppearance sets the status bar appearance from a sheet's shown
 * fraction.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.bottomsheet.ModalBottomSheetScaffold
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.common.CollapsingHeaderList
import com.m360.mobile.managerdashboard.ui.common.ListLayout
import com.m360.mobile.managerdashboard.ui.common.rememberGridCanScroll
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel.Content
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel.Error
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Header image width-to-height ratios, chosen by computeImageRatio from the screen's shape.
 */
private const val foldableRatio = 2.4f
private const val landscapeRatio = 6f
private const val normalRatio = 16f / 9f

@Composable
public fun PathDashboardScreen(
    uiModel: PathDashboardUiModel,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onItem: (id: String) -> Unit,
    onSearchQuery: (query: String) -> Unit,
    onSendReminders: (userIds: List<String>) -> Unit,
    modifier: Modifier = Modifier,
    banner: ReminderResultBanner? = null,
    showReminders: Boolean = false,
) {
    Box {
        // Recomputed only when a new model arrives; Error models give an empty list, so the sheet
        // can still be built.
        val reminders by remember(uiModel) {
            derivedStateOf { (uiModel as? Content)?.reminders ?: emptyList() }
        }
        // Seeded from showReminders on first composition only; later changes to that argument are
        // ignored because this remember has no key.
        var showingReminders by remember { mutableStateOf(showReminders) }
        ModalBottomSheetScaffold(
            modalContent = {
                SendRemindersScreen(reminders, onDismiss = { showingReminders = false }, onConfirm = {
                    onSendReminders(it)
                    showingReminders = false
                })
            },
            onDismiss = { showingReminders = false },
            showModal = showingReminders,
        ) {
            // The header's send action just opens the sheet; onSendReminders is called only from
            // the sheet's confirm, which also closes it.
            PathDashboardContent(
                uiModel = uiModel,
                onBack = onBack,
                onRetry = onRetry,
                onItem = onItem,
                onSearchQuery = onSearchQuery,
                onSendReminders = { showingReminders = true },
                modifier = modifier,
            )
        }
        // Drawn after the scaffold in the same Box, so it sits above both the sheet and the list.
        if (banner != null) Banner(banner)
    }
}

@Composable
private fun BoxScope.Banner(banner: ReminderResultBanner) {
    // Keyed on the banner, so each new banner starts visible again.
    var showBanner by remember(banner) { mutableStateOf(true) }
    AnimatedBanner(visible = showBanner, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp).navigationBarsPadding()) {
        Banner(
            messageText = banner.message,
            style = when (banner.style) {
                ReminderResultBanner.BannerStyle.Success -> BannerStyle.success()
                ReminderResultBanner.BannerStyle.Error -> BannerStyle.error()
            },
            content = {
                Icon(
                    painter = painterResource(
                        when (banner.style) {
                            ReminderResultBanner.BannerStyle.Success -> R.drawable.ic_check_circle
                            ReminderResultBanner.BannerStyle.Error -> R.drawable.ic_exclamation
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = M360Theme.colors.foregroundReverse,
                )
            },
        )
    }
    // Hides the banner three seconds after it appears; a new banner cancels this coroutine and
    // restarts the timer.
    LaunchedEffect(banner) {
        delay(3.seconds)
        showBanner = false
    }
}

@Composable
internal fun PathDashboardContent(
    uiModel: PathDashboardUiModel,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onItem: (id: String) -> Unit,
    onSearchQuery: (String) -> Unit,
    onSendReminders: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints {
        val imageRatio = computeImageRatio()
        // The header height is the image height at full width minus 16.dp: a 360.dp wide phone at
        // 16/9 gets 202.5.dp − 16.dp = 186.5.dp.
        val headerPadding = (maxWidth / imageRatio) - 16.dp
        val gridState = rememberLazyStaggeredGridState()
        // The same gridState goes to the scroll check, the collapsing list and the body grid.
        val gridCanScroll by rememberGridCanScroll(index = rememberLastItemIndex(uiModel = uiModel), gridState = gridState)

        ListLayout(
            onRefresh = onRetry,
            model = uiModel,
        ) { model ->
            CollapsingHeaderList(
                headerPadding = headerPadding,
                gridState = gridState,
                gridCanScroll = gridCanScroll,
                header = { headerModifier, listOffset -> HeaderLambda(model, "pathDashboardScreen", imageRatio, headerPadding, onBack, onSendReminders)(headerModifier, listOffset) },
                stickyHeader = { StickyHeaderLambda(model, "pathDashboardScreen", onBack)(it) },
                content = { ContentBodyLambda(model, onItem, onSearchQuery, gridState, onRetry)(it) },
                modifier = modifier,
            )
        }
    }
}

/**
 * -1 means no items, both for Error and for an empty Content list, matching List.lastIndex.
 */
@Composable
private fun rememberLastItemIndex(uiModel: PathDashboardUiModel) =
    when (uiModel) {
        is Content -> uiModel.items.lastIndex
        is Error -> -1
    }

/**
 * Requests a light-appearance status bar, with dark icons, while the fraction is below 0.5. When
 * the fraction changes or the composable leaves, it restores the theme default, which is light
 * unless the system is in dark theme. Skipped in inspection mode; otherwise the local context must
 * be an Activity, or the cast throws.
 */
@Composable
internal fun StatusBarAppearance(showStartSheetPercent: Float) {
    if (LocalInspectionMode.current) return
    val context = LocalContext.current
    val view = LocalView.current
    val window = (context as Activity).window
    val controller = WindowCompat.getInsetsController(window, view)
    val isInDarkTheme = isSystemInDarkTheme()
    DisposableEffect(showStartSheetPercent) {
        controller.isAppearanceLightStatusBars = showStartSheetPercent < 0.5f
        onDispose {
            controller.isAppearanceLightStatusBars = !isInDarkTheme
        }
    }
}

/**
 * Landscape screens get the widest ratio. A portrait screen shorter than width × 16/9 gets 2.4,
 * for example 360×600.dp, since 600 < 640. Taller screens get 16/9.
 */
@Composable
private fun BoxWithConstraintsScope.computeImageRatio(): Float =
    if (maxHeight < maxWidth) landscapeRatio // Landscape mode
    else if (maxHeight < maxWidth * normalRatio) foldableRatio // Like a 2.40 foldable phone
    else normalRatio

/**
 * Preview entry that hands each model and flag pair from PathDashboardModelProvider to
 * PathDashboardScreenPreview.
 */
@Composable
private fun SmallPhonePreview(@PreviewParameter(PathDashboardModelProvider::class) data: PreviewParams.Data<Pair<PathDashboardUiModel, Boolean>>) {
    PathDashboardScreenPreview(data)
}
