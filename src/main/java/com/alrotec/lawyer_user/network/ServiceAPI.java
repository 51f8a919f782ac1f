/*
 * Retrofit service definition. Most endpoints take a full or relative URL at call time and return
 * the raw response text, as an RxJava Observable or, for upload, a Call.
 */
package com.alrotec.lawyer_user.network;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ServiceAPI {
    @GET()
    Observable<String> get(@Url String url);

    @POST()
    Observable<String> post(@Url String url, @Body RequestBody body);

    @PUT
    Observable<String> put(@Url String url, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @Body RequestBody body);

   /**
    * With encoded = true, slashes in the value are not escaped, so a multi-segment path can be
    * passed.
    */
   @HTTP(method = "DELETE", path = "{url}")
    Observable<String> delete2(@Path(value = "url", encoded = true) String url);

    @Multipart
    @POST("qinglong/shop/picture/approve/v2")
    Observable<String> postVisitsInfo(@PartMap HashMap<String, RequestBody> book);
    /**
     * 文件形式的提交
     */
    @POST()
    Call<String> upload(@Url String url, @Body RequestBody body);

    @Multipart
    @POST("qinglong/shop/picture/approve/repair/v2")
    Observable<String> postVisitsInfoone(@PartMap HashMap<String, RequestBody> book);

    /**
     * Overloads post by parameter type: a Map sends url-encoded form fields instead of a JSON
     * body.
     */
    @POST()
    @FormUrlEncoded
    Observable<String> post(@Url String url, @FieldMap Map<String, String> book);

}
