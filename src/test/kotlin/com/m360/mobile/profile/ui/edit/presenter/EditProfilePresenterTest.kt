/*
 * Runs EditProfilePresenter on Dispatchers.Unconfined against fakes that return the user at once,
 * so after `start()` the loaded profile is already in `uiModel.value` and each call updates it
 * before returning. Whether the save button shows and whether quitting asks for confirmation both
 * depend on how the current fields compare with the loaded profile, not on a history of edits.
 * Dependencies that the tested paths must not reach are proxies that throw. The second test holds
 * a save open with a CompletableDeferred, so an edit made during the save can be checked once it
 * completes.
 */
package com.m360.mobile.profile.ui.edit.presenter

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.profile.core.boundary.ProfileRepository
import com.m360.mobile.profile.core.interactor.UpdateBannerInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfileInteractor
import com.m360.mobile.profile.core.interactor.UpdateProfilePictureInteractor
import com.m360.mobile.profile.core.model.UserProfileUpdate
import com.m360.mobile.profile.ui.edit.model.EditProfileUiModel
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditProfilePresenterTest {
    /**
     * The account user loads first; GetAccountUserInteractor then also fetches the matching User.
     */
    private val accountUser = AccountUser(
        Id("u1"), "a@b.c", "Ann", Id("c1"), emptyList(), emptyList(), "", AccountUser.HashVersion.BCRYPT_HASH,
        false, false, null, false, Timestamp(0), null,
    )
    /**
     * The loaded job is "Dev" and the phone is null, the values the tests change and restore.
     */
    private val user = User(Id("u1"), "Ann", "a@b.c", "Dev", "Ann", "Lee", null, null, null, null, null, false, null, Timestamp(0))
    /**
     * Only `getAccountUser` is answered; any other account call throws.
     */
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override suspend fun getAccountUser(freshness: Duration) = Success(accountUser)
    }
    /**
     * Only `getUser` is answered; any other user call throws.
     */
    private val users = object : UserRepository by unused<UserRepository>() {
        override suspend fun getUser(id: Id<IUser>, freshness: Duration) = Success(user)
    }
    /**
     * For any id, the media proxy returns a MediaContent carrying only that id.
     */
    private val images = UserImageFactory(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaContentRepository::class.java)) { _, _, args ->
            MediaContent(args[0] as Id<*>, null, null)
        } as MediaContentRepository,
    )

    @Test
    fun saveAndQuitConfirmationFollowTheFieldsThatDifferFromTheLoadedProfile() {
        // Error messages are read through Strings, which needs an Android context to resolve the
        // English text checked below.
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        val presenter = EditProfilePresenter(
            CoroutineScope(Dispatchers.Unconfined), EditProfileUiModelMapper(ErrorUiModelMapper(), images),
            GetAccountUserInteractor(accounts, users), UpdateBannerInteractor(unused(), accounts, users),
            UpdateProfilePictureInteractor(unused(), accounts, users), UpdateProfileInteractor(unused(), accounts, users),
            UploadInteractor(unused()), images, unused(), ValidateFileSizeInteractor(),
        )
        // The cast throws if the profile has not loaded, which with the unconfined scope would
        // mean `start()` did not finish.
        fun content() = presenter.uiModel.value as EditProfileUiModel.Content
        presenter.start()

        presenter.onJobChanged("Lead")
        // "Lead" differs from the loaded "Dev", so saving is offered.
        assertEquals(true, content().savingModel.isSaveVisible)
        presenter.onJobChanged("Dev")
        // Going back to "Dev" removes the only difference, so the save button hides again.
        assertEquals(false, content().savingModel.isSaveVisible)
        presenter.onQuitWithConfirmation()
        // With nothing changed, quitting asks for no confirmation.
        assertEquals(false, content().isQuitValidationVisible)

        // The phone was null when loaded, so "123" is a difference.
        presenter.onPhoneChanged("123")
        presenter.onQuitWithConfirmation()
        // That one difference is enough to show the quit confirmation.
        assertEquals(true, content().isQuitValidationVisible)

        // A banner must be wider than 1000 and higher than 360
        presenter.onNewBannerChosen("banner.png", height = 360, width = 2000, fileSize = 1)
        assertEquals(listOf("The banner image size is incorrect"), content().errorMessages)
    }

    @Test
    fun anEditTypedWhileTheSaveIsInFlightStillCountsAsAChangeAfterTheSave() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // The save stays suspended until this deferred is completed, which keeps it in flight
        // while the test keeps editing.
        val saved = CompletableDeferred<Either<Any, Throwable>>()
        val profiles = object : ProfileRepository by unused<ProfileRepository>() {
            // The update returns only when the test completes `saved`.
            override suspend fun updateProfile(update: UserProfileUpdate) = saved.await()
        }
        val presenter = EditProfilePresenter(
            CoroutineScope(Dispatchers.Unconfined), EditProfileUiModelMapper(ErrorUiModelMapper(), images),
            GetAccountUserInteractor(accounts, users), UpdateBannerInteractor(unused(), accounts, users),
            UpdateProfilePictureInteractor(unused(), accounts, users), UpdateProfileInteractor(profiles, accounts, users),
            UploadInteractor(unused()), images, unused(), ValidateFileSizeInteractor(),
        )
        fun content() = presenter.uiModel.value as EditProfileUiModel.Content
        presenter.start()

        presenter.onJobChanged("Lead")
        // The save starts with job "Lead" and suspends in `updateProfile`.
        presenter.onSave()
        // This phone edit arrives while the save is still waiting.
        presenter.onPhoneChanged("123")
        // With the unconfined scope, completing the deferred resumes the save on this thread
        // before the next line.
        saved.complete(Success(Unit))

        // The save is over, so the saving state is cleared.
        assertEquals(false, content().savingModel.isSaving)
        // The phone edit was not part of the save, so a difference remains and saving is still
        // offered.
        assertEquals(true, content().savingModel.isSaveVisible)
        presenter.onQuitWithConfirmation()
        // The same difference makes quitting ask for confirmation.
        assertEquals(true, content().isQuitValidationVisible)
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
