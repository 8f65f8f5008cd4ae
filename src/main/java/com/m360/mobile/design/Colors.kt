/*
 * Central palette of light/dark color pairs exposed as read-only properties of the Colors object,
 * each backed by a delegate from m360Color that builds an M360Color tagged with the name of the
 * property being read. Hex Long constants at the bottom supply the values; most are private, and
 * the public ones are deprecated. Several semantic names share one raw value, and a few entries
 * reuse another entry's dark value or a private delegate.
 */
package com.m360.mobile.design

import kotlin.properties.ReadOnlyProperty

/**
 * Returns a delegate rather than a color: Kotlin calls its getValue on every read, so each access
 * to a property delegated to it constructs a fresh M360Color from the given light and dark values,
 * with the property's own name as the third argument.
 */
private fun m360Color(light: Long, dark: Long) =
    ReadOnlyProperty<Colors, M360Color> { _, property -> M360Color(light, dark, property.name) }

@Suppress("unused", "detekt:TooManyFunctions")
object Colors {
    /**
     * Kept as a delegate value so several public properties can share it with `by BRAND`; because
     * the name comes from the property being read, buttonLinkUnderline and highlight get identical
     * colors but different names.
     */
    private val BRAND = m360Color(
        light = BRAND_500,
        dark = BRAND_400
    )
    /**
     * Shared in the same way by tabBarSelected and selected; only its light value differs from
     * BRAND, and its dark value is the same BRAND_400.
     */
    private val BRAND_ACTIVE = m360Color(
        light = 0xFF1B4EBB,
        dark = BRAND_400
    )

    /**
     * Deprecated at the default warning level, so existing callers still compile; it carries the
     * same values as the private BRAND delegate but through its own delegate instance.
     */
    @Deprecated(message = "Use semantic color instead")
    val brand by m360Color(
        light = BRAND_500,
        dark = BRAND_400
    )
    @Deprecated(message = "Use semantic color instead")
    val brandSubtleDefault by m360Color(BRAND_100, BRAND_100)

    /**
     * The constants referenced here are declared near the end of the object; this works because
     * const val values are inlined at compile time, so their declaration order does not matter.
     */
    val backgroundApp by m360Color(
        light = ALABASTER,
        dark = NIGHT
    )
    val backgroundWhite by m360Color(
        light = WHITE,
        dark = GREY_4
    )
    val backgroundAlabaster by m360Color(
        light = ALABASTER,
        dark = GREY_6
    )
    /**
     * When the light and dark arguments are equal, as here and in many entries below, dark mode
     * shows the same color as light mode.
     */
    val backgroundBrandSubtleDefault by m360Color(BRAND_900, BRAND_900)
    val backgroundBrandDisabled by m360Color(NEUTRAL_300, NEUTRAL_300)
    val backgroundGallery by m360Color(
        light = GALLERY,
        dark = GREY_12
    )
    val backgroundCriticalDefault by m360Color(RED_500, RED_500)
    val backgroundCriticalSubtle by m360Color(0xFFFDECEC, 0xFFFDECEC)
    val backgroundCriticalSubtleDefault by m360Color(
        light = RED_100,
        dark = RED_700
    )
    /**
     * The literal equals YELLOW_100 but is written out separately, so editing YELLOW_100 does not
     * change this color.
     */
    val backgroundInternalSubtle by m360Color(0xFFFFF2CC, 0xFFFFF2CC)
    val backgroundSuccessDefault by m360Color(
        light = GREEN_600, dark = GREEN_400
    )
    val backgroundSuccessSubtle by m360Color(0xFFEAF9F2, 0xFFEAF9F2)
    val backgroundSuccessSubtleDefault by m360Color(GREEN_100, GREEN_700)
    val backgroundSurfaceDefault by m360Color(
        light = WHITE,
        dark = NEUTRAL_900
    )
    val backgroundSurfaceSubtle by m360Color(
        light = NEUTRAL_50,
        dark = NEUTRAL_700
    )
    val backgroundMediaBlue by m360Color(GLOXYM, GLOXYM)
    val backgroundMediaGray by m360Color(ALABASTER, ALABASTER)
    val backgroundMediaWhite by m360Color(WHITE, WHITE)
    val backgroundNeutralSubtleDefault by m360Color(
        light = NEUTRAL_100,
        dark = NEUTRAL_700
    )
    val backgroundPlayer by m360Color(DARK_NIGHT, DARK_NIGHT)
    val backgroundSurfacePlayer by m360Color(MIN_SHAFT, MIN_SHAFT)
    val backgroundWarningSubtleDefault by m360Color(
        light = YELLOW_100,
        dark = YELLOW_700
    )
    val backgroundReverseDefault by m360Color(WHITE, WHITE)

