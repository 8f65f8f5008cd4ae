/*
 * Shows a fill-the-gaps question whose state comes from a presenter kept in a ViewModel, which
 * emits loading, content or error models that switch which of three views is visible. Content
 * fills the question, a collapsible rich description and the gap text, and caches the gap HTML and
 * one answer per gap in fields. A finger lifted on the card opens the edit activity at that screen
 * point with the cached values. Its result replaces the cached answers and goes back to the
 * presenter, sent on RESULT_OK and saved otherwise. A tap does nothing until content has arrived.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.FillTheGapsQuestionFragmentBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsQuestionPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class FillTheGapsQuestionFragment : Fragment() {

  private lateinit var binding: FillTheGapsQuestionFragmentBinding

  private val args: CourseElementFragmentArgs by argument(ARGS)

  /**
   * The host activity must implement CourseElementContract.Navigator, or this cast throws when
   * navigation first happens.
   */
  private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

  // Presenter lives in a ViewModel; UI model and navigation are collected while the fragment is started
  private val presenter: Old_FillTheGapsQuestionPresenter by presenterInViewModel(
    createPresenter = { scope -> getKoinScope().get<Old_FillTheGapsQuestionPresenter> { parametersOf(scope, args.isOffline) } },
    startPresenter = { start(args.elementId, args.elementType, args.mode) },
    bindUiModel = { uiModel.collect(::setUiModel) },
    bindNavigation = { navigation.collect(navigator::navigate) },
  )

  /**
   * Built on first use, so the context is only needed once content is shown; touched only from the
   * main thread, hence no locking.
   */
  private val spanBuilder: FillTheGapsSpanBuilder by lazy(LazyThreadSafetyMode.NONE) {
    val spanProvider = FillTheGapsQuestionSpanProvider(requireContext())
    FillTheGapsSpanBuilder(spanProvider)
  }

  /**
   * Both stay null until the first Content model; while htmlText is null, taps on the card are
   * ignored.
   */
  private var htmlText: String? = null
  private var answers: List<String>? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FillTheGapsQuestionFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  /**
   * Returning true consumes every event on the card. Android only calls this listener while the
   * card is enabled, so canEditAnswer decides whether taps reach the edit screen.
   */
  private fun initView() {
    binding.cardView.setOnTouchListener { _, event ->
      onCardTouched(event)
      true
    }
  }

  override fun onResume() {
    super.onResume()
    // INVISIBLE rather than GONE, so the placeholder still takes its layout space; this runs on
    // each resume, including after returning from the edit activity.
    binding.editPlaceholder.isInvisible = true
  }

  private fun setUiModel(uiModel: Old_FillTheGapsQuestionUiModel) {
    when (uiModel) {
      is Old_FillTheGapsQuestionUiModel.Content -> setContent(uiModel)
      Old_FillTheGapsQuestionUiModel.Loading -> setLoading()
      is Old_FillTheGapsQuestionUiModel.Error -> setError(uiModel)
    }
  }

  /**
   * Each of the three state setters shows exactly one of content, loader and error placeholder,
   * and hides the other two.
   */
  private fun setContent(uiModel: Old_FillTheGapsQuestionUiModel.Content) {
    binding.contentView.isVisible = true
    binding.loader.loader.isVisible = false
    binding.errorPlaceholder.isVisible = false

    binding.questionView.text = uiModel.question
    binding.richTextView.setContent {
      M360Theme {
        RichTextCollapsible(
          richText = uiModel.questionDescriptionAndMedia.description,
          mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
        )
      }
    }
    binding.textView.text = spanBuilder.build(uiModel.fillTheGaps)
    htmlText = uiModel.fillTheGaps.htmlText
    // Only the first gapCount answers are kept, one per gap, so the edit screen never gets more
    // entries than there are gaps. A gap without an answer gets an empty one.
    answers = List(uiModel.fillTheGaps.gapCount) { i -> uiModel.fillTheGaps.answers[i].orEmpty() }
    // Disabling the card also stops its touch listener, so read-only content cannot be edited.
    binding.cardView.isEnabled = uiModel.canEditAnswer
  }

  private fun setLoading() {
    binding.contentView.isVisible = false
    binding.loader.loader.isVisible = true
    binding.errorPlaceholder.isVisible = false
  }

  private fun setError(uiModel: Old_FillTheGapsQuestionUiModel.Error) {
    binding.contentView.isVisible = false
    binding.loader.loader.isVisible = false
    binding.errorPlaceholder.isVisible = true
    binding.errorPlaceholder.bind(uiModel.placeholderContent)
  }

  /**
   * Only ACTION_UP opens the editor, so a gesture opens it once. rawX and rawY are screen
   * coordinates, not card-relative ones.
   */
  private fun onCardTouched(event: MotionEvent) {
    when (event.actionMasked) {
      MotionEvent.ACTION_UP -> {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        showEditView(x, y)
      }
    }
  }

  private fun showEditView(x: Int, y: Int) {
    val htmlText = htmlText
    if (htmlText == null) return
    val context = requireContext()
    val answers = answers ?: emptyList()
    val intent = FillTheGapsEditActivity.createIntent(context, htmlText, answers, x, y)
    startActivityForResult(intent, REQUEST_CODE_EDIT)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results for other request codes, a null intent or an intent without answers leave the cached
    // answers unchanged.
    if (requestCode != REQUEST_CODE_EDIT) return
    if (data == null) return
    val answersFromActivity = FillTheGapsEditActivity.getAnswersFromResult(data) ?: return
    answers = answersFromActivity
    // Any code other than RESULT_OK, RESULT_CANCELED included, still saves the edited answers
    // without submitting them.
    if (resultCode == Activity.RESULT_OK) {
      presenter.onSendAnswer(answersFromActivity)
    } else {
      presenter.onSaveAnswer(answersFromActivity)
    }
  }

  companion object {

    private const val ARGS = "args"

    /**
     * Only tells this fragment's edit result apart from other results.
     */
    private const val REQUEST_CODE_EDIT = 9346

    /**
     * Args go into the fragment's arguments bundle under ARGS, where the argument delegate reads
     * them back, also after the fragment is recreated.
     */
    fun newInstance(args: CourseElementFragmentArgs): FillTheGapsQuestionFragment =
      FillTheGapsQuestionFragment().apply {
        val bundle = bundleOf(ARGS to args)
        arguments = bundle
      }
  }
}
