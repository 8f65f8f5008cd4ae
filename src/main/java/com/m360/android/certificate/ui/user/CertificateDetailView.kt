/*
 * Renders a certification detail screen in Compose from a CertificationUiModel, choosing between
 * the certificate content, an error placeholder with retry, or a loading indicator.
 * CertificateDetailView owns the Scaffold, and the download/share bottom bar appears only when the
 * model is Content. The download and share buttons hand their action's url to the caller's
 * callbacks and do no work of their own. ContentView stacks the certificate's texts in a scrolling
 * column. Part of each summary text is made bold by finding one string inside another with
 * indexOf.
 */
package com.m360.android.certificate.ui.user

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.certificate.R
import com.m360.android.certificate.ui.user.common.CertificateMiniView
import com.m360.android.certificate.ui.user.ext.drawBorderOnTop
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.certificate.ui.user.CertificateSummaryUiModel
import com.m360.mobile.certificate.ui.user.CertificationStatusUiModel
import com.m360.mobile.certificate.ui.user.CertificationUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.certificate.ui.user.CertificationUiModel.Content
import com.m360.mobile.certificate.ui.user.CertificationUiModel.Content.Summary
import com.m360.mobile.certificate.ui.user.CertificationUiModel.Content.UserAction
import com.m360.mobile.certificate.ui.user.CertificationUiModel.Error
import com.m360.mobile.certificate.ui.user.CertificationUiModel.Loading

/**
 * Screen entry point. onRestart is wired only to the error placeholder's retry, and onBack only to
 * the top bar. The modifier parameter is applied to the inner Box rather than the Scaffold, so
 * callers size or decorate the body area inside the bars.
 */
@Composable
fun CertificateDetailView(
    uiModel: CertificationUiModel,
    onDownload: (String) -> Unit,
    onShare: (String) -> Unit,
    onRestart: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom bar exists only for Content, so the Loading and Error states have no
    // download/share bar. Background is set before padding so the surface colour fills the padded
    // area. navigationBarsPadding comes last and adds the system inset on top of the 16dp padding.
    Scaffold(topBar = { TopBar(onBack) }, bottomBar = {
        if (uiModel is Content) {
            BottomBar(
                content = uiModel,
                onDownload = onDownload,
                onShare = onShare,
                modifier = Modifier
                    .background(M360Theme.colors.backgroundSurfaceDefault)
                    .fillMaxWidth()
                    .drawBorderOnTop(M360Theme.colors.borderNeutralDefault)
                    .padding(16.dp)
                    .navigationBarsPadding()
            )
        }
    }) { paddingValues ->
        Box(
            modifier = modifier
                .background(M360Theme.colors.backgroundApp)
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Each model state maps to exactly one body; the Box centres the placeholder and
            // loader, while ContentView fills the whole area.
            when (uiModel) {
                is Content -> ContentView(
                    uiModel = uiModel,
                    modifier = Modifier.fillMaxSize()
                )
                is Error -> ErrorPlaceholderView(
                    uiModel = uiModel.error,
                    onRetry = onRestart
                )
                is Loading -> LoadingView()
            }
        }
    }
}

/**
 * A title bar with a back icon that calls onBack. It uses the default top app bar insets so the
 * bar clears the status bar.
 */
@Composable
private fun TopBar(onBack: () -> Unit) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.certification_details),
                style = M360Theme.typography.bodyBold,
            )
        },
        windowInsets = AppBarDefaults.topAppBarWindowInsets,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(R.drawable.outline_back_24),
                    contentDescription = stringResource(id = R.string.back),
                    tint = M360Theme.colors.foregroundBrandDefault
                )
            }
        },
        backgroundColor = M360Theme.colors.backgroundWhite,
    )
}

/**
 * Lays out the two actions by orientation. Portrait stacks them full width with 8dp between them.
 * Any other value, including landscape or undefined, puts them side by side, where weight(1f) on
 * each gives them equal halves of the row.
 */