    val onBackgroundNight by m360Color(
        light = NIGHT,
        dark = WHITE
    )
    val onBackgroundPlayer by m360Color(WHITE, WHITE)
    val onBackgroundDove by m360Color(
        light = DOVE,
        dark = ALTO
    )
    val onBackgroundStar by m360Color(
        light = STAR,
        dark = BAIRRO
    )
    val onBackgroundSilver by m360Color(SILVER, SILVER)
    val onBackgroundSilverChalice by m360Color(SILVER_CHALICE, SILVER_CHALICE)
    val onBackgroundBairro by m360Color(
        light = BAIRRO,
        dark = SILVER
    )
    val onBackgroundAlto by m360Color(
        light = ALTO,
        dark = GREY_16
    )

    val onGreyedImage by m360Color(WHITE, WHITE)

    /**
     * The dark value is read from onBackgroundNight, which builds a new M360Color at that moment.
     * This works because that property's delegate is initialized earlier in the object's textual
     * order; moved above it, this line would read a delegate that is still null.
     */
    val buttonPrimary by m360Color(
        light = BRAND_500,
        dark = onBackgroundNight.dark
    )
    val buttonPrimaryDisabled by m360Color(NEUTRAL_200, NEUTRAL_300)
    /**
     * In dark mode the label uses BRAND_500, the value buttonPrimary uses for its light fill.
     */
    val onButtonPrimary by m360Color(
        light = WHITE,
        dark = BRAND_500
    )
    val onButtonPrimaryDisabled by m360Color(WHITE_64, WHITE)
    val buttonPrimaryUnderline by m360Color(TRANSPARENT, TRANSPARENT)
    val buttonSecondary by m360Color(TRANSPARENT, TRANSPARENT)
    val buttonSecondaryDisabled by m360Color(TRANSPARENT, TRANSPARENT)
    /**
     * Like buttonPrimary, its dark value follows onBackgroundNight, so changing that entry's dark
     * color changes both in dark mode.
     */
    val onButtonSecondary by m360Color(
        light = BRAND_500,
        dark = onBackgroundNight.dark
    )
    val onButtonSecondaryDisabled by m360Color(0xFFE5E9F0, DOVE)
    val buttonSecondaryUnderline by m360Color(TRANSPARENT, TRANSPARENT)
    val buttonTertiary by m360Color(TRANSPARENT, TRANSPARENT)
    val buttonTertiaryDisabled by m360Color(TRANSPARENT, TRANSPARENT)
    val onButtonTertiary by m360Color(
        light = BRAND_500,
        dark = WHITE
    )
    val onButtonTertiaryDisabled by m360Color(0xFFE5E9F0, DOVE)
    val buttonTertiaryUnderline by m360Color(TRANSPARENT, TRANSPARENT)
    val buttonLink by m360Color(TRANSPARENT, TRANSPARENT)
    val onButtonLink by m360Color(
        light = NIGHT, dark = WHITE
    )
    /**
     * Delegates to the private BRAND delegate, so each read yields the BRAND_500/BRAND_400 pair
     * named buttonLinkUnderline.
     */
    val buttonLinkUnderline by BRAND

