/*
 * Runs a chat screen between the signed-in user and one lawyer, whose ID arrives as the receiver
 * extra. onResume reads the user's identity from SpUtil. It then either fetches the consultation
 * record with getconsultInfo, which starts the service countdown and then loads history, or
 * reloads history directly with getInfo. Text is sent straight through sendContent. Images, videos
 * and files go picker, then onActivityResult, then UpadateAliyunPic, then handler, then
 * addUpdatePhotos, then sendContent, with the shared type and fileInfo fields carrying the format
 * and upload result between steps. Push messages from the same receiver trigger a reload, and the
 * isResume flag stops a reload when returning from a picker or preview.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.BuildConfig;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.TalkListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.FileUploadBean;
import com.alrotec.lawyer_user.bean.InfoBean;
import com.alrotec.lawyer_user.bean.InfoListBean;
import com.alrotec.lawyer_user.bean.TalkConsultBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ChatUiHelper;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.FilePutUtils;
import com.alrotec.lawyer_user.utils.GetFilePathFromUri;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.PictureSelectorConfig;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.TimeUtil;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户与律师在线对话（聊天）
 */
public class TalkUserActivity extends BaseActivity implements CIMEventListener {
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * The message list is drawn from dataList through adapter, and every scroll call in this class
     * targets dataList.size() - 1 or the adapter's last index.
     */
    @BindView(R.id.rlv_list)
    RecyclerView rlvListl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Created in initView with uid, uidPic and uidName while they are still empty strings, because
     * onResume fills them only after onCreate. Each later setNewData call passes the current
     * values.
     */
    TalkListAdapter adapter;
    /**
     * The one list the adapter shows. getInfo clears and refills it from the server, and a
     * successful sendContent appends a locally built copy of the sent message.
     */
    public List<InfoBean> dataList;
    /**
     * Both go into getInfo's query string. After each successful resume fetch, limit is replaced
     * by the shown count plus its old value, so it never shrinks.
     */
    int page = 1, limit = 9999;
    String keyWordIng = "";

