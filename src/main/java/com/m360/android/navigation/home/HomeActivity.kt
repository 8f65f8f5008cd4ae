/*
 * Builds the home screen from a HomeUiModel state and a HomeActions callback set. It is a Scaffold
 * with a top bar (animated title, group menu button, user portrait with badge), a bottom tab row,
 * a navigation drawer and a content area. The content area switches on the model's Content
 * variant: it shows a loading or error placeholder, the inbox composable, or one of several
 * fragments hosted through AndroidFragment, with an achievements view layered above. One drawer
 * state is shared by the menu button, the back handler and the drawer content, which closes it
 * through closeDrawer. Badge counts reported by hosted screens flow back up through onBadgeUpdate.
 */
package com.m360.android.navigation.home

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DrawerValue
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.catalog.ui.discover.DiscoverFragment
import com.m360.android.challenge.ui.home.ChallengeHomeFragment
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.inbox.InboxScreen
import com.m360.android.mytrainings.ui.MyWorkFragment
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.search.ui.main.view.SearchFragment
import com.m360.android.user.ui.image.UserPortraitView
import com.m360.android.util.extensions.accessibilityId
import com.m360.android.design.compose.TopBar
import com.m360.android.view.mergeAndOverrideSemantics
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.user.ui.image.UserPortrait
import kotlinx.coroutines.launch

@Composable
private fun HomeScreen(
    uiModel: State<HomeUiModel>,
    actions: HomeActions,
    onBadgeUpdate: (HomeUiModel.Tab.Id, Int) -> Unit,
    achievementsUiModel: State<AchievementsUpdateUiModel>,
) {
    // Drawer open and close are suspend calls, so they run in this scope, which is cancelled when
    // HomeScreen leaves the composition.
    val scope = rememberCoroutineScope()

    val focusManager = LocalFocusManager.current
    // The confirm callback returns true, so every drawer transition is accepted. It only adds a
    // side effect: focus is cleared whenever the drawer settles on Closed, including when a swipe
    // closes it.
    val state = rememberDrawerState(DrawerValue.Closed) {
        // Clear focus when the drawer closes
        if (it == DrawerValue.Closed) {
            focusManager.clearFocus()
        }
        true
    }
    // Remembered with its three inputs as keys, so the same lambda instance is reused until one of
    // them changes. It clears focus synchronously before starting the close animation.
    val closeDrawer = remember(focusManager, scope, state) {
        {
            focusManager.clearFocus()
            scope.launch { state.close() }
        }
    }

    // Read on each composition; it gates both the back handler and the drawer gestures. While the
    // drawer is closed, swipe-to-open is off, so only the menu button can open it.
    val isDrawerOpen = state.isOpen
    // Enabled only while the drawer is open. When it is closed, the back press falls through to
    // other handlers and the activity.
    BackHandler(isDrawerOpen) { closeDrawer() }

    M360Theme {
        // System-bar padding is applied around the whole Scaffold, so the top and bottom bars sit
        // inside the status and navigation bars.
        Scaffold(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding(),
            scaffoldState = rememberScaffoldState(drawerState = state),
            topBar = {
                val model = uiModel.value
                HomeTopBar(
                    title = model.title,
                    titleId = model.titleId,
                    userImage = model.userImage,
                    userBadge = model.userBadge,
                    displayMenu = model.isGroupNameDisplayed,
                    onOpenMenu = { scope.launch { state.open() } },
                    onUserImageSelected = actions.onUserImageSelected,
                )
            },
            bottomBar = {
                NavigationBar(uiModel.value.tabs, uiModel.value.selectedTabId, actions.onTabSelected)
            },
            drawerContent = { HomeTopBarBottom(uiModel, actions, closeDrawer) },
            drawerGesturesEnabled = isDrawerOpen,
            content = { padding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                ) {
                    // onHomeSelected is passed as the redirect callback used by the Discover
                    // fragment.
                    Content(
                        uiModel.value.content,
                        onBadgeUpdate,
                        actions.onRetry,
                        actions.onHomeSelected,
                    )
                    // Emitted after Content in the same Box, so it draws on top of the current
                    // tab, at the Box's default top-start position.
                    AchievementsView(achievementsUiModel, Modifier.fillMaxWidth())
                }
            },
        )
    }
}

