/*
 * Binds a TrainingUiModel into one of several layouts chosen by Mode. It also turns the model's
 * options into chip models that Compose renders. Every view field is nullable, and each bind step
 * is guarded with ?., so views missing from a layout are skipped. Factory.create inflates the
 * mode's layout, bind fills the views and sets a row click, and bindForCompose fills them without
 * a click. The file-level mapToUiModel and add build the chip list: flag chips first, then score,
 * attempts, minimum time and maximum time.
 */
package com.m360.android.design.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.android.design.compose.chips.OptionChips
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.training.TrainingProgressView
import com.m360.android.design.extensions.toColorInt
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.design.Colors
import com.m360.mobile.design.OptionChipUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * One training in a list, laid out by its mode; the views a mode's layout lacks are skipped.
 */
class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.title)
    private val authorNameView: TextView? = itemView.findViewById(R.id.authorName)
    private val authorImageView: ImageView? = itemView.findViewById(R.id.authorImage)
    private val trainingImageView: ImageView? = itemView.findViewById(R.id.trainingImage)
    private val trainingColorView: View? = itemView.findViewById(R.id.trainingColor)
    private val durationView: TextView? = itemView.findViewById(R.id.duration)
    private val dueDateView: TextView? = itemView.findViewById(R.id.dueDate)
    private val progressView: ComposeView? = itemView.findViewById(R.id.progress)
    private val optionsView: ComposeView? = itemView.findViewById(R.id.options)
    private val unselectedOverlay: View? = itemView.findViewById(R.id.unselectedOverlay)
    private val externalContentLabelView: ImageView? = itemView.findViewById(R.id.externalContentLabel)
    private val certificateBadgeView: View? = itemView.findViewById(R.id.certificateBadge)

    /**
     * bind's click lambda reads this field at click time, so setListener works whether it is
     * called before or after bind.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    // The pager dims every page but the one in view, as ForumViewHolder does with its overlay.
    fun setSelected(selected: Boolean) {
        unselectedOverlay?.isVisible = !selected
    }

    /**
     * Shows the training and sends clicks on the item to the listener set at click time.
     */
    fun bind(trainingUiModel: TrainingUiModel) {
        bindForCompose(trainingUiModel)
        itemView.setOnClickListener { listener?.onTrainingClick(trainingUiModel) }
    }

    /**
     * Shows the training only: in Compose the card itself takes the clicks.
     */
    fun bindForCompose(trainingUiModel: TrainingUiModel) = with(trainingUiModel) {
        val context = itemView.context
        titleView?.text = title
        authorNameView?.text = authorName
        // With no author image the view is hidden and no load is started.
        authorImageView?.let { view ->
            view.isVisible = authorImage != null
            authorImage?.showInto(view)
        }
        trainingImageView?.let { view ->
            trainingImage.showInto(view, object : Image.Listener {
                override fun onError() {
                    defaultImage?.showInto(view)
                }

                override fun onSuccess() = Unit
            })
        }
        trainingColorView?.setBackgroundColor(trainingColor.toColorInt(context))
        durationView?.let {
            it.text = duration
            it.isVisible = duration != null
        }
        dueDateView?.let {
            it.text = dueDate
            it.isVisible = dueDate != null
        }
        progressView?.let {
            it.isVisible = progress != null
            // setContent runs on every bind and replaces the previous composition. When progress
            // is null the view is hidden and composes nothing.
            it.setContent { M360Theme { progress?.let { progress -> TrainingProgressView(progress) } } }
        }
        optionsView?.let {
            // For example, isOptional with a minScore of 79.6 gives two chips: "optional", then
            // "80" with " %". With null options, only the flag chips remain.
            val chips = options.mapToUiModel(context).add(isOptional, isMandatory)
            it.isVisible = chips.isNotEmpty()
            it.setContent { M360Theme { OptionChips(chips) } }
        }
        // setSelected also writes this overlay, so whichever call runs last decides whether it
        // shows.
        unselectedOverlay?.isVisible = !isEnabled
        externalContentLabelView?.let { view ->
            view.isVisible = externalContentLabel != null
            // The drawable is replaced only when a label exists; otherwise the view is just
            // hidden.
            externalContentLabel?.let { view.setImageResource(it) }
        }
        certificateBadgeView?.isVisible = showCertificateBadge
    }

    interface Listener {
        fun onTrainingClick(trainingUiModel: TrainingUiModel)
    }

    enum class Mode {
        SMALL,
        MEDIUM,
        BIG,
        BIG_LIST,
        HORIZONTAL,
        HORIZONTAL_LITE,
        CHALLENGE,
    }

    companion object Factory {
        /**
         * Inflated against parent without attaching, so RecyclerView can attach it. The Context
         * overload inflates with no parent.
         */
        fun create(parent: ViewGroup, mode: Mode): TrainingViewHolder =
            TrainingViewHolder(LayoutInflater.from(parent.context).inflate(mode.layout(), parent, false))

        fun create(context: Context, mode: Mode): TrainingViewHolder =
            TrainingViewHolder(LayoutInflater.from(context).inflate(mode.layout(), null))

        private fun Mode.layout(): Int = when (this) {
            Mode.SMALL -> R.layout.view_training_small
            Mode.MEDIUM -> R.layout.view_training_medium
            Mode.BIG -> R.layout.view_training_big
            Mode.BIG_LIST -> R.layout.view_training_big_list
            // HORIZONTAL_LITE reuses the horizontal layout, as its loading placeholder does.
            Mode.HORIZONTAL, Mode.HORIZONTAL_LITE -> R.layout.view_training_horizontal
            Mode.CHALLENGE -> R.layout.view_training_challenge
        }
    }
}

