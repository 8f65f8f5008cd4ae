/*
 * Loads the data the create-post bar shows and turns it into a ui model for the view. start stores
 * its arguments and launches a coroutine in the injected scope. The coroutine sets Loading, calls
 * the loader, then sets Content or Error. The observable delegate forwards each assignment to
 * uiModel to the view. onRefresh repeats start with the stored arguments, so start must run first
 * for a refresh to reuse the same target.
 */
package com.m360.android.navigation.utils.createpostbar

import com.m360.android.forum.core.interactor.LoadCreatePostInteractor
import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreatePostBarPresenter @Inject internal constructor(
        private val view: CreatePostBarContract.View,
        private val createPostBarLoader: LoadCreatePostInteractor,
        private val uiScope: CoroutineScope
) : CreatePostBarContract.Presenter {

    /**
     * The initial Loading value is not sent to the view, because the delegate fires only on
     * assignment, which start makes first.
     */
    var uiModel : CreatePostBarUiModel by Delegates.observable(CreatePostBarUiModel.Loading) { _, _, newValue ->
        view.setCreatePostBarUiModel(newValue)
    }

    private var targetUserId: String? = null
    private var targetGroupId: String? = null
    private var withoutGroups: Boolean = false

    override fun start(targetUserId: String?, targetGroupId: String?, withoutGroups: Boolean) {
        this.targetUserId = targetUserId
        this.targetGroupId = targetGroupId
        this.withoutGroups = withoutGroups
        uiScope.launch {
            uiModel = CreatePostBarUiModel.Loading
            when (val response = createPostBarLoader.load(LoadCreatePostInteractor.Request(targetUserId, targetGroupId, withoutGroups))
            ) {
                is LoadCreatePostInteractor.Response.Success -> {
                    val userId = response.userId
                    val userImage = response.userImage
                    // An empty group list gives a blank target name instead of null.
                    val targetGroupName = response.groups.firstOrNull()?.name ?: ""
                    uiModel = CreatePostBarUiModel.Content(userId, userImage, targetGroupName)
                }
                else -> {
                    uiModel = CreatePostBarUiModel.Error
                }
            }
        }
    }

    override fun onRefresh() {
        start(targetUserId, targetGroupId, withoutGroups)
    }

}
