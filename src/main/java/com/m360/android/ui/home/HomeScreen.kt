/*
 * Draws the home screen in Compose. HomeScreen owns two pieces of local state, the group sheet's
 * open flag and its search query. It passes them, with the model State and HomeActions, to
 * HomeScreenSheetContent for the sheet and to HomeScaffoldContent for the body; the sheet closes
 * through dismiss or the back handler. The remaining composables draw from HomeUiModel: HomeTopBar
 * shows the title or the group row plus the user portrait, NavigationBar shows one item per tab,
 * and Content picks a screen or fragment for the current content case. A locked resigned dialog,
 * an achievements view and two previews complete the file.
 */
package com.m360.android.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.compose.AndroidFragment
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.catalog.ui.discover.DiscoverScreen
import com.m360.android.challenge.ui.home.ChallengeHomeFragment
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.bottomsheet.ModalBottomSheetScaffold
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.inbox.InboxScreen
import com.m360.android.mytrainings.ui.MyWorkScreen
import com.m360.android.search.ui.main.view.SearchFragment
import com.m360.android.ui.feed.main.view.MainFeedFragment
import com.m360.android.ui.home.group.HomeGroupImage
import com.m360.android.view.mergeAndOverrideSemantics
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.user.ui.image.UserPortraitView

/**
 * Neither State parameter is read at this level. Both are passed on as State objects, so their
 * values are read inside the sheet and scaffold content. onBadgeUpdate reports a count for a tab
 * id and is handed on unchanged.
 */
@Composable
fun HomeScreen(
    uiModel: State<HomeUiModel>,
    actions: HomeActions,
    onBadgeUpdate: (HomeUiModel.Tab.Id, Int) -> Unit,
    achievementsUiModel: State<AchievementsUpdateUiModel?>,
) {
    // The scope belongs to this composition and is passed to the scaffold content. Any coroutine
    // launched in it is cancelled when HomeScreen leaves the composition.
    val scope = rememberCoroutineScope()
    // The sheet's visibility and search text live here, not in HomeUiModel. They survive
    // recomposition but are reset to closed and empty when HomeScreen leaves composition.
    val isGroupModalDisplayedState = remember { mutableStateOf(false) }
    // The by delegate gives a plain Boolean for the back handler, dismiss and showModal. The State
    // object itself goes to the sheet and scaffold content, so all of them share one flag.
    var isGroupModalDisplayed by isGroupModalDisplayedState
    // This stays a MutableState object rather than a delegate, because the object itself is passed
    // to the sheet content and dismiss writes it through value.
    val groupSearchQuery = remember { mutableStateOf("") }
    // It is captured during composition so that dismiss, which runs later from a callback, and the
    // sheet content can clear focus without reading the composition local again.
    val focusManager = LocalFocusManager.current

    // The back handler is enabled only while the sheet is shown. Otherwise back presses fall
    // through to the default handling. This path hides the sheet but does not clear the query or
    // call onCloseGroupMenu.
    BackHandler(isGroupModalDisplayed) {
        isGroupModalDisplayed = false
    }

    // Closing the group sheet always runs the same four steps, whether from the close action or a
    // scrim tap. Focus is cleared first so the keyboard from the search field goes away. The query
    // is reset so the sheet reopens with an empty search.
    fun dismiss() {
        focusManager.clearFocus()
        isGroupModalDisplayed = false
        groupSearchQuery.value = ""
        // dismiss does not check whether the sheet was open, so onCloseGroupMenu runs on every
        // call. By then the local flag and query have already been reset.
        actions.onCloseGroupMenu()
    }

    // Everything inside reads M360Theme.colors and M360Theme.typography, which take their values
    // from this wrapper.
    M360Theme {
        // The sheet and the screen are the home pieces: the group menu, which closes on a choice, and the scaffold
        // that gives the top bar, the content and the tab bar each their place.
        ModalBottomSheetScaffold(
            modalContent = { with(HomeScreenSheetContent(groupSearchQuery, uiModel, focusManager, actions, isGroupModalDisplayedState)) { Content() } },
            onDismiss = { dismiss() },
            showModal = isGroupModalDisplayed,
            content = { HomeScaffoldContent(uiModel, scope, actions, isGroupModalDisplayedState, onBadgeUpdate, achievementsUiModel)() },
        )
    }
}

