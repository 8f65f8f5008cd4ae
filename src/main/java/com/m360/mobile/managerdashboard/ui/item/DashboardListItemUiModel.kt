/*
 * Describes what one manager dashboard list row shows: either a filled row or a loading
 * placeholder. A filled row bundles an image, highlighted figure lines and colored tags. The
 * image's variant decides its shape. The loading placeholder carries a shape too, so it can match
 * the row it stands in for.
 */
package com.m360.mobile.managerdashboard.ui.item

import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.media.core.entity.MediaContent

sealed class DashboardListItemUiModel {

    data class Content(
        val id: String,
        val title: String,
        val image: Image,
        val content: List<ContentItem>,
        val tags: List<Tag>,
        val isLeaf: Boolean = false
    ) : DashboardListItemUiModel() {

        data class ContentItem(
            val highlight: String,
            val content: String
        )

        /**
         * Shape defaults to Squircle and only Avatar passes Circle, so every other image variant
         * renders as a squircle.
         */
        sealed class Image(val shape: Shape = Shape.Squircle) {
            enum class Shape {
                Circle, Squircle
            }

            data class Avatar(val mediaContent: MediaContent) : Image(Shape.Circle)
            data class Illustration(
                val mediaContent: MediaContent,
                val padding: Int = 0,
                val backgroundColor: M360Color = Colors.backgroundSurfaceSubtle,
            ) : Image()
            data class Text(val text: String) : Image()
            data class Icon(val icon: Int) : Image()
        }

        data class Tag(
            val icon: Int?,
            val title: String,
            val foregroundColor: M360Color,
            val backgroundColor: M360Color
        )
    }

    data class Loading(
        val shape: Content.Image.Shape = Content.Image.Shape.Squircle
    ) : DashboardListItemUiModel()
}
