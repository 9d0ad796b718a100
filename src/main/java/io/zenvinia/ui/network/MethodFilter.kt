/*
 * HTTP method options for the network list filter, with ALL as the default.
 */
package io.zenvinia.ui.network

enum class MethodFilter { ALL, GET, POST, PUT, DELETE, PATCH }
