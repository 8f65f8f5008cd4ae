package com.m360.android.design.user

import android.widget.ImageView
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image

/** Placeholder avatar shown while the view is rendered in the layout editor. */
internal class EditModeImage : Image {

    /**
     * Ignores the listener, since a drawable resource loads synchronously and nothing waits on a
     * callback.
     */
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.setImageResource(R.drawable.ic_user)
    }

}
