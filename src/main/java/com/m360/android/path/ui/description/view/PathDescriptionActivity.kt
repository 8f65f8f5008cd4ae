/*
 * Shows a path's description screen: it renders the loading, error or content states pushed by a
 * description presenter, and forwards each adapter click to that presenter or to a separate
 * download presenter. The description presenter is obtained through presenterInViewModel, which
 * starts it with the path id, collects its ui models into setUiModel and binds its navigation flow
 * to six injected navigators. The download presenter is started from onCreate, and each of its
 * states is passed to the description presenter through onDownloadStateUpdated. Restarting the
 * activity, pulling to refresh, pressing retry and dismissing a dialog all call start again with
 * the same path id.
 */
package com.m360.android.path.ui.description.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.m360.android.certificate.navigation.CertificateNavigator
import com.m360.android.design.Popup
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.addWindowInsetToTopMargin
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.offline.ui.path.PathDownloadPresenter
import com.m360.android.path.R
import com.m360.android.path.databinding.PathDescriptionActivityBinding
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.collect
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.path.navigation.PathStepsNavigator
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PathDescriptionActivity :
  AppCompatActivity(),
  PathDescriptionAdapter.Listener,
  Popup.Listener,
  DialogInterface.OnDismissListener {

  companion object {
    /**
     * Tags the withdraw confirmation popup so that onPopupResult reacts only to results from that
     * popup.
     */
    private const val WITHDRAW_POPUP_REQUEST = 340185

    /**
     * createIntent writes this key and the pathId delegate reads it, so both go through this one
     * constant.
     */
    private const val EXTRA_PATH_ID = "pathId"

    fun createIntent(context: Context, pathId: String) =
      Intent(context, PathDescriptionActivity::class.java)
        .putExtra(EXTRA_PATH_ID, pathId)

    /**
     * Five seconds, in milliseconds, before the presenter is told that the certificate banner was
     * shown.
     */
    private const val BANNER_SHOWING_TIME = 5_000L
  }

  private lateinit var binding: PathDescriptionActivityBinding

  /**
   * Read from the launching intent, which createIntent fills.
   */
  private val pathId: String by extra(EXTRA_PATH_ID)

  /**
   * Each navigator gets this activity as its Koin parameter. locationNavigator is not bound to
   * presenter navigation; it is handed to the adapter instead.
   */
  private val courseNavigator: CourseNavigator by inject { parametersOf(this) }
  private val classroomNavigator: ClassroomNavigator by inject { parametersOf(this) }
  private val locationNavigator: LocationNavigator by inject { parametersOf(this) }
  private val pathNavigator: PathNavigator by inject { parametersOf(this) }
  private val pathStepsNavigator: PathStepsNavigator by inject { parametersOf(this) }
  private val certificateNavigator: CertificateNavigator by inject { parametersOf(this) }
  private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }

  /**
   * Started and collected only in startDownloadPresenter.
   */
  private val downloadPresenter: PathDownloadPresenter by inject()

  /**
   * The first lambda resolves the presenter from this activity's Koin scope with the given scope,
   * the second starts it for pathId, the third routes each ui model to setUiModel, and each
   * bindNavigations entry forwards navigation events to one navigator.
   */
  internal val presenter: PathDescriptionPresenter by presenterInViewModel(
    { scope -> getKoinScope().get<PathDescriptionPresenter> { parametersOf(scope) } },
    { start(pathId) },
    { uiModel.collect(::setUiModel) },
    bindNavigations = listOf<suspend PathDescriptionPresenter.() -> Unit>(
      { navigation.collect(courseNavigator) },
      { navigation.collect(classroomNavigator) },
      { navigation.collect(pathNavigator) },
      { navigation.collect(pathStepsNavigator) },
      { navigation.collect(externalNavigator) },
      { navigation.collect(certificateNavigator) }
    )
  )

  /**
   * Built on first access, which happens in initView when it is attached to the recycler view.
   */
  private val adapter by lazy {
    PathDescriptionAdapter(this, this, locationNavigator)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be assigned before initView, because initView reaches every view through
    // it.
    binding = PathDescriptionActivityBinding.inflate(layoutInflater).also {
      setContentView(it.root)
    }
    initView()
    startDownloadPresenter()
  }

  /**
   * Runs in lifecycleScope, so the coroutine ends with the activity. start is called before
   * collection begins, and each download state is forwarded to the description presenter rather
   * than rendered here.
   */
  private fun startDownloadPresenter() = lifecycleScope.launch {
    downloadPresenter.start(pathId.toId())

    downloadPresenter.uiModel.collect(presenter::onDownloadStateUpdated)
  }

  private fun initView() {
    binding.closeEmptyViewButton.setOnClickListener { finish() }
    // shouldConsume = false leaves the top inset available to other views in the hierarchy.
    binding.closeEmptyViewButton.addWindowInsetToTopMargin(shouldConsume = false)
    // Pull-to-refresh and the error retry both restart the presenter with the same id.
    binding.swipeRefreshLayout.setOnRefreshListener { presenter.start(pathId) }
    binding.errorView.setOnActionButtonClickListener { presenter.start(pathId) }
    binding.recyclerView.adapter = adapter
    // Side and bottom margins apply only to step training and step classroom items; other item
    // types keep no decoration.
    binding.recyclerView.addItemDecoration(
      MarginItemDecoration(
        resources = resources,
        left = R.dimen.list_item_view_padding,
        right = R.dimen.list_item_view_padding,
        bottom = R.dimen.recycler_view_inter_margin_big,
        itemViewTypes = listOf(PathDescriptionAdapter.ITEM_VIEW_TYPE_STEP_TRAINING, PathDescriptionAdapter.ITEM_VIEW_TYPE_STEP_CLASSROOM)
      )
    )
  }

  /**
   * onRestart does not run on first creation, only when the activity returns from being stopped,
   * so the description is reloaded after coming back from another screen.
   */
  override fun onRestart() {
    super.onRestart()
    presenter.start(pathId)
  }

  internal fun setUiModel(uiModel: PathDescriptionUiModel) {
    when (uiModel) {
      is PathDescriptionUiModel.Loading -> showLoading()
      is PathDescriptionUiModel.Error -> showError(uiModel)
      is PathDescriptionUiModel.Content -> showContent(uiModel)
    }
  }

  /**
   * Keeps the list visible with its spinner running, and hides the error view and the close
   * button.
   */
  private fun showLoading() {
    binding.swipeRefreshLayout.isVisible = true
    binding.swipeRefreshLayout.isRefreshing = true
    binding.closeEmptyViewButton.isVisible = false
    binding.errorView.isVisible = false
  }

  /**
   * Hides the list and shows the error view along with the close button, which is visible only in
   * this state and finishes the activity.
   */
  private fun showError(uiModel: PathDescriptionUiModel.Error) {
    binding.swipeRefreshLayout.isVisible = false
    binding.closeEmptyViewButton.isVisible = true
    binding.errorView.isVisible = true
    binding.errorView.bind(uiModel.error)
  }

  /**
   * The adapter gets the new content first. isRefreshing comes from the model, so the spinner can
   * stay over content that is already shown.
   */
  private fun showContent(uiModel: PathDescriptionUiModel.Content) {
    adapter.setContent(uiModel)
    binding.swipeRefreshLayout.isVisible = true
    binding.swipeRefreshLayout.isRefreshing = uiModel.isRefreshing
    binding.closeEmptyViewButton.isVisible = false
    binding.errorView.isVisible = false

    // Both errors are nullable; when one is present, it is displayed and reported to the presenter
    // straight away.
    uiModel.inaccessibleError?.apply { showInaccessibleError(this) }

    uiModel.userActionError?.apply { showUserActionError(this) }

    // Called on every Content emission, even when the flag is false, so the banner composition is
    // replaced with a hidden banner in that case.
    showCertificateNotAvailableMessage(uiModel.certificateNotAvailableError)
  }

  private fun showUserActionError(error: String) {
    Snackbar.make(binding.errorView, error, Snackbar.LENGTH_SHORT).show()
    presenter.onUserActionErrorShown()
  }

  private fun showInaccessibleError(accessibilityErrorText: String) {
    Popup.show(this, PopupUiModel(title = accessibilityErrorText, cancelable = true))
    presenter.onInaccessibleErrorShown()
  }

  /**
   * Each Content emission launches a fresh timer and replaces the banner composition. Closing the
   * banner cancels that timer and tells the presenter at once that the message was shown;
   * otherwise it is told after the full BANNER_SHOWING_TIME.
   */
  private fun showCertificateNotAvailableMessage(isVisible: Boolean) {
    // Marks the message as shown once the banner has been displayed long enough
    val hideBannerJob: Job? = if (isVisible) {
      lifecycleScope.launch {
        delay(BANNER_SHOWING_TIME)
        presenter.onCertificateNotAvailableMessageShown()
      }
    } else {
      null
    }

    // setContent replaces the previous composition, and the onClose lambda captures the job
    // launched by this call.
    binding.composeViewForBanner.setContent {
      M360Theme {
        animatedBanner(isVisible, onClose = {
          hideBannerJob?.cancel()
          presenter.onCertificateNotAvailableMessageShown()
        })
      }
    }
  }

  /**
   * AnimatedBanner gets the visibility flag, and the title and message are read from string
   * resources on each composition.
   */
  @Composable
  fun animatedBanner(isVisible: Boolean, onClose: () -> Unit) {
    AnimatedBanner(isVisible) {
      ExtendedBanner(
        style = BannerStyle.informal(),
        title = resources.getString(R.string.banner_title_certificate_not_available),
        message = resources.getString(R.string.banner_message_certificate_not_available),
        onClose = onClose
      )
    }
  }

  override fun onRegisterClick() {
    presenter.onRegister()
  }

  override fun onRequestEnrollmentClick() {
    presenter.onRequestEnrollmentClick()
  }

  override fun onNextClick() {
    presenter.onNext()
  }

  /**
   * When enabled, a confirmation popup tagged with WITHDRAW_POPUP_REQUEST is shown and withdrawal
   * waits for its result. When disabled, the presenter is told straight away and no popup is
   * shown.
   */
  override fun onWithdrawClick(isEnabled: Boolean) {
    if (isEnabled) {
      Popup.show(
        this,
        PopupUiModel(
          iconResourceId = R.drawable.ic_popup_info_new,
          title = getString(R.string.paths_withdraw_confirmation_title),
          description = getString(R.string.paths_withdraw_confirmation_description),
          positiveActionNameResourceId = "paths_withdraw_confirmation_positive",
          negativeActionNameResourceId = "paths_withdraw_confirmation_negative",
          cancelable = true,
          requestCode = WITHDRAW_POPUP_REQUEST
        )
      )
    } else {
      presenter.onDisabledWithdrawClicked()
    }
  }

  override fun onCancelRegistrationRequestClick() {
    presenter.onCancelRegistrationRequest()
  }

  /**
   * Only resultCode 1 on the withdraw request calls onWithdraw; every other request or result is
   * ignored.
   */
  override fun onPopupResult(requestCode: Int, resultCode: Int) {
    when {
      requestCode == WITHDRAW_POPUP_REQUEST && resultCode == 1 -> {
        presenter.onWithdraw()
      }
    }
  }

  /**
   * Any dialog dismissal reloads the path description.
   */
  override fun onDismiss(dialog: DialogInterface?) {
    presenter.start(pathId)
  }

  override fun onCloseClick() {
    finish()
  }

  override fun onLanguageSelectedAt(index: Int) {
    presenter.onLanguageSelectedAt(index)
  }

  /**
   * Download actions run in lifecycleScope coroutines on the download presenter. The states they
   * produce come back through the collection started in startDownloadPresenter.
   */
  override fun onDownload() {
    lifecycleScope.launch {
      downloadPresenter.onDownload()
    }
  }

  override fun onDeleteDownload() {
    lifecycleScope.launch {
      downloadPresenter.onDeleteDownload()
    }
  }

  override fun onCancelDownload() {
    lifecycleScope.launch {
      downloadPresenter.onCancelDownload()
    }
  }

  override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
    presenter.onTrainingClick(trainingUiModel)
  }

  /**
   * Only the raw id is passed here, while slot clicks pass the typed ids.
   */
  override fun onClassroomClick(id: Id<Classroom>) {
    presenter.onClassroomClick(id = id.raw)
  }

  override fun onClassroomSlotClick(classroomId: Id<Classroom>, classroomSlotId: Id<ClassroomSlot>) {
    presenter.onClassroomSlotClick(
      classroomId = classroomId,
      classroomSlotId = classroomSlotId
    )
  }

  /**
   * The RSVP answer is forwarded together with its slot id and the going flag.
   */
  override fun onRSVPClick(slotId: Id<ClassroomSlot>, going: Boolean) {
    presenter.onRSVPAnswerTap(slotId, going)
  }

  /**
   * Enabled and disabled certificate cells map to separate presenter calls.
   */
  override fun onEnabledCertificateCellTap() {
    presenter.onCertificateCellTap()
  }

  override fun onDisabledCertificateCellTap() {
    presenter.onDisabledCertificateCellTap()
  }
}
