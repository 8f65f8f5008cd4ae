/*
 * Builds the home screen's group drawer in Compose, with a search field above a lazy list that
 * starts with a home entry and then has one row per displayed group. HomeGroupDrawer keeps the
 * typed query in local state and passes trimmed text up through onGroupSearchChange. It does not
 * filter the list by the query; it only drops groups whose isDisplayed is false. Which cell is
 * highlighted comes only from selectedGroupId: null marks the home entry, and otherwise the group
 * with an equal id is highlighted. Each cell draws a bordered 40dp logo, with a house icon when
 * there is no image, and an optional drawable badge pushed past its bottom-right corner.
 */
package com.m360.android.navigation.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.util.Id

/**
 * Clicks never change the selection here. They only call onHomeSelected or onGroupSelected, so the
 * highlight moves only when the caller recomposes with a new selectedGroupId.
 */
@Composable
fun HomeGroupDrawer(
    groups: List<HomeUiModel.Group>,
    selectedGroupId: Id<IGroup>?,
    onGroupSearchChange: (String) -> Unit,
    onHomeSelected: () -> Unit,
    onGroupSelected: (Id<IGroup>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds the text as typed; the caller sees it trimmed of leading and trailing spaces.
    var query by remember {
        // The query starts empty and onGroupSearchChange is not called for this first value, so
        // the caller first hears from the drawer on the first edit.
        mutableStateOf("")
    }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        Spacer(Modifier.height(64.dp))
        // The search bar sits in the Column outside the LazyColumn, so it stays in place while the
        // list scrolls under it.
        SearchBar(
            query = query,
            onQueryChange = {
                query = it
                onGroupSearchChange.invoke(it.trim())
            },
            modifier = Modifier.padding(horizontal = 24.dp)
        )
        LazyColumn {
            // The home cell, the section title and their spacers are one lazy item, so they scroll
            // away together with the group rows.
            item {
                Spacer(modifier = Modifier.height(24.dp))
                // A null group draws the home entry, which shows the house icon, the home string
                // and no badge. It is selected exactly when no group id is selected.
                GroupCell(
                    group = null,
                    isSelected = selectedGroupId == null,
                    modifier = Modifier.clickable {
                        // clickable is placed outside the cell's own padding, so the tap area
                        // includes the 24dp and 8dp insets.
                        onHomeSelected.invoke()
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                AllGroupTitle(
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Only groups whose isDisplayed is true get a row; hidden groups still count for
            // selection but can never be clicked here. Keys use id.raw, so two groups with the
            // same raw id would break the lazy list.
            items(
                items = groups.filter { it.isDisplayed },
                key = { it.id.raw },
            ) { group ->
                GroupCell(
                    group = group,
                    isSelected = selectedGroupId == group.id,
                    modifier = Modifier.clickable { onGroupSelected.invoke(group.id) }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The field, its indicatorLine and its decoration box share this one source, so all three
    // react to the same focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = with(TextFieldDefaults) {
            // The indicator line is applied with zero thickness whether focused or not, so only
            // the 1dp rounded border outlines the field. With 6dp top and bottom content padding,
            // the fixed 36dp height leaves 24dp for the text and the icon.
            modifier
                .background(
                    color = M360Theme.colors.backgroundWhite,
                    shape = RoundedCornerShape(8.dp)
                )
                .border(
                    width = 1.dp,
                    color = M360Theme.colors.onBackgroundAlto,
                    shape = RoundedCornerShape(8.dp)
                )
                .indicatorLine(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = TextFieldDefaults.textFieldColors(),
                    focusedIndicatorLineThickness = 0.dp,
                    unfocusedIndicatorLineThickness = 0.dp
                )
                .fillMaxWidth()
                .height(36.dp)
        },
        enabled = true,
        textStyle = M360Theme.typography.bodyRegular,
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = {
            TextFieldDefaults.TextFieldDecorationBox(
                value = query,
                innerTextField = it,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(text = stringResource(R.string.search))
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null
                    )
                },
                contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                    top = 6.dp,
                    bottom = 6.dp
                )
            )
        },
    )
}

@Composable
private fun AllGroupTitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.all_groups_section),
        modifier = modifier,
        color = M360Theme.colors.onBackgroundStar,
        style = M360Theme.typography.smallTitle,
    )
}

/**
 * Selection only changes the logo border, 4dp highlight when selected and 1dp alto otherwise. The
 * label looks the same in both states.
 */
@Composable
private fun GroupCell(
    group: HomeUiModel.Group?,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ImageWithBorder(
            logoUrl = group?.logo,
            badge = group?.badge,
            borderWidth = if (isSelected) 4.dp else 1.dp,
            borderColor = if (isSelected) M360Theme.colors.highlight else M360Theme.colors.onBackgroundAlto
        )
        // The Row aligns children to the top, but the label centers itself on its own, so it sits
        // level with the middle of the 40dp logo.
        Text(
            text = group?.name ?: stringResource(R.string.home),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterVertically),
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.label,
        )
    }
}

/**
 * The outer Box stacks the badge over the bordered logo. Modifier.border paints inside the inner
 * box's bounds, so going from 1dp to 4dp covers more of the logo's edge instead of growing the
 * cell.
 */
@Composable
fun ImageWithBorder(
    borderWidth: Dp,
    borderColor: Color,
    logoUrl: MediaContentImage?,
    badge: Int?,
    modifier: Modifier = Modifier
) {
    Box(modifier) {
        Box(
            modifier = Modifier.border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            ),
        ) {
            ImageLogo(logoUrl)
        }
        // The badge is composed after the logo so it draws on top, and a null badge adds nothing.
        badge?.let { Badge(it) }
    }
}

@Composable
private fun ImageLogo(image: MediaContentImage?) {
    val modifier = Modifier
        .size(40.dp)
        .clip(RoundedCornerShape(8.dp))

    // Without an image, the house drawable gets 10dp padding inside the 40dp square, which leaves
    // a 20dp icon.
    if (image == null) {
        Image(
            painter = painterResource(R.drawable.ic_house),
            contentDescription = null,
            modifier = modifier.padding(10.dp)
        )
    } else {
        val painter = rememberMediaContentPainter(image.mediaContent)
        // Crop fills the whole 40dp square and cuts off any overflow, and the modifier's clip
        // rounds the corners to 8dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The BoxScope receiver lets the badge align to the BottomEnd of ImageWithBorder's outer box. That
 * box is sized by the logo, so the badge starts inside the logo's bottom-right corner.
 */
@Composable
private fun BoxScope.Badge(@DrawableRes badge: Int) {
    val badgeWidth = 18.dp
    val badgeHeight = 16.dp
    Image(
        painter = painterResource(badge),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .width(badgeWidth)
            .height(badgeHeight)
            .graphicsLayer {
                // Offsets are in raw pixels
                translationX = 18f
                // The translation only moves the drawing, not layout or hit testing, and its size
                // in dp depends on density. At density 1 the 18 and 16 pixel shift equals the
                // badge's size, so the badge sits fully outside the corner. At density 3 it is 6dp
                // and about 5.3dp, so most of the badge overlaps the logo.
                translationY = 16f
            }
    )
}

/**
 * Both previews render only the home entry, with no group and no badge, and differ only in the
 * border width and color from isSelected.
 */
@Preview
@Composable
private fun CellPreview() {
    M360Theme {
        GroupCell(
            group = null,
            isSelected = false
        )
    }
}

@Preview
@Composable
private fun CellSelectedPreview() {
    M360Theme {
        GroupCell(
            group = null,
            isSelected = true
        )
    }
}
