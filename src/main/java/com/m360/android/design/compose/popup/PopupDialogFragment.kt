/*
 * Shows a Compose popup inside a DialogFragment, built from values stored in the fragment's
 * arguments bundle. The factory methods pack every setting into that bundle, and lazy properties
 * read each one back on first use, throwing for the required ones. onCreateView configures the
 * dialog window and then composes the header, the buttons and the body. Each user action is
 * reported to the optional popupHandler and then dismisses the dialog. popupHandler is a plain
 * field rather than an argument, so callers assign it after creating the fragment.
 */
package com.m360.android.design.compose.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.m360.android.design.R
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme

class PopupDialogFragment : DialogFragment() {

    /**
     * onButton receives the tapped button's position in the buttons array and the most recent text
     * typed into the input, or an empty string if nothing was typed.
     */
    interface PopupHandler {
        fun onButton(index: Int, currentValue: String)
        fun onInput(value: String)
        fun onClose()
    }

    /**
     * Lets callers override only the callbacks they need; the others do nothing.
     */
    open class SimplePopupHandler : PopupHandler {
        /**! Do nothing */
        override fun onButton(index: Int, currentValue: String) {}
        /**! Do nothing */
        override fun onInput(value: String) {}
        /**! Do nothing */
        override fun onClose() {}
    }

    companion object {

        /**
         * Leaves both header color keys absent, so the header falls back to IconPopupHeader's
         * default colors. The list becomes an array because the buttons property reads it back
         * with getSerializable.
         */
        fun newInstance(
            title: String,
            message: String? = null,
            buttons: List<Triple<String, String, M360ButtonStyle>> = listOf(),
            showsInput: Boolean = false,
            @DrawableRes icon: Int? = R.drawable.ic_star,
            placeholder: String? = null,
            isCancellable: Boolean = true
        ): PopupDialogFragment {
            return PopupDialogFragment().apply {
                arguments = bundleOf(
                    TITLE_ARG to title,
                    MESSAGE_ARG to message,
                    BUTTONS_ARG to buttons.toTypedArray(),
                    SHOWS_INPUT_ARG to showsInput,
                    ICON_ARG to icon,
                    PLACEHOLDER_ARG to placeholder,
                    IS_CANCELLABLE_ARG to isCancellable
                )
            }
        }

        /**
         * Same bundle as newInstance, plus both header colors set to R.color.white, which gives
         * the header a white start and end.
         */
        fun newWhiteHeaderInstance(
            title: String,
            message: String? = null,
            buttons: List<Triple<String, String, M360ButtonStyle>> = listOf(),
            showsInput: Boolean = false,
            @DrawableRes icon: Int? = R.drawable.ic_star,
            placeholder: String? = null,
            isCancellable: Boolean = true
        ): PopupDialogFragment {
            return PopupDialogFragment().apply {
                arguments = bundleOf(
                    TITLE_ARG to title,
                    MESSAGE_ARG to message,
                    BUTTONS_ARG to buttons.toTypedArray(),
                    SHOWS_INPUT_ARG to showsInput,
                    ICON_ARG to icon,
                    HEADER_START_COLOR_ARG to R.color.white,
                    HEADER_END_COLOR_ARG to R.color.white,
                    PLACEHOLDER_ARG to placeholder,
                    IS_CANCELLABLE_ARG to isCancellable
                )
            }
        }

        /**
         * These keys are shared by the factories and the lazy readers below, so a renamed key must
         * match on both sides.
         */
        const val TITLE_ARG = "title"
        const val MESSAGE_ARG = "message"
        const val BUTTONS_ARG = "buttons"
        const val SHOWS_INPUT_ARG = "showsInput"
        const val ICON_ARG = "icon"
        const val HEADER_START_COLOR_ARG = "startColor"
        const val HEADER_END_COLOR_ARG = "endColor"
        const val PLACEHOLDER_ARG = "placeholder"
        const val IS_CANCELLABLE_ARG = "isCancellable"
    }

