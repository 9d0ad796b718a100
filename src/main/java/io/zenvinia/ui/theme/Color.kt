/*
 * Declares the app-wide theme colors: an accent pair, four status colors, and background, surface
 * and surface-variant colors for dark and light themes.
 */
package io.zenvinia.ui.theme

import androidx.compose.ui.graphics.Color

// ZenviNia accent
public val ZenviNiaAccent: Color = Color(0xFF00E5C7)
public val ZenviNiaAccentDark: Color = Color(0xFF00A896)

// Status colors
public val ZenviNiaSuccess: Color = Color(0xFF4CAF50)
public val ZenviNiaWarning: Color = Color(0xFFFFB300)
public val ZenviNiaError: Color = Color(0xFFFF5252)
public val ZenviNiaInfo: Color = Color(0xFF42A5F5)

// Dark theme surfaces
public val ZenviNiaDarkBackground: Color = Color(0xFF0E0F12)
/**
 * The dark and light sets define the same three roles, so either set can fill a scheme role by
 * role.
 */
public val ZenviNiaDarkSurface: Color = Color(0xFF17181C)
public val ZenviNiaDarkSurfaceVariant: Color = Color(0xFF202229)

// Light theme surfaces
public val ZenviNiaLightBackground: Color = Color(0xFFFAFAFA)
public val ZenviNiaLightSurface: Color = Color(0xFFFFFFFF)
public val ZenviNiaLightSurfaceVariant: Color = Color(0xFFEDEFF2)
