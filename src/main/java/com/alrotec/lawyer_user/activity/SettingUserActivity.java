/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone and city. Each time the
 * screen resumes with isResume true, getUserInfo fetches the profile, caches several fields in
 * SpUtil and fills the views through initView. Three edit paths all end in saveUserInfo, which
 * sends one changed field. The first is the nickname dialog. The second is the city screen's
 * result in onActivityResult. The third is the avatar path: camera permission, action sheet,
 * picker result, upload through FilePutUtils, and the Handler callback into addUpdatePhotos. A 401
 * reply to either request opens LoginActivity.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.FilePutUtils;
import com.alrotec.lawyer_user.utils.PictureSelectorConfig;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Profile screen whose views and click handler are wired by SettingUserActivity_ViewBinding when
 * onCreate calls ButterKnife.bind.
 */
public class SettingUserActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Null until the first successful getUserInfo. While it is null, initView leaves the views at
     * their layout defaults.
     */
    UserInfoBean userInfo;
    /**
     * Cleared after the first 401 in getUserInfo, so later resumes that also get 401 only toast
     * and do not start LoginActivity again. The 401 branch in saveUserInfo does not read it.
     */
    boolean isfirst = true;
    /**
     * Cleared before opening the photo picker or the city screen, so onResume does not refetch the
     * profile on return. Only a city result with RESULT_CODE_SELECTEADDRESS sets it back to true.
     */
    boolean isResume = true;
    /**
     * Loading dialog opened when an action-sheet item is picked. It is kept in a field so
     * onActivityResult can dismiss it when the picker returns.
     */
    private Dialog dialog;
    /**
     * Display name taken from the city screen's "ADDRESS" extra. It is held here because the save
     * request carries only the code, and tv_area is set from this value once saveUserInfo gets a
     * 200 reply.
     */
    String cityName;
    /**
     * Request code for CitySelectActivity, matched in onActivityResult.
     */
    public static final int REQUEST_PLACE = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        titleTv.setText("个人信息");
        // userInfo is still null here, so initView sets nothing. The first real data arrives
        // through getUserInfo in onResume, which runs right after onCreate.
        initView();
        initData();
    }

    /**
     * Copies userInfo into the four views. The avatar URL is loaded circle-cropped, with the app
     * logo as both placeholder and error image. It runs again after every successful fetch, so
     * server data replaces whatever the views showed.
     */
    public void initView() {
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getHeadPic()).circleCrop().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(iv_logo);
            tv_name.setText(userInfo.getNickName());
            tv_phone.setText(userInfo.getTel());
            tv_area.setText(userInfo.getCityName());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is where the profile is first loaded. It is
        // skipped after the picker or city screen, so returning does not overwrite the views while
        // an edit is in progress.
        if (isResume) {
            getUserInfo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * One handler for all four bound views. For tv_area, isResume is cleared before the launch. If
     * the city screen returns without a result, isResume stays false and later resumes do not
     * refetch.
     */
    @OnClick({R.id.ivBack, R.id.iv_logo, R.id.tv_area, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_logo:
                gotoTakePhoto();
                break;
            case R.id.tv_name:
                showNameDialog();
                break;
            case R.id.tv_area:
                isResume = false;
                startActivityForResult(new Intent(this, CitySelectActivity.class), REQUEST_PLACE);
                break;
        }
    }


    MaterialDialog materialDialogReply;
    EditText edCcontent;
    TextView tvConfirm;

    /**
     * The dialog and its views are built once and reused on later calls. The confirm listener is
     * set again before each show and reads edCcontent at click time. saveUserInfo dismisses the
     * dialog only on a 200 reply, so after a failed save it stays open with the typed name.
     */
    public void showNameDialog() {
        if (materialDialogReply == null) {
            materialDialogReply = new MaterialDialog.Builder(this)
                    .canceledOnTouchOutside(false)
                    .customView(R.layout.dialog_reply, false)
                    .build();
            materialDialogReply.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            edCcontent = materialDialogReply.getView().findViewById(R.id.ed_content);
            edCcontent.setHint("请输入昵称");
            TextView tvCancle = materialDialogReply.getView().findViewById(R.id.tv_cancel);
            tvConfirm = materialDialogReply.getView().findViewById(R.id.tv_confrim);
            tvConfirm.setText("修改");
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialogReply.dismiss();
                }
            });
        }

        // The isShowing check keeps the dialog from being shown again, or its listener replaced,
        // while it is already on screen.
        if (materialDialogReply != null && !materialDialogReply.isShowing()) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty check uses the trimmed text that is saved, so an all-space name
                    // is refused here.
                    if (TextUtils.isEmpty(edCcontent.getText().toString().trim())) {
                        ToastUtils.showShort("请输入昵称");
                        return;
                    }
                    SystemUtils.hideSoftKey(SettingUserActivity.this, edCcontent);
                    // Only the nickname argument is filled, so saveUserInfo takes its first branch
                    // and sends the nickName key alone.
                    saveUserInfo("", edCcontent.getText().toString().trim(), "");
                }
            });
            materialDialogReply.show();
        }
    }


    /**
     * From API 23 (M) the camera permission is checked at run time. If "img_refused" records an
     * earlier permanent denial, only a toast is shown and no request is made. Otherwise the
     * permission is requested with code 2, which onRequestPermissionsResult handles. Below API 23
     * the sheet opens directly, because permissions are granted at install there.
     */
    public void gotoTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                boolean img_refused = SpUtil.getBoolean(this, "img_refused", false);
                if (img_refused) {
                    ToastUtils.showShort("您拒绝了权限，拍照无法继续！请手动修改权限！");
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                }

            } else {
                SpUtil.putBoolean(this, "img_refused", false);
                ToPhoto();
            }
        } else {
            ToPhoto();
        }
    }

    /**
     * A grant clears "img_refused" and opens the photo sheet. On a denial,
     * shouldShowRequestPermissionRationale returning false means the system will not ask again.
     * The flag is then set, so gotoTakePhoto stops requesting and only toasts. If a rationale
     * could still be shown, nothing is stored and the next tap asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(this, "img_refused", false);
                ToPhoto();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    SpUtil.putBoolean(this, "img_refused", true);
                    Toast.makeText(this, "您拒绝了权限，拍照无法继续！请手动修改权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(this, "img_refused", false);
                ToPhoto();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    SpUtil.putBoolean(this, "img_refused", true);
                    Toast.makeText(this, "您拒绝了权限，拍照无法继续！请手动修改权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }


    }

    /**
     * Sheet items, reused between calls. ToPhoto clears the list first so repeated opens do not
     * add the two entries twice.
     */
    List<TieBean> strings = new ArrayList<>();

    /**
     * Offers camera (position 0) or a single gallery pick (position 1) in a bottom sheet. The
     * picker configuration in PictureSelectorConfig starts the picker, and the result comes back
     * through onActivityResult.
     */
    public void ToPhoto() {
        strings.clear();
        strings.add(new TieBean("拍照"));
        strings.add(new TieBean("相册"));
        DialogUIUtils.showSheet(this, strings, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // This loading dialog stays up while the picker runs. It is dismissed first thing
                // in the CHOOSE_REQUEST and REQUEST_CAMERA result branches.
                dialog = DialogUIUtils.showLoading(SettingUserActivity.this, "", false, true, false, false).show();
                // Positions follow the order the items were added. Both choices clear isResume, so
                // coming back from the picker does not trigger getUserInfo.
                if (position == 0) {
                    isResume = false;
                    PictureSelectorConfig.initCameraConfig(SettingUserActivity.this);
                } else if (position == 1) {
                    isResume = false;
                    //单张
                    PictureSelectorConfig.initSingleConfig(SettingUserActivity.this, 1);
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }


    /**
     * Handles three request codes: gallery, camera and city selection. An image result becomes an
     * upload, and a city result becomes a save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // Gallery result. The loading dialog is closed first. Then each returned item is
            // uploaded from its cropped path if it was cropped, otherwise from its compressed
            // path. An item that is neither is skipped.
            case PictureConfig.CHOOSE_REQUEST:
                DialogUIUtils.dismiss(dialog);

                try {
                    //图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty list, for example after the picker is cancelled, only closes
                    // the dialog again.
                    if (null != selectList && selectList.size() != 0) {
                        for (LocalMedia media : selectList) {
                            if (media.isCut()) {
                                Log.d("compressPath>> 裁剪后", media.getCutPath() + "");//拿到裁剪后的路径
                                UpadateAliyunPic(media.getCutPath());
                            } else if (media.isCompressed()) {
                                String compressPath = media.getCompressPath();
                                Log.d("compressPath>> 压缩后", compressPath + "");//拿到压缩后的路径
                                UpadateAliyunPic(compressPath);
                            }
                        }
                    } else {
                        DialogUIUtils.dismiss(dialog);
                    }
                } catch (Exception e) {
                    DialogUIUtils.dismiss(dialog);
                    e.printStackTrace();
                }
                break;

            // Camera result, handled like the gallery branch. The difference is that an item that
            // is neither cropped nor compressed also closes the dialog.
            case PictureConfig.REQUEST_CAMERA://拍照


                DialogUIUtils.dismiss(dialog);

                try {
                    //图片选择结果回调
                    List<LocalMedia> lselectList = PictureSelector.obtainMultipleResult(data);
                    if (null != lselectList && lselectList.size() >= 0) {
                        Log.e("compressPath>>", "拍照--" + lselectList.size());
                        for (LocalMedia media : lselectList) {
                            if (media.isCut()) {
                                Log.d("compressPath>> 裁剪后", media.getCutPath() + "");//拿到裁剪后的路径
                                UpadateAliyunPic(media.getCutPath());
                            } else if (media.isCompressed()) {
                                String compressPath = media.getCompressPath();
                                Log.d("compressPath>> 压缩后", compressPath + "");//拿到压缩后的路径
                                UpadateAliyunPic(compressPath);
                            } else {
                                DialogUIUtils.dismiss(dialog);
                            }
                        }

                    } else {
                        DialogUIUtils.dismiss(dialog);
                        Log.e("compressPath>>", "拍照--lselectList null");
                    }
                } catch (Exception e) {
                    Log.e("compressPath>>", "Exception--" + e.getMessage());

                    DialogUIUtils.dismiss(dialog);

                    e.printStackTrace();
                }
                break;
            case REQUEST_PLACE://选省市区

                // Saves only when the city screen returns its success code with data. Setting
                // isResume back to true lets the next onResume refetch the profile.
                if (resultCode == CitySelectActivity.RESULT_CODE_SELECTEADDRESS && data != null) {
                    isResume = true;
                    cityName = data.getStringExtra("ADDRESS");
                    Log.e("json", cityName + "---" + data.getStringExtra("cityCode"));
                    // Only cityCode is passed, so the request carries just that key. tv_area is
                    // filled later from cityName.
                    saveUserInfo("", "", data.getStringExtra("cityCode"));
                }

                break;
            default:
                break;
        }
    }

    /***
     * 头像上传
     *
     * @param filePath
     */
    public void UpadateAliyunPic(String filePath) {
        FilePutUtils.uploadAvatar("/law-client/common/file/upload/batch", filePath, handler);
    }


    /**
     * Called by handler with the uploaded image URL. The URL is saved as headPic, and saveUserInfo
     * then loads it into iv_logo on success.
     */
    public void addUpdatePhotos(String url) {
        Log.i("dizhiurl", url);
        if (getProcessDialog() != null) {
            getProcessDialog().dismiss();
        }
        saveUserInfo(url, "", "");
    }


    /**
     * Requests the profile and parses it as DataReturnModel<UserInfoBean>. On code 200 the data is
     * stored in SpUtil and shown. On 401 it toasts and opens LoginActivity once. Any other code,
     * or a null parse result, shows the server msg or a default retry message.
     */
    public void getUserInfo() {
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {


            }

            @Override
            public void onSuccess(String response) {
                DataReturnModel<UserInfoBean> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                String tmsg = "获取失败，请重试！";
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        // userInfo is replaced even when data is null. In that case initView is
                        // not called, so the views keep their previous content.
                        userInfo = dataReturnModel.data;
                        if (userInfo != null) {
                            //保存用户信息
                            SpUtil.putString(SettingUserActivity.this, "user_id", userInfo.getId());
                            SpUtil.putString(SettingUserActivity.this, "user_uid", userInfo.getUid());
                            SpUtil.putString(SettingUserActivity.this, "user_name", userInfo.getUserName());
                            SpUtil.putString(SettingUserActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(SettingUserActivity.this, "user_logo", userInfo.getHeadPic());
                            SpUtil.putString(SettingUserActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(SettingUserActivity.this, "user_tel", userInfo.getTel());
                            initView();
                        }

                    } else if (dataReturnModel.code == 401) {
                        if (!TextUtils.isEmpty(dataReturnModel.msg)) {
                            tmsg = dataReturnModel.msg;
                        }
                        Toast.makeText(SettingUserActivity.this, tmsg, Toast.LENGTH_SHORT).show();
                        if (isfirst == true) {
                            isfirst = false;
                            startActivity(new Intent(SettingUserActivity.this, LoginActivity.class));
                        }
                    } else {
                        if (!TextUtils.isEmpty(dataReturnModel.msg)) {
                            tmsg = dataReturnModel.msg;
                        }
                        Toast.makeText(SettingUserActivity.this, tmsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingUserActivity.this, tmsg, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Uses the failure message if it is non-empty, otherwise a default retry text.
                Toast.makeText(SettingUserActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /***
     * 保存用户信息
     */
    public void saveUserInfo(String headpic, String nickname, String cityCode) {
        HashMap<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            param.put("nickName", nickname);
        } else if (!TextUtils.isEmpty(headpic)) {
            param.put("headPic", headpic);
        } else if (!TextUtils.isEmpty(cityCode)) {
            param.put("cityCode", cityCode);
        } else {
            return;
        }
        // The progress dialog shown here is closed in onResponse, onFailed or onError.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_SAVE, param).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<Object>>() {
                });
                String tmsg = "操作失败，请稍后再试";
                if (dataReturnModel != null) {
                    // On 200, each non-empty argument is written to its view. Every caller passes
                    // exactly one, so only the edited view changes.
                    if (dataReturnModel.code == 200) {
                        if (materialDialogReply != null) {
                            materialDialogReply.dismiss();
                        }
                        if (!TextUtils.isEmpty(headpic)) {
                            Glide.with(SettingUserActivity.this).load(headpic).circleCrop().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(iv_logo);
                        }
                        if (!TextUtils.isEmpty(nickname)) {
                            tv_name.setText(nickname);
                        }
                        if (!TextUtils.isEmpty(cityCode)) {
                            // cityName was set in onActivityResult just before the save, so it
                            // matches the code that was sent.
                            tv_area.setText(cityName);
                        }
                        ToastUtils.showShort("操作成功");
                    } else if (dataReturnModel.code == 401) {
                        if (!TextUtils.isEmpty(dataReturnModel.msg)) {
                            tmsg = dataReturnModel.msg;
                        }
                        ToastUtils.showShort(tmsg);
                        // A 401 here always opens LoginActivity, with no isfirst guard.
                        startActivity(new Intent(SettingUserActivity.this, LoginActivity.class));
                    } else {
                        if (!TextUtils.isEmpty(dataReturnModel.msg)) {
                            tmsg = dataReturnModel.msg;
                        }
                        ToastUtils.showShort(tmsg);
                    }
                } else {
                    ToastUtils.showShort(tmsg);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败，请稍后再试" : msg);
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }
        });
    }


    /**
     * Receives the upload outcome as a Bundle with "state" and "pic". A "state" of "success"
     * passes the pic URL to addUpdatePhotos. Any other state, a missing key or a thrown exception
     * closes the progress dialog and shows a retry toast. The handler is created during activity
     * construction on the main thread, so messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle bundle = msg.getData();
                if (bundle != null && bundle.containsKey("state")) {
                    // If "state" is present but null, equals throws, and the catch below treats it
                    // like a failed upload.
                    if (bundle.getString("state").equals("success")) {
                        addUpdatePhotos(bundle.getString("pic"));
                    } else {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastShowImg.showText(GApp.getAppContext(), "图片上传到服务器失败，请重新上传");

                    }
                } else {
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    ToastShowImg.showText(GApp.getAppContext(), "图片上传y有误，请重新上传");
                }
            } catch (Exception ex) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastShowImg.showText(GApp.getAppContext(), "图片上传y有误，请重新上传");
                Log.d("EvelEditActivity", ex.getMessage());
            }
        }
    };

    /**
     * Called from onCreate after initView and currently does nothing.
     */
    public void initData() {
    }

}
