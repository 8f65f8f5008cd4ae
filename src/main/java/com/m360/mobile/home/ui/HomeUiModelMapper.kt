/*
 * Turns a successful home load or an error into an immutable HomeUiModel, then derives new copies
 * of it as the user picks a tab, picks a group, returns to home or filters groups by name. Every
 * transition returns a copy and never changes its input, so callers must keep the returned model.
 * The selected group lives in two places, the groups' isSelected flags and the group id inside
 * content, and the with* methods keep both in step. The title is always recomputed last, because
 * it is read from the content and the selected group.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.home.core.interactor.LoadHomeInteractor
import com.m360.mobile.id.Id
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class HomeUiModelMapper(private val userImageFactory: UserImageFactory,
                        private val groupImageFactory: GroupImageFactory,
                        private val errorUiModelMapper: ErrorUiModelMapper) {

    /**
     * Tab selection runs before group selection. getContent reads the selected group while no
     * group is marked yet, so the content first carries no group. withGroupSelected then writes
     * the group into the content and recomputes the title. For example, initialTabId Feed with
     * initialGroupId g gives Content.Feed(null), then Content.Feed(g), with the title set to g's
     * name.
     */
    fun map(response: LoadHomeInteractor.Response.Success,
            initialTabId: HomeUiModel.Tab.Id,
            initialGroupId: Id<IGroup>? = null): HomeUiModel {
        val portrait = userImageFactory.getFreshPortrait(response.accountUser.id)
        // Every group starts unselected and visible; withGroupSelected and withGroupFiltered
        // change those flags later.
        val groups = response.groups.map { mapGroup(it) }
        val tabs = mapTabs(response)
        val startUiModel = withTabSelection(HomeUiModel(userImage = portrait,
                                                        userBadge = null,
                                                        groups = groups,
                                                        title = "",
                                                        titleId = "",
                                                        tabs = tabs,
                                                        selectedTabId = null,
                                                        isResignedAlertShown = response.company.isResigned,
                                                        content = HomeUiModel.Content.Loading),
                                            initialTabId)
        return (initialGroupId?.let { withGroupSelected(startUiModel, it) } ?: startUiModel)
    }

    /**
     * The logo comes from the group image factory using both the group id and its company id.
     */
    private fun mapGroup(group: Group): HomeUiModel.Group {
        val logo = groupImageFactory.getLogo(group.id, group.companyId)
        val badge = getGroupBadge(group)
        return HomeUiModel.Group(id = group.id,
                                 name = group.name,
                                 logo = logo,
                                 badge = badge,
                                 isSelected = false,
                                 isDisplayed = true)
    }

    /**
     * The when covers each group type, so a new type has to be added here. Public groups get no
     * badge icon.
     */
    private fun getGroupBadge(group: Group): Int? = when (group.type) {
        Group.Type.PLATFORM -> Drawables.getRes("ic_crown")
        Group.Type.PRIVATE  -> Drawables.getRes("ic_lock_closed")
        Group.Type.PUBLIC   -> null
    }

    /**
     * Tabs are built in a fixed order: MyWork, then Discover or Search, then Feed, then Challenge
     * when enabled, then Inbox. That gives four or five tabs, and no badge is set on any of them.
     */
    private fun mapTabs(response: LoadHomeInteractor.Response.Success): List<HomeUiModel.Tab> {
        fun buildMyWorkTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.MyWork,
                                   name = Strings.get("menu_work"),
                                   unselectedIcon = Drawables.getRes("ic_work"),
                                   selectedIcon = Drawables.getRes("ic_work_selected"),
                                   badge = null)
        }

        fun buildCatalogTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.Discover,
                                   name = Strings.get("menu_discover"),
                                   unselectedIcon = Drawables.getRes("ic_discover"),
                                   selectedIcon = Drawables.getRes("ic_discover_selected"),
                                   badge = null)
        }

        fun buildSearchTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.Search,
                                   name = Strings.get("menu_discover"),
                                   unselectedIcon = Drawables.getRes("ic_discover"),
                                   selectedIcon = Drawables.getRes("ic_discover_selected"),
                                   badge = null)
        }

        fun buildFeedTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.Feed,
                                   name = Strings.get("menu_feed"),
                                   unselectedIcon = Drawables.getRes("ic_feed"),
                                   selectedIcon = Drawables.getRes("ic_feed_selected"),
                                   badge = null)
        }

        fun buildChallengeTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.Challenge,
                                   name = Strings.get("menu_challenge"),
                                   unselectedIcon = Drawables.getRes("ic_challenge"),
                                   selectedIcon = Drawables.getRes("ic_challenge_selected"),
                                   badge = null)
        }

        fun buildInboxTab(): HomeUiModel.Tab {
            return HomeUiModel.Tab(id = HomeUiModel.Tab.Id.Inbox,
                                   name = Strings.get("menu_inbox"),
                                   unselectedIcon = Drawables.getRes("ic_inbox"),
                                   selectedIcon = Drawables.getRes("ic_inbox_selected"),
                                   badge = null)
        }

        // The search tab takes the catalog tab's place when the company has no catalog
        return listOf(buildMyWorkTab(),
                      if (response.company.hasCatalog) buildCatalogTab() else null,
                      if (!response.company.hasCatalog) buildSearchTab() else null,
                      buildFeedTab(),
                      if (response.isChallengeEnabled) buildChallengeTab() else null,
                      buildInboxTab())
            .filterNotNull()
    }

    /**
     * The error is shown on the shared empty start model rather than a mapped one, so the result
     * has no groups, no tabs and no user image.
     */
    fun map(error: M360Error): HomeUiModel {
        return startUiModel.copy(content = HomeUiModel.Content.Error(errorUiModelMapper.mapError(error)))
    }

    /**
     * The search is case-insensitive and matches anywhere in the name. An empty search matches
     * every group. Groups that do not match are only hidden, not removed, so selection state
     * survives filtering.
     */
    fun withGroupFiltered(uiModel: HomeUiModel, search: String) = uiModel.copy(groups = uiModel.groups.map {
        it.copy(isDisplayed = it.name.contains(search, ignoreCase = true))
    })

    /**
     * Clears every group flag and strips the group from tab content. MyWork, Loading and Error
     * content stay as they are.
     */
    fun withHomeSelected(uiModel: HomeUiModel) = uiModel.copy(groups = uiModel.groups.map { it.copy(isSelected = false) },
                                                              content = uiModel.content.getContentWithGroup(null))
        .let { it.copy(title = getTitle(it)) }

    /**
     * An id that matches no group leaves every group unselected, yet the id is still stored in the
     * content.
     */
    fun withGroupSelected(uiModel: HomeUiModel, groupId: Id<IGroup>): HomeUiModel {
        return uiModel.copy(groups = uiModel.groups.map { it.copy(isSelected = it.id == groupId) },
                            content = uiModel.content.getContentWithGroup(groupId))
            .let { it.copy(title = getTitle(it)) }
    }

    /**
     * The title is computed only after the new content is in place, because getTitle reads it.
     * titleId is the enum constant's name, for example "Feed".
     */
    fun withTabSelection(uiModel: HomeUiModel, tabId: HomeUiModel.Tab.Id): HomeUiModel {
        val content = getContent(uiModel, tabId)
        return uiModel.copy(isGroupNameDisplayed = displayMenu(tabId),
                            content = content,
                            selectedTabId = tabId)
            .let { it.copy(title = getTitle(it)) }
            .let { it.copy(titleId = tabId.name) }
    }

    /**
     * Only the MyWork tab hides the group name; every other tab shows it.
     */
    private fun displayMenu(tabId: HomeUiModel.Tab.Id): Boolean {
        return when (tabId) {
            HomeUiModel.Tab.Id.MyWork    -> false
            HomeUiModel.Tab.Id.Discover,
            HomeUiModel.Tab.Id.Search,
            HomeUiModel.Tab.Id.Feed,
            HomeUiModel.Tab.Id.Challenge,
            HomeUiModel.Tab.Id.Inbox     -> true
        }
    }

    /**
     * Loading has an empty title and MyWork has a fixed label. All other content shows the
     * selected group's name, or the "home" string when no group is selected.
     */
    private fun getTitle(uiModel: HomeUiModel): String {
        return when (uiModel.content) {
            HomeUiModel.Content.MyWork   -> Strings.get("menu_work")
            HomeUiModel.Content.Loading  -> ""
            is HomeUiModel.Content.Error,
            is HomeUiModel.Content.Discover,
            is HomeUiModel.Content.Feed,
            is HomeUiModel.Content.Challenge,
            is HomeUiModel.Content.Inbox,
            is HomeUiModel.Content.Search -> uiModel.getSelectedGroup()?.name ?: Strings.get("home")
        }
    }

    /**
     * Every group-aware tab carries the currently selected group id into its content, so switching
     * tabs keeps the group choice.
     */
    private fun getContent(uiModel: HomeUiModel, tabId: HomeUiModel.Tab.Id): HomeUiModel.Content = when (tabId) {
        HomeUiModel.Tab.Id.MyWork    -> HomeUiModel.Content.MyWork
        HomeUiModel.Tab.Id.Discover  -> HomeUiModel.Content.Discover(uiModel.getSelectedGroupId())
        HomeUiModel.Tab.Id.Feed      -> HomeUiModel.Content.Feed(uiModel.getSelectedGroupId())
        HomeUiModel.Tab.Id.Challenge -> HomeUiModel.Content.Challenge(uiModel.getSelectedGroupId())
        HomeUiModel.Tab.Id.Inbox     -> HomeUiModel.Content.Inbox(uiModel.getSelectedGroupId())
        HomeUiModel.Tab.Id.Search    -> HomeUiModel.Content.Search(uiModel.getSelectedGroupId())
    }

    /**
     * Rebuilds group-scoped content with the given id, where null means no group. MyWork, Error
     * and Loading carry no group, so they are passed through unchanged.
     */
    private fun HomeUiModel.Content.getContentWithGroup(groupId: Id<IGroup>?): HomeUiModel.Content = when (this) {
        HomeUiModel.Content.MyWork   -> HomeUiModel.Content.MyWork
        is HomeUiModel.Content.Discover  -> HomeUiModel.Content.Discover(groupId)
        is HomeUiModel.Content.Feed      -> HomeUiModel.Content.Feed(groupId)
        is HomeUiModel.Content.Challenge -> HomeUiModel.Content.Challenge(groupId)
        is HomeUiModel.Content.Inbox     -> HomeUiModel.Content.Inbox(groupId)
        is HomeUiModel.Content.Search    -> HomeUiModel.Content.Search(groupId)
        is HomeUiModel.Content.Error -> this
        HomeUiModel.Content.Loading  -> HomeUiModel.Content.Loading
    }

    /**
     * Counts from 1 to 9 show the digit, and anything from 10 up shows "9+". Zero or negative
     * counts give null, so no badge is shown. For example, 12 gives "9+".
     */
    fun getBadgeText(count: Int): String? = when (count) {
        in 1..9 -> "$count"
        in 10..Int.MAX_VALUE -> "9+"
        else    -> null
    }

    companion object {
        /**
         * A blank loading state with no user, groups or tabs, which map(error) uses as its base.
         */
        val startUiModel = HomeUiModel(userImage = null,
                                       userBadge = null,
                                       groups = emptyList(),
                                       title = "",
                                       titleId = "",
                                       tabs = emptyList(),
                                       selectedTabId = null,
                                       isResignedAlertShown = false,
                                       content = HomeUiModel.Content.Loading)
    }
}
