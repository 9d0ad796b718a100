/*
 * Status categories for the network list; ALL turns status filtering off.
 */
package io.zenvinia.ui.network

enum class StatusFilter {
    ALL, SUCCESS_2XX, CLIENT_ERROR_4XX, SERVER_ERROR_5XX, FAILED
}
