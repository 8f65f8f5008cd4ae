/*
 * Renders presenter ui models on a CreatePostBar widget and forwards user taps to an optional
 * listener. The reload listener is wired once at construction. The content click listener is set
 * each time content is displayed and captures that model, so a tap reports the latest content.
 */
package com.m360.android.navigation.utils.createpostbar

import android.view.View
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel

class CreatePostBarView(
        private val createPostBar: CreatePostBar,
        private val listener: Listener?
) : CreatePostBarContract.View {

    init {
        createPostBar.setOnReloadClickListener {
            // With a null listener the reload tap does nothing.
            listener?.onReloadClickListener(createPostBar)
        }
    }

    override fun setCreatePostBarUiModel(uiModel: CreatePostBarUiModel) {
        // Content is matched by type because it carries data, while Loading and Error are matched
        // as single values.
        when (uiModel) {
            is CreatePostBarUiModel.Content -> displayContent(uiModel)
            CreatePostBarUiModel.Loading -> {
                createPostBar.state = CreatePostBar.State.LOADING
            }
            CreatePostBarUiModel.Error -> {
                createPostBar.state = CreatePostBar.State.ERROR
            }
        }
    }

    override fun setCreatePostBarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        createPostBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun displayContent(uiModel: CreatePostBarUiModel.Content) {
        createPostBar.state = CreatePostBar.State.CONTENT
        createPostBar.authorImage = uiModel.userImage
        createPostBar.target = uiModel.targetGroupName
        createPostBar.setOnClickListener {
            listener?.onCreatePostBarContentClick(createPostBar, uiModel)
        }
    }

    interface Listener {

        fun onReloadClickListener(createPostBar: CreatePostBar)

        fun onCreatePostBarContentClick(createPostBar: CreatePostBar, uiModel : CreatePostBarUiModel.Content)

    }

}
