/*
 * Parses collected open answers with CollectedAnswerTypeJsonAdapter. Each media string becomes an
 * ApiAttachment, and a null text reads as an empty string instead of failing.
 */
package com.m360.android.core.attempt.data.api.json

import com.m360.android.core.attempt.data.api.entity.answer.ApiAttachment
import com.m360.android.core.attempt.data.api.entity.answer.ApiOpenCollectedAnswer
import org.junit.Assert.assertEquals
import org.junit.Test

class CollectedAnswerTypeJsonAdapterTest {
    private val adapter = CollectedAnswerTypeJsonAdapter()

    @Test
    fun readsAnOpenAnswer() {
        assertEquals(
            ApiOpenCollectedAnswer("My answer", listOf(ApiAttachment("https://app.courses.example/a.png"))),
            adapter.fromJson("""{"text":"My answer","medias":["https://app.courses.example/a.png"]}"""),
        )
    }

    @Test
    fun readsAnOpenAnswerWithoutTextAsEmptyText() {
        // An empty medias array gives an empty attachment list.
        assertEquals(ApiOpenCollectedAnswer("", listOf()), adapter.fromJson("""{"text":null,"medias":[]}"""))
    }
}
