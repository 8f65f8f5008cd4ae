/*
 * Renders a program header: its image, name, author, up to three member avatars with a count, and
 * an optional row of action buttons. setProgram fills every view from a ProgramUiModel.Header and
 * can be called again with a new model, because each visibility is recomputed rather than only
 * switched on. Clicks on the buttons and the members area go to the listener, which is read at
 * click time, so it can be assigned after construction.
 */
package com.m360.android.navigation.program.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.databinding.ViewProgramHeaderBinding
import com.m360.android.navigation.program.main.model.ProgramActions
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.mobile.util.ui.setImage
import com.makeramen.roundedimageview.RoundedImageView

class ProgramHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflates the layout with this view as its parent, so the bound children live directly inside
     * this ConstraintLayout.
     */
    private val binding = ViewProgramHeaderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Slot order matters: the avatar at index i shows someUserImages[i], so at most three images
     * appear and any extra ones are ignored.
     */
    private val userImageViews: List<RoundedImageView> = with(binding) {
        listOf(avatar1, avatar2, avatar3)
    }

    var listener: Listener? = null

    init {
        // Clips the container's children to its outline, so they follow the shape of its
        // background.
        binding.programButtonsContainer.clipToOutline = true
        setListeners()
    }

    private fun setListeners() {
        // The start icon and the continue button both report the same continue callback.
        binding.startIconButton.setOnClickListener { listener?.onContinueClicked() }
        binding.programContinueButton.setOnClickListener { listener?.onContinueClicked() }
        binding.programBackButton.setOnClickListener { listener?.onBackClicked() }
        binding.membersContainer.setOnClickListener { listener?.onProgramMembersClicked() }
    }

    fun setProgram(program: ProgramUiModel.Header) {
        binding.programImage.setImage(program.programImage)
        binding.programName.setText(program.programName)
        ViewCompat.setAccessibilityHeading(binding.programName, true)
        binding.authorName.setText(program.authorName)

        // With two images, avatar1 and avatar2 show them and avatar3 is hidden; an empty list
        // hides all three.
        userImageViews.forEachIndexed { index, userImageView ->
            val userImage = program.someUserImages.getOrNull(index)
            userImageView.isGone = userImage == null
            userImageView.setImage(userImage)
        }

        // Hides the whole picture area when no avatar slot is visible, for example when the image
        // list is empty.
        binding.membersPictureContainer.isGone = userImageViews.all { it.isGone }
        binding.usersCount.setText(program.userCountText)

        // A null action hides the container and skips setProgramActions, so the buttons inside
        // keep whatever state an earlier model gave them.
        binding.programButtonsContainer.isGone = program.programAction == null
        program.programAction?.let(::setProgramActions)
    }

    private fun setProgramActions(actions: ProgramActions) {
        with(binding) {
            startIconButton.isVisible = actions.isStartIconDisplayed
            // The continue and back buttons appear only when their action is present; continue can
            // be visible yet disabled through isContinueActionEnabled.
            programContinueButton.isVisible = actions.continueAction != null
            programBackButton.isVisible = actions.backAction != null

            programContinueButton.isEnabled = actions.isContinueActionEnabled
            programContinueButton.setText(actions.continueAction)

            programBackButton.setText(actions.backAction)
        }
    }

    interface Listener {
        fun onContinueClicked()
        fun onBackClicked()
        fun onProgramMembersClicked()
    }
}
