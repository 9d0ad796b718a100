/*
 * Holds fixed colors grouped by name into bg and text pairs for status buckets, PATCH and action
 * buttons, plus single text tints for schemes, durations, revealed header values and JSON syntax.
 * Several entries repeat another entry's literal instead of referencing it, so editing one leaves
 * its twin unchanged.
 */
package io.zenvinia.ui.theme

import androidx.compose.ui.graphics.Color

// Purple accent
public val networkAccentPurple: Color = Color(0xFF534AB7)
public val networkAccentPurpleBg: Color = Color(0xFFEEEDFE)
public val networkAccentPurpleText: Color = Color(0xFF3C3489)

// Each status bucket has a bg + text pair.
public val statusSuccessBg: Color = Color(0xFFEAF3DE)
public val statusSuccessText: Color = Color(0xFF27500A)
public val statusInfoBg: Color = Color(0xFFE6F1FB)
public val statusInfoText: Color = Color(0xFF0C447C)
public val statusWarningBg: Color = Color(0xFFFAEEDA)
public val statusWarningText: Color = Color(0xFF633806)
public val statusErrorBg: Color = Color(0xFFFCEBEB)
public val statusErrorText: Color = Color(0xFF791F1F)
public val statusPendingBg: Color = Color(0xFFF1EFE8)
public val statusPendingText: Color = Color(0xFF444441)

/**
 * The same literals as networkAccentPurpleBg and networkAccentPurpleText.
 */
public val methodPatchBg: Color = Color(0xFFEEEDFE)
public val methodPatchText: Color = Color(0xFF3C3489)

// Scheme badges
public val schemeHttpsText: Color = Color(0xFF185FA5)
public val schemeHttpText: Color = Color(0xFF854F0B)

// Duration tints
public val durationFastText: Color = Color(0xFF185FA5)
public val durationWarnText: Color = Color(0xFF854F0B)
public val durationSlowText: Color = Color(0xFFA32D2D)

// Revealed header value text
public val revealedHeaderText: Color = Color(0xFF3B6D11)

// Syntax highlighting palette
public val jsonKeyColor: Color = Color(0xFF185FA5)
public val jsonStringColor: Color = Color(0xFF3B6D11)
public val jsonNumberColor: Color = Color(0xFF854F0B)
/**
 * The same literal as networkAccentPurple.
 */
public val jsonKeywordColor: Color = Color(0xFF534AB7)

// Action button tints / curl and share tones
public val actionCurlBg: Color = Color(0xFFEEEDFE)
public val actionCurlText: Color = Color(0xFF3C3489)
public val actionShareBg: Color = Color(0xFFE6F1FB)
public val actionShareText: Color = Color(0xFF0C447C)