@Composable
private fun HomeTopBar(
    title: String,
    titleId: String,
    userImage: UserPortrait?,
    userBadge: String?,
    displayMenu: Boolean,
    onOpenMenu: () -> Unit,
    onUserImageSelected: () -> Unit,
) {
    // The 56dp bar has its shadow applied before the background, so the shadow falls outside the
    // white fill. The title animates between old and new text whenever the title string changes.
    // The menu button slides in from its own full width to the left and slides back out the same
    // way.
    TopBar(
        modifier = Modifier
            .shadow(elevation = 10.dp)
            .background(M360Theme.colors.backgroundWhite)
            .fillMaxWidth()
            .height(56.dp),
        start = {
            AnimatedContent(
                targetState = title,
                contentAlignment = Alignment.Center,
                label = "TopBar title",
            ) { targetTitle ->
                Text(
                    text = targetTitle,
                    modifier = Modifier.accessibilityId(titleId),
                )
            }
        },
        center = {
            AnimatedVisibility(
                visible = displayMenu,
                enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn() + scaleIn(),
                exit = scaleOut() + fadeOut() +
                    slideOutHorizontally(targetOffsetX = { -it }),
                label = "TopBar groups button",
            ) {
                // onOpenMenu launches state.open() in HomeScreen's coroutine scope.
                IconButton(onClick = onOpenMenu) {
                    Icon(Icons.Default.Menu, contentDescription = null)
                }
            }
        },
        end = {
            UserImage(userImage, userBadge, onUserImageSelected)
        },
    )
}

@Composable
private fun UserImage(
    portrait: UserPortrait?,
    badge: String?,
    onClick: () -> Unit,
) {
    // The Box itself aligns content top-start, but the badge overrides this with TopEnd so it sits
    // over the portrait's upper-right area.
    Box(
        modifier = Modifier.accessibilityId("Profile"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding comes before size and clickable, so the tappable area is the 32dp portrait only.
        // The unbounded ripple can still spread past it.
        UserPortraitView(
            image = portrait,
            contentDescription = stringResource(id = R.string.menu_profile),
            modifier = Modifier
                .padding(start = 32.dp, end = 12.dp)
                .size(32.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onClick,
                ),
        )
        // The badge text is embedded in its accessibility id, e.g. a badge of "3" gives
        // profileBadge_3.
        if (badge != null) {
            Badge(
                text = badge,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 4.dp)
                    .size(16.dp)
                    .accessibilityId("profileBadge_$badge"),
            )
        }
    }
}

@Composable
private fun NavigationBar(
    list: List<HomeUiModel.Tab>,
    selectedTab: HomeUiModel.Tab.Id?,
    onSelected: (HomeUiModel.Tab.Id) -> Unit,
) {
    Row(
        modifier = Modifier
            .shadow(elevation = 10.dp)
            .background(M360Theme.colors.backgroundWhite),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // Every tab gets weight 1f, so the row splits its width equally; with four tabs, each
        // takes a quarter.
        for (tab in list) {
            // Only the tab whose id equals selectedTab is highlighted. A null selectedTab leaves
            // every tab in the unselected colour.
            val color = if (tab.id == selectedTab) {
                M360Theme.colors.highlight
            } else {
                M360Theme.colors.tabBarUnselected
            }

            // Remembered by its position in the loop, so each tab slot keeps its own interaction
            // source across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null gives tabs no ripple. Role.Tab marks each item as a tab for
            // accessibility services.
            TabItem(
                tab = tab,
                highlight = color,
                id = selectedTab,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Tab,
                        onClick = { onSelected(tab.id) },
                    ),
            )
        }
    }
}

@Composable
private fun TabItem(
    tab: HomeUiModel.Tab,
    highlight: Color,
    id: HomeUiModel.Tab.Id?,
    modifier: Modifier = Modifier,
) {
    // The semantics block sets the tab name as the content description and the id's name as the
    // test tag.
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
        // The selected id is passed down so TabIcon can choose between the selected and unselected
        // drawable.
        TabIcon(tab, highlight, id)

        // The label shares the icon's highlight colour and is cut to one ellipsized line.
        Text(
            modifier = Modifier.padding(bottom = 4.dp),
            text = tab.name,
            color = highlight,
            style = M360Theme.typography.smallCaption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun TabIcon(tab: HomeUiModel.Tab, highlight: Color, id: HomeUiModel.Tab.Id?) {
    // Both drawables are tinted with the same highlight colour, so selection shows through icon
    // shape as well as colour.
    val drawable = if (tab.id == id) {
        tab.selectedIcon
    } else {
        tab.unselectedIcon
    }
    // The icon is centred in a full-width box. The badge is aligned TopCenter with 16dp start
    // padding outside its 16dp size, giving an 18dp-tall, 32dp-wide block centred on the tab. The
    // circle therefore spans from the centre to 16dp right of it. The 20dp icon reaches 10dp right
    // of centre, so the badge overlaps the icon's right half.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 4.dp)
                .size(20.dp),
            painter = painterResource(id = drawable),
            contentDescription = tab.name,
            tint = highlight,
        )
        val badge = tab.badge
        if (badge != null) {
            Badge(
                text = badge,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 2.dp, start = 16.dp)
                    .size(16.dp),
            )
        }
    }
}