    /**
     * When this is null, every action only dismisses the dialog.
     */
    var popupHandler: PopupHandler? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking. The cast to String also throws if the title was
     * stored as null.
     */
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(TITLE_ARG)
        }?.let { it.getString(TITLE_ARG) as String } ?: throw IllegalStateException("Extra title is required")
    }

    /**
     * Null when the key is absent or holds null; in that case no text body is composed.
     */
    private val message by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(MESSAGE_ARG)
        }?.getString(MESSAGE_ARG)
    }

    @Suppress("UNCHECKED_CAST")
    private val buttons: Array<Triple<String, String, M360ButtonStyle>> by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(BUTTONS_ARG)
        }?.let { it.getSerializable(BUTTONS_ARG) as Array<Triple<String, String, M360ButtonStyle>> }
            ?: throw IllegalStateException("Extra buttons is required")
    }

    /**
     * Throws if the key is absent, even though getBoolean is given a default.
     */
    private val showsInput by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(SHOWS_INPUT_ARG)
        }?.getBoolean(SHOWS_INPUT_ARG, false)
            ?: throw IllegalStateException("Extra showsInput is required")
    }

    // A null icon argument reads back as the missing-int default
    private val icon by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(ICON_ARG)
        }?.getInt(ICON_ARG, Int.MIN_VALUE)?.takeIf { it != Int.MIN_VALUE }
    }

    /**
     * Null when the key is absent, as with newInstance; otherwise it holds a color resource id.
     */
    private val startColor by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(HEADER_START_COLOR_ARG)
        }?.getInt(HEADER_START_COLOR_ARG, Int.MIN_VALUE)
    }

    private val endColor by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(HEADER_END_COLOR_ARG)
        }?.getInt(HEADER_END_COLOR_ARG, Int.MIN_VALUE)
    }

    private val placeholder by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(PLACEHOLDER_ARG)
        }?.getString(PLACEHOLDER_ARG)
    }

    private val isCancellable by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.takeIf {
            it.containsKey(IS_CANCELLABLE_ARG)
        }?.getBoolean(IS_CANCELLABLE_ARG) ?: throw IllegalStateException("Extra isCancellable is required")
    }

    /**
     * Updated on every keystroke by the input's onChange, so a button tap reports the current text
     * even when the input was never submitted.
     */
    private var popupInput = ""

    /**
     * initDialog runs first so that cancel behaviour and the transparent background are set before
     * the content shows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initDialog()
        return ComposeView(requireContext()).apply {
            setContent {
                M360Theme {
                    PopulatedPopup()
                }
            }
        }
    }

    @Composable
    internal fun PopulatedPopup() {
        // The fixed 600 dp width and vertical scrolling keep long messages reachable inside the
        // popup.
        val modifier = Modifier
            .width(600.dp)
            .verticalScroll(rememberScrollState())
        // With no icon, the header stays null.
        val header = icon?.let { icon ->
            iconPopupHeader(icon, startColor, endColor)
        }
        // The lambda captures each button's index, so tapping the third button calls onButton(2,
        // popupInput).
        val buttonList = buttons.mapIndexed { index, info ->
            PopupButton(info.first, info.second, {
                onPopupButtonClick(index)
            }, info.third)
        }
        Popup(title, modifier, buttonList, ::onCloseClick, header, footerContent = {
            Column {
                message?.run { TextBody(this) }
                // The first argument handles a submitted value, while onChange only keeps
                // popupInput current.
                if (showsInput) {
                    InputBody(::onInput, placeholder ?: "", onChange = { input -> popupInput = input })
                }
            }
        })
    }

    /**
     * The handler is notified before dismissal, so it still sees the dialog as open.
     */
    private fun onPopupButtonClick(index: Int) {
        popupHandler?.onButton(index, popupInput)
        dialog?.dismiss()
    }

    /**
     * A submitted value goes to onInput, not onButton, so no button index is reported for it.
     */
    internal fun onInput(input: String) {
        popupHandler?.onInput(input)
        dialog?.dismiss()
    }

    internal fun onCloseClick() {
        popupHandler?.onClose()
        dialog?.dismiss()
    }

    @Composable
    private fun iconPopupHeader(
        @DrawableRes icon: Int,
        @ColorRes startColor: Int?,
        @ColorRes endColor: Int?
    ): @Composable() (BoxScope.() -> Unit) {
        return {
            // Custom colors are used only when both are present; if only one is set, the default
            // header is drawn.
            if (startColor != null && endColor != null) {
                IconPopupHeader(
                    icon = icon,
                    startColor = colorResource(id = startColor),
                    endColor = colorResource(id = endColor)
                )
            } else {
                IconPopupHeader(icon = icon)
            }
        }
    }

    /**
     * Does nothing if the dialog has not been created. isCancelable governs the back button and
     * setCanceledOnTouchOutside governs taps outside, both driven by the same flag. The
     * transparent window background lets the popup's own shape show.
     */
    private fun initDialog() {
        dialog?.let {
            isCancelable = isCancellable
            it.setCanceledOnTouchOutside(isCancellable)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
