package com.m360.android.profile.myprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.m360.android.achievements.ui.summary.AchievementsSummaryView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.list.ListItemView
import com.m360.android.profile.R
import com.m360.android.profile.UserHeaderView
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel

@Composable
fun MyProfileView(
    state: State<MyProfileUiModel>,
    onEditClick: () -> Unit,
    onTwitterClick: () -> Unit,
    onLinkedInClick: () -> Unit,
    onAchievementClick: (badgeId: Int) -> Unit,
    onAchievementsClick: () -> Unit,
    onAchievementsSummaryClick: () -> Unit,
    onMenuItemClick: (id: MyProfileUiModel.MenuItem.Id) -> Unit
) {
    val scrollState = rememberScrollState()
    Box {
        Column(Modifier.verticalScroll(scrollState)) {
            // Any user state other than Content passes null to the header.
            val userModel = state.value.user as? MyProfileUiModel.UserUiModel.Content
            UserHeader(userModel?.header, onTwitterClick, onLinkedInClick)
            AchievementsSummaryView(
                state.value.achievements,
                onAchievementClick,
                onAchievementsClick,
                onAchievementsSummaryClick
            )
            // The spinner shows only when the menu is empty and achievements are not loading, so
            // while achievements load, an empty menu renders as an empty MenuView rather than a
            // second spinner.
            if (state.value.menu.isEmpty() && state.value.achievements !is AchievementsSummaryUiModel.Loading) {
                LoadingView(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 32.dp)
                )
            } else {
                MenuView(state.value.menu, onMenuItemClick)
            }
        }
        // The edit button is drawn after the scrolling column so it stays on top and does not
        // scroll with the content.
        EditButton(onEditClick)
    }
}

@Composable
private fun BoxScope.EditButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding()
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = stringResource(id = R.string.edit),
            tint = Color.White
        )
    }
}

@Composable
private fun UserHeader(
    model: UserHeaderUiModel?,
    onTwitterClick: () -> Unit,
    onLinkedInClick: () -> Unit
) {
    // The header keeps a fixed 4:3 box whatever the model, so its height does not change when
    // content arrives.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
    ) {
        AndroidView(
            factory = { context ->
                UserHeaderView(context).apply {
                    setListener(object : UserHeaderView.Listener {
                        // The URL passed by the view is dropped; callers get only the click, so
                        // they must get the link some other way.
                        override fun onTwitterClick(twitterUrl: String) {
                            onTwitterClick()
                        }

                        override fun onLinkedInClick(linkedInUrl: String) {
                            onLinkedInClick()
                        }
                    })
                }
            },
            update = {
                if (model != null) {
                    // A null model leaves the view's previous uiModel in place instead of clearing
                    // it, so the header keeps its last content while the user is loading or not
                    // Content.
                    it.uiModel = model
                }
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }
}

@Composable
private fun MenuView(list: List<MyProfileUiModel.MenuItem>, onMenuItemClick: (id: MyProfileUiModel.MenuItem.Id) -> Unit) {
    Column(Modifier.background(Color.White)) {
        for (item in list) {
            // The accessibility id comes from the enum name, so renaming a MenuItem.Id constant
            // changes the id that accessibility lookups rely on.
            Box(modifier = Modifier.accessibilityId(item.id.name)) {
                AndroidView(
                    factory = { context -> ListItemView(context) },
                    update = {
                        it.title = item.title
                        it.id = R.id.menu_item
                        it.icon = item.icon
                        it.iconTint = ContextCompat.getColor(it.context, R.color.doveGray)
                        val badgeCount = item.badgeCount
                        if (badgeCount != null) {
                            // A null badgeCount leaves any count set by an earlier update on the
                            // reused view untouched.
                            it.badgeCount = badgeCount
                        }
                        it.setOnClickListener {
                            // The listener is reset on every update so the click reports the
                            // current item's id, not the one captured when the view was created.
                            onMenuItemClick(item.id)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
        // The spacer adds bottom padding equal to the navigation bar so the last menu item can
        // scroll clear of it.
        Spacer(Modifier.fillMaxWidth().navigationBarsPadding())
    }
}

@Preview(showBackground = true)
@Composable
private fun MyProfileViewError() {
    val model = MyProfileUiModel(
        MyProfileUiModel.UserUiModel.Loading,
        AchievementsSummaryUiModel.Loading,
        listOf()
    )
    // Loading user, loading achievements and an empty menu give the state where the spinner does
    // not show.
    val state = remember { mutableStateOf(model) }
    MyProfileView(
        state = state,
        onEditClick = { },
        onTwitterClick = { },
        onLinkedInClick = { },
        onAchievementClick = { },
        onAchievementsClick = { },
        onAchievementsSummaryClick = { },
        onMenuItemClick = { }
    )
}