/**
 * isGroupNameDisplayed picks one of two layouts. False puts the title as a heading in the start
 * slot; true puts it in a tappable centre row with the group image and a chevron. The slot not
 * chosen stays empty, so titleId is carried by exactly one element. The portrait in the end slot
 * is drawn in both layouts.
 */
@Composable
internal fun HomeTopBar(
    title: String,
    titleId: String,
    group: HomeUiModel.Group?,
    userImage: UserPortrait?,
    userBadge: String?,
    isGroupNameDisplayed: Boolean,
    onGroupMenuTap: () -> Unit,
    onUserImageTap: () -> Unit,
) {
    // The bar spans the full width with a fixed 56dp height and a white background.
    TopBar(
        modifier = Modifier
            .background(M360Theme.colors.backgroundWhite)
            .fillMaxWidth()
            .height(56.dp),
        start = {
            if (!isGroupNameDisplayed) {
                // The title is marked as a heading for accessibility only in this start layout;
                // the centred variant has no heading semantics.
                Text(
                    text = title,
                    modifier = Modifier
                        .accessibilityId(titleId)
                        .semantics { heading() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = M360Theme.typography.smallTitle,
                    textAlign = TextAlign.Center,
                )
            }
        },
        center = {
            if (isGroupNameDisplayed) {
                // clickable sits on the whole row, so a tap on the group image, the title or the
                // chevron calls onGroupMenuTap.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickable(
                            onClick = onGroupMenuTap,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A null group is drawn as the home icon, so the icon still has a defined look
                    // when no group is selected.
                    HomeGroupImage(
                        modifier = Modifier.size(32.dp),
                        image = group?.logo,
                        isHome = group == null,
                    )
                    // With fill = false, a short title keeps its natural width, so the chevron
                    // sits right after it. A long title can shrink to the space that is left and
                    // is cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier
                            .accessibilityId(titleId)
                            .weight(weight = 1f, fill = false),
                        color = M360Theme.colors.foregroundNeutralHover,
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = M360Theme.typography.label,
                    )
                    // The chevron has its own content description and the fixed id groupsMenu,
                    // separate from the title's titleId.
                    Icon(
                        modifier = Modifier
                            .size(20.dp)
                            .accessibilityId("groupsMenu"),
                        painter = painterResource(R.drawable.ic_chevron_bottom),
                        contentDescription = stringResource(R.string.groups),
                        tint = M360Theme.colors.foregroundNeutralSubtle,
                    )
                }
            }
        },
        end = {
            UserImage(
                onUserImageTap = onUserImageTap,
                userImage = userImage,
                userBadge = userBadge,
            )
        },
    )
}

@Composable
private fun UserImage(
    userImage: UserPortrait?,
    userBadge: String?,
    onUserImageTap: () -> Unit,
) {
    Box(
        modifier = Modifier.accessibilityId("Profile"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding comes before size in the chain, so the portrait takes 32 + 32 + 12 = 76dp of
        // width. clickable comes after size, so only the inner 32dp reacts to taps. The ripple is
        // unbounded and can spread past that square, and the interaction source is remembered so
        // it survives recomposition.
        UserPortraitView(
            image = userImage,
            contentDescription = stringResource(R.string.menu_profile),
            modifier = Modifier
                .padding(end = 12.dp, start = 32.dp)
                .size(32.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onUserImageTap,
                ),
        )
        // No badge is drawn when userBadge is null. The accessibility id includes the badge text,
        // for example "profileBadge_3".
        userBadge?.let {
            // The badge is aligned to the Box's top end with 4dp of end padding, so the 16dp
            // circle sits over the right part of the portrait area.
            Badge(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 4.dp)
                    .size(16.dp)
                    .accessibilityId("profileBadge_$it"),
                badge = it,
            )
        }
    }
}

/**
 * Each tab gets weight(1f), so all tabs share the row width equally. The colour is chosen once per
 * tab: highlight when its id equals selectedTab, otherwise the unselected colour. It is passed to
 * both the icon and the label. A null selectedTab leaves every tab unselected.
 */