@Composable
private fun BottomBar(
    content: Content,
    onDownload: (String) -> Unit,
    onShare: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading LocalConfiguration inside composition makes this bar recompose with the other layout
    // when the orientation changes.
    val orientation = LocalConfiguration.current.orientation
    when (orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                DownloadButton(
                    action = content.download,
                    onDownload = onDownload,
                    modifier = Modifier.fillMaxWidth()
                )
                ShareButton(
                    action = content.share,
                    onShare = onShare,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        else -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                DownloadButton(
                    action = content.download,
                    onDownload = onDownload,
                    modifier = Modifier.weight(1f)
                )
                ShareButton(
                    action = content.share,
                    onShare = onShare,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * A primary button that calls onDownload with action.url, so the caller decides how to fetch it.
 * The icon is tinted with the reverse foreground colour so it contrasts with the filled primary
 * style. The icon also reuses action.title as its content description.
 */
@Composable
private fun DownloadButton(
    action: UserAction,
    onDownload: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    M360Button(
        onClick = { onDownload(action.url) },
        modifier = modifier.accessibilityId("download"),
        text = action.title,
        style = M360ButtonStyle.Primary,
        leadingIcon = {
            Image(
                painter = painterResource(id = action.icon),
                contentDescription = action.title,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(
                    color = M360Theme.colors.foregroundReverse
                )
            )
        },
    )
}

/**
 * Mirrors DownloadButton but uses the secondary style with a brand-tinted icon, and it reports
 * action.url through onShare.
 */
@Composable
private fun ShareButton(
    action: UserAction,
    onShare: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    M360Button(
        onClick = { onShare(action.url) },
        modifier = modifier.accessibilityId("share"),
        text = action.title,
        style = M360ButtonStyle.Secondary,
        leadingIcon = {
            Image(
                painter = painterResource(id = action.icon),
                contentDescription = action.title,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(
                    color = M360Theme.colors.foregroundBrandDefault
                )
            )
        },
    )
}

/**
 * The scrollable body of the Content state. padding comes before verticalScroll, so the 16dp inset
 * stays fixed around the viewport and the children scroll inside it. spacedBy(16.dp) puts a
 * uniform gap between each text block.
 */
@Composable
internal fun ContentView(
    uiModel: Content,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(M360Theme.colors.backgroundSurfaceSubtle)
            .fillMaxHeight()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Children that set no explicit colour, such as the Text calls below, take the subtle
        // neutral foreground from this provider.
        CompositionLocalProvider(LocalContentColor provides M360Theme.colors.foregroundNeutralSubtle) {
            CertificateMiniView(
                state = uiModel.certification,
                titleStyle = M360Theme.typography.largeTitle,
            )

            Text(
                text = uiModel.certificationAuthority,
                style = M360Theme.typography.bodyBold
            )

            // pathText is optional; when it is null the line is omitted entirely rather than drawn
            // empty, and recipientName is then unused.
            uiModel.summary.pathText?.let { path ->
                AnnotatedText(
                    text = path,
                    highlight = uiModel.summary.recipientName
                )
            }

            // A null validityPeriod likewise drops the validity line.
            uiModel.summary.validityPeriod?.let { duration ->
                Text(
                    text = duration,
                    style = M360Theme.typography.bodyRegular
                )
            }

            Text(
                text = uiModel.summary.legalText,
                style = M360Theme.typography.bodyRegular
            )

            // Builds courseSummaryText in regular style, then overlays bold on the prefix before
            // courseDescription. Because the bold span is added after the regular one, it wins
            // over that range. Example: summary "Parcours X: details" with description "details"
            // gives start 12, so "Parcours X: " is bold. A description that is not found yields -1
            // and nothing is bold. An empty description yields 0, an empty range.
            val rich = buildAnnotatedString {
                withStyle(M360Theme.typography.bodyRegular.toSpanStyle()) {
                    append(uiModel.summary.courseSummaryText)
                }
                // Bold everything that precedes the course description
                val start = uiModel.summary.courseSummaryText.indexOf(uiModel.summary.courseDescription)
                if (start >= 0) {
                    addStyle(M360Theme.typography.bodyBold.toSpanStyle(), 0, start)
                }
            }
            Text(text = rich)
        }
    }
}

/**
 * Draws text in style and bolds the first occurrence of highlight only; later repeats stay
 * regular. Example: text "Alice a suivi", highlight "Alice" gives start 0, end 5. When highlight
 * is absent, start is -1 and end is computed but not used. An empty highlight gives the range
 * 0..0, so nothing changes.
 */
@Composable
private fun AnnotatedText(
    text: String,
    highlight: String,
    style: SpanStyle = M360Theme.typography.bodyRegular.toSpanStyle(),
    highlightStyle: SpanStyle = M360Theme.typography.bodyBold.toSpanStyle()
) {
    val annotated = buildAnnotatedString {
        val start = text.indexOf(highlight)
        val end = start + highlight.length
        withStyle(style) {
            append(text)
        }
        if (start >= 0) {
            addStyle(highlightStyle, start, end)
        }
    }
    Text(text = annotated)
}

/**
 * A design-time preview of the Content state with no-op callbacks. Because recipientName equals
 * pathText, AnnotatedText bolds the whole path line. Because courseSummaryText is empty, the last
 * text block renders as empty.
 */
@Preview
@Composable
private fun CertificateDetailPreview() {
    M360Theme {
        CertificateDetailView(
            uiModel = Content(
                certification = CertificateSummaryUiModel(
                    id = "demo".toId(),
                    name = "Exemple de titre de certification",
                    deliveryDate = "Délivré le 18/04/2023",
                    expiryDate = null,
                    pathName = null,
                    sessionName = null,
                    certificationStatus = CertificationStatusUiModel.Valid,
                    isExternal = false,
                    download = CertificateSummaryUiModel.UserAction(
                        icon = R.drawable.baseline_download_24,
                        title = "Télécharger le certificat",
                        url = "",
                    ),
                ),
                certificationAuthority = "Organisme de certification",
                summary = Summary(
                    pathText = "a suivi le parcours Accompagner ses salariés vers la retraite - (version 2.0).",
                    recipientName = "a suivi le parcours Accompagner ses salariés vers la retraite - (version 2.0).",
                    validityPeriod = "Valide jusqu'au 18/04/2025.",
                    legalText = "Le détenteur de cette certification a prouvé sa capacité à guider...",
                    courseDescription = "Le détenteur de cette certification a prouvé sa capacité à guider...",
                    courseSummaryText = "",
                ),
                download = UserAction(
                    icon = R.drawable.baseline_download_24,
                    url = "",
                    title = "Télécharger le certificat"
                ),
                share = UserAction(
                    icon = R.drawable.baseline_share_24,
                    url = "",
                    title = "Partager"
                ),
                uid = 0L,
                id = "demo".toId(),
            ),
            onDownload = { _ -> },
            onShare = { _ -> },
            onRestart = {},
            onBack = {}
        )
    }
}
