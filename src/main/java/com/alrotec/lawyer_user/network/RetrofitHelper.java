/*
 * Holds the one Retrofit instance, built in a static initializer with a fixed base URL. It uses an
 * OkHttp client wrapped by RetrofitUrlManager, scalar string conversion and RxJava 2 call
 * adapters. getServiceAPI creates a ServiceAPI proxy from it on each call. TokenInterceptor reads
 * the stored token and app version on every request and adds identity, timing and device headers
 * before passing the request on.
 */
package com.alrotec.lawyer_user.network;

import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.RandomUtil;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.TimeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {
    private static Retrofit retrofit;
    static {
        // Runs when the class loads, so retrofit is already set before any getServiceAPI call
        // reaches createAPI.
        initRetrofit("https://api.service.example");
    }
    private static OkHttpClient getOkHttpClient() {
        // RetrofitUrlManager wraps the builder so the host of requests can be switched at runtime.
        // The logging interceptor's logger has an empty body, so nothing it formats is printed.
        // Connections time out after 20 seconds, and reads and writes after 90.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                    }
                }))

                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS);

        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before these headers are attached.
        builder.addInterceptor(new TokenInterceptor());
        return builder.build();
    }
    private static void initRetrofit(String baseUrl) {
        if (retrofit == null) {
            // The second check under the lock keeps concurrent first calls from building two
            // instances.
            synchronized (Retrofit.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                            .client(getOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }
    /**
     * Each call returns a fresh proxy from retrofit.create; callers need not cache it for
     * correctness.
     */
    public static ServiceAPI getServiceAPI() {
        return createAPI(ServiceAPI.class);
    }
    private static <T> T createAPI(Class<T> clazz) {
        return retrofit.create(clazz);
    }
    /**
     * Static and overwritten on every intercepted request, so concurrent requests share these two
     * fields.
     */
    private static String token;
    private static String VersionName;
    /**
     * 添加token
     */
    public static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request orgRequest = chain.request();
            String method = orgRequest.method();
            orgRequest.url().toString();

            // Both values are read again per request, so a token saved after login applies to the
            // next call. If the stored token is null, token + "" sends the text "null".
            token = SpUtil.getString(GApp.getAppContext(), "user_token");
            VersionName = SystemUtils.getVersionName(GApp.getAppContext());

            // POST, PUT, GET and DELETE each get a new request built from the original with the
            // same header set. Only POST also carries cityCode.
            if ("POST".equals(method)) {
                Request.Builder requestBuilderPost = orgRequest.newBuilder();
                requestBuilderPost.addHeader("version", VersionName);
                requestBuilderPost.addHeader("Authorization", token + "");
                requestBuilderPost.addHeader("os", "android");
                requestBuilderPost.addHeader("platform", "App");
                requestBuilderPost.addHeader("cityCode", SpUtil.getString(GApp.getAppContext(), "city_code"));
                // A fresh nonce and timestamp are made for every request, so repeated calls never
                // reuse them.
                String rundom = RandomUtil.getRundom();
                requestBuilderPost.addHeader("timestamp", TimeUtil.getTimeStame());
                requestBuilderPost.addHeader("nonce", rundom);// 随机数
                requestBuilderPost.addHeader("device", ConstantVersion3.IMEI);
                requestBuilderPost.addHeader("systemVersion", SystemUtils.getSystemVersion());
                Request newRequestPost = requestBuilderPost.build();
                return chain.proceed(newRequestPost);
            }
            if ("PUT".equals(method)) {
                Request.Builder requestBuilderPut = orgRequest.newBuilder();
                requestBuilderPut.addHeader("version", VersionName);
                requestBuilderPut.addHeader("Authorization", token + "");
                requestBuilderPut.addHeader("os", "android");
                requestBuilderPut.addHeader("platform", "App");
                String rundom = RandomUtil.getRundom();
                requestBuilderPut.addHeader("timestamp", TimeUtil.getTimeStame());
                requestBuilderPut.addHeader("nonce", rundom);// 随机数
                requestBuilderPut.addHeader("device", ConstantVersion3.IMEI);
                requestBuilderPut.addHeader("systemVersion", SystemUtils.getSystemVersion());
                Request newRequestPut = requestBuilderPut.build();
                return chain.proceed(newRequestPut);
            }
            if (!"GET".equals(method) && !"DELETE".equals(method)) {
                return null;
            }
            // Only GET and DELETE reach this shared block.
            Request.Builder requestBuilder = orgRequest.newBuilder();
            requestBuilder.addHeader("version", VersionName);
            requestBuilder.addHeader("Authorization", token + "");
            requestBuilder.addHeader("os", "android");
            requestBuilder.addHeader("platform", "App");
            String rundom = RandomUtil.getRundom();
            requestBuilder.addHeader("timestamp", TimeUtil.getTimeStame());
            requestBuilder.addHeader("nonce", rundom);// 随机数
            requestBuilder.addHeader("device", ConstantVersion3.IMEI);
            requestBuilder.addHeader("systemVersion", SystemUtils.getSystemVersion());
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }
    }

}
