/*
 * Shows one classroom: a module header, a collapsible description and an action panel with date,
 * location, start and add-to-calendar controls. `uiModel` can be assigned before or after the view
 * exists. The setter binds only once `binding` is initialized, and `onViewCreated` binds whatever
 * model was assigned earlier. Button clicks read `listener` when they fire, so the listener can be
 * set at any time. Neither property is saved in fragment arguments, so after the fragment is
 * recreated both stay null until they are assigned again.
 */
package com.m360.android.classroom.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.classroom.databinding.ClassroomActionViewBinding
import com.m360.android.classroom.databinding.ClassroomFragmentBinding
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.toColorInt
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.richtext.RichTextCollapsibleStyle
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.design.OptionChipUiModel
import com.m360.mobile.richtext.RichTextElement

public class ClassroomFragment : Fragment() {

    /**
     * Assigned in `onCreateView`; reading it earlier throws, which is why the `uiModel` setter
     * checks `isInitialized`.
     */
    private lateinit var binding: ClassroomFragmentBinding
    /**
     * Assigned in `onViewCreated` through `addActionBinding`, and used only by `bindAction`.
     */
    private lateinit var actionBinding: ClassroomActionViewBinding

    public var uiModel: ClassroomUiModel? = null
        set(value) {
            field = value
            if (value != null && ::binding.isInitialized) {
                bindUiModel(value)
            }
        }

    public var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ClassroomFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before `bindUiModel`, because `bindAction` writes to `actionBinding`.
        addActionBinding()
        uiModel?.let(::bindUiModel)
    }

    private fun addActionBinding() {
        val actionContainer = binding.actionContainer
        // Attaching to the parent places the action view inside `actionContainer` right away.
        actionBinding = ClassroomActionViewBinding.inflate(layoutInflater, actionContainer, true)
    }

    private fun bindUiModel(uiModel: ClassroomUiModel) {
        binding.moduleView.bind(uiModel.toModuleViewUiModel())
        // The plain description is wrapped in one paragraph so it can use the rich-text component;
        // a null description becomes empty text.
        val richText = listOf(
            RichTextElement.Paragraph(
                texts = mutableListOf(RichTextElement.Paragraph.Text(uiModel.description.orEmpty())),
                bottomMargin = 8,
            ),
        )
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = richText,
                    style = RichTextCollapsibleStyle.CONTAINER,
                )
            }
        }
        binding.moduleView.spacer.isVisible = true
        bindAction(uiModel)
    }

    private fun bindAction(uiModel: ClassroomUiModel) {
        // Only the first slot is shown. With no slots, both values are null and the whole action
        // panel is hidden.
        val slot = uiModel.slots.firstOrNull()
        val dateText = slot?.dateText
        val location = slot?.location

        actionBinding.root.isVisible = dateText != null || location != null

        actionBinding.datesTextView.text = dateText
        actionBinding.datesTextView.isVisible = dateText != null
        actionBinding.datesImageView.isVisible = dateText != null

        actionBinding.addressTextView.text = location
        actionBinding.addressTextView.isVisible = location != null
        actionBinding.addressImageView.isVisible = location != null

        // Starting needs a location; a model with only a date shows the date but keeps the button
        // disabled.
        actionBinding.startButton.isEnabled = location != null
        actionBinding.startButton.text = uiModel.actionText
        // Listeners are reassigned on every bind, so clicks always carry the most recently bound
        // model.
        actionBinding.startButton.setOnClickListener {
            listener?.onStartClick(uiModel)
        }
        // Tapping the address does the same as the start button.
        actionBinding.addressTextView.setOnClickListener {
            listener?.onStartClick(uiModel)
        }
        actionBinding.addressTextView.setTextColor(Colors.onButtonTertiary.toColorInt(requireContext()))

        actionBinding.addToCalendarButton.isEnabled = uiModel.isCalendarButtonEnabled
        actionBinding.addToCalendarButton.setOnClickListener {
            listener?.onAddToCalendarClick(uiModel)
        }
    }

    /**
     * Maps the classroom onto the course-module header model, with no author and no option chips.
     * `isDescriptionAvailable` is true for any non-null description, even an empty one. The
     * unplayable message's subtitle becomes the header's text.
     */
    private fun ClassroomUiModel.toModuleViewUiModel() =
        ModuleUiModel.Course.Module(
            image = backgroundImage,
            iconImage = iconImage,
            title = title,
            authorName = null,
            authorImages = emptyList(),
            options = emptyList<OptionChipUiModel>(),
            isDescriptionAvailable = description != null,
            unplayableMessage = unplayableMessage?.let {
                ModuleUiModel.Course.Module.UnplayableMessage(title = it.title, text = it.subtitle)
            },
        )

    public interface Listener {
        public fun onAddToCalendarClick(uiModel: ClassroomUiModel)
        public fun onStartClick(uiModel: ClassroomUiModel)
    }

    public companion object {
        /**
         * Takes no arguments; callers supply `uiModel` and `listener` through the properties after
         * creating the fragment.
         */
        public fun newInstance(): ClassroomFragment {
            return ClassroomFragment()
        }
    }
}
