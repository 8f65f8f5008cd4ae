/*
 * Holds ready-made composable lambdas that assemble sample Popup layouts from placeholder text
 * bodies, icon headers and button lists, with every callback left empty. The BoxScope lambdas fill
 * the headerContent and footerContent slots, and each parameterless lambda builds a whole Popup. A
 * Popup lambda reads its sibling vals only when it is composed, after the object has finished
 * initializing, so it can refer to vals declared further down.
 */
package com.m360.android.design.compose.popup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.M360ButtonStyle

@Suppress("ktlint", "detekt", "FunctionNaming")
internal object ComposableSingletonsPopupKt {
    /**
     * Footer for the 343 dp popup that has no onCancel, filled with a long placeholder paragraph.
     */
    val lambda655846173: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { TextBody(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam consectetur facilisis nulla, ut ullamcorper elit laoreet a. Cras commodo cursus arcu, id dignissim odio dapibus sit amet."
            ) }
    /**
     * Input body given an empty lambda and the text Add comment, so nothing reacts to what is
     * entered.
     */
    val lambdam1113504327: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { InputBody({ }, "Add comment") }
    /**
     * Same paragraph as lambda655846173, held as its own value for the popup that also sets
     * onCancel.
     */
    val lambdam2021883463: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { TextBody(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam consectetur facilisis nulla, ut ullamcorper elit laoreet a. Cras commodo cursus arcu, id dignissim odio dapibus sit amet."
            ) }
    /**
     * Progress body fixed at 0.6f, so it never advances.
     */
    val lambda718299708: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { ProgressBody(0.6f) }
    /**
     * Widest layout at 600 dp: bubble icon header, text footer, buttonList and an empty cancel
     * callback.
     */
    val lambda2110039734: @androidx.compose.runtime.Composable() () -> Unit =
        { Popup(
                title = "Rate this app!",
                onCancel = { },
                headerContent = lambdam688051716,
                footerContent = lambdam518907941,
                buttons = buttonList,
                modifier = Modifier.width(600.dp)
            ) }
    /**
     * Differs from lambda1480993556 only by leaving out onCancel, so Popup falls back to its own
     * value for that parameter.
     */
    val lambdam348668062: @androidx.compose.runtime.Composable() () -> Unit =
        { Popup(
                title = "Rate this app!",
                footerContent = lambda655846173,
                buttons = listOf(PopupButton("I like it", "likeButton", { }, M360ButtonStyle.Primary)),
                modifier = Modifier.width(343.dp)
            ) }
    val lambda1480993556: @androidx.compose.runtime.Composable() () -> Unit =
        { Popup(
                title = "Rate this app!",
                buttons = listOf(PopupButton("I like it", "likeButton", { }, M360ButtonStyle.Primary)),
                onCancel = { },
                footerContent = lambdam2021883463,
                modifier = Modifier.width(343.dp)
            ) }
    /**
     * Same single Primary button as above, but with the input body in the footer.
     */
    val lambdam2118018562: @androidx.compose.runtime.Composable() () -> Unit =
        { Popup(
                title = "Rate this app!",
                buttons = listOf(PopupButton("I like it", "likeButton", { }, M360ButtonStyle.Primary)),
                footerContent = lambdam1113504327,
                modifier = Modifier.width(343.dp)
            ) }
    /**
     * Upload icon header, used only by the Uploading popup at the end of this object.
     */
    val lambdam967600227: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { IconPopupHeader(icon = R.drawable.ic_upload) }
    val lambdam518907941: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { TextBody(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam consectetur facilisis nulla, ut ullamcorper elit laoreet a. Cras commodo cursus arcu, id dignissim odio dapibus sit amet."
            ) }
    val lambdam688051716: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { IconPopupHeader(icon = R.drawable.ic_bubble) }
    /**
     * Uploading layout at 600 dp: upload header, 0.6f progress footer and one Secondary Cancel
     * button, with no onCancel.
     */
    val lambdam271245097: @androidx.compose.runtime.Composable() () -> Unit =
        { Popup(
                title = "Uploading...",
                buttons = listOf(PopupButton("Cancel", "cancelButton", { }, M360ButtonStyle.Secondary)),
                headerContent = lambdam967600227,
                footerContent = lambda718299708,
                modifier = Modifier.width(600.dp)
            ) }
}
