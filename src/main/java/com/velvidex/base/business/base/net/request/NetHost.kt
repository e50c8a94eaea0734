package com.velvidex.base.business.base.net.request

/**
 * Where the ad gateway lives: the system property `ad.gateway.hostSuffix` when set (e.g.
 * "localhost:8443"), otherwise the production suffix. Read at each call.
 */
object NetHost {
    private const val HOST_SUFFIX_PROPERTY = "ad.gateway.hostSuffix"
    private const val PRODUCTION_HOST_SUFFIX = "adhost.example"

    fun getCurrentHostSuffix(): String =
        System.getProperty(HOST_SUFFIX_PROPERTY)?.takeIf { it.isNotBlank() } ?: PRODUCTION_HOST_SUFFIX
}
