/*
 * Lets the user pick a city and hands the chosen name and code back to the calling screen through
 * setResult, then finishes. A city can come from a server list grouped by initial, with a hot-city
 * group on top; from a keyword search; or from the current location reported by the AMap location
 * client. onCreate binds the views, then initView wires the search box and result list, and
 * initData builds the index and full-list adapters, starts locating and requests the hot cities.
 * The full list is only requested from the hot-city request's onResponse callback. A
 * location-permission refusal is remembered under the "location_refused" preference, so later
 * attempts show a toast instead of the system prompt.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.CityKeyListAdapter;
import com.alrotec.lawyer_user.adapter.CityPinListAdapter;
import com.alrotec.lawyer_user.adapter.CitySelectListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CityAllPin;
import com.alrotec.lawyer_user.bean.CitySelectBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rlv_city_list)
    RecyclerView rlv_city_list;
    @BindView(R.id.rlv_city_key)
    RecyclerView rlv_city_key;
    @BindView(R.id.rlv_search)
    RecyclerView rlv_search;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;

    @BindView(R.id.tv_right)
    TextView tvRight;

    //查询使用的关键字
    String keyWordIng = "";

    /**
     * The index column and the full list are kept aligned by position: key 0 is "热" for the hot
     * group at list position 0, and each later key comes from the group at the same position, so a
     * tap on key index N scrolls the list to position N.
     */
    CityKeyListAdapter cityKeyListAdapter;
    CitySelectListAdapter allListAdapter;
    LinearLayoutManager manager;
    CityPinListAdapter cityPinListAdapter;

    /**
     * A local group with the heading "热门城市". getCityHot fills its city list in place, and
     * getCityAllPin inserts this same object at position 0 of listAll, so the hot cities appear in
     * the full list.
     */
    CityAllPin hotCity;

    /**
     * listKey holds the index labels and listAll holds the groups shown in rlv_city_list;
     * getCityAllPin rebuilds both from the server response.
     */
    List<String> listKey;
    List<CityAllPin> listAll;
    public static final int RESULT_CODE_SELECT = 102;
    /**
     * GoBack always uses this result code, together with the ADDRESS and cityCode extras.
     */
    public static final int RESULT_CODE_SELECTEADDRESS = 109;
    /**
     * Coordinates of the last successful fix, also written to preferences as strings.
     */
    private double addressLatitude;
    private double addressLongitude;
    /**
     * Set only by a successful fix and cleared by any failure. Tapping tv_address returns its text
     * only while this is true, so the "定位失败" label is never sent back as a city.
     */
    boolean isLocation = false;
    /**
     * Created lazily by getLocation or activate and released by deactivate, which sets it back to
     * null so the next getLocation builds a new client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption aMapLocationClientOption = null;
    /**
     * The first four characters of the location's adcode. It stays empty until a fix arrives whose
     * adcode is longer than four characters.
     */
    String cityCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_home);
        // Binding must come first, because initView and initData use the bound views straight
        // away.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The status bar is translucent, so the title bar is padded to sit below it.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        // initView must run before initData: it creates manager, which the index click listener
        // uses to scroll the full list.
        initView();
        initData();
    }

    public void initView(){

        // The adapter starts with no data and is filled by searchCityAllPin. Both of its callbacks
        // end the screen through GoBack.
        cityPinListAdapter = new CityPinListAdapter(R.layout.item_city, null);
        cityPinListAdapter.setListener(new CitySelectListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(CitySelectBean bean) {
                GoBack(bean.getName(), bean.getId());
            }

            @Override
            public void onClickHot(CitySelectBean bean) {
                GoBack(bean.getName(), bean.getId());
            }
        });
        rlv_search.setLayoutManager(new LinearLayoutManager(this));
        rlv_search.setAdapter(cityPinListAdapter);
        manager = new LinearLayoutManager(this);
        rlv_city_list.setLayoutManager(manager);
        rlv_city_key.setLayoutManager(new LinearLayoutManager(this));


        // Typing alone never starts a search; it only shows the clear icon. When the text becomes
        // empty, the results are cleared and hidden.
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWordIng = edSearch.getText().toString().trim();

                if (!TextUtils.isEmpty(keyWordIng)) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    rlv_search.setVisibility(View.GONE);
                    cityPinListAdapter.setNewData(null);
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });

        // A search starts only on the keyboard's search action. Returning false lets the default
        // editor handling still run.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The log shows the keyword from before this action, because the field is read
                    // again on the next line.
                    Log.e("搜索", keyWordIng);

                    keyWordIng = edSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWordIng)) {
                        ToastUtils.showShort("请输入关键字");
                    } else {
                        initSearch();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Hides the keyboard, then searches with keyWordIng, which every caller has already checked is
     * non-empty.
     */
    public void initSearch() {
        SystemUtils.hideSoftKey(this, edSearch);

        searchCityAllPin();

    }

    public void initData() {
        hotCity = new CityAllPin("热门城市");

        listKey = new ArrayList<>();
        listAll = new ArrayList<>();
        // A placeholder index entry for the hot group, matching the hotCity object that
        // getCityAllPin puts at position 0.
        listKey.add(0, "热");

        cityKeyListAdapter = new CityKeyListAdapter(null);
        cityKeyListAdapter.setListener(new CityKeyListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(int index) {
                // The tapped index is used directly as a position in rlv_city_list, which relies
                // on listKey and listAll sharing the same order.
                ToastUtils.showShort(listKey.get(index));
                manager.scrollToPositionWithOffset(index, 0);
            }
        });
        rlv_city_key.setAdapter(cityKeyListAdapter);


        allListAdapter = new CitySelectListAdapter(this, null);
        allListAdapter.setListener(new CitySelectListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(CitySelectBean bean) {
                GoBack(bean.getName(), bean.getId());
            }

            @Override
            public void onClickHot(CitySelectBean bean) {
                GoBack(bean.getName(), bean.getId());
            }
        });
        rlv_city_list.setAdapter(allListAdapter);

        // Locating and the hot-city request run at the same time. The all-city request follows
        // from getCityHot's onResponse, not from here.
        location();
        getCityHot();

    }

    @OnClick({R.id.ivBack, R.id.tv_address, R.id.tv_location, R.id.tv_right, R.id.iv_search_del})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every handled tap, including back.
        SystemUtils.hideSoftKey(this, edSearch);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_right:
                keyWordIng = edSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWordIng)) {
                    ToastUtils.showShort("请输入关键字");
                } else {
                    initSearch();
                }
                break;
            case R.id.iv_search_del:
                // Clearing the text also fires the TextWatcher, which hides rlv_search and the
                // clear icon.
                edSearch.setText("");
                cityPinListAdapter.setNewData(null);
                break;
            case R.id.tv_location:
                //判断后台是否拒绝了获取位置权限
                boolean b = locationClick();
                // locationClick returns false both after an earlier refusal and when it has just
                // opened the permission prompt. In the second case, locating starts later from
                // onRequestPermissionsResult if permission is granted.
                if (b) {//可以直接获取定位
                    getLocation();
                } else {
                    ToastUtils.showShort("您拒绝了地理位置授权，无法获取当前位置展示，您可手动修改权限!");
                }
                break;
            case R.id.tv_address:
                // Before the first successful fix, or after a failed one, the tap does nothing.
                if (isLocation)
                    GoBack(tv_address.getText().toString().trim(), cityCode);
                break;
        }
    }

    /**
     * 数据返回
     */
    public void GoBack(String address,String cityCode) {
        // Every selection path ends here: a list item, a hot city, a search result or the located
        // city. The result intent carries the name under ADDRESS and the code under cityCode, and
        // the screen then finishes.
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", address);
        intent.putExtra("cityCode",cityCode);
        setResult(RESULT_CODE_SELECTEADDRESS, intent);
        finish();
    }

    //获取定位
    public void location() {
        //动态获取定位信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Locating needs both fine and coarse permission. When both are granted, any earlier
            // refusal flag is cleared.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //可以获取定位
                SpUtil.putBoolean(CitySelectActivity.this, "location_refused", false);
                getLocation();
            } else {
                //判断后台是否拒绝了获取位置权限
                boolean b = SpUtil.getBoolean(CitySelectActivity.this, "location_refused", false);
                // The flag is set only by a denial in onRequestPermissionsResult. While it stays
                // true, this method never prompts again, and it is cleared only once both
                // permissions are found granted.
                if (b) {
                    isLocation = false;
                    ToastUtils.showShort("您拒绝了地理位置授权，无法获取当前位置展示，您可手动修改权限!");
                } else {
                    //弹出系统权限框，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 311);
                }
            }
        } else {
            //可以获取定位
            getLocation();
        }
    }

    public void getLocation() {
        // An existing client keeps its options and is simply started again, which gives one more
        // single fix.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        } else {
            // The new client is set up for one high-accuracy fix with address data. Its results
            // come back to onLocationChanged on this activity.
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            aMapLocationClientOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置是否返回地址信息
            aMapLocationClientOption.setNeedAddress(true);
            //*签到
            aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            //设置定位间隔,单位毫秒
            aMapLocationClientOption.setInterval(60000);

            //设置网络请求超时时间
            aMapLocationClientOption.setHttpTimeOut(80000);
            //设置是否单次定位
            aMapLocationClientOption.setOnceLocation(true);

            aMapLocationClientOption.setOnceLocationLatest(true);

            // With the cache disabled, each start asks for a fresh fix instead of a stored one.
            aMapLocationClientOption.setLocationCacheEnable(false);

            mLocationClient.setLocationOption(aMapLocationClientOption);

            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null callback is ignored, leaving the label and isLocation unchanged.
        if (aMapLocation != null) {
            // Error code 0 means success. The city, coordinates and AOI name are then shown and
            // saved to preferences for use outside this screen.
            if (aMapLocation.getErrorCode() == 0) {
                addressLatitude = aMapLocation.getLatitude();
                addressLongitude = aMapLocation.getLongitude();
                Log.e("json 定位成功", aMapLocation.getCity());
                tv_address.setText(aMapLocation.getCity());
                isLocation = true;
                // The AOI name is stored under both "searchAddressName" and "addressName".
                SpUtil.putString(GApp.getAppContext(), "searchAddressName", aMapLocation.getAoiName());
                SpUtil.putString(GApp.getAppContext(), "city", aMapLocation.getCity());
                SpUtil.putString(GApp.getAppContext(), "latitude", "" + addressLatitude);
                SpUtil.putString(GApp.getAppContext(), "longitude", "" + addressLongitude);
                SpUtil.putString(GApp.getAppContext(), "addressName", aMapLocation.getAoiName());

                // 城市编码取行政区编码的前四位
                if (!TextUtils.isEmpty(aMapLocation.getAdCode()) && aMapLocation.getAdCode().length() > 4){
                    // For example, adcode "110105" gives cityCode "1101". An adcode of four
                    // characters or fewer leaves the previous cityCode as it was.
                    cityCode = aMapLocation.getAdCode().substring(0,4);
                }
                // The code is saved even when it is still empty.
                SpUtil.putString(GApp.getAppContext(), "city_code", cityCode);



            } else if (aMapLocation.getErrorCode() == 12) {
                // Only error code 12 also stops the client. Every failure branch clears isLocation
                // and shows "定位失败", so the location label can no longer be returned.
                mLocationClient.stopLocation();
                isLocation = false;
                tv_address.setText("定位失败");

            } else {
                isLocation = false;
                Log.e("errorlocation", aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
                tv_address.setText("定位失败");
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // This does nothing if getLocation has already created the client. Otherwise it builds a
        // simpler single-fix, high-accuracy client without the address, interval or cache
        // settings.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            aMapLocationClientOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            aMapLocationClientOption.setOnceLocation(true);
            mLocationClient.setLocationOption(aMapLocationClientOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the screen goes away.
        deactivate();
    }

    @Override
    public void deactivate() {
        // The client is stopped before it is destroyed. The field is nulled in every case, so a
        // later getLocation or activate creates a fresh client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 311) {
            // Only the first result, fine location, is checked against the request code 311 used
            // in location and locationClick. A denial sets the refusal flag, so future attempts
            // skip the system prompt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请通过，获取定位
                SpUtil.putBoolean(CitySelectActivity.this, "location_refused", false);
                getLocation();
            } else {
                SpUtil.putBoolean(CitySelectActivity.this, "location_refused", true);
                Toast.makeText(CitySelectActivity.this, "您拒绝了地理位置授权，当前定位位置无法展示！请手动修改权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 取定位点击
     */
    public boolean locationClick() {
        // Returns true below Android M or when both permissions are granted. It returns false when
        // permission was refused before (with a toast) or when the prompt has just been shown.
        boolean isCanLoaction = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CitySelectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CitySelectActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //可以获取定位
                SpUtil.putBoolean(CitySelectActivity.this, "location_refused", false);
            } else {
                //判断后台是否拒绝了获取位置权限
                boolean b = SpUtil.getBoolean(CitySelectActivity.this, "location_refused", false);
                if (b) {
                    ToastUtils.showShort("您拒绝了地理位置授权，无法获取当前位置展示，您可手动修改权限!");
                    isCanLoaction = false;
                } else {
                    //弹出系统权限框，申请权限
                    ActivityCompat.requestPermissions(CitySelectActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 311);
                    isCanLoaction = false;
                }
            }
        }
        return isCanLoaction;
    }


    /**
     * 获取全部城市（按拼音首字母分组）
     */
    public void getCityAllPin() {
        // The progress dialog shown here is dismissed in onResponse, onError or onFailed.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }

        HttpMoths.getIntance().startServerRequests(ConstantVersion3.COMMON_CITY_ALL_PIN)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {

                        DataReturnModel<List<CityAllPin>> json = JSON.parseObject(result, new TypeReference<DataReturnModel<List<CityAllPin>>>() {
                        });
                        if (json != null) {
                            // Code 200 replaces listAll with the server groups. Code 401 sends the
                            // user to login, and any other code shows the server message or a
                            // default text.
                            if (json.code == 200) {

                                listAll = json.data;
                                if (listAll != null && listAll.size() > 0) {
                                    // The index is rebuilt as "热" plus each group key in server
                                    // order. For example, groups A and B give ["热","A","B"], and
                                    // after the hot group is inserted the list is [hot, A, B], so
                                    // key 2 scrolls to B.
                                    listKey.clear();

                                    listKey.add("热");

                                    for (int i = 0; i < listAll.size(); i++) {
                                        listKey.add(listAll.get(i).getKey());
                                    }

                                    // The index adapter only receives data when the server returns
                                    // at least one group, so an empty response leaves the index
                                    // column unchanged.
                                    cityKeyListAdapter.setNewData(listKey);
                                }
                                // A null data field becomes an empty list, so the hot group is
                                // still shown on its own.
                                if (listAll == null) {
                                    listAll = new ArrayList<>();
                                }
                                //添加热门城市
                                listAll.add(0, hotCity);
                                // hotCity is inserted each time this request succeeds, and the
                                // adapter is then given the whole list.
                                allListAdapter.setNewData(listAll);
                            } else if (json.code == 401) {
                                String reason = "城市获取失败，请先登录";
                                if (!TextUtils.isEmpty(json.msg)) {
                                    reason = json.msg;
                                }
                                ToastUtils.showShort(reason);
                                // LoginActivity is opened on top of this screen, which stays open.
                                startActivity(new Intent(CitySelectActivity.this, LoginActivity.class));
                            } else {
                                String reason = "城市获取失败，请稍后再试";
                                if (!TextUtils.isEmpty(json.msg)) {
                                    reason = json.msg;
                                }
                                ToastUtils.showShort(reason);
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastUtils.showShort("城市获取失败，请稍后再试");
                    }

                    @Override
                    public void onFailed(String e) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                        String reason = "城市获取失败，请稍后再试";
                        if (!TextUtils.isEmpty(e)) {
                            reason = e;
                        }
                        ToastUtils.showShort(reason);
                    }

                    @Override
                    public void onResponse(String result, int code, String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }


    /**
     * 获取热门城市，完成后再获取全部城市
     */
    public void getCityHot() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.COMMON_CITY_ALL_HOT)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {

                        // Only code 200 updates the hot cities. Any other code, or a failure,
                        // leaves hotCity's list as it was and shows no message.
                        DataReturnModel<List<CitySelectBean>> json = JSON.parseObject(result, new TypeReference<DataReturnModel<List<CitySelectBean>>>() {
                        });
                        if (json != null) {
                            if (json.code == 200) {

                                List<CitySelectBean> listCity = json.data;
                                //把所有热门城市添加都list集合中
                                hotCity.setListHot(listCity);

                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String e) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                    }

                    @Override
                    public void onResponse(String result, int code, String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        // The full city list is requested from this callback, so its request
                        // starts only after the hot-city request has responded.
                        getCityAllPin();
                    }
                });
    }


    /**
     * 搜索
     */
    public void searchCityAllPin() {

        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The keyword is percent-encoded with Uri.encode so that non-ASCII or reserved characters
        // stay valid inside the query parameter.
        String url = ConstantVersion3.COMMON_CITY_SEARCH + "?name=" + Uri.encode(keyWordIng);
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {

                        DataReturnModel<List<CitySelectBean>> json = JSON.parseObject(result, new TypeReference<DataReturnModel<List<CitySelectBean>>>() {
                        });
                        if (json != null) {
                            if (json.code == 200) {

                                List<CitySelectBean> listData = json.data;


                                // The new results replace any earlier search and are shown in
                                // rlv_search, which stays visible until the search text is
                                // cleared.
                                cityPinListAdapter.setNewData(listData);

                                rlv_search.setVisibility(View.VISIBLE);


                            } else if (json.code == 401) {
                                String reason = "城市搜索失败，请先登录";
                                if (!TextUtils.isEmpty(json.msg)) {
                                    reason = json.msg;
                                }
                                ToastUtils.showShort(reason);
                                // As with the city list, code 401 opens the login screen without
                                // finishing this one.
                                startActivity(new Intent(CitySelectActivity.this, LoginActivity.class));
                            } else {
                                String reason = "城市搜索失败，请稍后再试";
                                if (!TextUtils.isEmpty(json.msg)) {
                                    reason = json.msg;
                                }
                                ToastUtils.showShort(reason);
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastUtils.showShort("城市搜索失败，请稍后再试");
                    }

                    @Override
                    public void onFailed(String e) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                        // A failure message from the network layer is shown when present;
                        // otherwise the default search-failure text is used.
                        String reason = "城市搜索失败，请稍后再试";
                        if (!TextUtils.isEmpty(e)) {
                            reason = e;
                        }
                        ToastUtils.showShort(reason);
                    }

                    @Override
                    public void onResponse(String result, int code, String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }


}
