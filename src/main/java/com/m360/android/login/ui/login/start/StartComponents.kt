/*
 * Compose pieces for the login start screen: welcome texts, an optional debug button, a separator,
 * an offline notice and three bottom banners. The banner functions extend BoxScope so each can pin
 * itself to the bottom center of the caller's Box, lifted by the theme's element margin and capped
 * at the theme's maximum element width. The caller owns each banner's state, passing visible in
 * and getting dismissals back through onClosed. Colors, typography and sizes all come from
 * M360Theme and its composition locals, which is why every preview wraps its subject in M360Theme.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.login.R
import com.m360.mobile.login.ui.login.LoginUiModel

import java.util.Locale

@Composable
internal fun WelcomeTitle() {
    Text(
        text = stringResource(R.string.log_in_welcome),
        style = M360Theme.typography.headline,
        color = M360Theme.colors.onBackgroundNight,
    )
}

@Composable
internal fun WelcomeSubtitle(text: String) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular,
        color = M360Theme.colors.onBackgroundStar,
    )
}

@Composable
internal fun DebugButton(
    visible: Boolean,
    onClick: () -> Unit,
) {
    // Returning before emitting anything means a hidden button takes no layout space at all,
    // unlike an invisible one.
    if (!visible) return
    // Locale.ROOT keeps the uppercase label the same on every device, so a Turkish locale, for
    // example, does not turn "i" into a dotted capital.
    M360Button(
        text = stringResource(R.string.debug_settings)
            .uppercase(Locale.ROOT),
        style = M360ButtonStyle.Tertiary,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
internal fun BoxScope.SelfRegistrationErrorBanner(
    visible: Boolean,
    onClosed: () -> Unit,
) {
    // Modifier order matters here: alignment comes first, then the bottom padding, then the width
    // cap, so the margin sits outside the capped banner.
    AnimatedBanner(
        visible = visible,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = LocalElementMargin.current)
            .widthIn(max = LocalMaxElementWidth.current),
    ) {
        // The action and the close button both call onClosed, so pressing OK only dismisses the
        // notice.
        ExtendedBanner(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.self_registration),
            message = stringResource(R.string.account_creation_check_email),
            action = stringResource(R.string.ok),
            onAction = onClosed,
            onClose = onClosed,
            style = BannerStyle.informal(),
        )
    }
}

@Composable
internal fun BoxScope.DeeplinkBanner(
    visible: Boolean,
    onClosed: () -> Unit,
) {
    AnimatedBanner(
        visible = visible,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = LocalElementMargin.current)
            .widthIn(max = LocalMaxElementWidth.current),
    ) {
        // No action text or onAction is passed, so this banner offers only its close button.
        ExtendedBanner(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.log_in_to_continue_with_link_title),
            message = stringResource(R.string.log_in_to_continue_with_link_description),
            onClose = onClosed,
            style = BannerStyle.informal(),
        )
    }
}

@Composable
internal fun OfflineBanner(modifier: Modifier = Modifier) {
    // IntrinsicSize.Max gives the Row the height of its tallest child. The stripe's fillMaxHeight
    // then matches the wrapped message, however many lines it takes.
    Row(
        modifier = modifier
            .widthIn(max = LocalMaxElementWidth.current)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(
                color = M360Theme.colors.backgroundGallery,
                shape = RoundedCornerShape(8.dp),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8dp stripe rounds only its start corners, so it follows the container's 8dp rounded
        // shape on the left and meets the rest of the row squarely.
        Box(
            Modifier
                .width(8.dp)
                .fillMaxHeight()
                .background(
                    color = M360Theme.colors.bannerDefault,
                    shape = RoundedCornerShape(
                        topStart = 8.dp,
                        bottomStart = 8.dp,
                    ),
                ),
        )
        // The icon is decorative; its null contentDescription keeps screen readers on the message
        // text. The horizontal padding also supplies the text's start gap.
        Image(
            painter = painterResource(R.drawable.ic_information_circle),
            contentDescription = null,
            colorFilter = ColorFilter.tint(M360Theme.colors.bannerDefault),
            modifier = Modifier.padding(horizontal = 8.dp),
        )

        // Start padding is left out because the icon's end padding already separates the two.
        Text(
            text = stringResource(R.string.offline_banner_message),
            style = M360Theme.typography.bodyRegular,
            color = M360Theme.colors.onBackgroundStar,
            modifier = Modifier.padding(
                top = 12.dp,
                end = 12.dp,
                bottom = 12.dp,
            ),
        )
    }
}

@Composable
internal fun Separator(
    state: LoginUiModel.State,
    skipDivider: Boolean,
) {
    // In the START state, or when the caller asks to skip it, only a 16dp gap is drawn. Otherwise
    // a 1dp divider with 24dp above and below takes 49dp in all.
    if (state == LoginUiModel.State.START || skipDivider) {
        Spacer(Modifier.height(16.dp))
    } else {
        Divider(
            color = M360Theme.colors.divider,
            modifier = Modifier
                .padding(vertical = 24.dp),
            thickness = 1.dp,
        )
    }
}

@Composable
internal fun BoxScope.MagicLinkErrorBanner(
    visible: Boolean,
    onClosed: () -> Unit,
) {
    AnimatedBanner(
        visible = visible,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = LocalElementMargin.current)
            .widthIn(max = LocalMaxElementWidth.current),
    ) {
        // This banner uses the error style. Its action and close callbacks both dismiss it through
        // onClosed.
        ExtendedBanner(
            title = stringResource(R.string.magic_link_error_title),
            message = stringResource(R.string.magic_link_error_subtitle),
            onAction = onClosed,
            onClose = onClosed,
            style = BannerStyle.error(),
        )
    }
}

@Composable
@Preview
private fun OfflineBannerPreview() {
    M360Theme {
        // OfflineBanner needs no BoxScope, so it previews directly inside the theme.
        OfflineBanner()
    }
}

@Composable
@Preview
private fun MagicLinkErrorBannerPreview() {
    M360Theme {
        // The full-size Box provides the BoxScope these banners need and makes their bottom
        // alignment visible in the preview.
        Box(modifier = Modifier.fillMaxSize()) {
            MagicLinkErrorBanner(visible = true, onClosed = {})
        }
    }
}

@Composable
@Preview
private fun SelfRegistrationErrorBannerPreview() {
    M360Theme {
        Box(modifier = Modifier.fillMaxSize()) {
            SelfRegistrationErrorBanner(visible = true, onClosed = {})
        }
    }
}

@Composable
@Preview
private fun DeeplinkBannerPreview() {
    M360Theme {
        Box(modifier = Modifier.fillMaxSize()) {
            DeeplinkBanner(visible = true, onClosed = {})
        }
    }
}
