/*
 * Holds shared composable lambdas, each built once with its own integer key, that render
 * StarRatingBlock with fixed sample inputs. Four of them vary the title, whether
 * starRatingPreviewData or null is passed, the boolean third argument, and the optional
 * placeholder and comment. Another keeps the preview data but blanks every caption. One more wraps
 * a separate prebuilt instance instead of an inline body.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts from the created lambda to generic Function types cannot be checked at runtime because
 * of erasure, so that warning is silenced.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$StarRatingBlockKt` {
    internal val `lambda$-1177531345`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1177531345,
            false,
            @Composable fun() {
                // Uses the preview data with the flag set and both placeholder and comment; the \n
                // in the comment puts a line break in the text.
                StarRatingBlock(
                        "Clarity",
                        starRatingPreviewData,
                        true,
                        placeholder = "Explain to Jacob how he can improve",
                        comment = "Consectetur velit tempor incididunt proident minim officia sint. Consequat dolore \ncillum aliquip magna non mollit cillum duis."
                )
            }
    ) as Function2<Composer, Int, Unit>

    /**
     * The body comes from the INSTANCE of another object rather than an inline function, so its
     * content is defined there.
     */
    internal val `lambda$-950880979`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -950880979,
            false,
            `ComposableSingletons$StarRatingBlockKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1749039933`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1749039933,
            false,
            @Composable fun() {
                // Same title and data with the flag cleared, leaving placeholder and comment at
                // their defaults.
                StarRatingBlock(
                        "Clarity",
                        starRatingPreviewData,
                        false
                )
            }
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1083890544`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1083890544,
            false,
            @Composable fun() {
                // Passes null for the rating data to cover that case, while keeping the flag,
                // placeholder and comment.
                StarRatingBlock(
                        "Feedback",
                        null,
                        true,
                        placeholder = "Share general feedback and improvement suggestions with Jacob",
                        comment = "Consectetur velit tempor incididunt proident minim officia sint. Consequat dolore \ncillum aliquip magna non mollit cillum duis."
                )
            }
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1337300658`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1337300658,
            false,
            @Composable fun() {
                // Null data and a cleared flag, with a comment but no placeholder.
                StarRatingBlock(
                        "Feedback",
                        null,
                        false,
                        comment = "Consectetur velit tempor incididunt proident minim officia sint. Consequat dolore \ncillum aliquip magna non mollit cillum duis."
                )
            }
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$2068086276`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            2068086276,
            false,
            @Composable fun() {
                // copy keeps every other field, and map replaces each caption with an empty string
                // without changing the list length, so three captions become three blank ones.
                StarRatingBlock(
                        "Average 2/5",
                        starRatingPreviewData.copy(captions = starRatingPreviewData.captions.map { "" }),
                        false
                )
            }
    ) as Function2<Composer, Int, Unit>
}
