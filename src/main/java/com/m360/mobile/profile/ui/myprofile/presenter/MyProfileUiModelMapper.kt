/*
 * Converts interactor results into the parts of the my-profile screen model: the user header, the
 * achievements summary, the menu and errors. The user and achievements mappers accept only success
 * responses, so failures reach the model only through mapError. The menu is built by walking every
 * menu Id in declaration order. Ids the menu response disables are dropped, and each remaining Id
 * gets a localized title and an icon resource.
 */
package com.m360.mobile.profile.ui.myprofile.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.profile.core.interactor.GetMyProfileMenuInteractor
import com.m360.mobile.profile.ui.UserHeaderUiModelMapper
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel.MenuItem
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class MyProfileUiModelMapper(
    private val userHeaderUiModelMapper: UserHeaderUiModelMapper,
    private val achievementsUiModelMapper: AchievementsSummaryUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
) {

    /**
     * Wraps the header built from the account user in a Content state; fresh is passed to the
     * header mapper unchanged.
     */
    fun mapUser(
        response: GetAccountUserInteractor.Response.Success,
        fresh: Boolean
    ): MyProfileUiModel.UserUiModel.Content {
        return MyProfileUiModel.UserUiModel.Content(
            header = userHeaderUiModelMapper.map(response.user, fresh),
        )
    }

    /**
     * Delegates straight to the achievements mapper, whose result is already the Content state.
     */
    fun mapAchievements(
        response: GetAchievementsSummaryInteractor.Response.Success,
    ): AchievementsSummaryUiModel.Content {
        return achievementsUiModelMapper.map(response.achievements)
    }

    /**
     * The result keeps enum order minus disabled entries. For example, with no external links,
     * validations enabled and a null classrooms URL, the 7 entries are MyGroups, Validations,
     * Corrections, Certificates, TrainingHistory, Feed and Settings.
     */
    fun mapMenu(menuResponse: GetMyProfileMenuInteractor.Response): List<MenuItem> {
        return MenuItem.Id.values()
            .filterNotAccessible(menuResponse)
            .map { it.toUiModel() }
    }

    // Keeps only the menu entries the user has access to.
    private fun Array<MenuItem.Id>.filterNotAccessible(menuResponse: GetMyProfileMenuInteractor.Response): List<MenuItem.Id> {
        return filter {
            // The when is exhaustive with no else branch, so a new Id added to the enum will not
            // compile until it is placed in a branch here.
            when (it) {
                MenuItem.Id.ExternalLinks -> menuResponse.hasExternalLinks
                MenuItem.Id.Validations -> menuResponse.isValidationsEnabled
                // My classrooms is offered only when a plugin URL is present; the URL value itself
                // is not used here.
                MenuItem.Id.MyClassrooms -> menuResponse.myClassroomsPluginUrl != null

                // These entries are shown to every user, whatever the menu response says.
                MenuItem.Id.MyGroups,
                MenuItem.Id.Certificates,
                MenuItem.Id.TrainingHistory,
                MenuItem.Id.Feed,
                MenuItem.Id.Settings,
                MenuItem.Id.Corrections -> true
            }
        }
    }

    /**
     * Each Id gets its title from a string key and its icon from a drawable name. badgeCount keeps
     * its null default, so no entry built here carries a badge.
     */
    private fun MenuItem.Id.toUiModel(): MenuItem {
        return when (this) {
            MenuItem.Id.ExternalLinks -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_external_links"),
                    icon = Drawables.getRes("ic_link"),
                )
            }

            MenuItem.Id.MyGroups -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_mygroups"),
                    icon = Drawables.getRes("ic_group"),
                )
            }

            MenuItem.Id.Validations -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_validations"),
                    icon = Drawables.getRes("ic_validations"),
                )
            }

            MenuItem.Id.MyClassrooms -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_my_classrooms"),
                    icon = Drawables.getRes("ic_my_classrooms"),
                )
            }

            MenuItem.Id.Certificates -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_certificates"),
                    icon = Drawables.getRes("ic_certificates"),
                )
            }

            MenuItem.Id.TrainingHistory -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_trainings"),
                    icon = Drawables.getRes("ic_check"),
                )
            }

            MenuItem.Id.Feed -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_activity"),
                    icon = Drawables.getRes("ic_activity"),
                )
            }

            MenuItem.Id.Settings -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_settings"),
                    icon = Drawables.getRes("ic_settings"),
                )
            }

            MenuItem.Id.Corrections -> {
                MenuItem(
                    id = this,
                    title = Strings.get("profile_corrections"),
                    icon = Drawables.getRes("ic_corrections"),
                )
            }
        }
    }

    /**
     * Errors go through the shared error mapper with nothing profile-specific added.
     */
    fun mapError(error: M360Error): ErrorUiModel {
        return errorUiModelMapper.mapError(error)
    }
}