    val bannerDefault by m360Color(
        light = BLUE_SKY,
        dark = GLOXYM
    )
    val onBannerDefault by m360Color(WHITE, WHITE)
    val onBannerDefaultAction by m360Color(WHITE, WHITE)
    val bannerInformal by m360Color(DOVE, DOVE)
    val onBannerInformal by m360Color(WHITE, WHITE)
    val onBannerInformalAction by m360Color(GLOXYM, GLOXYM)
    /**
     * bannerError, error, badge and wrongAnswer all use TORCH_RED/CORAL, but each through its own
     * delegate, so they can be changed independently.
     */
    val bannerError by m360Color(TORCH_RED, CORAL)
    val onBannerError by m360Color(WHITE, WHITE)
    val onBannerErrorAction by m360Color(WHITE, WHITE)

    val foregroundBrandDefault by m360Color(
        light = NIGHT,
        dark = WHITE
    )
    val foregroundNeutralBold by m360Color(
        light = NEUTRAL_900,
        dark = WHITE
    )
    val foregroundNeutralDefault by m360Color(
        light = NEUTRAL_600,
        dark = NEUTRAL_100
    )
    val foregroundNeutralSubtle by m360Color(
        light = NEUTRAL_500,
        dark = NEUTRAL_200,
    )
    val foregroundNeutralHover by m360Color(
        light = NEUTRAL_700, dark = WHITE
    )
    /**
     * Colors.NIGHT is the same constant as the unqualified NIGHT used elsewhere; the qualifier
     * changes nothing.
     */
    val foregroundNeutralActive by m360Color(Colors.NIGHT, WHITE)
    val foregroundNeutralVisited by m360Color(
        light = NEUTRAL_500,
        dark = WHITE_80
    )
    val foregroundNeutralDisabled by m360Color(
        light = NEUTRAL_300,
        dark = WHITE_64
    )
    val foregroundNeutralRegular by m360Color(
        light = BRIGHT_GRAY,
        dark = WHITE
    )
    val foregroundReverseDefault by m360Color(WHITE, WHITE)
    val foregroundReverseHover by m360Color(
        light = WHITE,
        dark = NEUTRAL_700
    )
    val foregroundReverseActive by m360Color(WHITE, NIGHT)
    val foregroundReverseVisited by m360Color(
        light = WHITE_80,
        dark = NEUTRAL_500
    )
    val foregroundReverseDisabled by m360Color(
        light = WHITE_64,
        dark = NEUTRAL_300
    )
    val foregroundCriticalDefault by m360Color(RED_500, RED_500)
    val foregroundCriticalHover by m360Color(RED_600, RED_600)
    val foregroundCriticalActive by m360Color(RED_700, RED_700)
    val foregroundSuccessDefault by m360Color(
        light = GREEN_600,
        dark = GREEN_400
    )
    val foregroundSuccessHover by m360Color(GREEN_700, GREEN_700)
    val foregroundSuccessActive by m360Color(GREEN_800, GREEN_800)
    val foregroundInternalDefault by m360Color(YELLOW_700, YELLOW_700)
    val foregroundInternalHover by m360Color(YELLOW_600, YELLOW_600)
    val foregroundInternalActive by m360Color(YELLOW_700, YELLOW_700)
    val foregroundWarningDefault by m360Color(
        light = YELLOW_700,
        dark = YELLOW_300
    )
    // NIGHT at 72% opacity
    val foregroundOverlay by m360Color(
        0xB818191D, 0xB818191D
    )
    /**
     * Beta foregrounds use a separate PURPLE step for each state, with the same value in both
     * themes.
     */
    val foregroundBetaDefault by m360Color(PURPLE_500, PURPLE_500)
    val foregroundBetaHover by m360Color(PURPLE_600, PURPLE_600)
    val foregroundBetaActive by m360Color(PURPLE_700, PURPLE_700)
    val foregroundSuccess by m360Color(SEA_GREEN, SEA_GREEN)
    val foregroundWarning by m360Color(TENNE, TENNE)
    val foregroundReverse by m360Color(WHITE, CLOUD_BURST)

    /**
     * The start and the end of the popup gradient hold the same NIGHT/WHITE pair.
     */
    val popupGradientStart by m360Color(
        light = Colors.NIGHT, dark = WHITE
    )
    val popupGradientEnd by m360Color(
        light = NIGHT, dark = WHITE
    )
    val onPopupGradient by m360Color(
        light = WHITE,
        dark = NIGHT
    )

