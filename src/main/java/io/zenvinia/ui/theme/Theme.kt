/*
 * Defines the Material 3 theme: a dark and a light colour scheme built from the ZenviNia palette,
 * and a theme composable that picks one and applies the shared typography.
 */
package io.zenvinia.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The two schemes swap ZenviNiaAccent and ZenviNiaAccentDark between primary and secondary, and
 * set onPrimary to black here and white in the light scheme. Roles not listed keep the Material
 * defaults.
 */
private val ZenviNiaDarkColors = darkColorScheme(
    primary = ZenviNiaAccent,
    onPrimary = Color.Black,
    secondary = ZenviNiaAccentDark,
    error = ZenviNiaError,
    background = ZenviNiaDarkBackground,
    surface = ZenviNiaDarkSurface,
    surfaceVariant = ZenviNiaDarkSurfaceVariant,
)

private val ZenviNiaLightColors = lightColorScheme(
    primary = ZenviNiaAccentDark,
    onPrimary = Color.White,
    secondary = ZenviNiaAccent,
    error = ZenviNiaError,
    background = ZenviNiaLightBackground,
    surface = ZenviNiaLightSurface,
    surfaceVariant = ZenviNiaLightSurfaceVariant,
)

/** Dark when the system is. */
@Composable
fun ZenviNiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) ZenviNiaDarkColors else ZenviNiaLightColors,
        typography = ZenviNiaTypography,
        content = content,
    )
}
