/*
 * Loads the create-post screen. It shows Loading, then either initialises the presenter from a
 * successful response or shows the mapped error and cancels the given scope.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.interactor.LoadCreatePostInteractor
import com.m360.mobile.forum.ui.createpost.model.CreatePostParams
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CreatePostPresenter.loadCreatePost(
    scope: CoroutineScope,
    params: CreatePostParams,
) {
    // The target id is sent as the selected group only for group posts; otherwise the request
    // carries null.
    val selectedGroupId = params.targetId.takeIf { params.collectionType == PostCollectionType.Groups }
    val request = LoadCreatePostInteractor.Request(selectedGroupId)

    _uiModel.value = CreatePostUiModel.Loading

    val response = createPostLoader.load(request)

    when (response) {
        is LoadCreatePostInteractor.Response.Success -> init(request, response)
        is LoadCreatePostInteractor.Response.Failure -> {
            _uiModel.value = uiModelMapper.mapError(response.error)
            // Cancelling the scope stops any other work launched in it once loading has failed.
            scope.cancel()
        }
    }
}
