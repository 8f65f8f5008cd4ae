/*
 * Checks CreatePostPresenter's mention editing on a model the test sets directly. After a mention
 * is started and a suggestion is picked, the typed text is replaced by the chosen name followed by
 * a space. Every later mention's range moves by the resulting change in length. Every dependency
 * is a proxy that throws if called, so the test passes only if the edit itself calls none of them.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.core.interactor.LoadCreatePostInteractor
import com.m360.mobile.forum.core.interactor.LoadMentionSuggestionsInteractor
import com.m360.mobile.forum.core.interactor.PublishPostInteractor
import com.m360.mobile.forum.core.interactor.PublishReplyInteractor
import com.m360.mobile.forum.core.interactor.UpdateMentionGroupInteractor
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.Mention
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class CreatePostPresenterTest {

    // A cancelled scope: the suggestion and group lookups the presenter launches never run, so only
    // the text and mention edits are checked.
    private val presenter = CreatePostPresenter(
        CoroutineScope(Job().apply { cancel() }),
        CreatePostUiModelMapper(UserImageFactory(fake()), GroupImageFactory(fake()), ErrorUiModelMapper()),
        CreatePostMessageToHtmlFormatter(),
        LoadCreatePostInteractor(fake(), fake(), fake()),
        LoadMentionSuggestionsInteractor(fake(), fake()),
        UpdateMentionGroupInteractor(fake()),
        UploadInteractor(fake()),
        fake(),
        fake(),
        PublishPostInteractor(fake(), fake(), ForumAnalytics(fake()), fake()),
        PublishReplyInteractor(fake(), ForumAnalytics(fake())),
    )

    @Test
    fun aPickedMentionMovesTheMentionsAfterItByThePlacedNameAndSpace() {
        // Bob's range 7..9 covers the three letters of Bob in "@A and Bob", inclusive at both
        // ends.
        val bob = Mention("u2", "Bob", isGroup = false, isDisabled = false, range = 7..9)
        // _uiModel is set directly to skip loading, giving a Content model with one existing
        // mention.
        presenter._uiModel.value = CreatePostUiModel.Content(message = CreatePostUiModel.Message("@A and Bob", listOf(bob)))

        // The mention being typed is A, with the cursor at 2, just after "@A".
        presenter.onPossibleMentionStarted("A", cursorPosition = 2)
        presenter.onMentionSuggestionSelected(CreatePostUiModel.MentionSuggestion("u1", "Ada", false, false, true, Image.Empty))

        val message = (presenter.uiModel.value as CreatePostUiModel.Content).message
        // "@A" (two characters) is replaced by "Ada" and a space (four characters). The next
        // character was already a space, so two spaces now precede "and", and the text grows by 2.
        assertEquals("Ada  and Bob", message.text)
        // Ada takes 0..2, and Bob shifts by that 2, from 7..9 to 9..11.
        assertEquals(listOf(0..2, 9..11), message.mentions.map { it.range })
        // The moved range must still point exactly at Bob's name.
        assertEquals("Bob", message.text.substring(message.mentions[1].range))
    }

    /**
     * Any call on these proxies throws an error naming the method.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