@Composable
private fun Badge(text: String, modifier: Modifier = Modifier) {
    // The circle comes from the background shape; its size comes from the caller's modifier, which
    // is 16dp at both call sites.
    Box(
        modifier = modifier.background(M360Theme.colors.badge, CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = M360Theme.colors.onBadge,
            style = M360Theme.typography.smallCaption,
        )
    }
}

@Composable
private fun BoxScope.Content(
    content: HomeUiModel.Content,
    onBadgeUpdate: (HomeUiModel.Tab.Id, Int) -> Unit,
    onRetry: () -> Unit,
    onRedirectToHomeGroup: () -> Unit,
) {
    // The when expression covers each Content variant. Switching variants removes the previous
    // branch's composable or fragment from the composition.
    when (content) {
        HomeUiModel.Content.Loading -> {
            LoadingView(Modifier.align(Alignment.Center))
        }
        is HomeUiModel.Content.Error -> {
            ErrorPlaceholderView(
                uiModel = content.error,
                onRetry = onRetry,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        HomeUiModel.Content.MyWork -> {
            // Arguments are empty. onUpdate installs a callback on the fragment that reports its
            // counts tagged with the MyWork tab id.
            AndroidFragment<MyWorkFragment>(
                modifier = Modifier.fillMaxSize(),
                fragmentState = rememberFragmentState(),
                arguments = Bundle.EMPTY,
                onUpdate = { f ->
                    f.onBadgeCountUpdate = {
                        onBadgeUpdate(HomeUiModel.Tab.Id.MyWork, it)
                    }
                },
            )
        }
        is HomeUiModel.Content.Discover -> {
            // Keying on groupId discards the remembered fragment state when the group changes. A
            // new fragment is then built with the new group's arguments instead of keeping the old
            // one.
            key(content.groupId) {
                // onUpdate hands the fragment the callback that returns the user to the home
                // group.
                AndroidFragment<DiscoverFragment>(
                    modifier = Modifier.fillMaxSize(),
                    fragmentState = rememberFragmentState(),
                    arguments = WithGroup.arguments(content.groupId),
                    onUpdate = { it.onRedirectToHomeGroup = onRedirectToHomeGroup },
                )
            }
        }
        is HomeUiModel.Content.Search -> {
            // Search takes no group: its arguments are empty and nothing is set on the fragment
            // after creation.
            AndroidFragment<SearchFragment>(
                modifier = Modifier.fillMaxSize(),
                fragmentState = rememberFragmentState(),
                arguments = Bundle.EMPTY,
                onUpdate = {},
            )
        }
        is HomeUiModel.Content.Feed -> {
            // Keyed on groupId for the same reason as Discover, so a group change recreates the
            // feed fragment.
            key(content.groupId) {
                AndroidFragment<MainFeedFragment>(
                    modifier = Modifier.fillMaxSize(),
                    fragmentState = rememberFragmentState(),
                    arguments = WithGroup.arguments(content.groupId),
                    onUpdate = {},
                )
            }
        }
        is HomeUiModel.Content.Challenge -> {
            // Same keyed pattern: each group gets a freshly created challenge fragment.
            key(content.groupId) {
                AndroidFragment<ChallengeHomeFragment>(
                    modifier = Modifier.fillMaxSize(),
                    fragmentState = rememberFragmentState(),
                    arguments = WithGroup.arguments(content.groupId),
                    onUpdate = {},
                )
            }
        }
        is HomeUiModel.Content.Inbox -> {
            // Inbox is a composable rather than a fragment, so no key is needed. The group is
            // passed as a parameter and badge counts are tagged with the Inbox tab id.
            InboxScreen(
                groupId = content.groupId,
                modifier = Modifier.fillMaxSize(),
                onBadgeUpdate = { onBadgeUpdate(HomeUiModel.Tab.Id.Inbox, it) },
            )
        }
    }
}

@Composable
fun AchievementsView(uiModel: State<AchievementsUpdateUiModel>, modifier: Modifier = Modifier) {
    // The factory creates the view once. The update lambda reads uiModel.value, so a new model
    // value re-runs it and pushes the model into the existing view.
    AndroidView(
        factory = { AchievementsUpdateView(it) },
        modifier = modifier,
        update = { view -> view.setUiModel(uiModel.value) },
    )
}

/**
 * Previews the top bar with the menu button visible, no portrait image and a badge of "1".
 */
@Preview(showBackground = true)
@Composable
fun HomeTopBarPreview() {
    M360Theme {
        HomeTopBar(
            title = "Hello World",
            titleId = "title",
            userImage = null,
            userBadge = "1",
            displayMenu = true,
            onOpenMenu = {},
            onUserImageSelected = {},
        )
    }
}