    val progress by m360Color(
        light = NIGHT,
        dark = WHITE
    )
    /**
     * Pairs its values opposite to progress: NIGHT is the dark value here but the light value
     * there.
     */
    val progressBackground by m360Color(BRILLIANT_WHITE, NIGHT)
    val borderRegular by m360Color(
        light = PLATINUM,
        dark = CLOUD_BURST
    )
    val borderNeutralDefault by m360Color(
        light = NEUTRAL_400,
        dark = NEUTRAL_700
    )
    /**
     * Both this and borderNeutralSubtle fall back to NIGHT in dark mode rather than to a NEUTRAL
     * step.
     */
    val borderNeutralDisabled by m360Color(NEUTRAL_100, NIGHT)
    val borderReverseDefault by m360Color(WHITE, WHITE)
    val borderNeutralSubtle by m360Color(NEUTRAL_200, NIGHT)
    val borderBrandDefault by m360Color(BRAND_500, BRAND_500)
    val divider by m360Color(
        light = ALTO,
        dark = GREY_16
    )

    /**
     * The named arguments are listed dark first; Kotlin matches them by name, so light is still
     * NIGHT.
     */
    val informal by m360Color(
        dark = WHITE,
        light = Colors.NIGHT
    )
    val onInfo by m360Color(light = COURSE, dark = GLOXYM)
    val backgroundSilverLow by m360Color(light = GALLERY, dark = GREY_6)
    val success by m360Color(JUNGLE_GREEN, PEPPER_MINT)
    val warning by m360Color(FLAMINGO, FRESH_CANTALOUPE)
    val error by m360Color(TORCH_RED, CORAL)
    val onError by m360Color(WHITE, WHITE)
    val badge by m360Color(TORCH_RED, CORAL)
    val onBadge by m360Color(WHITE, WHITE)
    val loading by m360Color(PURPLE_HEART, QUEER_PURPLE)
    /**
     * Same BRAND delegate as buttonLinkUnderline; each read returns a new M360Color named
     * highlight.
     */
    val highlight by BRAND

    // progression
    val userProgress by m360Color(JUNGLE_GREEN, PEPPER_MINT)
    val activityProgression by m360Color(
        light = BLUE_SKY,
        dark = BLUE_SKY
    )
    val userAnswer by m360Color(
        light = BLUE_SKY,
        dark = GLOXYM
    )
    val userAnswerSecondary by m360Color(DEEP_SKY_BLUE, GLOXYM)
    val correctAnswer by m360Color(JUNGLE_GREEN, PEPPER_MINT)
    val correctAnswerSecondary by m360Color(TURQUOISE, PEPPER_MINT)
    val waitingAnswer by m360Color(SUPERNOVA, YELLOW_JACKET)
    val wrongAnswer by m360Color(TORCH_RED, CORAL)
    val wrongAnswerSecondary by m360Color(FOLLY, CORAL)
    val course by m360Color(COURSE, COURSE)
    val path by m360Color(PATH, PATH)
    val pathBackground by m360Color(PATH_BACKGROUND, PATH_BACKGROUND)
    val classroom by m360Color(FLAMINGO, FLAMINGO)
    val sessionProgress by m360Color(PURPLE_HEART, QUEER_PURPLE)
    val sessionScore by m360Color(JUNGLE_GREEN, PEPPER_MINT)
    val tabBarUnselected by m360Color(STAR, STAR)
    /**
     * tabBarSelected and selected both read BRAND_ACTIVE, giving equal values but their own
     * property names.
     */
    val tabBarSelected by BRAND_ACTIVE
    val selected by BRAND_ACTIVE
    val onSelected by m360Color(WHITE, WHITE)
    val program by m360Color(PROGRAM, PROGRAM)

