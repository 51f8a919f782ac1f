/*
 * Main screen that hosts four fragments behind a bottom tab bar and keeps the app's push-server
 * session alive. Tab taps and the goTo methods update curentPage and lastPage, then ask
 * FragmentTabAdapter to show that index, and the adapter's tab-change callback recolors the bar.
 * Alongside this, onResume starts a CIM connection when the user is logged in but not yet bound.
 * onConnectFinished then binds the stored user_uid, and a client_bind reply with code 200 sets
 * GlobalVariable.USER_TALK_VALID, which stops further connects. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.alrotec.lawyer_user.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.BuildConfig;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.event.HomeUserEvent;
import com.alrotec.lawyer_user.event.RefreshMessage;
import com.alrotec.lawyer_user.fragment.FragmentTabAdapter;
import com.alrotec.lawyer_user.fragment.HomeFragment;
import com.alrotec.lawyer_user.fragment.InfoCenterFragment;
import com.alrotec.lawyer_user.fragment.KnowledgeFragment;
import com.alrotec.lawyer_user.fragment.PersonalCenterFragment;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 功能介绍: 首页-- 四个 Tab 切换
*/
public class HomeActivity extends BaseActivity implements CIMEventListener {

    @BindView(R.id.iv_tab_one)
    ImageView ivTabOne;
    @BindView(R.id.tv_tab_one)
    TextView tvTabOne;
    @BindView(R.id.iv_tab_two)
    ImageView ivTabTwo;
    @BindView(R.id.tv_tab_two)
    TextView tvTabTwo;
    @BindView(R.id.iv_tab_three)
    ImageView ivTabThree;
    @BindView(R.id.tv_tab_three)
    TextView tvTabThree;
    @BindView(R.id.tv_info_num)
    TextView tvNum;
    @BindView(R.id.iv_tab_four)
    ImageView ivTabFour;
    @BindView(R.id.tv_tab_four)
    TextView tvTabFour;

    FragmentTabAdapter tabAdapter; // Fragment 管理
    private ArrayList<Fragment> fragments; //fragment 集合

    /**
     * Kept as fields, besides being in fragments, so tab clicks can call setHidden on them before
     * switching.
     */
    InfoCenterFragment accountCenterFragment; // 信息中心
    PersonalCenterFragment personalCenterFragment; // 我的

    /**
     * Request code checked in onActivityResult, and with value 0 it is the only code acted on.
     */
    public static final int ACTION_LOGIN_PROFILE = 0X00; // 登录

    /**
     * Index into fragments, whose order fixes the mapping 0 home, 1 knowledge, 2 info center, 3
     * personal. lastPage holds the index shown before the latest switch, for goToBackFragment.
     */
    int curentPage = 0; // 当前页面
    int lastPage = 0; // 上一页

    UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before initListener, whose callback writes to the tab views.
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this); // 状态栏透明
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 白底黑字

        accountCenterFragment = new InfoCenterFragment();
        personalCenterFragment = new PersonalCenterFragment();

        // The insertion order here defines the tab indexes used by onClicked and initListener.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new KnowledgeFragment());
        fragments.add(accountCenterFragment);
        fragments.add(personalCenterFragment);

        //创建切换Fragment的管理对象
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_layout);

        // Must follow the adapter's creation, since initListener calls tabAdapter directly.
        initListener();

        // 注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when an object is registered twice, hence the isRegistered guard.
            // Registering also delivers any pending sticky HomeUserEvent to refreshData.
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(HomeUserEvent event) {

    }

    /**
     * Makes the CIM listener registration happen once per activity instance, even though onResume
     * runs on every return to the screen; removal happens in onDestroy.
     */
    boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // 只在第一次恢复时注册消息监听
        if (isFirst) {
            isFirst = false;
            CIMListenerManager.registerMessageListener(this);
        }
        // Called on every resume, so a dropped or never-made connection is retried each time the
        // screen comes back.
        startLoginMess();
    }

    public void startLoginMess() {
        // Connects only when no bound session exists, the token is valid and a user_uid is stored.
        // Once onReplyReceived sets USER_TALK_VALID, later resumes skip the connect.
        if (!GlobalVariable.USER_TALK_VALID && GlobalVariable.TOKEN_VALID
                && !TextUtils.isEmpty(SpUtil.getString(HomeActivity.this, "user_uid"))) {
            // 连接服务器
            CIMPushManager.connect(this, BuildConfig.CIM_SERVER_HOST, BuildConfig.CIM_SERVER_PORT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations are undone, so this activity stops receiving EventBus events and push
        // callbacks after destruction.
        EventBus.getDefault().unregister(this);
        CIMListenerManager.removeMessageListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ACTION_LOGIN_PROFILE is handled, whatever the result code. The RefreshMessage is
        // posted sticky, so a subscriber that registers later still receives the most recent one.
        switch (requestCode) {
            case ACTION_LOGIN_PROFILE:
                RefreshMessage msg = new RefreshMessage(ACTION_LOGIN_PROFILE);
                EventBus.getDefault().postSticky(msg);
                break;
        }
    }

    @OnClick({R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_one:
                // Returning early on the current tab keeps lastPage pointing at a different page.
                // For example, on tab 1 a tap on tab 3 gives lastPage 1 and curentPage 3, while a
                // second tap on tab 3 changes nothing.
                if (curentPage == 0) return;
                lastPage = curentPage;
                curentPage = 0;
                tabAdapter.setCurrentFragment(curentPage);
                break;
            case R.id.ll_tab_two:
                if (curentPage == 1) return;
                lastPage = curentPage;
                curentPage = 1;
                tabAdapter.setCurrentFragment(curentPage);
                break;
            case R.id.ll_tab_three:
                if (curentPage == 2) return;
                lastPage = curentPage;
                curentPage = 2;
                accountCenterFragment.setHidden(false);
                tabAdapter.setCurrentFragment(curentPage);
                break;
            case R.id.ll_tab_four:
                if (curentPage == 3) return;
                lastPage = curentPage;
                curentPage = 3;

                personalCenterFragment.setHidden(false);
                tabAdapter.setCurrentFragment(curentPage);
                break;
            default:
                break;
        }
    }

    public void goToBackFragment() {
        // tabAdapter is null until onCreate has built it, so calls made earlier do nothing.
        if (tabAdapter != null) {
            // lastPage is left unchanged, so a second call stays put. With lastPage 1 and
            // curentPage 3, the first call shows page 1 and the next call shows page 1 again.
            curentPage = lastPage;
            tabAdapter.setCurrentFragment(curentPage);
        }
    }

    public void goToTwoFragment(int curentPage) {
        if (tabAdapter != null) {
            // The parameter shadows the field, so HomeActivity.this is needed to read the page
            // being left and to store the new one.
            lastPage = HomeActivity.this.curentPage;
            HomeActivity.this.curentPage = curentPage;
            tabAdapter.setCurrentFragment(curentPage);
        }
    }

    public void goToTwoFragment(int curentPage, int qaType, boolean isFromChat) {
        if (tabAdapter != null) {
            // Updates the page history the same way as the single-argument overload before
            // switching.
            lastPage = HomeActivity.this.curentPage;
            HomeActivity.this.curentPage = curentPage;

            tabAdapter.setCurrentFragment(curentPage);
        }
    }

    public void goToRealeaseFragment(boolean isFromChat) {
        if (tabAdapter != null) {
            lastPage = curentPage;
            curentPage = 4;
            tabAdapter.setCurrentFragment(curentPage);
        }
    }

    protected void initListener() {
        tabAdapter.setOnTabChangeListener(new FragmentTabAdapter.OnTabChangeListener() {
            @Override
            public void OnTabChanged(int index) {
                // Every tab is first reset to the grey color and normal icon, then only the tab at
                // index gets the blue color and selected icon. An index outside 0 to 3 leaves all
                // four unselected.
                tvTabOne.setTextColor(getResources().getColor(R.color.color_999999));
                tvTabTwo.setTextColor(getResources().getColor(R.color.color_999999));
                tvTabThree.setTextColor(getResources().getColor(R.color.color_999999));
                tvTabFour.setTextColor(getResources().getColor(R.color.color_999999));
                ivTabOne.setImageResource(R.mipmap.ic_tab_home_normal);
                ivTabTwo.setImageResource(R.mipmap.ic_tab_kwa_normal);
                ivTabThree.setImageResource(R.mipmap.ic_tab_two_normal);
                ivTabFour.setImageResource(R.mipmap.ic_tab_person_normal);
                switch (index) {
                    case 0:
                        tvTabOne.setTextColor(getResources().getColor(R.color.color_007eff));
                        ivTabOne.setImageResource(R.mipmap.ic_tab_home_selected);
                        break;
                    case 1:
                        tvTabTwo.setTextColor(getResources().getColor(R.color.color_007eff));
                        ivTabTwo.setImageResource(R.mipmap.ic_tab_kwa_select);
                        break;
                    case 2:
                        tvTabThree.setTextColor(getResources().getColor(R.color.color_007eff));
                        ivTabThree.setImageResource(R.mipmap.ic_tab_two_select);
                        break;
                    case 3:
                        tvTabFour.setTextColor(getResources().getColor(R.color.color_007eff));
                        ivTabFour.setImageResource(R.mipmap.ic_tab_person_select);
                        break;
                }
            }
        });
    }

    /**
     * 获得当前进程的名字
     *
     */
    private String getProcessName(Context context) {
        // 获得当前运行的activity manager 服务
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获得包含各个进程的列表
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (null == processInfoList) {
            return null;
        }
        // 遍历进程列表
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // 找到了当前的进程
            if (info.pid == android.os.Process.myPid() && null != info.processName) {
                return info.processName;
            }
        }
        return null;
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    // 服务器 相关回调
    @Override
    public void onConnectFinished(boolean succeed) {
        // Binding runs whatever succeed is; USER_TALK_VALID is set only when a client_bind reply
        // with code 200 arrives.
        if (!TextUtils.isEmpty(SpUtil.getString(HomeActivity.this, "user_uid"))) {
            CIMPushManager.bind(HomeActivity.this, SpUtil.getString(HomeActivity.this, "user_uid"));
        }
    }

    @Override
    public void onConnectFailed() {
        // Clearing the flag and calling startLoginMess retries the connection at once. The retry
        // repeats after each failure while the token is valid and a user_uid is stored.
        GlobalVariable.USER_TALK_VALID = false;
        startLoginMess();
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {
        // Replies other than a client_bind with code 200 leave USER_TALK_VALID untouched.
        if (replyBody.getKey().equals("client_bind") && "200".equals(replyBody.getCode())) {
            // 绑定成功，可以开始交流
            GlobalVariable.USER_TALK_VALID = true;
        }
    }
}