@Composable
internal fun NavigationBar(
    tabs: List<HomeUiModel.Tab>,
    selectedTab: HomeUiModel.Tab.Id?,
    onTabChange: (HomeUiModel.Tab.Id) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 0.5dp divider is drawn above the tab row.
        Spacer(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(M360Theme.colors.borderNeutralDefault),
        )

        Row(
            modifier = Modifier.background(M360Theme.colors.backgroundSurfaceDefault),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            tabs.forEach { tab ->
                val color = if (tab.id == selectedTab) M360Theme.colors.highlight else M360Theme.colors.tabBarUnselected
                // indication = null removes the tap ripple, and Role.Tab tells accessibility
                // services that each item is a tab. A tap reports only the tab's id; the selection
                // changes when the caller passes a new selectedTab.
                TabItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Tab,
                            onClick = { onTabChange(tab.id) },
                        ),
                    tab = tab,
                    selectedTab = selectedTab,
                    color = color,
                )
            }
        }
    }
}

/**
 * The column takes its contentDescription from the display name and its testTag from the id's
 * name, so tests can find a tab by its id.
 */
@Composable
private fun TabItem(
    tab: HomeUiModel.Tab,
    color: Color,
    selectedTab: HomeUiModel.Tab.Id?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .mergeAndOverrideSemantics {
                contentDescription = tab.name
                testTag = tab.id.name
            },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // selectedTab is passed on so the icon can choose between the selected and unselected
        // drawables.
        TabIcon(tab, color, selectedTab)
        Text(
            text = tab.name,
            modifier = Modifier.padding(bottom = 4.dp),
            color = color,
            style = M360Theme.typography.smallCaption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun TabIcon(tab: HomeUiModel.Tab, color: Color, selectedTab: HomeUiModel.Tab.Id?) {
    // Selection changes both the drawable resource and, through color, its tint.
    val iconResId = if (tab.id == selectedTab) tab.selectedIcon else tab.unselectedIcon
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 4.dp)
                .size(20.dp),
            contentDescription = tab.name,
            tint = color,
        )

        // tab.badge is copied to a local so the null check below can smart-cast it to String.
        // Kotlin does not allow that smart cast on a property declared in another module or one
        // with a custom getter.
        val badge = tab.badge
        // The tab badge appears only when the model provides one. The start padding pushes it
        // right of centre, so it overlaps the icon's upper corner.
        if (badge != null) {
            Badge(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 16.dp, top = 2.dp)
                    .size(16.dp),
                badge = badge,
            )
        }
    }
}

/**
 * Badge sets no size of its own. Both callers give it 16dp, so the circle background is 16dp
 * across with the text centred inside it.
 */
@Composable
private fun Badge(
    badge: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(M360Theme.colors.badge, CircleShape),
    ) {
        Text(
            text = badge,
            modifier = Modifier.align(Alignment.Center),
            color = M360Theme.colors.onBadge,
            style = M360Theme.typography.smallCaption,
        )
    }
}

/**
 * Content is declared on BoxScope so the loading and error cases can centre themselves with align
 * in the caller's Box, while the screens fill it. Only MyWork and Inbox report badge counts, each
 * through onBadgeUpdate tagged with its own tab id. onRetry serves only the error case, and
 * onOpenSearch serves only Discover.
 */
