package com.alrotec.lawyer_user.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alrotec.lawyer_user.bean.FileUploadBean;
import com.alrotec.lawyer_user.network.HttpMoths;

import java.util.List;

/**
 * Uploads a local file on a worker thread and hands the outcome to the handler as a Bundle:
 * "state" = "success" or "fail"; on failure "pic" holds the server's msg or the error.
 */
public class FilePutUtils {

    /**
     * Multipart part "files" to the batch path; the reply's data is the list of stored urls, and
     * the first one comes back as "pic".
     */
    public static void uploadAvatar(String path, String file, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                try {
                    String body = HttpMoths.getIntance().upload(path, file).execute().body();
                    DataReturnModel<List<String>> model = JSON.parseObject(body, new TypeReference<DataReturnModel<List<String>>>() {
                    });
                    if (model != null && model.code == 200 && model.data != null && model.data.size() > 0) {
                        bundle.putString("state", "success");
                        bundle.putString("pic", model.data.get(0));
                    } else {
                        bundle.putString("state", "fail");
                        bundle.putString("pic", model == null ? "" : model.msg);
                    }
                } catch (Exception e) {
                    bundle.putString("state", "fail");
                    bundle.putString("pic", e.getMessage());
                }
                send(handler, bundle);
            }
        }).start();
    }

    /**
     * Multipart part "file"; the reply's data is the stored file (url, name, icon, size), which
     * comes back as "data".
     */
    public static void uploadAvatarFile(String path, String file, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                try {
                    String body = HttpMoths.getIntance().upload2(path, file).execute().body();
                    DataReturnModel<FileUploadBean> model = JSON.parseObject(body, new TypeReference<DataReturnModel<FileUploadBean>>() {
                    });
                    if (model != null && model.code == 200 && model.data != null) {
                        bundle.putString("state", "success");
                        bundle.putSerializable("data", model.data);
                    } else {
                        bundle.putString("state", "fail");
                        bundle.putString("pic", model == null ? "" : model.msg);
                    }
                } catch (Exception e) {
                    bundle.putString("state", "fail");
                    bundle.putString("pic", e.getMessage());
                }
                send(handler, bundle);
            }
        }).start();
    }

    private static void send(Handler handler, Bundle bundle) {
        Message message = handler.obtainMessage();
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
