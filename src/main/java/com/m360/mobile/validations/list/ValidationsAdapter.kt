/*
 * Binds a list of validation UI models to RecyclerView rows and reports row taps through a
 * Listener. Assigning items refreshes every row at once. Each ViewHolder gets the shared listener
 * when it is created and re-attaches a click handler on each bind, so the handler always refers to
 * the model the row currently shows.
 */
package com.m360.mobile.validations.list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.validations.databinding.ValidationItemViewBinding
import com.m360.mobile.validations.utils.res
import com.m360.mobile.validations.validations.ui.list.ValidationUiModel
import kotlin.properties.Delegates

internal class ValidationsAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<ValidationsAdapter.ViewHolder>() {

    /**
     * Lets callers pass a plain lambda, which is wrapped in a Listener whose onCorrectionClick
     * forwards the model.
     */
    constructor(listener: (ValidationUiModel) -> Unit) : this(object : Listener {
        override fun onCorrectionClick(model: ValidationUiModel) {
            listener(model)
        }
    })

    /**
     * Every assignment, even of an equal list, redraws all rows through notifyDataSetChanged,
     * because no diffing is done.
     */
    var items: List<ValidationUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding = ValidationItemViewBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(viewBinding, listener)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    interface Listener {
        fun onCorrectionClick(model: ValidationUiModel)
    }

    class ViewHolder(
        private val binding: ValidationItemViewBinding,
        private val listener: Listener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ValidationUiModel) {
            with(binding) {
                titleText.text = model.title
                userText.text = model.userName
                userAvatar.userImages = listOf(model.userImage)

                // Set again on each bind so that a recycled row reports the model it now shows,
                // not the one it first displayed.
                root.setOnClickListener {
                    listener.onCorrectionClick(model)
                }
                model.resultIcon?.let { resultIcon.setImageResource(it) }
                // The tint is applied only when a colour is given; the res extension maps it to a
                // colour resource that is read against the icon's context.
                model.resultIconColor?.let { color ->
                    resultIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(resultIcon.context, color.res)
                    )
                }
                // The icon is shown only when the model carries one. For example, a null
                // resultIcon hides it even when a tint colour is present.
                resultIcon.isVisible = model.resultIcon != null
            }
        }
    }

}