internal fun TrainingUiModel.Options?.mapToUiModel(context: Context): List<OptionChipUiModel> {
  if (this == null) return emptyList()

  val configuration = context.resources.configuration

  // Numbers are formatted in the configuration's current locale, so 1234 renders as "1,234" in
  // English.
  val numberFormat = NumberFormat.getInstance(configuration.getCurrentLocale())

  // The score is rounded to the nearest integer first, so 79.5 shows as 80.
  val minScoreOption = minScore?.let {
    OptionChipUiModel(
      icon = Drawables.getRes("ic_trophy"),
      boldText = numberFormat.format(it.roundToInt()),
      normalText = " %",
    )
  }

  val maxAttemptsOption = remainingAttempts?.let {
    // Zero attempts get one text with no count. Any other count is shown bold with an "attempts"
    // label fetched using that count, an error tint, and an identifier that embeds the count, such
    // as remainingAttempts3.
    if (it == 0) {
      OptionChipUiModel(normalText = Strings.get("zero_attempt"), accessibilityIdentifier = "remainingAttempts0")
    } else {
      OptionChipUiModel(
        boldText = numberFormat.format(it),
        normalText = " ${Strings.get("attempts", it)}",
        tint = Colors.error,
        accessibilityIdentifier = "remainingAttempts$it",
      )
    }
  }

  val minTimeOption = minTime?.let {
    OptionChipUiModel(
      icon = Drawables.getRes("ic_clock"),
      normalText = Strings.format("min_time_option_prefix", it),
    )
  }

  val maxTimeOption = maxTime?.let {
    OptionChipUiModel(
      icon = Drawables.getRes("ic_clock"),
      normalText = Strings.format("max_time_option_prefix", it),
    )
  }

  // The chip order is fixed, and absent options are dropped.
  return listOf(minScoreOption, maxAttemptsOption, minTimeOption, maxTimeOption).filterNotNull()
}

/**
 * The optional chip goes first, then mandatory; both come before the existing chips. If both flags
 * are true, both chips appear.
 */
internal fun List<OptionChipUiModel>.add(isOptional: Boolean, isMandatory: Boolean): List<OptionChipUiModel> =
  listOf(
    if (isOptional) OptionChipUiModel(boldText = Strings.get("optional")) else null,
    if (isMandatory) OptionChipUiModel(boldText = Strings.get("mandatory"), tint = Colors.error) else null,
  ).filterNotNull() + this
