/*
 * Runs the home screen. It finds the user's city, loads a short list of lawyers for that area and
 * a scrolling banner of text, and routes taps to other screens. onCreateView binds the views,
 * builds the loading dialog, sets up the list and the refresh handlers, then starts a location fix
 * and the banner request. A location callback, a city picked in CitySelectActivity and a denied
 * permission each end in getHomeLawyerInfo, which refills the dataList that the adapter shows.
 * Actions that need an account check GlobalVariable.TOKEN_VALID first and open the login screen
 * when it is false.
 */
package com.alrotec.lawyer_user.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CaseEntruestedSendActivity;
import com.alrotec.lawyer_user.activity.CitySelectActivity;
import com.alrotec.lawyer_user.activity.HotQuesitionListActivity;
import com.alrotec.lawyer_user.activity.LawyerDetailActivity;
import com.alrotec.lawyer_user.activity.LawyerListActivity;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuickConsultingActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.activity.SearchHomeActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.home.LawyerHomeListAdapter;
import com.alrotec.lawyer_user.adapter.home.LettersAdapter;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.LawyerInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.xj.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements LocationSource, AMapLocationListener {
    /**
     * Request code for the city picker; onActivityResult only accepts a result that carries this
     * code.
     */
    public static final int REQUEST_PLACE = 101;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView and handed to the adapter; getHomeLawyerInfo clears and refills this
     * same list, so the field and the adapter keep sharing one object.
     */
    public List<LawyerBean> dataList;
    LawyerHomeListAdapter adapter;
    LettersAdapter lettersAdapter;
    public List<String> dataListBanner;
    @BindView(R.id.tv_location)
    TextView tv_location;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption aMapLocationClientOption = null;
    /**
     * Area code sent as the workArea query parameter. It stays empty until a location fix or a
     * city choice sets it, and onResume reloads the list only once it is non-empty.
     */
    String workArea = "";
    boolean isHidden = false;
    private double addressLatitude1 = 0;
    private double addressLongitude1 = 0;

    /**
     * Shared loading dialog for both lawyer requests; onDestroy sets it to null, which is why
     * every use checks for null first.
     */
    public MaterialDialog processDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initView, which uses the bound smartRefreshLayout and
        // rlvList.
        ButterKnife.bind(this, view);
        StatusBarUtil.setPaddingSmart2(getContext(), view.findViewById(R.id.layout));
        setProcessDialog();
        // initView must run before initData: a location result calls getHomeLawyerInfo, which
        // needs the adapter and the dataList that initView creates.
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while no area is known; the location callback and the city picker fill workArea
        // and load the list themselves.
        if(!TextUtils.isEmpty(workArea)){
            getHomeLawyerInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;

    }

    @OnClick({R.id.tv3, R.id.iv_question,R.id.iv_question1,R.id.iv_lawyer1, R.id.iv_lawyer, R.id.layout_search, R.id.tv_location, R.id.ed_search,R.id.iv_1,R.id.iv_2})
    public void onViewClicked(View view) {
        // Three branches (publish a need, start a consultation, send a case) are gated by
        // TOKEN_VALID and open login instead. The lawyer list, search, hot questions and city
        // entries open without a check.
        switch (view.getId()) {
            case R.id.tv3:
                startActivity(new Intent(getActivity(), LawyerListActivity.class));
                break;
            case R.id.iv_question1:
            case R.id.iv_question:
                //发布需求
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), QuickReleaseActivity.class));
                break;
            case R.id.iv_lawyer1:
            case R.id.iv_lawyer:
                //开始咨询
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), QuickConsultingActivity.class));
                break;
            case R.id.layout_search:
            case R.id.ed_search:
                startActivity(new Intent(getActivity(), SearchHomeActivity.class));
                break;
            case R.id.tv_location:
                    Intent intent = new Intent(getContext(), CitySelectActivity.class);
                    // The chosen city comes back in onActivityResult under REQUEST_PLACE.
                    startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.iv_1:
               startActivity(new Intent(getActivity(),HotQuesitionListActivity.class ));
                break;
            case R.id.iv_2:
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), CaseEntruestedSendActivity.class));
                break;
            default:
                break;
        }
    }

    public void initView() {

        dataList = new ArrayList<>();

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refreshes both the lawyer list and the banner, but only the lawyer
                // request's callbacks call finishRefresh.
                getHomeLawyerInfo();
                getHomeInfo();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Only page 1 is ever requested, so load-more stays off and its handler is empty.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        adapter = new LawyerHomeListAdapter(R.layout.item_home_lawyer_list, dataList, false);
        adapter.setListener(new LawyerHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(LawyerBean item) {
             //查看详情
                Intent intent = new Intent(getActivity(), LawyerDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }

            @Override
            public void onClickOnline(LawyerBean item) {
                //在线咨询
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Type 3 is sent for the online button and type 4 for the phone button;
                // getConsultInfo picks the next screen from the server's reply.
                getConsultInfo(item,3);
            }

            @Override
            public void onClickPhone(LawyerBean item) {
                //电话
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getConsultInfo(item,4);
            }

            @Override
            public void onClickCancel(LawyerBean item) {

            }

        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView msgTextView = emptyView.findViewById(R.id.msg_tv);
        if (msgTextView != null) {
            msgTextView.setText("暂无数据~");
        }

        adapter.setEmptyView(emptyView);
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void initData() {
        // The banner does not depend on location, so it is requested alongside the location fix
        // rather than after it.
        location();
        getHomeInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped and released with the fragment.
        deactivate();
        // The dialog is dismissed before its reference is cleared so no window stays attached to a
        // destroyed activity. Setting it to null also makes late network callbacks skip it.
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, other result codes and a missing intent are ignored. A valid pick
        // replaces the located city and reloads the list for the chosen area.
        if (requestCode == REQUEST_PLACE && resultCode == CitySelectActivity.RESULT_CODE_SELECTEADDRESS && data != null) {
            ConstantVersion3.ADDRESS = data.getStringExtra("ADDRESS");
            workArea = data.getStringExtra("cityCode");
            tv_location.setText(ConstantVersion3.ADDRESS);
            getHomeLawyerInfo();
        }
    }
    /**
     * 设置初始化进度框
     */
    protected void setProcessDialog(){
        processDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_loading,false)
                .canceledOnTouchOutside(false)
                .build();
        // The transparent window background leaves only the custom loading layout visible.
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processDialog.setCancelable(false);
        processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first Back press. Together with setCancelable(false), this keeps
                // the dialog up until code dismisses it.
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0){
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    public void setProcessDialog(MaterialDialog processDialog) {
        this.processDialog = processDialog;
    }

    public MaterialDialog getProcessDialog() {
        return processDialog;
    }

    public void location(){
        // Unlike locationClick, this never asks for permission. On Android 6 and later it starts a
        // fix only when both location permissions are already granted, and does nothing otherwise.
        // Older versions grant permissions at install, so they locate directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Clears the stored refusal flag so that locationClick would ask again if the
                // permission is later revoked.
                SpUtil.putBoolean(getActivity(), "location_refused", false);
                getLocation();
            }
        } else {
            getLocation();
        }
    }

    /**
     * Returns true only when both permissions are held, or the device runs below Android 6.
     * Otherwise it returns false and either shows a toast, when an earlier refusal was stored, or
     * requests the permissions with code 311, whose answer arrives in onRequestPermissionsResult.
     */
    public boolean locationClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (SpUtil.getBoolean(getActivity(), "location_refused", false)) {
                    //已拒绝授权
                    ToastUtils.showShort("您拒绝了地理位置授权，无法获取当前位置展示，您" +
                            "可手动修改权限!");
                    return false;
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 311);
                    return false;
                }
            } else {
                SpUtil.putBoolean(getActivity(), "location_refused", false);
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       if (requestCode == 311) {
           // Only the first result, fine location, is checked. On grant the fix starts. On refusal
           // the flag is stored so locationClick stops asking, and the list loads with whatever
           // workArea holds, which may be empty.
           if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               Log.e("json", " 同意权限");
               SpUtil.putBoolean(getActivity(), "location_refused", false);

               getLocation();

           } else {
               SpUtil.putBoolean(getActivity(), "location_refused", true);
               Toast.makeText(getActivity(), "您拒绝了地理位置授权，位置无法展示！请手动修改权限！", Toast.LENGTH_SHORT).show();
               getHomeLawyerInfo();
           }
       }
    }

    public void getLocation() {
        // An existing client keeps its options and is simply restarted; deactivate sets the field
        // to null, so the next call builds a fresh one.
        if (mLocationClient != null){
            mLocationClient.startLocation();
            return;
        }
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        aMapLocationClientOption.setInterval(60000);
        // 设置超时时间
        aMapLocationClientOption.setHttpTimeOut(80000);
        // Asks for a single fix per start, preferring the latest result over a cached one, since
        // caching is also switched off below.
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocationLatest(true);
        // 关闭缓存机制
        aMapLocationClientOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(aMapLocationClientOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Every call ends in getHomeLawyerInfo, even with a null location or an error code, so
        // after a failed fix the list loads with the previous workArea.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                addressLatitude = location.getLatitude();
                addressLongitude = location.getLongitude();
                Log.e("json 定位成功", location.getCity());
                ConstantVersion3.ADDRESS = location.getCity();
                tv_location.setText(location.getCity());
                Log.e("json", location.toString());
                // Saved in app-wide preferences under fixed keys; the coordinates are stored as
                // strings.
                SpUtil.putString(GApp.getAppContext(), "searchAddressName", location.getAoiName());
                SpUtil.putString(GApp.getAppContext(), "city", location.getCity());
                SpUtil.putString(GApp.getAppContext(), "latitude", addressLatitude + "");
                SpUtil.putString(GApp.getAppContext(), "longitude", addressLongitude + "");
                SpUtil.putString(GApp.getAppContext(), "addressName", location.getAoiName());
                // workArea takes the first four characters of the district code, and only when the
                // code is longer than four. For example, 123456 gives 1234, while a code of four
                // characters or fewer leaves workArea unchanged.
                if (!TextUtils.isEmpty(location.getAdCode()) && location.getAdCode().length() > 4) {
                    workArea = location.getAdCode().substring(0, 4);
                }
                SpUtil.putString(GApp.getAppContext(), "city_code", location.getCityCode());


            } else if (location.getErrorCode() == 12) {
                //定位失败
                mLocationClient.stopLocation();
                // Error code 12 stops the client explicitly before showing the failure text; any
                // other error code only logs and shows the same text.
                tv_location.setText("定位失败");
            } else {
                Log.e("errorlocation", location.getErrorCode() + location.getErrorInfo());
                tv_location.setText("定位失败");
            }
        }
        getHomeLawyerInfo();
    }

    /**
     * 激活组件。
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Builds and starts a client only when none exists. The passed listener is not kept, so
        // results go to onLocationChanged like those started by getLocation.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            aMapLocationClientOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            aMapLocationClientOption.setOnceLocation(true);
            mLocationClient.setLocationOption(aMapLocationClientOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位。
     */
    @Override
    public void deactivate() {

        // The client is stopped and destroyed, then the field is cleared whether or not one
        // existed, so getLocation and activate will create a new client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Last successful coordinates, written in onLocationChanged and saved to preferences there.
     */
    private double addressLatitude;
    private double addressLongitude;

    public void getHomeInfo() {

        // The banner list is read in onSuccess only; onResponse, onFailed and onError do nothing,
        // so a failed banner request leaves the marquee as it was.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_BANNER).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {

            }

            @Override
            public void onSuccess(String response) {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                DataReturnModel<List<String>> bean = JSON.parseObject(response, new TypeReference<DataReturnModel<List<String>>>() {
                });
                // Each successful reply builds a new adapter over the received list and starts the
                // marquee flipping again.
                if (bean != null && bean.code == 200) {
                    dataListBanner = bean.data;
                    lettersAdapter = new LettersAdapter(
                            getActivity(), R.layout.item_letters, dataListBanner);
                    marqueeView.setAdapter(lettersAdapter);
                    marqueeView.startFlip();

                }

            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onError() {

            }
        });

    }


    public void getConsultInfo(LawyerBean item,int type) {
        // The dialog is shown before the request and hidden again in onResponse, onFailed and
        // onError.
        if(getProcessDialog() != null){
            getProcessDialog().show();
        }
        // All handling happens in onResponse, which receives the status code and the message along
        // with the body; onSuccess is left empty.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONSULT_CHECK+"?type="+type+"&lawyerId="+item.getId()).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {
                // When the fragment is detached, this returns before touching the dialog or
                // starting any screen.
                if (getActivity() == null) return;
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
                if(code == 200){
                    DataReturnModel<Boolean> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<Boolean>>() {
                    });
                    // A null body or a false or null result opens the consultation page, with
                    // isPhone true for type 4. A true result opens the chat for type 3, or the first
                    // tab of the order list otherwise.
                    if(dataReturnModel == null || !Boolean.TRUE.equals(dataReturnModel.data)){
                        Intent intent = new Intent(getActivity(), OnlineConsultingActivity.class);
                        intent.putExtra("isPhone",type == 4);
                        intent.putExtra("data",item);
                        startActivity(intent);
                    }else{
                       if(type == 3){
                           Intent chat = new Intent(getActivity(), TalkUserActivity.class);
                           chat.putExtra("receiver", item.getUid());
                           chat.putExtra("receiverName", item.getNickName());
                           startActivity(chat);
                       }else{
                           Intent intent = new Intent(getActivity(), OrderListActivity.class);
                           intent.putExtra("defaultIndex", 0);
                           startActivity(intent);
                       }


                    }
                }else {
                    ToastUtils.showShort(TextUtils.isEmpty(msg)?"数据异常":msg);
                    // A 401 also marks the session invalid, so later TOKEN_VALID checks in this
                    // fragment send the user to login, and it opens the login screen now.
                    if(code == 401){
                        GlobalVariable.TOKEN_VALID = false;
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String error) {
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(error)?"数据异常":error);
            }

            @Override
            public void onError() {
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("数据异常");
            }
        });
    }

    public void getHomeLawyerInfo() {
        if(getProcessDialog() != null){
            getProcessDialog().show();
        }
        // Always requests page 1 with five entries; when workArea is empty, the parameter is sent
        // with no value.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_LAWYER_LIST + "?page=1&limit=5&workArea="+workArea).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {
                // onResponse only stops the refresh animation and hides the dialog; the list
                // itself is refilled in onSuccess.
                smartRefreshLayout.finishRefresh();
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                DataReturnModel<LawyerInfoBean> bean = JSON.parseObject(response, new TypeReference<DataReturnModel<LawyerInfoBean>>() {
                });
                if (bean != null && bean.code == 200) {
                    // Cleared only for a code-200 reply, so a non-200 body keeps the old rows,
                    // while a 200 reply without records leaves the list empty.
                    dataList.clear();
                    LawyerInfoBean item = bean.data;
                    if (item != null && item.getRecords() != null && item.getRecords().size() > 0) {
                        dataList.addAll(bean.data.getRecords());
                    }
                }
                // Passes the same dataList the adapter already holds, so that it redraws after the
                // in-place change.
                adapter.setNewData(dataList);

            }

            @Override
            public void onFailed(String error) {
                smartRefreshLayout.finishRefresh();
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if(getProcessDialog() != null){
                    getProcessDialog().dismiss();
                }
                smartRefreshLayout.finishRefresh();
            }
        });
    }
}
