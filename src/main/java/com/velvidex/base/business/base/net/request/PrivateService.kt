package com.velvidex.base.business.base.net.request

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PrivateService {
    /** Posts [form] as the form body to the absolute [url]; [map] goes into the query string. */
    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @FieldMap form: Map<String, String>,
        @QueryMap map: Map<String, String>
    ): Observable<String>?
}
