/*
 * Turns one correction template and its author's display name into a row for the templates list,
 * with a portrait and a formatted usage count.
 */
package com.m360.mobile.templates.ui

import com.m360.mobile.templates.core.entity.CorrectionTemplate
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class TemplateUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {
    /**
     * A null user name becomes empty text.
     */
    fun map(
        template: CorrectionTemplate,
        userName: String?,
    ) = TemplatesUiModel.Content.Item(
        template.id.raw,
        userName.orEmpty(),
        userImageFactory.getPortrait(template.author),
        template.template,
        Strings.format("comment_templates_usages_format", template.usages),
    )
}
