/*
 * Checks how PlayerReactionUiModelMapper turns a successful reactions response into the reactions
 * bar content. The image factories run against proxy repositories, so the mapper runs without
 * network or storage. The tests look at the four reaction types shown, their counts and
 * highlights, and who reacted, all as seen by different viewers.
 */
package com.m360.mobile.player.reactions.bar.ui.presenter

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionViewType
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerReactionUiModelMapperTest {

    /**
     * For any requested id, the media proxy returns a MediaContent with that id and no other data.
     */
    private val media = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaContentRepository::class.java)) { _, _, args ->
        MediaContent(args[0] as Id<*>, null, null)
    } as MediaContentRepository
    /**
     * Every account repository call returns null.
     */
    private val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, _, _ -> null } as AccountRepository
    private val mapper = PlayerReactionUiModelMapper(UserImageFactory(media), CustomReactionImageFactory(media, accounts))

    @Test
    fun onceTheUserReactedOnlyTheirReactionStaysHighlighted() {
        val ann = Reactions.User("u1", "Ann")
        val bob = Reactions.User("u2", "Bob")
        // The six lists are positional; Ann and Bob each appear in more than one of them.
        val reactions = Reactions(listOf(ann, bob), emptyList(), emptyList(), listOf(bob), emptyList(), listOf(ann))
        // The mapper is asked for `user`'s view of the same reactions, and the result is cast to
        // Content, which throws if the mapper produced anything else.
        fun map(user: String) = (mapper.map(
            GetReactionsInteractor.Response.Success(Reactions.TargetCollection.QUESTION, "q1", reactions, null, user, null),
        ) as ReactionsBarUiModel.Content).content

        val asAnn = map("u1")
        // Only these four types appear in the bar, in this order.
        assertEquals(listOf(ReactionViewType.LIKE, ReactionViewType.LEARNED, ReactionViewType.OUTDATED, ReactionViewType.CONFUSED), asAnn.reactions.map { it.reactionType })
        // LIKE counts both users (2); OUTDATED counts one.
        assertEquals(listOf(2, 0, 1, 0), asAnn.reactions.map { it.reactionsCount })
        assertEquals(listOf(true, false, false, false), asAnn.reactions.map { it.isHighlighted })
        // Ann is in two lists but counts once, so there are two distinct reacting users.
        assertEquals(2, asAnn.reactedUsers.size)
        // Someone who has not reacted can pick any reaction
        assertEquals(List(4) { true }, map("u3").reactions.map { it.isHighlighted })
    }
}
