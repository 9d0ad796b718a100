package io.zenvinia.ui.theme

import androidx.compose.ui.graphics.Color

// Purple accent
public val NetworkAccentPurple: Color = Color(0xFF534AB7)
public val NetworkAccentPurpleBg: Color = Color(0xFFEEEDFE)
public val NetworkAccentPurpleText: Color = Color(0xFF3C3489)

// Each status bucket has a bg + text pair.
public val StatusSuccessBg: Color = Color(0xFFEAF3DE)
/**
 * Each text color is a dark shade of its pale background, keeping badge text readable.
 */
public val StatusSuccessText: Color = Color(0xFF27500A)
public val StatusInfoBg: Color = Color(0xFFE6F1FB)
public val StatusInfoText: Color = Color(0xFF0C447C)
public val StatusWarningBg: Color = Color(0xFFFAEEDA)
public val StatusWarningText: Color = Color(0xFF633806)
public val StatusErrorBg: Color = Color(0xFFFCEBEB)
public val StatusErrorText: Color = Color(0xFF791F1F)
public val StatusPendingBg: Color = Color(0xFFF1EFE8)
public val StatusPendingText: Color = Color(0xFF444441)

/**
 * Same hex pair as the purple accent; the two are separate constants, so editing one leaves the
 * other unchanged.
 */
public val MethodPatchBg: Color = Color(0xFFEEEDFE)
public val MethodPatchText: Color = Color(0xFF3C3489)

// Scheme badges
public val SchemeHttpsText: Color = Color(0xFF185FA5)
public val SchemeHttpText: Color = Color(0xFF854F0B)

// Duration tints
public val DurationFastText: Color = Color(0xFF185FA5)
public val DurationWarnText: Color = Color(0xFF854F0B)
public val DurationSlowText: Color = Color(0xFFA32D2D)

// Revealed header value text
public val RevealedHeaderText: Color = Color(0xFF3B6D11)

// Syntax highlighting palette
public val JsonKeyColor: Color = Color(0xFF185FA5)
public val JsonStringColor: Color = Color(0xFF3B6D11)
public val JsonNumberColor: Color = Color(0xFF854F0B)
public val JsonKeywordColor: Color = Color(0xFF534AB7)

// Action button tints / curl and share tones
public val ActionCurlBg: Color = Color(0xFFEEEDFE)
public val ActionCurlText: Color = Color(0xFF3C3489)
/**
 * Same pair as the info status colors.
 */
public val ActionShareBg: Color = Color(0xFFE6F1FB)
public val ActionShareText: Color = Color(0xFF0C447C)