    @BindView(R.id.et_content)
    EditText edSearch;
    @BindView(R.id.btn_send)
    TextView btn_send;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    /**
     * Filled from the SpUtil keys user_uid, user_logo and user_nickname on every onResume. Until
     * then they are empty, so any request built earlier would carry an empty sender.
     */
    String uid = "", uidPic = "", uidName = "";
    String receiver;//接收人ID---即律师ID
    String receiverName;
    int consultId = -1;  //律师咨询id传过来---有的话，请求时带上
    /**
     * Assigned in initChatUi, which initView calls from onCreate. onKeyDown and the list's touch
     * listener call into it, so it must be set before the user can touch or press back.
     */
    ChatUiHelper mUiHelper;
    /**
     * Loading dialog shown when a picker or the file chooser opens. Every onActivityResult branch
     * dismisses it before handling the result.
     */
    private Dialog dialog;
    /**
     * The last successful upload result, stored by addUpdatePhotos. sendContent reads it for any
     * non-zero format, both for the request body and for the locally echoed message.
     */
    FileUploadBean fileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and the status-bar code touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_lawyer_talk);
        ButterKnife.bind(this);
        // Both branches clear the translucent flag and let the window paint a fully transparent
        // status bar, because #00FFFFFF has zero alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && QMUIStatusBarHelper.supportTransclentStatusBar6()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00FFFFFF"));
            }
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Registered before any connect call so that the client_bind reply and incoming messages
        // reach onReplyReceived and onMessageReceived here.
        CIMListenerManager.registerMessageListener(this);
        // A new connection is opened only when no bound push session is recorded globally and the
        // login token is marked valid. Otherwise the existing session is reused.
        if (!GlobalVariable.USER_TALK_VALID) {
            if (GlobalVariable.TOKEN_VALID) {
                startLoginMess();
            }
        }
        // initView reads the intent extras and builds the list. location then only checks or
        // requests location permission.
        initView();
        location();
    }

    /**
     * The three picker buttons clear isResume so the onResume that follows the picker skips its
     * history reload. They also show a loading dialog that onActivityResult dismisses. Send trims
     * the text and refuses blank input.
     */
    @OnClick({R.id.ivBack, R.id.rlPhoto, R.id.rlFile, R.id.rlVideo, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                finish();
                break;
            case R.id.rlPhoto:
                SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                isResume = false;
                dialog = DialogUIUtils.showLoading(this, "", false, true, false, false).show();
                PictureSelectorConfig.initSingleConfig(this, 1);
                break;
            case R.id.rlVideo:
                isResume = false;
                SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                dialog = DialogUIUtils.showLoading(this, "", false, true, false, false).show();
                PictureSelectorConfig.initSingleConfigVideo(this, 1);
                break;
            case R.id.rlFile:
                isResume = false;
                SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                dialog = DialogUIUtils.showLoading(this, "", false, true, false, false).show();
                SystemUtils.pickFile(this);
                break;
            case R.id.btn_send:
                if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                    ToastUtils.showShort("请输入聊天内容");
                } else {
                    SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                    // Format 0 marks plain text, so sendContent attaches no fileInfo.
                    sendContent(edSearch.getText().toString().trim(), 0);
                }
                break;
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean success) {
        // Binds under user_uid read directly from SpUtil rather than the uid field, which may
        // still be empty if the connection completes before the first onResume.
        CIMPushManager.bind(TalkUserActivity.this, SpUtil.getString(this, "user_uid"));
    }

    @Override
    public void onMessageReceived(com.farsunset.cim.sdk.android.model.Message message) {
        // Only action "1" messages whose sender is the lawyer of this screen cause a reload.
        // Messages from anyone else are just logged.
        if (message.getAction().equals("1")) {
            if (message.getSender().equals(receiver)) {
                // While a consultation is loaded and its status is not 3, only history is
                // refetched. Otherwise the consultation is fetched again, which also reloads
                // history and resets the timer.
                if (talkConsultBean != null && talkConsultBean.getStatus() != 3) {
                    getInfo(true, true, true);
                } else {
                    getconsultInfo();
                }
            }
        }
        Log.e("json talk", "onMessageReceived---" + message.toString());
    }

    @Override
    public void onSendFinished(SentBody body) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
        // A client_bind reply marks the push session as bound, which lets onCreate skip
        // reconnecting on later visits.
        if (body.getKey().equals("client_bind")) {
            GlobalVariable.USER_TALK_VALID = true;
        }
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onConnectFailed() {
        // The bound flag is cleared and a new connect starts at once, so each failed attempt leads
        // straight into another.
        GlobalVariable.USER_TALK_VALID = false;
        startLoginMess();
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    /**
     * 连接消息推送服务
     */
    public void startLoginMess() {
        // Only opens the socket to the host and port from BuildConfig. Binding the user follows in
        // onConnectFinished.
        CIMPushManager.connect(TalkUserActivity.this,
                BuildConfig.CIM_SERVER_HOST, BuildConfig.CIM_SERVER_PORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any video started from a message and detaches this activity from push callbacks so
        // they no longer touch its views.
        JCVideoPlayer.releaseAllVideos();
        CIMListenerManager.removeMessageListener(this);
        // The service countdown stops with the screen it writes to.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void initView() {
        // receiver and receiverName come from the launching intent. consultId falls back to -1
        // when the extra is absent, and getconsultInfo then leaves consultingId off the query.
        receiver = getIntent().getStringExtra("receiver");
        receiverName = getIntent().getStringExtra("receiverName");
        consultId = getIntent().getIntExtra("consultId", -1);
        titleTv.setText(receiverName);
        dataList = new ArrayList<>();
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        //下拉刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        // Both gestures are switched off here and again in getconsultInfo. History loads come from
        // onResume and push messages instead.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // uid, uidPic and uidName are still empty at this point, and getInfo and sendContent pass
        // the current values through setNewData.
        adapter = new TalkListAdapter(R.layout.item_talk_user, dataList, uid, uidPic, uidName);
        adapter.setItemClickListener(new TalkListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(InfoBean data) {
                // Format "1" opens the content as a single image preview, and "4" opens the
                // content in a browser. Other formats do nothing on click. Both paths clear
                // isResume so coming back does not reload the history.
                if (data.getFormat().equals("1")) {
                    isResume = false;
                    ImagePreview.getInstance().setContext(TalkUserActivity.this).setIndex(0).setImage(data.getContent()).start();
                } else if (data.getFormat().equals("4")) {
                    isResume = false;
                    SystemUtils.openBrowser(TalkUserActivity.this, data.getContent());
                }
            }
        });
        // Shown by the adapter when there are no messages, for example after a refresh that
        // returns no records.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
        TextView emptyTv = emptyView.findViewById(R.id.msg_tv);
        if (emptyTv != null) {
            emptyTv.setText("暂无数据~");
        }
        adapter.setEmptyView(emptyView);
        rlvListl.setAdapter(adapter);
        rlvListl.setLayoutManager(new LinearLayoutManager(this));
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label's colour follows whether the trimmed text is empty, matching the
                // blank check used when sending.
                if (edSearch.getText().toString().trim().length() > 0) {
                    btn_send.setTextColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_0086ff));
                } else {
                    btn_send.setTextColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_cbcaca));
                }
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's send action and consumes it; other editor actions fall
                // through. Whitespace-only input is not sent, as with the send button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                        ToastUtils.showShort("请输入聊天内容");
                    } else {
                        sendContent(edSearch.getText().toString().trim(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // Runs after the adapter is attached, because the layout listener it installs reads
        // adapter.getItemCount().
        initChatUi();
    }

    private void initChatUi() {
        //初始化资源Uihelper
        mUiHelper = ChatUiHelper.with(this, this);
        // The helper gets the content area, send button, input, bottom bar and the add panel with
        // its toggle button. It then drives their showing and hiding.
        mUiHelper.bindContentLayout(mLlContent)
                .bindttToSendButton(btn_send)
                .bindEditText(edSearch)
                .bindBottomLayout(mRlBottomLayout)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(mIvAdd);
        rlvListl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //列表变矮（如弹出键盘）时滚动到最后一条
                if (bottom < oldBottom) {
                    // Posting defers the scroll until the current layout pass ends, so the
                    // shrunken height and the item count are settled.
                    rlvListl.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the scroll when the adapter reports no items, since the last
                            // index would be -1.
                            if (adapter.getItemCount() > 0) {
                                rlvListl.smoothScrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });
        rlvListl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the add panel and keyboard. Returning false leaves
                // the touch to the list so scrolling and item clicks still work.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                edSearch.clearFocus();
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片、视频、文件选择结果回调
        List<LocalMedia> selectList;
        // The switch is on the request code only. resultCode is not checked, so a cancelled pick
        // still enters its branch and ends with an empty list, null data or an exception that is
        // caught.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                DialogUIUtils.dismiss(dialog);
                try {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        DialogUIUtils.dismiss(dialog);
                    } else {
                        // type must be set before the upload starts, because the handler callback
                        // reads it later through addUpdatePhotos.
                        type = 1;
                        for (LocalMedia media : selectList) {
                            // A cropped path wins over a compressed one. If an item has neither,
                            // nothing is uploaded for it. When the list holds several items, each
                            // starts its own upload, and all share one type and one fileInfo
                            // field.
                            if (media.isCut()) {
                                Log.d("compressPath>> 裁剪后", "" + media.getCutPath());
                                UpadateAliyunPic(media.getCutPath());
                            } else {
                                if (media.isCompressed()) {
                                    String currentImage = media.getCompressPath();
                                    Log.d("compressPath>> 压缩后", "" + currentImage);
                                    UpadateAliyunPic(currentImage);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    DialogUIUtils.dismiss(dialog);
                    e.printStackTrace();
                }
                break;
            // This branch sends every picked item's real path with type 3 and does not check for
            // crop or compression.
            case 166:
                DialogUIUtils.dismiss(dialog);
                try {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        DialogUIUtils.dismiss(dialog);

                    } else {
                        type = 3;
                        for (LocalMedia media : selectList) {
                            Log.d("compressPath>> kk", "" + media.getRealPath());
                            UpadateAliyunPic(media.getRealPath());
                        }
                    }
                } catch (Exception e) {
                    DialogUIUtils.dismiss(dialog);
                    e.printStackTrace();
                }
                break;
            case PictureConfig.REQUEST_CAMERA:
                DialogUIUtils.dismiss(dialog);
                try {
                    List<LocalMedia> lselectList = PictureSelector.obtainMultipleResult(data);
                    // The camera branch handles items the same way as the gallery branch. For an
                    // item with neither crop nor compression it also dismisses the dialog again.
                    if (lselectList != null && lselectList.size() >= 0) {
                        Log.e("compressPath>>", "拍照--" + lselectList.size());
                        type = 1;
                        for (LocalMedia media : lselectList) {
                            if (media.isCut()) {
                                Log.d("compressPath>> 裁剪后", "" + media.getCutPath());
                                UpadateAliyunPic(media.getCutPath());
                            } else {
                                if (media.isCompressed()) {
                                    String currentImage = media.getCompressPath();
                                    Log.d("compressPath>> 压缩后", "" + currentImage);
                                    UpadateAliyunPic(currentImage);
                                } else {
                                    DialogUIUtils.dismiss(dialog);
                                }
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
            // This branch takes a content Uri from the returned intent, turns it into a file path
            // and uploads it with type 4. An empty path shows a failure toast instead.
            case 5002:
                DialogUIUtils.dismiss(dialog);
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        type = 4;
                        String path = GetFilePathFromUri.getFileAbsolutePath(this, uri);
                        Log.e("json", path + "----本地");
                        if (!TextUtils.isEmpty(path)) {
                            UpadateAliyunPic(path);
                        } else {
                            Toast.makeText(this, "选择失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Log.e("json", "选择错误" + e.getMessage());
                        Toast.makeText(this, "选择错误" + e, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Shared between the picker result and the upload callback: the callback sends the file with
     * whatever type is set when the upload returns. Each result code sets it before its upload.
     */
    int type = 1;  //消息格式：1图片 3视频 4附件

    /**
     * Shows the process dialog and starts the upload to the message-file endpoint, and the result
     * comes back through handler. The dialog stays up until the handler's failure paths or
     * addUpdatePhotos dismiss it.
     */
    public void UpadateAliyunPic(String url) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        FilePutUtils.uploadAvatarFile("/law-client/common/file/message", url, handler);
    }

    /**
     * 文件上传结果从子线程回到主线程
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle data = msg.getData();
                // A result counts only if the Bundle has a state key. "success" must carry a
                // FileUploadBean under data. Any other state shows the text under pic, or a
                // default message when pic is empty.
                if (data != null && data.containsKey("state")) {
                    if (data.getString("state").equals("success")) {
                        Log.e("json", "success--2");
                        FileUploadBean fileUploadBean = (FileUploadBean) data.getSerializable("data");
                        addUpdatePhotos(fileUploadBean);
                    } else {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastShowImg.showText(GApp.getAppContext(), TextUtils.isEmpty(data.getString("pic")) ? "文件上传服务器失败，请重新上传" : data.getString("pic"));
                    }
                } else {
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    ToastShowImg.showText(GApp.getAppContext(), "文件上传有误，请重新上传");
                }
            } catch (Exception e) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastShowImg.showText(GApp.getAppContext(), "文件上传有误，请重新上传");
                Log.d("json EvelEditActivity", e.getMessage());
            }
        }
    };


    /**
     * fileInfo is assigned before sendContent because sendContent reads the field, not a
     * parameter, when the format is non-zero. The uploaded URL becomes the message content.
     */
    public void addUpdatePhotos(FileUploadBean fileUploadBean) {
        Log.i("dizhiurl", fileUploadBean.getUrl());
        if (getProcessDialog() != null) {
            getProcessDialog().dismiss();
        }
        fileInfo = fileUploadBean;
        sendContent(fileUploadBean.getUrl(), type);
    }

    @Override
    public void onBackPressed() {
        // A full-screen video takes the back press first. Only when it does not consume it does
        // the activity handle back.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here in three steps: first the video player, then collapsing the add
        // panel and keyboard if the panel is open, and otherwise finishing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JCVideoPlayerStandard.backPress()) {
                return false;
            }
            if (mUiHelper.isBottomLayoutShown()) {
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                edSearch.clearFocus();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When leaving for a picker, preview or browser, isResume is false, so USER_TALK_ING stays
        // true and the chat still counts as open while the user is away.
        if (isResume) {
            GlobalVariable.USER_TALK_ING = false;
        }
    }

    /**
     * Starts true so the first history load jumps to the newest message. A successful load with
     * data clears it, so later onResume reloads keep the scroll position. Push and consultation
     * reloads always scroll.
     */
    boolean isSmal = true;
    /**
     * Cleared before opening a picker, file chooser, image preview or browser. The next onResume
     * sees false, skips its reload once and sets it back to true.
     */
    boolean isResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVariable.USER_TALK_ING = true;
        // The identity must be read before either request below, because both build their queries
        // from uid.
        uid = SpUtil.getString(this, "user_uid");
        uidPic = SpUtil.getString(this, "user_logo");
        uidName = SpUtil.getString(this, "user_nickname");
        if (isResume) {
            // On the first resume no consultation is loaded yet, so getconsultInfo runs and then
            // calls getInfo itself. Later resumes only reload history.
            if (talkConsultBean != null) {
                getInfo(true, true, isSmal);
            } else {
                getconsultInfo();
            }
        } else {
            isResume = true;
        }
    }

    /**
     * The isResume parameter shadows the field of the same name, so inside this method and its
     * callbacks the name means the argument. isSmoll decides whether a successful load scrolls to
     * the last message.
     */
    public void getInfo(boolean isRefresh, boolean isResume, boolean isSmoll) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Fetches the conversation between the current user as sender and this lawyer as receiver.
        // Paging is added to the query below.
        String url = ConstantVersion3.MESSAGE_DETAIL_LIST + "?sender=" + uid + "&receiver=" + receiver;
        if (isResume) {
            // A resume reload asks for page 1 with a limit of everything already shown plus limit,
            // so one request refetches the whole visible history. The first call asks for 0 +
            // 9999.
            url = url + "&page=1&limit=" + (dataList.size() + limit);
        } else {
            if (isRefresh) {
                url = url + "&page=1&limit=" + limit;
            } else {
                url = url + "&page=" + page + "&limit=" + limit;
            }
        }
        // onSuccess is left empty. Results are handled in onResponse, while onError and onFailed
        // only stop any refresh or load-more animation, step page back when it is above 1 and
        // dismiss the dialog.
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailed(String statusMsg) {
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onResponse(String resultJson, int code, String msg) {
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }
                // Parsed with the bean.model DataReturnModel through getData(). The other requests
                // in this class use the utils DataReturnModel and its public fields.
                if (code == 200) {
                    try {
                        DataReturnModel<InfoListBean> dataReturnModel = JSON.parseObject(resultJson, new TypeReference<DataReturnModel<InfoListBean>>() {
                        });
                        InfoListBean infoList = dataReturnModel.getData();
                        if (infoList != null) {
                            if (isResume) {
                                page = 1;
                                // Page 1 holds what the resume fetched; later pages count in that
                                // size.
                                limit = dataList.size() + limit;
                            }
                            // limit was updated from the list size before the clear below. With 5
                            // messages listed, the request asked for 5 + 9999 = 10004, and limit
                            // is now 10004.
                            if (isRefresh) {
                                page = 1;
                                // Clearing before appending makes the list mirror the server's
                                // first page, so messages already shown are not duplicated.
                                dataList.clear();
                            }
                            List<InfoBean> lists = infoList.getRecords();
                            // An empty or missing record list on a refresh leaves dataList empty,
                            // so the adapter shows its empty view.
                            if (lists != null && lists.size() > 0) {
                                dataList.addAll(lists);
                            } else {
                                if (!isRefresh) {
                                    if (page > 1) {
                                        page = page - 1;
                                    }
                                }
                            }
                        } else {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                        }
                        adapter.setNewData(dataList, uid, uidPic, uidName);
                        // Unlike the send path, this uses scrollToPosition, so the list jumps to
                        // the end without animating.
                        if (isSmoll) {
                            if (dataList.size() > 0) {
                                isSmal = false;
                                rlvListl.scrollToPosition(dataList.size() - 1);
                            }
                        }
                    } catch (Exception e) {
                        if (!isRefresh) {
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                    }
                } else {
                    if (!isRefresh) {
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                    Toast.makeText(TalkUserActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // Runs after every code-200 or other response path, including a caught parse
                // failure, so the dialog never stays up after a response.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Null until the first successful getconsultInfo. Its presence decides what onResume reloads,
     * and its status decides the timer and the push-message handling.
     */
    TalkConsultBean talkConsultBean;

    public void getconsultInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = ConstantVersion3.TALK_CONSULTING + "?userUid=" + uid + "&lawyerUid=" + receiver;
        // The consultation ID is added only when positive, so both the -1 default and 0 leave it
        // off the query.
        if (consultId > 0) {
            url = url + "&consultingId=" + consultId;
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(TalkUserActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String statusMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(TalkUserActivity.this, TextUtils.isEmpty(statusMsg) ? "获取失败，请重试！" : statusMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String resultJson, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (code == 200) {
                    com.alrotec.lawyer_user.utils.DataReturnModel<TalkConsultBean> dataReturnModel = JSON.parseObject(resultJson, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<TalkConsultBean>>() {
                    });
                    // When the server returns no data, nothing else happens: no timer starts and
                    // no history is loaded.
                    talkConsultBean = dataReturnModel.data;
                    if (talkConsultBean != null) {
                        // Status 3 hides the countdown bar. Any other status shows it and starts
                        // setTime from the server's countdown value in seconds.
                        if (talkConsultBean.getStatus() == 3) {
                            tv_time.setVisibility(View.GONE);
                        } else {
                            tv_time.setVisibility(View.VISIBLE);
                            setTime(talkConsultBean.getCountDown());
                        }
                        smartRefreshLayout.setEnableRefresh(false);
                        // History is loaded only after the consultation arrives, with the resume
                        // form of the query and a scroll to the end.
                        getInfo(true, true, true);
                    }
                } else {
                    Toast.makeText(TalkUserActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void location() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasfinePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int hasCoraesPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            // With both permissions granted, the stored refusal flag is reset. Otherwise a request
            // with code 311 is made unless location_refused is stored as true. Before Android M
            // nothing is checked.
            if (hasfinePermission == PackageManager.PERMISSION_GRANTED &&
                    hasCoraesPermission == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(getApplicationContext(), "location_refused", false);
            } else {
                if (!SpUtil.getBoolean(getApplicationContext(), "location_refused", false)) {
                    requestPermissions(new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION, },
                            311);
                }
            }
        }
    }

    /**
     * 发送聊天
     */
    public void sendContent(String content, int format) {
        // The dialog is dismissed in onResponse, onError and onFailed. onSuccess only parses the
        // body and updates the list.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> nameValuePairs = new HashMap<>();
        nameValuePairs.put("action", 1);
        nameValuePairs.put("sender", uid);
        nameValuePairs.put("content", content);
        nameValuePairs.put("receiver", receiver);
        nameValuePairs.put("format", format);
        // Text messages omit fileInfo, so a file left over from an earlier upload is not attached
        // to them.
        if (format != 0) {
            nameValuePairs.put("fileInfo", fileInfo);
        }
        //0:普通文本 1:图片 2:语音 3:视频 4:附件
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.MESSAGE_SEND, nameValuePairs).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String resultJson) {
                com.alrotec.lawyer_user.utils.DataReturnModel<Object> returnModel = JSON.parseObject(resultJson, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<Object>>() {
                });
                // A null parse result shows nothing. A 200 code appends a local copy instead of
                // reloading from the server.
                if (returnModel != null) {
                    if (returnModel.code == 200) {
                        ToastUtils.showShort("发送成功");
                        InfoBean bean = new InfoBean();
                        bean.setAction(1);
                        bean.setSender(uid);
                        bean.setFormat("" + format);
                        bean.setContent(content);
                        // The echoed timestamp is the device's current time, not a value returned
                        // by the server.
                        bean.setTimestamp(System.currentTimeMillis());
                        if (format != 0) {
                            bean.setFileInfo(fileInfo);
                        } else {
                            bean.setFileInfo(null);
                        }
                        dataList.add(bean);
                        adapter.setNewData(dataList, uid, uidPic, uidName);
                        rlvListl.smoothScrollToPosition(dataList.size() - 1);
                        // Cleared after every successful send, media ones included, so text typed
                        // while an upload ran is discarded.
                        edSearch.setText("");
                    } else if (returnModel.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "发送失败，请先登录");
                        startActivity(new Intent(TalkUserActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "发送失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("发送失败，请稍后再试");
            }

            @Override
            public void onFailed(String statusMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(statusMsg) ? "发送失败，请稍后再试" : statusMsg);
            }

            @Override
            public void onResponse(String resultJson, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Only one timer is active at a time: setTime cancels the previous one, and onDestroy cancels
     * the last one.
     */
    CountDownTimer countDownTimer;

    /**
     * time is in seconds. For example, 90 becomes a 90000 ms timer that ticks once per second,
     * passing the remaining milliseconds to TimeUtil.generateTimeLong. Zero or a negative value
     * skips the timer and shows the expiry text at once.
     */
    public void setTime(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (time > 0) {
            // The countdown colours are set here because an earlier expiry may have left the grey
            // ones on the bar.
            tv_time.setTextColor(ContextCompat.getColor(this, R.color.color_ff8500));
            tv_time.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff2f5));
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    String tt = TimeUtil.generateTimeLong(l);
                    getTime(tt);
                }

                @Override
                public void onFinish() {
                    // On expiry the keyboard is hidden and the bar switches to the expiry text and
                    // grey colours. The input itself stays enabled.
                    SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
                    tv_time.setText("本次服务时间已到，如有任何问题，请拨打客服热线100-0000-0000");
                    tv_time.setTextColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_999999));
                    tv_time.setBackgroundColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_e8e8e8));
                }
            };
            countDownTimer.start();
        } else {
            SystemUtils.hideSoftKey(TalkUserActivity.this, edSearch);
            tv_time.setText("本次服务时间已到，如有任何问题，请拨打客服热线100-0000-0000");
            tv_time.setTextColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_999999));
            tv_time.setBackgroundColor(ContextCompat.getColor(TalkUserActivity.this, R.color.color_e8e8e8));
        }
    }

    /**
     * When called from the main thread, as the timer's callbacks are here, runOnUiThread applies
     * the text at once. From any other thread it queues the update for the main thread.
     */
    public void getTime(String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_time.setText("本次服务剩余时间：" + time);
            }
        });
    }
}
