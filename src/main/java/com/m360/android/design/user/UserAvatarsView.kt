/*
 * A horizontal row of avatar images, each inflated from the avatarLayout resource and pulled left
 * by avatarOverlap pixels so that it overlaps the avatar before it. Assigning userImages or
 * avatarOverlap throws away every child and inflates the row again. Assigning avatarLayout does
 * not, so it only shows up on the next rebuild. Style attributes are read in the constructor, and
 * the layout editor gets three placeholder avatars.
 */
package com.m360.android.design.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

class UserAvatarsView : LinearLayout {

    var userImages: List<Image> = emptyList()
        set(value) {
            field = value
            bindImages()
        }

    var avatarOverlap: Int = 0
        set(value) {
            field = value
            bindImages()
        }

    /**
     * The root of this layout must be an ImageView whose params are LinearLayout params, because
     * bindImages casts to both.
     */
    @LayoutRes
    var avatarLayout = R.layout.view_user_avatar_small

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        // Reading attributes first means avatarLayout and avatarOverlap are in place before the
        // edit-mode images trigger the first rebuild.
        initAttributes(attrs, defStyleAttr)
        if (isInEditMode) {
            userImages = listOf(EditModeImage(), EditModeImage(), EditModeImage())
        }
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarsView, defStyleAttr, 0)

        avatarLayout = array.getResourceId(R.styleable.UserAvatarsView_avatarLayout, avatarLayout)
        // This assignment already runs bindImages, but userImages is still empty, so nothing is
        // inflated yet.
        avatarOverlap = array.getDimensionPixelSize(R.styleable.UserAvatarsView_avatarOverlap, 0)

        array.recycle()
    }

    private fun bindImages() {
        // Without clearing, every rebuild would add the new avatars after the old ones.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        userImages.forEachIndexed { index, image ->
            inflater.inflate(avatarLayout, this, false).apply {
                val imageView = this as ImageView
                // Each later avatar sits lower in z, so the first one is drawn on top. For
                // example, indices 0, 1 and 2 get 0, -1 and -2.
                imageView.translationZ = -index.toFloat()
                (layoutParams as LayoutParams).marginStart = if (index == 0) {
                    0
                } else {
                    -avatarOverlap
                }
                imageView.setImage(image)
                addView(this)
            }
        }
    }

}