    // dashboard tags
    val backgroundSuccess by m360Color(GREEN_100, GREEN_700)
    /**
     * Each dashboard tag pair duplicates a semantic pair: foregroundDanger matches
     * foregroundCriticalDefault, backgroundDanger matches backgroundCriticalSubtleDefault,
     * backgroundWarning matches backgroundWarningSubtleDefault, and backgroundSuccess above
     * matches backgroundSuccessSubtleDefault. They are separate delegates, so edits to one do not
     * carry over to the other.
     */
    val foregroundDanger by m360Color(RED_500, RED_500)
    val backgroundDanger by m360Color(RED_100, RED_700)
    val backgroundWarning by m360Color(YELLOW_100, YELLOW_700)

    /**
     * Private raw constants are visible only inside Colors; code elsewhere must go through the
     * semantic properties.
     */
    private const val NIGHT = 0xFF18191D
    private const val SUPERNOVA = 0xFFFFC10D
    private const val YELLOW_JACKET = 0xFFFFCD3D
    @Deprecated("Use M360Color instead of fixed color")
    const val TORCH_RED = 0xFFEB4040
    @Deprecated("Use M360Color instead of fixed color")
    const val FLAMINGO = 0xFFFF853E
    private const val FOLLY = 0xFFFF055F
    @Deprecated("Use M360Color instead of fixed color")
    const val CLOUD_BURST = 0xFF393D47
    @Deprecated("Use M360Color instead of fixed color")
    const val STAR = 0xFF5F6577
    private const val ALABASTER = 0xFFFAFAFD
    @Deprecated("Use M360Color instead of fixed color")
    const val ALTO = 0xFFE6E9F0
    private const val PEPPER_MINT = 0xFF5EC298
    private const val SEA_GREEN = 0xFF267D58
    private const val TENNE = 0xFFCF4600

    @Deprecated("Use M360Color instead of fixed color")
    const val BRIGHT_GRAY = 0xFF4C515F
    @Deprecated("Use M360Color instead of fixed color")
    const val GLOXYM = 0xFF96B6FA
    private const val PURPLE_HEART = 0xFF8C52E0
    private const val COURSE = 0xFF00A0FF
    private const val PATH = 0xFF8E51E7
    private const val PATH_BACKGROUND = 0xFFECE2FB
    private const val PROGRAM = 0xFFFF5C8A
    @Deprecated("Use M360Color instead of fixed color")
    const val DOVE_GRAY = 0xFF666666
    @Deprecated("Use M360Color instead of fixed color")
    const val DOVE = 0xFF484D59
    private const val BAIRRO = 0xFFC0C4CC
    private const val SILVER = 0xFF82889A
    private const val SILVER_CHALICE = 0xFF9E9E9E
    @Deprecated("Use M360Color instead of fixed color")
    const val DARK_NIGHT = 0xFF212121
    private const val GALLERY = 0xFFF3F3F9
    @Deprecated("Use M360Color instead of fixed color")
    const val COOL_GRAY = 0xFF7B8296
    private const val QUEER_PURPLE = 0xFFA574EC
    @Deprecated("Use M360Color instead of fixed color")
    const val NEUTRAL_50 = 0xFFF1F1F3
    @Deprecated("Use M360Color instead of fixed color")
    const val NEUTRAL_100 = 0xFFE3E4E8
    @Deprecated("Use M360Color instead of fixed color")
    const val NEUTRAL_200 = 0xFFC7C9D1
    private const val NEUTRAL_300 = 0xFFABAEBA
    private const val NEUTRAL_400 = 0xFF8F93A3
    @Deprecated("Use M360Color instead of fixed color")
    const val NEUTRAL_500 = 0xFF5C6070
    private const val NEUTRAL_600 = 0xFF454854
    private const val NEUTRAL_700 = 0xFF2E3038
    /**
     * Holds the same value as NIGHT, but as a separate constant, so changing one does not change
     * the other.
     */
    @Deprecated("Use M360Color instead of fixed color")
    const val NEUTRAL_800 = 0xFF18191D
    /**
     * Serves as the dark surface in backgroundSurfaceDefault and as the light value of
     * foregroundNeutralBold.
     */
    private const val NEUTRAL_900 = 0xFF000000

