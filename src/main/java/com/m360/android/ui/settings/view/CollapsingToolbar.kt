/*
 * Draws a settings top bar with a back button that switches between a tall expanded layout and a
 * short compact one, based on the caller's isScrolled flag. The flag drives two animations, bar
 * height and title font size, while the choice of title layout switches at once. The back button
 * stays top-start in both states.
 */
package com.m360.android.ui.settings.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun CollapsingToolbar(
    title: String,
    isScrolled: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The height animates between 96 dp and 44 dp. The layout branch below switches immediately,
    // so during the animation the centered title can sit in a bar still taller than 44 dp.
    val appBarHeight by animateDpAsState(
        targetValue = if (!isScrolled) 96.dp else 44.dp,
        label = "appBarHeightAnimation"
    )

    // This fontSize overrides the size from the typography style passed with it. After scrolling,
    // smallTitle text starts at 28 sp and shrinks to 20 sp.
    val titleSize: Float by animateFloatAsState(
        targetValue = if (isScrolled) 20f else 28f,
        label = "titleSizeAnimation"
    )

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(appBarHeight)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            IconButton(
                onClick = onBackClicked,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    tint = Color.Black
                )
            }

            if (isScrolled) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 56.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = M360Theme.colors.foregroundNeutralBold,
                        fontSize = titleSize.sp,
                        style = M360Theme.typography.smallTitle,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = M360Theme.colors.foregroundNeutralBold,
                        fontSize = titleSize.sp,
                        style = M360Theme.typography.headline,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
