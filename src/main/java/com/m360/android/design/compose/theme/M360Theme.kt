/*
 * Builds the app's Compose theme. M360Theme picks dark or light and an optional color customizer,
 * builds one M360Colors from them, and provides it, the customizer and a fixed typography through
 * static composition locals. It also maps four of those colors onto MaterialTheme. The M360Theme
 * object and M360Color.toCompose read these locals back, so they only work during composition.
 * With no M360Theme above them, they get the locals' defaults: light colors with the default
 * customizer.
 */
package com.m360.android.design.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.design.M360Color

/**
 * The composable getters read whatever the nearest M360Theme provided, so one screen can show
 * different values under nested themes.
 */
object M360Theme {
    val colorCustomizer: ColorCustomizer
        @Composable
        get() = LocalColorCustomizer.current

    val colors: M360Colors
        @Composable
        get() = LocalM360Colors.current

    val typography: M360Typography
        @Composable
        get() = LocalM360Typography.current

    val icons: M360Icons
        @Composable
        get() = LocalM360Icons.current

    /**
     * This is a plain reference, not a composition local, so spacing is the same in every theme
     * and can be read outside composition.
     */
    val spacing = M360Spacing
}

/** Fixed spacing steps, in dp. */
object M360Spacing {
    val largeX4: Dp = 32.dp
}

/**
 * These are static locals, so changing a provided value recomposes the whole content below the
 * provider rather than only the readers.
 */
val LocalColorCustomizer = staticCompositionLocalOf { ColorCustomizer.default }
val LocalM360Colors = staticCompositionLocalOf { M360Colors(isDark = false, customizer = ColorCustomizer.default) }
val LocalM360Typography = staticCompositionLocalOf { m360Typography }
val LocalMaxElementWidth = staticCompositionLocalOf { 480.dp }
val LocalElementMargin = staticCompositionLocalOf<Dp> { 16.dp }

/**
 * Provides the colors (dark or light, through the customizer, ColorCustomizer.default when none is
 * given) and the typography to content, and the matching Material colors to Material components.
 */
@Composable
fun M360Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    customizer: ColorCustomizer? = null,
    content: @Composable () -> Unit,
) {
    // A null customizer falls back to the same default the locals use, so omitting it matches the
    // colors seen outside any theme.
    val colorCustomizer = customizer ?: ColorCustomizer.default
    // Colors are rebuilt only when darkTheme or the customizer changes, for example when the
    // system switches to dark mode.
    val colors = remember(darkTheme, colorCustomizer) { M360Colors(darkTheme, colorCustomizer) }
    val materialColors = if (darkTheme) {
        darkColors(
            primary = colors.buttonPrimary,
            background = colors.backgroundApp,
            surface = colors.backgroundSurfaceDefault,
            error = colors.error,
        )
    } else {
        lightColors(
            primary = colors.buttonPrimary,
            background = colors.backgroundApp,
            surface = colors.backgroundSurfaceDefault,
            error = colors.error,
        )
    }
    // The provider wraps MaterialTheme so that content sees the M360 locals and the Material
    // colors together.
    CompositionLocalProvider(
        LocalColorCustomizer provides colorCustomizer,
        LocalM360Colors provides colors,
        LocalM360Typography provides m360Typography,
    ) {
        // Only primary, background, surface and error come from M360Colors; every other Material
        // color keeps the stock light or dark default.
        MaterialTheme(colors = materialColors, content = content)
    }
}

/**
 * The color for the current theme, through the theme's customizer.
 */
@Composable
fun M360Color.toCompose(): Color = LocalM360Colors.current.resolve(this)

/**
 * This one instance is both provided by M360Theme and used as LocalM360Typography's default, so
 * typography never differs inside or outside the theme.
 */
private val m360Typography = M360Typography(
    headline = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold),
    largeTitle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    mediumTitle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    smallTitle = TextStyle(fontSize = 17.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    label = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
    bodyBold = TextStyle(fontSize = 15.sp, lineHeight = 22.sp, fontWeight = FontWeight.Bold),
    bodyRegular = TextStyle(fontSize = 15.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal),
    mediumCaptionBold = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Bold),
    mediumCaptionRegular = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal),
    smallCaption = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Normal),
    titleCaption = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Bold),
    smallParagraphSemiBold = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.SemiBold),
)