    /**
     * GREY steps appear only as dark-theme values, paired with light WHITE, ALABASTER, GALLERY and
     * ALTO entries.
     */
    private const val GREY_4 = 0xFF212226
    private const val GREY_6 = 0xFF26272B
    private const val GREY_12 = 0xFF343538
    private const val GREY_16 = 0xFF3D3E41

    private const val RED_100 = 0xFFFAD1D1
    private const val RED_200 = 0xFFF5A3A3
    private const val RED_300 = 0xFFF07575
    private const val RED_400 = 0xFFEB4747
    @Deprecated("Use M360Color instead of fixed color")
    const val RED_500 = 0xFFB81414
    private const val RED_600 = 0xFF8A0F0F
    private const val RED_800 = 0xFF2E0505
    @Deprecated("Use M360Color instead of fixed color")
    const val RED_700 = 0xFF5C0A0A
    private const val MIN_SHAFT = 0xFF333333
    private const val GREEN_100 = 0xFFD9F2E5
    @Deprecated("Use M360Color instead of fixed color")
    const val GREEN_200 = 0xFFB3E5CC
    private const val GREEN_300 = 0xFF8CD9B2
    private const val GREEN_400 = 0xFF66CC99
    @Deprecated("Use M360Color instead of fixed color")
    const val GREEN_500 = 0xFF339966
    private const val GREEN_600 = 0xFF26734D
    private const val GREEN_700 = 0xFF1A4D33
    private const val GREEN_800 = 0xFF0D261A
    @Deprecated("Use M360Color instead of fixed color")
    const val YELLOW_100 = 0xFFFFF2CC
    private const val YELLOW_200 = 0xFFFFE599
    private const val YELLOW_300 = 0xFFFFD866
    private const val YELLOW_400 = 0xFFFFCB33
    private const val YELLOW_500 = 0xFFCC9800
    private const val YELLOW_600 = 0xFF997200
    @Deprecated("Use M360Color instead of fixed color")
    const val YELLOW_700 = 0xFF664C00
    private const val YELLOW_800 = 0xFF332600
    @Deprecated("Use M360Color instead of fixed color")
    const val JUNGLE_GREEN = 0xFF36B37E

    // Brand colors
    private const val BRAND_900 = 0xFFE2EBFD
    private const val BRAND_100 = 0xFFEDF2FC
    private const val BRAND_500 = 0xFF0A47C2
    private const val BRAND_400 = 0xFF7FA2ED

    private const val WHITE = 0xFFFFFFFF
    private const val NEUTRAL_0 = WHITE
    private const val WHITE_80 = 0xCCFFFFFF
    private const val WHITE_64 = 0xA3FFFFFF
    private const val BLACK_72 = 0xFF18191D
    /**
     * The L suffix makes this literal a Long; without it, 0x00000000 would be typed Int and could
     * not be passed where m360Color expects a Long. Most other literals here exceed the Int range
     * and are Long already.
     */
    private const val TRANSPARENT = 0x00000000L

    // Theme Colors
    private const val CORAL = 0xFFEF6666
    private const val BLUE_SKY = 0xFF2567F4
    private const val FRESH_CANTALOUPE = 0xFFFF9D65
    private const val DEEP_SKY_BLUE = 0xFF05D2FF
    private const val TURQUOISE = 0xFF42FFE3
    private const val PLATINUM = 0xFFDEE0E5
    private const val WHITE_0 = 0xFFFFFF
    private const val BRILLIANT_WHITE = 0xFFEEF3FE

    /**
     * Wherever this scale is used above, the same PURPLE step serves both themes, so beta colors
     * do not change in dark mode.
     */
    private const val PURPLE_100 = 0xFFE3D2F9
    private const val PURPLE_200 = 0xFFC7A5F3
    private const val PURPLE_300 = 0xFFAB78ED
    private const val PURPLE_400 = 0xFF8F4CE6
    private const val PURPLE_500 = 0xFF5B19B3
    private const val PURPLE_600 = 0xFF451287
    private const val PURPLE_700 = 0xFF2E0C5A
    private const val PURPLE_800 = 0xFF17062D
}
