/*
 * Sample data and a Compose preview for the external-link list screen. The preview gets its model
 * from ExternalLinkListProvider, holds it in remembered mutable state and renders
 * ExternalLinkListView inside the app theme. uiModelContent is a ready-made Content state with
 * five entries.
 */
package com.m360.android.externallink.ui.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel
import com.m360.mobile.externallink.ui.ExternalLinkUiModel

/**
 * Five links make the list long enough to show scrolling and icon variety; each iconId is a
 * drawable name rather than a URL.
 */
val uiModelContent = ExternalLinkListUiModel.Content(
    listOf(
        ExternalLinkUiModel(
            name = "Emploi du temps",
            url = "https://google.com",
            iconId = "ic_agenda"
        ),
        ExternalLinkUiModel(
            name = "Absence",
            url = "https://vimeo.com",
            iconId = "ic_absence"
        ),
        ExternalLinkUiModel(
            name = "Certificat",
            url = "https://facebook.com",
            iconId = "ic_certificate"
        ),
        ExternalLinkUiModel(
            name = "Enquête",
            url = "https://youtube.com",
            iconId = "ic_survey"
        ),
        ExternalLinkUiModel(
            name = "Autre",
            url = "https://yahoo.com",
            iconId = "ic_link"
        )
    )
)

@Composable
private fun CertificateListPreview(@PreviewParameter(provider = ExternalLinkListProvider::class) param: PreviewParams.Data<ExternalLinkListUiModel>) {
    M360Theme {
        val value = param.value()
        // ExternalLinkListView takes a state holder rather than a plain value, and remember keeps
        // the same holder across recompositions.
        val state = remember { mutableStateOf(value) }
        val modifier = Modifier.fillMaxSize()
        // The three empty lambdas are no-op handlers, because a preview has nothing to react to.
        // The modifier makes the list fill the preview area.
        ExternalLinkListView(state, {}, {}, {}, modifier)
    }
}
