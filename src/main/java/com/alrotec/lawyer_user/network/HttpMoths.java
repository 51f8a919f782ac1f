/*
 * Builds HTTP calls on the shared Retrofit service from RetrofitHelper. The JSON methods serialize
 * a map with Gson into a UTF-8 JSON body and send it by POST, PUT or DELETE. They run the network
 * call on the io scheduler, deliver results on the Android main thread and log each response body
 * before it reaches the subscriber. GET and body-less DELETE take only a URL. The upload methods
 * return an unexecuted Retrofit Call carrying a multipart form of files labelled image/png.
 */
package com.alrotec.lawyer_user.network;

import android.util.Log;

import com.google.gson.Gson;
import com.alrotec.lawyer_user.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HttpMoths {
    private static HttpMoths httpMoths;

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static HttpMoths getIntance() {
        if (httpMoths == null) {
            synchronized (HttpMoths.class) {
                if (httpMoths == null) {
                    httpMoths = new HttpMoths();
                }
            }
        }
        return httpMoths;
    }

    /**
     * Observable   返回
     */
    public Observable<String> startServerRequest(final String url, HashMap<String, Object> json) {

        // Gson writes the map entries as JSON object members, e.g. a map holding page→1 becomes
        // {"page":1}. That text is then sent with the JSON media type.
        Gson gson = new Gson();
        String json1 = gson.toJson(json);
        LogUtils.i("json ", "==jsonpost===url： " + url);
        LogUtils.i("json wc", "==post===这是个json数据： " + json1);
        MediaType MEDIA_TYPEJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPEJSON, json1);//json串（request_json）
        // Nothing is sent until something subscribes. The Observable emits the raw response text,
        // because the Retrofit instance uses the scalars converter.
        return RetrofitHelper.getServiceAPI()
                .post(url, requestBody)
                .subscribeOn(Schedulers.io())//可以指定被观察者的线程，这里为io线程，作用于subscribeOn()下面发送事件
                .observeOn(AndroidSchedulers.mainThread())//可以指定观察者的线程，为主线程,作用于observeOn()下面 的消费
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("json wc", "==json===这是个json数据： " + s);
                    }
                });
    }

    /**
     * Same as the POST path but sent with PUT; TokenInterceptor adds the same headers except
     * cityCode for PUT.
     */
    public Observable<String> startServerPUTRequest(final String url, HashMap<String, Object> json) {
        Gson gson = new Gson();
        String json1 = gson.toJson(json);
        LogUtils.i("json ", "==jsonPUT===url： " + url);
        LogUtils.i("json wc", "==PUT===这是个json数据： " + json1);
        MediaType MEDIA_TYPEJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPEJSON, json1);
        return RetrofitHelper.getServiceAPI()
                .put(url, requestBody)
                .subscribeOn(Schedulers.io())//可以指定被观察者的线程，这里为io线程，作用于subscribeOn()下面发送事件
                .observeOn(AndroidSchedulers.mainThread())//可以指定观察者的线程，为主线程,作用于observeOn()下面 的消费
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("json wc", "==json===这是个json数据： " + s);
                    }
                });

    }

    public Observable<String> startServerRequestDel(final String url, HashMap<String, Object> json) {
        Gson gson = new Gson();
        String json1 = gson.toJson(json);
        LogUtils.i("json ", "==jsonDel===url： " + url);
        LogUtils.i("json wc", "==Del===这是个json数据： " + json1);
        MediaType MEDIA_TYPEJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPEJSON, json1);
        return RetrofitHelper.getServiceAPI()
                .delete(url, requestBody)
                .subscribeOn(Schedulers.io())//可以指定被观察者的线程，这里为io线程，作用于subscribeOn()下面发送事件
                .observeOn(AndroidSchedulers.mainThread())//可以指定观察者的线程，为主线程,作用于observeOn()下面 的消费
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("json wc", "==json===这是个json数据： " + s);
                    }
                });

    }

    public Observable<String> startServerRequestDel2(final String url) {
        LogUtils.i("json ", "==jsonDel===url： " + url);
        return RetrofitHelper.getServiceAPI()
                .delete2(url)
                .subscribeOn(Schedulers.io())//可以指定被观察者的线程，这里为io线程，作用于subscribeOn()下面发送事件
                .observeOn(AndroidSchedulers.mainThread())//可以指定观察者的线程，为主线程,作用于observeOn()下面 的消费
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("json wc", "==json===这是个json数据： " + s);
                    }
                });

    }

    /**
     * Sends one file under the form field name "files". The caller must enqueue or execute the
     * returned Call. OkHttp reads the file when the body is written, not here.
     */
    public Call<String> upload(String url, String files) {
        File file = new File(files);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("files", file.getName(), body);

        MultipartBody multipartBody = builder.build();
        return RetrofitHelper.getServiceAPI().upload(url, multipartBody);
    }

    /**
     * Differs from upload only in the form field name "file" and in logging the file name.
     */
    public Call<String> upload2(String url, String files) {
        File file = new File(files);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Log.e("json file", file.getName());
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), body);

        MultipartBody multipartBody = builder.build();
        return RetrofitHelper.getServiceAPI().upload(url, multipartBody);
    }


    /**
     * Each file becomes a part named after its file name with ".jpg" removed. For an empty list no
     * request is built and null is returned, so callers must check for null.
     */
    public Call<String> upLoadMore(String url, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files.size() > 0) {
            for (File file : files) {
                // replaceAll treats ".jpg" as a regex, where the dot matches any character:
                // "a.jpg" gives "a", and "axjpgb.jpg" gives "ab".
                String name = file.getName().replaceAll(".jpg", "");

                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(name, file.getName(), body);
            }
            MultipartBody multipartBody = builder.build();
            return RetrofitHelper.getServiceAPI().upload(url, multipartBody);
        }
        return null;
    }

    /**
     * Plain GET by URL, with the same threading and response logging as the JSON methods.
     */
    public Observable<String> startServerRequests(final String url) {
        LogUtils.i("json", "==json get===url： " + url);
        return RetrofitHelper.getServiceAPI()
                .get(url)
                .subscribeOn(Schedulers.io())//可以指定被观察者的线程，这里为io线程，作用于subscribeOn()下面发送事件
                .observeOn(AndroidSchedulers.mainThread())//可以指定观察者的线程，为主线程,作用于observeOn()下面 的消费
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("json", "==get===这是个json数据： " + s);
                    }
                });
    }

}
