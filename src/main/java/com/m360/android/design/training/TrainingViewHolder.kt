package com.m360.android.design.training

import android.content.Context
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.design.Colors
import com.m360.mobile.design.OptionChipUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Null options give no chips. Chips come in the order score, attempts, min time, max time, and
 * absent ones are skipped.
 */
internal fun TrainingUiModel.Options?.mapToUiModel(context: Context): List<OptionChipUiModel> {
  if (this == null) return emptyList()

  val configuration = context.resources.configuration

  // Numbers are formatted for the configuration's locale, so grouping and digits follow that
  // locale.
  val numberFormat = NumberFormat.getInstance(configuration.getCurrentLocale())

  // The minimum score is rounded to the nearest whole number before formatting; for example, 79.6
  // shows as 80 followed by " %".
  val minScoreOption = minScore?.let {
    OptionChipUiModel(
      iconRes = Drawables.getRes("ic_trophy"),
      iconContentDescription = numberFormat.format(it.roundToInt()),
      description = " %",
    )
  }

  val maxAttemptsOption = remainingAttempts?.let {
    // Zero attempts shows a dedicated text with no count. Any other count shows the number and its
    // plural text in the error colour, tagged as "remainingAttempts3" for a count of 3.
    if (it == 0) {
      OptionChipUiModel(description = Strings.get("zero_attempt"), testTag = "remainingAttempts0")
    } else {
      OptionChipUiModel(
        iconContentDescription = numberFormat.format(it),
        description = " ${Strings.get("attempts", it)}",
        descriptionColor = Colors.error,
        testTag = "remainingAttempts$it",
      )
    }
  }

  val minTimeOption = minTime?.let {
    OptionChipUiModel(
      iconRes = Drawables.getRes("ic_clock"),
      description = Strings.format("min_time_option_prefix", it),
    )
  }

  val maxTimeOption = maxTime?.let {
    OptionChipUiModel(
      iconRes = Drawables.getRes("ic_clock"),
      description = Strings.format("max_time_option_prefix", it),
    )
  }

  return listOf(minScoreOption, maxAttemptsOption, minTimeOption, maxTimeOption).filterNotNull()
}

/**
 * The optional and mandatory chips are put before the existing chips; for example, both flags with
 * [score] give [optional, mandatory, score].
 */
internal fun List<OptionChipUiModel>.add(isOptional: Boolean, isMandatory: Boolean): List<OptionChipUiModel> =
  listOf(
    if (isOptional) OptionChipUiModel(iconContentDescription = Strings.get("optional")) else null,
    if (isMandatory) OptionChipUiModel(iconContentDescription = Strings.get("mandatory"), descriptionColor = Colors.error) else null,
  ).filterNotNull() + this