@Composable
internal fun BoxScope.Content(
    content: HomeUiModel.Content,
    onBadgeUpdate: (HomeUiModel.Tab.Id, Int) -> Unit,
    onRetry: () -> Unit,
    onOpenSearch: () -> Unit,
) {
    // This when statement covers every Content case, so adding a new case to HomeUiModel.Content
    // will not compile until it is handled here.
    when (content) {
        HomeUiModel.Content.Loading -> {
            LoadingView(modifier = Modifier.align(Alignment.Center))
        }

        is HomeUiModel.Content.Error -> {
            ErrorPlaceholderView(
                uiModel = content.error,
                onRetry = onRetry,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        HomeUiModel.Content.MyWork -> {
            MyWorkScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(M360Theme.colors.backgroundSurfaceDefault),
                onBadgeCountUpdate = { onBadgeUpdate(HomeUiModel.Tab.Id.MyWork, it) },
            )
        }

        is HomeUiModel.Content.Discover -> {
            // Keying on the group id throws away the whole Discover subtree, and any state it
            // remembered, when the group changes. Without it, the old screen would be kept and
            // only receive a new groupId parameter.
            key(content.groupId) {
                DiscoverScreen(
                    groupId = content.groupId,
                    onSearch = onOpenSearch,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(M360Theme.colors.backgroundSurfaceDefault),
                )
            }
        }

        is HomeUiModel.Content.Search -> {
            // The search fragment is created without arguments, unlike the group-scoped fragments
            // below. It is not keyed on any id.
            AndroidFragment<SearchFragment>(modifier = Modifier.fillMaxSize())
        }

        is HomeUiModel.Content.Feed -> {
            // The fragment reads its group only from the arguments it is created with. Keying on
            // the group id makes a group change create a new fragment, not reuse the one built for
            // the previous group.
            key(content.groupId) {
                AndroidFragment<MainFeedFragment>(
                    modifier = Modifier.fillMaxSize(),
                    arguments = WithGroup.arguments(content.groupId),
                )
            }
        }

        is HomeUiModel.Content.Challenge -> {
            // The group is passed through fragment arguments, which are fixed at creation. The key
            // forces a fresh fragment when the group id changes.
            key(content.groupId) {
                AndroidFragment<ChallengeHomeFragment>(
                    modifier = Modifier.fillMaxSize(),
                    arguments = WithGroup.arguments(content.groupId),
                )
            }
        }

        is HomeUiModel.Content.Inbox -> {
            // Unlike Discover, Feed and Challenge, Inbox is not keyed. A group change keeps the
            // same InboxScreen in composition, with its remembered state, and only passes it the
            // new groupId.
            InboxScreen(
                modifier = Modifier.fillMaxSize(),
                groupId = content.groupId,
                onBadgeUpdate = { onBadgeUpdate(HomeUiModel.Tab.Id.Inbox, it) },
            )
        }
    }
}

/**
 * The State is taken unread so that its value is read only inside the AndroidView update block.
 */
@Composable
fun AchievementsView(
    uiModel: State<AchievementsUpdateUiModel?>,
    modifier: Modifier = Modifier,
) {
    // The view is created once by the factory. The update block reads uiModel.value, so every
    // change to that state is pushed into the same view instance on recomposition.
    AndroidView(
        modifier = modifier,
        factory = { context -> AchievementsUpdateView(context) },
        update = { achievementsView -> achievementsView.setUiModel(uiModel.value) },
    )
}

@Composable
fun ResignedDialog(
    onLogout: () -> Unit,
) {
    // onDismissRequest does nothing and both dismiss flags are false, so back presses and outside
    // taps leave the dialog open; the logout button is the only way out. The width is capped at
    // LocalMaxElementWidth, fills up to that cap and keeps 16dp on each side.
    AlertDialog(
        modifier = Modifier
            .widthIn(max = LocalMaxElementWidth.current)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onLogout,
                modifier = Modifier.accessibilityId("logoutButton"),
                content = { Text(text = stringResource(R.string.logout)) },
            )
        },
        title = {
            Text(
                text = stringResource(R.string.access_revoked),
                style = M360Theme.typography.mediumTitle,
            )
        },
        text = { Text(stringResource(R.string.resigned)) },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * Renders the resigned dialog inside the theme with a logout callback that does nothing.
 */
@Composable
fun ResignedDialogPreview() {
    M360Theme {
        ResignedDialog(onLogout = {})
    }
}

/**
 * Previews the start layout: group is null and isGroupNameDisplayed is false, so the title shows
 * as a heading with no group row. The portrait has no image and shows the badge "1".
 */
@Composable
fun HomeTopBarPreview() {
    M360Theme {
        HomeTopBar(
            title = stringResource(R.string.nav_groups),
            titleId = "allGroups",
            group = null,
            isGroupNameDisplayed = false,
            onGroupMenuTap = {},
            onUserImageTap = {},
            userImage = null,
            userBadge = "1",
        )
    }
}
