/*
 * Holds two lazy-list spacer items, 20 dp and 54 dp tall, and one preview. The preview renders
 * OpenQuestionsListView with four generated questions, isLoading set to false and no-op callbacks
 * for both item tap and review tap.
 */
package com.m360.android.validations.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.validations.ui.list.OpenQuestionUiModel

// Spacers and preview content for the open questions list.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$OpenQuestionsListViewKt` {
    /**
     * The receiver is LazyItemScope, so this is called as a lazy list item. It only sets a height,
     * so it adds vertical space without drawing anything.
     */
    internal var `lambda$-1737829241`: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(20.dp)) }
        private set

    /**
     * This is the same kind of item, but with a taller 54 dp gap.
     */
    internal var `lambda$-1930605904`: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(54.dp)) }
        private set

    /**
     * rememberLazyListState, passed further down, keeps the scroll position across recompositions
     * of this preview.
     */
    internal var `lambda$467104578`: @Composable (() -> Unit) = {
        val questions = List(4) {
            // The portrait is rebuilt for each index, so every question gets its own UserPortrait,
            // all pointing at the same Id("userId").
            val userId = Id("userId")
            val user = UserPortrait(mediaContent = MediaContent(id = userId, null, null))
            // Every row leaves reviewer and answer null.
            OpenQuestionUiModel(
                elementId = "$it",
                name = "Jean Dupont",
                user = user,
                question = "Open question",
                reviewer = null,
                answer = null
            )
        }

        OpenQuestionsListView(
            isLoading = false,
            questions = questions,
            onItemTap = {},
            onItemReviewTap = {},
            listState = rememberLazyListState()
        )
    }
        private set
}
