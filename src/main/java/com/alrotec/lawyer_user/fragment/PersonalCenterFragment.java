/*
 * Shows the signed-in user's profile card and routes taps on its entries to other screens. On each
 * resume while visible, it either requests the user record from the server when the shared
 * GlobalVariable.TOKEN_VALID flag is set, or resets the card to the signed-out state. initView
 * draws whatever userInfo holds. The request callback fills userInfo, caches its fields through
 * SpUtil and updates the same flag that the click handler reads to choose between a target screen
 * and the login screen. Sharing uses the API object that onCreateView stores in
 * ConstantVersion3.api, so the view must be created before toShare runs.
 */
package com.alrotec.lawyer_user.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CollectionMyListActivity;
import com.alrotec.lawyer_user.activity.INvoiceHomeActivity;
import com.alrotec.lawyer_user.activity.OpenVipActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuestionMyListActivity;
import com.alrotec.lawyer_user.activity.SettingActivity;
import com.alrotec.lawyer_user.activity.SettingHelpActivity;
import com.alrotec.lawyer_user.activity.SettingUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

public class PersonalCenterFragment extends Fragment {
    /**
     * Tracks whether the fragment is hidden and can be set by setHidden or onHiddenChanged;
     * onResume skips any refresh while it is true.
     */
    boolean isHidden = false;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_title)
    TextView tv_user_title;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_goon)
    TextView tv_goon;
    @BindView(R.id.tv_user_role)
    TextView tv_user_role;
    @BindView(R.id.perfect_tv)
    TextView perfect_tv;
    @BindView(R.id.response_tv)
    TextView response_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.layout_vip)
    LinearLayout layout_vip;
    @BindView(R.id.layout_order)
    LinearLayout layout_order;
    /**
     * Last user record from the server, or null when signed out. initView branches on it, and the
     * VIP tap passes it as the "data" extra. putExtra accepts it, so the bean is Serializable or
     * Parcelable.
     */
    UserInfoBean userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Fills the @BindView fields and wires the @OnClick handler through
        // PersonalCenterFragment_ViewBinding, so no view field is usable before this line.
        ButterKnife.bind(this, view);
        // Stores the share API object in a static field shared with toShare, then registers the
        // app id with the client.
        ConstantVersion3.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        ConstantVersion3.api.registerApp("YOUR_WECHAT_APP_ID");
        return view;
    }

    /**
     * Sets the same flag as onHiddenChanged so the host can mark visibility directly; only
     * onResume reads it.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires for a hidden fragment when its activity resumes, and this check
        // keeps that case from sending a request.
        if (!isHidden) {
            if (GlobalVariable.TOKEN_VALID) {
                getUserInfo();
            } else {
                // With the flag false, no request is made: the user is dropped and the signed-out
                // card is drawn right away.
                userInfo = null;
                initView();
            }
        }
    }

    /**
     * One handler serves all twelve ids, and this list must match the views that the binding class
     * wires to onViewClicked.
     */
    @OnClick({R.id.iv_user_icon, R.id.tv_user_name, R.id.layout_vip, R.id.tv_my_order, R.id.tv_my_question,
            R.id.tv_my_collection, R.id.tv_my_download, R.id.tv_personal_feedback, R.id.tv_personal_service,
            R.id.tv_personal_set, R.id.Layout_response, R.id.logout})
    public void onViewClicked(View view) {
        // Most entries open their screen only when the token flag is set and send the user to
        // LoginActivity otherwise; service and settings open without that check.
        switch (view.getId()) {
            case R.id.logout:
                break;
            case R.id.tv_personal_service:
                startActivity(new Intent(getActivity(), SettingHelpActivity.class));

                break;
            case R.id.iv_user_icon:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), SettingUserActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tv_user_name:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), SettingUserActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.Layout_response:
                break;
            case R.id.tv_personal_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_personal_feedback:
                // The feedback entry starts a share rather than opening a screen.
                toShare();
                break;
            case R.id.layout_vip:
                // VIP needs a loaded record as well as the flag, because OpenVipActivity receives
                // it. If the flag is set but the request has not yet returned, the tap goes to
                // login.
                if (GlobalVariable.TOKEN_VALID && userInfo != null){
                    Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                    intent.putExtra("data",userInfo);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tv_my_order:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tv_my_question:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), QuestionMyListActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tv_my_collection:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), CollectionMyListActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tv_my_download:
                if (GlobalVariable.TOKEN_VALID){
                    startActivity(new Intent(getActivity(), INvoiceHomeActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
        }
    }


    /**
     * Requests the current user's info and handles the reply in onSuccess or onFailed. Drawing
     * goes through initView, which moves to the UI thread itself.
     */
    public void getUserInfo() {
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String t, int code, String msg) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The user left the screen before the reply came: with no activity it is dropped.
                        if (getActivity() == null) return;
                        // Fallback text, used when the server sends no message or the reply cannot
                        // be parsed.
                        String tipMsg = "获取用户信息失败，请重试！";
                        // The anonymous TypeReference subclass keeps the generic arguments, so
                        // fastjson builds the data field as a UserInfoBean.
                        DataReturnModel<UserInfoBean> model = JSON.parseObject(msg, new TypeReference<DataReturnModel<UserInfoBean>>() {
                        });
                        if (model != null) {
                            // A code of 200 with null data changes nothing: no toast, the flag
                            // stays as it is, and the card is not redrawn.
                            if (model.code == 200) {
                                userInfo = model.data;
                                if (userInfo != null) {
                                    // Marks the session valid, then caches the record's fields
                                    // through SpUtil under the keys below.
                                    GlobalVariable.TOKEN_VALID = true;
                                    Log.i("ssssssssssss", "" + GlobalVariable.TOKEN_VALID);
                                    SpUtil.putString(getActivity(), "user_id", userInfo.getId());
                                    SpUtil.putString(getActivity(), "user_uid", userInfo.getUid());
                                    SpUtil.putString(getActivity(), "user_name", userInfo.getUserName());
                                    SpUtil.putString(getActivity(), "user_nickname", userInfo.getNickName());
                                    SpUtil.putString(getActivity(), "user_logo", userInfo.getHeadPic());
                                    SpUtil.putString(getActivity(), "user_nickname", userInfo.getNickName());
                                    SpUtil.putString(getActivity(), "user_tel", userInfo.getTel());

                                    // The card is redrawn only after the record has been stored in
                                    // userInfo.
                                    initView();
                                }
                            } else {
                                // Any code other than 200 shows the server's message, or the
                                // fallback when that message is empty. For example, a code of 500
                                // with an empty message shows the fallback and keeps the current
                                // user and flag.
                                Toast.makeText(getActivity(), (!TextUtils.isEmpty(model.msg) ? model.msg : tipMsg), Toast.LENGTH_SHORT).show();
                                // 401: the login token has expired, so the cached user is dropped
                                if (model.code == 401) {
                                    userInfo = null;
                                    initView();
                                    SpUtil.clearveUser(getActivity());
                                    GlobalVariable.TOKEN_VALID = false;
                                }
                            }
                        } else {
                            // A null parse result clears the flag but leaves userInfo and the card
                            // as they were until the next resume.
                            GlobalVariable.TOKEN_VALID = false;
                            Toast.makeText(getActivity(), tipMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The flag is cleared even when the activity is gone, so the next onResume
                        // draws the signed-out card without sending a request.
                        GlobalVariable.TOKEN_VALID = false;
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Draws the card from userInfo. runOnUiThread runs the code at once on the UI thread or posts
     * it from another thread, and it needs an attached activity.
     */
    public void initView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo != null) {
                    layout_order.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(userInfo.getHeadPic()).placeholder(R.mipmap.ic_logo)
                            .circleCrop().error(R.mipmap.ic_logo)
                            .into(iv_user_icon);
                    // Counts of zero or less show "---". For example, a consulting number of 0
                    // shows "---" and 3 shows "3"; the download count and the discount follow the
                    // same rule.
                    if (userInfo.getConsultingNumber() > 0) {
                        perfect_tv.setText(userInfo.getConsultingNumber() + "");
                    } else {
                        perfect_tv.setText("---");
                    }
                    if (userInfo.getDownloadNumber() > 0) {
                        response_tv.setText(userInfo.getDownloadNumber() + "");
                    } else {
                        response_tv.setText("---");
                    }
                    if (userInfo.getDiscount() > 0) {
                        score_tv.setText(userInfo.getDiscount() + "");
                    } else {
                        score_tv.setText("---");
                    }
                    tv_user_name.setText(userInfo.getNickName());
                    // The phone number is passed through SystemUtils.phoneHide before it is shown.
                    tv_user_role.setText(SystemUtils.phoneHide(userInfo.getTel()));
                    // Only an isMember value of exactly 1 shows the expiry date and the renew
                    // label; any other value shows the not-opened text. Both branches keep the VIP
                    // row visible and hide the title line.
                    if (userInfo.getIsMember() == 1){
                        tv_date.setText("有效期:"+userInfo.getVipEndTime());
                        tv_goon.setText("去续费");
                        tv_user_title.setVisibility(View.GONE);
                        layout_vip.setVisibility(View.VISIBLE);

                    }else {
                        tv_user_title.setVisibility(View.GONE);
                        layout_vip.setVisibility(View.VISIBLE);
                        tv_date.setText("您当前未开通VIP服务");
                        tv_goon.setText("去开通");
                    }

                    tv_user_role.setVisibility(View.VISIBLE);
                    layout_order.setVisibility(View.VISIBLE);
                } else {
                    // The placeholder and the error image are the same logo, so loading an empty
                    // source resets the avatar to the logo and drops any earlier picture.
                    Glide.with(getActivity())
                            .load("").placeholder(R.mipmap.ic_logo)
                            .circleCrop().error(R.mipmap.ic_logo)
                            .into(iv_user_icon);
                    tv_user_name.setText("立即登录");
                    tv_user_title.setText("欢迎来到执行官法律平台");
                    tv_user_title.setVisibility(View.VISIBLE);
                    // When signed out, the VIP and order sections are hidden and every count goes
                    // back to "---".
                    layout_vip.setVisibility(View.GONE);
                    tv_user_role.setVisibility(View.GONE);
                    score_tv.setText("---");
                    response_tv.setText("---");
                    perfect_tv.setText("---");
                    layout_order.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds a webpage message with a title, a description and a thumbnail, then sends it through
     * the API object created in onCreateView.
     */
    public void toShare() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://download.app-share.example/user";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "执行官法律咨询";
        msg.description = "律师在线解答，方便快捷更专业";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_user);
        // The thumbnail is decoded from a drawable and turned into the byte array that the message
        // carries.
        msg.thumbData = SystemUtils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the message to a single chat, not to the timeline or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ConstantVersion3.api.sendReq(req);
    }


}
