/*
 * Binds one header model onto an inflated header layout and forwards its clicks to a Listener. The
 * click handlers and the language popup are set up once in init, while bind can run many times on
 * the same holder and overwrites the views, the Compose content and the popup's adapter and width
 * on each call. The popup must exist before bind, because bindLanguageView sets its adapter, width
 * and offset. The header's action decides which one of the register, request-enrollment, next,
 * loading or cancel-request buttons is shown; Loading also keeps the register button visible.
 */
package com.m360.android.path.ui.description.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.offline.ui.DownloadView
import com.m360.android.offline.ui.toUiModel
import com.m360.android.path.R
import com.m360.android.path.databinding.PathHeaderViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.extensions.dpToPx
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import com.m360.mobile.util.ui.setImage

/**
 * Takes its binding from create, which inflates the layout without attaching it to the parent.
 */
class PathHeaderViewHolder(
    private val binding: PathHeaderViewBinding,
    private val listener: Listener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Also serves as the DownloadView listener, so one object receives every header and download
     * event.
     */
    interface Listener : DownloadView.Listener {
        fun onCloseClick()
        fun onRegisterClick()
        fun onRequestEnrollmentClick()
        fun onCancelRegistrationRequestClick()
        /**
         * isEnabled is the session's canUnregisterFromClassroomSlots, passed through from
         * WithdrawButton so the listener decides what a click does when withdrawing is not
         * allowed.
         */
        fun onWithdrawClick(isEnabled: Boolean)
        fun onNextClick()
        /**
         * index is the position in header.translations, because the popup adapter lists those
         * entries in the same order.
         */
        fun onLanguageSelectedAt(index: Int)
    }

    /**
     * Assigned in init through initLanguageSelection, so it is set before bind or any click can
     * read it.
     */
    private lateinit var languagePopupWindow: ListPopupWindow

    init {
        binding.backButton.setOnClickListener {
            listener.onCloseClick()
        }
        binding.registerButton.setOnClickListener {
            listener.onRegisterClick()
        }
        binding.requestEnrollmentButton.setOnClickListener {
            listener.onRequestEnrollmentClick()
        }
        binding.nextButton.setOnClickListener {
            listener.onNextClick()
        }
        // Posting the request puts it on the view's message queue, so the insets request runs
        // after construction has finished instead of during it.
        binding.buttonsContainer.post {
            binding.buttonsContainer.requestApplyInsets()
        }
        binding.cancelRegistrationRequestButton.setOnClickListener {
            listener.onCancelRegistrationRequestClick()
        }
        binding.downloadView.listener = listener
        initLanguageSelection(binding, listener)
    }

    private fun initLanguageSelection(
        binding: PathHeaderViewBinding,
        listener: Listener
    ) {
        // Uses the listPopupWindowStyle theme attribute so the popup is styled by the app theme.
        languagePopupWindow = ListPopupWindow(binding.root.context, null, R.attr.listPopupWindowStyle)
        languagePopupWindow.apply {
            anchorView = binding.languageView
            isModal = true
            // MARGIN_TOP_POPUP is in dp and is converted with dpToPx, so the gap below the anchor
            // scales with screen density.
            verticalOffset = binding.root.context.dpToPx(MARGIN_TOP_POPUP).toInt()
            // Reports the clicked position and then closes the popup, so each selection is
            // delivered once.
            setOnItemClickListener { _, _, i, _ ->
                listener.onLanguageSelectedAt(i)
                languagePopupWindow.dismiss()
            }
        }
        binding.languageView.setOnClickListener {
            languagePopupWindow.show()
        }
    }

    fun bind(header: PathDescriptionUiModel.Content.Header) = with(binding) {
        pathNameView.text = header.name
        ViewCompat.setAccessibilityHeading(pathNameView, true)
        authorNameView.text = header.authorName
        // Clears setBackgroundColor on the icon image model before setImage reads it; a null icon
        // skips this step.
        header.iconImage?.setBackgroundColor = false
        pathLibraryImageView.setImage(header.iconImage)
        pathImageView.setImage(header.image)
        setupRichText(this, header)
        setupSession(this, header.session)
        setupRegisterButton(this, header.action)
        // Only a Register action carries a disability text; every other action sets null, which
        // the TextView shows as empty text.
        registrationAccessibilityHint.text = when (val action = header.action) {
            is PathDescriptionUiModel.Content.Header.Action.Register -> action.disability
            else -> null
        }
        // The hint is visible only when text was set, which means only for a Register action whose
        // disability is non-null.
        registrationAccessibilityHint.isVisible = registrationAccessibilityHint.text.isNotEmpty()
        // The label changes to the register-again string whenever a session is present, whatever
        // the action is.
        registerButton.text = if (header.session != null) {
            registerButton.context.getString(R.string.register_again)
        } else {
            registerButton.context.getString(R.string.register)
        }
        bindRequestEnrollmentButton(this, header)
        nextButton.isVisible = header.action == PathDescriptionUiModel.Content.Header.Action.Next
        loadingButton.isVisible = header.action == PathDescriptionUiModel.Content.Header.Action.Loading
        cancelRegistrationRequestButton.isVisible = header.action == PathDescriptionUiModel.Content.Header.Action.WaitingForApproval
        downloadView.setUiModel(
            header.downloadState.toUiModel(
                root.resources.getString(R.string.path_downloaded)
            )
        )
        bindLanguageView(binding, header)
    }

    /**
     * Example: Register with disability null gives a visible, enabled button with bg_button;
     * Register with a disability text gives bg_button_disabled and a disabled button; Loading
     * shows the button, enabled, with a transparent hint color.
     */
    private fun setupRegisterButton(
        binding: PathHeaderViewBinding,
        action: PathDescriptionUiModel.Content.Header.Action?
    ) = with(binding) {
        val isRegisterShown = action is PathDescriptionUiModel.Content.Header.Action.Register
        registerButton.isVisible = isRegisterShown || action == PathDescriptionUiModel.Content.Header.Action.Loading
        registerButton.setHintTextColor(
            if (isRegisterShown) android.graphics.Color.WHITE else android.graphics.Color.TRANSPARENT
        )
        registerButton.setBackgroundResource(
            if (action is PathDescriptionUiModel.Content.Header.Action.Register) {
                if (action.disability == null) {
                    R.drawable.bg_button
                } else {
                    R.drawable.bg_button_disabled
                }
            } else {
                R.drawable.bg_button
            }
        )
        registerButton.isEnabled = !(action is PathDescriptionUiModel.Content.Header.Action.Register && action.disability != null)
    }

    /**
     * A null session hides the box and returns early, so the labels keep the values from the
     * previous bind while they are hidden.
     */
    private fun setupSession(
        binding: PathHeaderViewBinding,
        session: PathDescriptionUiModel.Content.Header.Session?,
    ) = with(binding) {
        sessionBox.isVisible = session != null
        session ?: return@with

        sessionTitleLabel.text = session.title
        sessionPeriodLabel.text = session.period
        sessionEndedLabel.isVisible = session.hasEnded
        sessionWithdrawButton.isVisible = session.canWithdraw
        // The hint is shown only when the user cannot unregister from the classroom slots.
        sessionWithdrawHint.isGone = session.canUnregisterFromClassroomSlots
        // The Compose content is replaced on each bind, so the button always reflects the current
        // session.
        sessionWithdrawButton.setContent {
            M360Theme {
                WithdrawButton(session.canUnregisterFromClassroomSlots)
            }
        }
    }

    /**
     * The click always calls the listener; isEnabled changes only the background and the value
     * passed to onWithdrawClick.
     */
    @Composable
    private fun WithdrawButton(isEnabled: Boolean) {
        M360Button(
            onClick = { listener.onWithdrawClick(isEnabled) },
            text = stringResource(R.string.withdraw),
            modifier = Modifier.accessibilityId("sessionWithdrawButton"),
            textColor = Color.White,
            backgroundColor = if (isEnabled) {
                Color.Transparent
            } else {
                M360Theme.colors.backgroundBrandDisabled
            }
        )
    }

    private fun setupRichText(
        binding: PathHeaderViewBinding,
        header: PathDescriptionUiModel.Content.Header
    ) {
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(richText = header.richText)
            }
        }
    }

    private fun bindLanguageView(
        binding: PathHeaderViewBinding,
        header: PathDescriptionUiModel.Content.Header
    ) = with(binding) {
        // The first value of each pair is the label shown in the popup; the second value is not
        // used here.
        val languageItems = header.translations.map(Pair<String, String>::first)
        languagePopupWindow.setAdapter(
            ArrayAdapter(
                binding.root.context,
                R.layout.item_language_popup,
                languageItems
            )
        )
        // The popup is as wide as its widest language entry
        languagePopupWindow.width = languageItems
            .maxOf { measurePopupWidth(binding.root.context, listOf(it)) }

        // A wider end margin (68 dp instead of 16 dp) leaves room for the download view when it is
        // visible.
        val marginEnd = if (downloadView.isVisible) MARGIN_WITH_DOWNLOAD else MARGIN_WITHOUT_DOWNLOAD
        languageView.text = header.language
        languageView.isVisible = header.shouldShowTranslations
        languageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.marginEnd = languageView.rootView.context.dpToPx(marginEnd).toInt()
        }

        // The offset is computed after layout, when languageView has its final width. Example in
        // LTR: a 120 px anchor and a 200 px popup give -80, which shifts the popup left so that
        // both right edges line up.
        binding.languageView.viewTreeObserver.addOnGlobalLayoutListener {
            languagePopupWindow.horizontalOffset =
                if (binding.languageView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    0 // Corresponding to align start
                } else {
                    binding.languageView.width - languagePopupWindow.width // Corresponding to align end
                }
        }

        binding.languageView.apply {
            text = header.language
            isVisible = header.shouldShowTranslations
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.marginEnd = rootView.context.dpToPx(marginEnd).toInt()
            }
        }
    }

    /**
     * Measures a ListView that is never shown, with UNSPECIFIED specs, so the result is the
     * natural width of the given entries.
     */
    private fun measurePopupWidth(context: Context, languages: List<String>): Int {
        val adapter = ArrayAdapter(
            context,
            R.layout.item_language_popup,
            languages
        )
        val tempView = ListView(context)
        tempView.adapter = adapter
        tempView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        return tempView.measuredWidth
    }

    /**
     * Shown only for a RequestPluginEnrollment action and hidden for all other actions.
     */
    private fun bindRequestEnrollmentButton(
        binding: PathHeaderViewBinding,
        header: PathDescriptionUiModel.Content.Header
    ) = with(binding) {
        requestEnrollmentButton.isVisible = header.action is PathDescriptionUiModel.Content.Header.Action.RequestPluginEnrollment
    }

    companion object {
        /**
         * These values are in dp; each use converts them to pixels with dpToPx.
         */
        private const val MARGIN_WITH_DOWNLOAD = 68
        private const val MARGIN_WITHOUT_DOWNLOAD = 16
        private const val MARGIN_TOP_POPUP = 1

        /**
         * Inflates without attaching to the parent, because RecyclerView adds the item view to the
         * list itself.
         */
        fun create(parent: ViewGroup, listener: Listener): PathHeaderViewHolder =
            PathHeaderViewHolder(
                binding = PathHeaderViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener
            )
    }
}
