/*
 * Generic callback contract for request results: success delivers a DataReturnModel, failure a
 * type string.
 */
package com.alrotec.lawyer_user.network;

import com.alrotec.lawyer_user.utils.DataReturnModel;

/**
 * rxjava请求回调
 */
public interface HttpCallBack<T> {

    void onSuccess(DataReturnModel dataReturnModel);

    void onFailure(String type);

    void onError();
    void onComplete();
}
