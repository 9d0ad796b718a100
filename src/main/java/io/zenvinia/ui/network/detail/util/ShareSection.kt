/*
 * Lists the parts of a transaction that can be shared, each tied to a string resource for its
 * label. Declaration order fixes each constant's ordinal and the order of entries.
 */
package io.zenvinia.ui.network.detail.util

import androidx.annotation.StringRes
import io.zenvinia.R

enum class ShareSection(@StringRes val labelRes: Int) {
    URL(R.string.zenvinia_share_section_url),
    STATUS(R.string.zenvinia_share_section_status),
    REQUEST_HEADERS(R.string.zenvinia_section_request_headers),
    REQUEST_BODY(R.string.zenvinia_section_request_body),
    RESPONSE_HEADERS(R.string.zenvinia_section_response_headers),
    RESPONSE_BODY(R.string.zenvinia_section_response_body),
    CURL(R.string.zenvinia_share_section_curl)
}
