package com.m360.android.validations.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m360.android.validations.R
import com.m360.android.validations.common.TopBarTitle
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.validations.ui.list.OpenQuestionUiModel
import com.m360.mobile.validations.ui.list.Tab
import com.m360.mobile.validations.ui.list.ValidationTabUiModel
import com.m360.mobile.validations.ui.list.ValidationsUiModel

// Top bar title and preview content for the validations screen.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$ValidationsActivityKt` {
    /**
     * Same pattern as the corrections title, but with the key "validationScreen". Keep each key
     * tied to its own screen.
     */
    internal var `lambda$1312438546`: @Composable (RowScope.() -> Unit) = { TopBarTitle(stringResource(R.string.validations_title), "validationScreen") }
        private set

    /**
     * Shows the top-level Loading model, before any tab content exists. Every callback is a no-op,
     * so taps do nothing in this preview.
     */
    internal var `lambda$-326228146`: @Composable (() -> Unit) = {
        ValidationsPage(
            model = ValidationsUiModel.Loading,
            onPendingTap = {},
            onDoneTap = {},
            onItemTap = {},
            onItemReviewTap = {},
            onLoadNext = {},
            onAccessCorrections = {}
        )
    }
        private set

    /**
     * Content with both tabs Empty and PENDING selected. isRefreshing is false, so this shows the
     * empty state rather than a loading indicator.
     */
    internal var `lambda$-1694746598`: @Composable (() -> Unit) = {
        ValidationsPage(
            model = ValidationsUiModel.Content(
                pending = ValidationTabUiModel.Empty,
                done = ValidationTabUiModel.Empty,
                isRefreshing = false,
                activeTab = Tab.PENDING
            ),
            onPendingTap = {},
            onDoneTap = {},
            onItemTap = {},
            onItemReviewTap = {},
            onLoadNext = {},
            onAccessCorrections = {}
        )
    }
        private set

    /**
     * DONE is the selected tab and holds one item, while PENDING stays Empty. This checks that the
     * selected tab's list is the one that renders. The item leaves its optional fields unset.
     */
    internal var `lambda$-418192184`: @Composable (() -> Unit) = {
        ValidationsPage(
            model = ValidationsUiModel.Content(
                pending = ValidationTabUiModel.Empty,
                done = ValidationTabUiModel.Content(
                    listOf(
                        OpenQuestionUiModel(
                            elementId = "elementId",
                            userName = "Marco",
                            userImage = UserPortrait(
                                mediaContent = MediaContent(
                                    entityId = Id<Any>("userId"),
                                    null,
                                    null
                                )
                            ),
                            title = "DONE Question title"
                        )
                    )
                ),
                isRefreshing = false,
                activeTab = Tab.DONE
            ),
            onPendingTap = {},
            onDoneTap = {},
            onItemTap = {},
            onItemReviewTap = {},
            onLoadNext = {},
            onAccessCorrections = {}
        )
    }
        private set
}
