/*
 * Supplies preview inputs for a templates screen as pairs of a Boolean flag and a TemplatesUiModel
 * state. Eight anonymous PreviewParams.Data objects are passed to PreviewParams in a fixed order:
 * the flag set to false with Loading, Empty, Error and Content, then the same four states with the
 * flag set to true.
 */
package com.m360.android.forum.ui.templates

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.templates.ui.TemplatesUiModel

class TemplatesProvider : PreviewParams<Pair<Boolean, TemplatesUiModel>>(
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                false to TemplatesUiModel.Loading
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                false to TemplatesUiModel.Empty
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                false to TemplatesUiModel.Error(ErrorUiModel.generic)
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            // items is not declared in this class; both Content entries use that same reference.
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                false to TemplatesUiModel.Content(items)
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            // From here the four states repeat with the flag set to true, so entry n and entry n
            // plus four differ only in the flag.
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                true to TemplatesUiModel.Loading
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> = true to TemplatesUiModel.Empty
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                true to TemplatesUiModel.Error(ErrorUiModel.generic)
        },
        object : PreviewParams.Data<Pair<Boolean, TemplatesUiModel>> {
            // Last of the eight entries; a new state must be added to both halves to keep the
            // pairing by position.
            @Composable
            override fun value(): Pair<Boolean, TemplatesUiModel> =
                true to TemplatesUiModel.Content(items)
        }
)
