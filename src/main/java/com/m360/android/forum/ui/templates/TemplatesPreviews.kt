/*
 * Renders Compose previews of the templates screen. TemplatesPreview receives each data set from
 * TemplatesProvider and passes it to TemplatesPreviewView. TemplatesPreviewView splits the pair:
 * the Boolean goes to the bottom-sheet preview wrapper and the model goes to TemplatesScreen.
 */
package com.m360.android.forum.ui.templates

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.bottomsheet.BottomSheetPreviewScreen
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.templates.ui.TemplatesUiModel
import com.m360.mobile.user.ui.image.UserPortrait
import kotlin.Pair

/**
 * Two sample rows that differ only by id.
 */
internal val items = listOf(
    TemplatesUiModel.Content.Item(
        id = "id1",
        author = "Tom Hook",
        userPortrait = UserPortrait(mediaContent = MediaContent(Id<Any>(""), null, null)),
        template = "Nice job explaining yourself! Your answer is clear and makes complete sense.",
        usages = "used 12 times",
    ),
    TemplatesUiModel.Content.Item(
        id = "id2",
        author = "Tom Hook",
        userPortrait = UserPortrait(mediaContent = MediaContent(Id<Any>(""), null, null)),
        template = "Nice job explaining yourself! Your answer is clear and makes complete sense.",
        usages = "used 12 times",
    )
)

@Composable
fun TemplatesPreviewView(
    param: PreviewParams.Data<Pair<Boolean, TemplatesUiModel>>
) = M360Theme {
    Surface {
        // The pair's first value configures the bottom-sheet wrapper, and the second becomes the
        // screen's model.
        BottomSheetPreviewScreen(param.value().first) {
            // The callbacks do nothing and the list scroll state is remembered, so taps have no
            // effect.
            TemplatesScreen(
                questionId = "questionId",
                uiModel = param.value().second,
                onCancel = {},
                onStart = {},
                onTemplateSelected = {},
                contentScrollState = rememberLazyListState(),
            )
        }
    }
}

/**
 * Each provider data set is passed unchanged to the view above.
 */
@Composable
@M360PreviewsContainer
fun TemplatesPreview(
    @PreviewParameter(TemplatesProvider::class)
    param: PreviewParams.Data<Pair<Boolean, TemplatesUiModel>>
) = TemplatesPreviewView(param)
