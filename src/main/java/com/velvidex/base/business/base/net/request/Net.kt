/*
 * Builds the single Retrofit PrivateService the app posts through, lazily on first use. It pairs
 * an OkHttp client carrying the header and replay-proof interceptors and 15-second connect, read
 * and write timeouts with scalar string conversion and RxJava 2 call adapters. The base url takes
 * NetHost's suffix at that first use, so a later change to the host property does not reach this
 * service.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.interceptor.HeadInterceptor
import com.velvidex.base.library.net.interceptor.ReplayProofInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object Net {
    private const val TIMEOUT_SECONDS = 15L

    private val service: PrivateService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeadInterceptor())
            .addInterceptor(ReplayProofInterceptor())
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        // Callers pass absolute urls; the base url only has to be valid.
        Retrofit.Builder()
            .baseUrl("https://bp-gateway." + NetHost.getCurrentHostSuffix() + "/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PrivateService::class.java)
    }

    fun getPrivateService(): PrivateService = service
}
