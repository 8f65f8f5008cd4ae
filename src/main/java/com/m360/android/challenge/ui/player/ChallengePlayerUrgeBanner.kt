/*
 * Custom banner view that inflates its own layout and shows up to three user avatars next to a
 * text. bind fills each avatar slot from the model's image list by index and hides slots that have
 * no image.
 */
package com.m360.android.challenge.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerUrgeBannerBinding
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.ui.setImage

class ChallengePlayerUrgeBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = ChallengePlayerUrgeBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.bg_urge_banner)
    }

    fun bind(uiModel: ChallengePlayerUiModel.CourseElement.UrgeBanner) {
        // With two images, avatars 1 and 2 show them and avatar 3 is hidden; extra images beyond
        // three are ignored.
        listOf(binding.userAvatar1, binding.userAvatar2, binding.userAvatar3).forEachIndexed { index, imageView ->
            val userImage = uiModel.userImages.getOrNull(index)
            imageView.isVisible = userImage != null
            imageView.setImage(userImage)
        }
        binding.textView.text = uiModel.text
    }
}
