/*
 * Retrofit declaration of a form-encoded POST to /api/message/send carrying sender, receiver,
 * action and content fields; the response body is discarded as Void.
 */
package com.alrotec.lawyer_user.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageService {
    @FormUrlEncoded
    @POST("/api/message/send")
    Call<Void> send(
            @Field("sender") String from,
            @Field("receiver") String to,
            @Field("action") String action,
            @Field("content") String content
    );
}
