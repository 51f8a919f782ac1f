/*
 * Shows one contract template, received as the "data" intent extra, with its preview image, price
 * and download controls, plus a grid of other templates and a keyword search list. Creation binds
 * the views and wires the two adapters and the search field. Each resume refetches the price
 * details and the template list, and also the user profile when GlobalVariable.TOKEN_VALID is set;
 * the profile decides the text of the membership button. The download, order-list and membership
 * actions check that flag first and open the login screen when it is false. Requests go through
 * HttpMoths and report on BaseServer callbacks, which show and dismiss the dialog from
 * getProcessDialog.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.ContractHomeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the bound views and the fields below; network callbacks write into them
 * directly, so they are only valid while this activity instance is alive.
 */
public class ContractDetailActivity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.pic_detail)
    LinearLayout pic_detail;
    @BindView(R.id.iv_detail)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.iv_contract_pic)
    ImageView iv_contract_pic;
    @BindView(R.id.iv_de)
    ImageView iv_de;
    @BindView(R.id.lv_contin)
    LinearLayout lv_contin;
    @BindView(R.id.tv_contin)
    TextView tv_contin;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_diocunt)
    TextView tv_diocunt;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_download_btn)
    TextView tv_download_btn;
    @BindView(R.id.layout_searchd)
    LinearLayout layout_searchd;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.lineee)
    View lineee;
    /**
     * Latest trimmed search text. The text watcher, the search key and the tv_ss button all
     * refresh it, and getSearchListInfo reads it to build its query, so it must be set before that
     * call.
     */
    String keyWordIng = "";
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.rlv_search)
    RecyclerView rlv_search;
    @BindView(R.id.tv_my_contract)
    TextView tv_my_contract;
    @BindView(R.id.tv_open_btn)
    TextView tv_open_btn;

    /**
     * Backing list for the two-column grid. getListInfo replaces this reference with the server's
     * records instead of filling it, then hands the new list to the adapter.
     */
    List<ContractListBean.ContractModel> listData;
    /**
     * Reused result list for the search view. Each search response clears it, refills it and
     * passes it to adapterSearch.
     */
    List<ContractListBean.ContractModel> listSearchData;
    //通用列表adapter
    ContractHomeListAdapter adapter, adapterSearch;
    /**
     * Template read from the "data" extra in initView. getPriceInfo, getDownloadUrl and
     * setLayoutHight read its id or preview URL directly, so the screen expects to be started with
     * this extra.
     */
    ContractListBean.ContractModel item;
    /**
     * Stays true until the continue control is first tapped, so the full-size preview is loaded at
     * most once per activity instance.
     */
    boolean isContin = true;

    //user info
    UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be inflated before ButterKnife.bind, because the
        // @BindView fields are looked up in it. initView then uses those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Runs after the status bar is made translucent; the title layout is passed to
        // setPaddingSmart so it is laid out against that translucent bar.
        StatusBarUtil.setPaddingSmart(ContractDetailActivity.this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    /**
     * Fills the header from the intent extra, then builds the grid adapter, the search-field
     * listeners and the search adapter with its empty view. Prices, dates and sizes set here are
     * only first values; getPriceInfo overwrites them on resume.
     */
    public void initView() {
        titleTv.setText("合同范本");
        listData = new ArrayList<>();
        listSearchData = new ArrayList<>();
        // getSerializableExtra returns null when the extra is absent; the header block is then
        // skipped and the layout's default texts remain.
        item = (ContractListBean.ContractModel) getIntent().getSerializableExtra("data");
        if (item != null) {
            Glide.with(this).load(item.getPreviewUrl()).into(iv_contract_pic);
            Glide.with(this).load(item.getPreviewUrl()).into(iv_de);
            tv_name.setText(item.getName());
            // An isPrice of 1 marks a paid template: the price row and membership button are shown
            // and the price goes into the button, e.g. price "9.9" gives "下载文档￥9.9". Any other
            // value is treated as free. The membership button is made INVISIBLE, which keeps its
            // space, while tv_price2 is GONE.
            if (item.getIsPrice() == 1) {
                tv_price2.setVisibility(View.VISIBLE);
                tv_open_btn.setVisibility(View.VISIBLE);
                tv_price.setText(item.getPrice());
                tv_download_btn.setText("下载文档￥" + item.getPrice());
            } else {
                tv_price2.setVisibility(View.GONE);
                tv_price.setText("免费");
                tv_open_btn.setVisibility(View.INVISIBLE);
                tv_download_btn.setText("下载文档免费");
            }
            // Placeholders until the price response arrives. The date is blank, and a downloads
            // count of 12 shows as "12 |".
            tv_date.setText(" |");
            tvNum.setText(item.getDownloads() + " |");
            tv_size.setText(" 0KB|");
        }

        adapter = new ContractHomeListAdapter(R.layout.item_contract_home, listData, false);
        // Tapping an item starts a new instance of this same activity with the tapped model as
        // "data", so each detail screen stacks on the back stack instead of replacing this one.
        adapter.setListener(new ContractHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(ContractListBean.ContractModel item) {
                Intent intent = new Intent(ContractDetailActivity.this, ContractDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }

            @Override
            public void onClickDown(ContractListBean.ContractModel item) {

            }
        });

        rlv_list.setAdapter(adapter);
        // Two columns per row for the related-template grid.
        rlv_list.setLayoutManager(new GridLayoutManager(this, 2));

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit and only changes visibility. Non-empty text shows the clear
            // icon, the result list and its container; empty text hides all three, so clearing the
            // field dismisses the results. A request is only sent from the search key or the tv_ss
            // button.
            @Override
            public void afterTextChanged(Editable editable) {
                keyWordIng = ed_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWordIng)) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                    rlv_search.setVisibility(View.VISIBLE);
                    layout_searchd.setVisibility(View.VISIBLE);
                } else {
                    rlv_search.setVisibility(View.GONE);
                    layout_searchd.setVisibility(View.GONE);
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                // Only the search IME action is handled. Returning false leaves the action
                // unconsumed, so the system still applies its default handling.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e("搜索", keyWordIng);
                    // Re-read here rather than trusting the watcher's value; an empty keyword
                    // shows a prompt instead of sending a request.
                    keyWordIng = ed_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWordIng)) {
                        ToastUtils.showShort("请输入关键字");
                    } else {
                        getSearchListInfo();
                    }
                }
                return false;
            }
        });

        // Search results use a different row layout and true as the third argument. The list
        // passed here is replaced by listSearchData once the first search response arrives.
        adapterSearch = new ContractHomeListAdapter(R.layout.item_contract_search, listData, true);
        adapterSearch.setListener(new ContractHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(ContractListBean.ContractModel item) {
                Intent intent = new Intent(ContractDetailActivity.this, ContractDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }

            @Override
            public void onClickDown(ContractListBean.ContractModel item) {

            }
        });
        // Inflated with no parent and handed to adapterSearch as its empty view. A search with
        // zero records therefore shows the "暂无数据~" text. The null check covers a layout that lacks
        // msg_tv.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
        TextView tv_no_data = emptyView.findViewById(R.id.msg_tv);
        if (tv_no_data != null)
            tv_no_data.setText("暂无数据~");
        adapterSearch.setEmptyView(emptyView);
        rlv_search.setAdapter(adapterSearch);
        rlv_search.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        // Runs on first display and again on return from the pay, login, order and VIP screens, so
        // the price, the list and the member download count refresh after those. With the token
        // flag false the profile is not fetched, and userInfo keeps its earlier value.
        super.onResume();
        getPriceInfo();
        getListInfo();
        if (GlobalVariable.TOKEN_VALID) {
            getUserInfo();
        }
    }

    public void initData() {

    }

    /**
     * A member sees the remaining count, e.g. downloadNumber 3 gives "会员免费下载3次数". A non-member, or
     * a missing profile, sees the prompt to open a membership.
     */
    public void updateView() {
        if (userInfo != null) {
            if (userInfo.getIsMember() == 1) {
                tv_open_btn.setText("会员免费下载" + userInfo.getDownloadNumber() + "次数");
            } else {
                tv_open_btn.setText("开通会员免费下载");
            }
        }else {
            tv_open_btn.setText("开通会员免费下载");
        }
    }

    /**
     * One handler for every bound click. Each case switches on the view id, and ids not listed
     * here never reach this method.
     */
    @OnClick({R.id.ivBack, R.id.tv_contin, R.id.tv_download, R.id.tv_ss, R.id.tv_download_btn, R.id.tv_open_btn, R.id.tv_my_contract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_contin:
                // Only the first tap loads the full preview. Later taps find isContin false and do
                // nothing.
                if (isContin) {
                    isContin = false;
                    setLayoutHight(false);
                }
                break;
            case R.id.tv_download:
            case R.id.tv_download_btn:
                // A logged-in user goes to the pay screen for a paid template, or fetches the
                // download link at once for a free one. Anyone else goes to login.
                if (GlobalVariable.TOKEN_VALID) {
                    if (item.getIsPrice() == 1) {
                        Intent intent = new Intent(ContractDetailActivity.this, ContractPayActivity.class);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    } else {
                        //直接下载
                        getDownloadUrl();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_my_contract:
                if (GlobalVariable.TOKEN_VALID) {
                    Intent intent = new Intent(this, OrderListActivity.class);
                    // Opens the order list with defaultIndex 2 when logged in, and login
                    // otherwise.
                    intent.putExtra("defaultIndex", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_open_btn:
                // A member is sent to the pay screen with this template. A non-member, or a user
                // whose profile has not loaded yet, goes to the VIP screen. Logged-out users go to
                // login.
                if (GlobalVariable.TOKEN_VALID) {
                    if (userInfo != null) {
                        if (userInfo.getIsMember() == 1) {
                            //进入支付界面
                            Intent intent = new Intent(this, ContractPayActivity.class);
                            intent.putExtra("data", item);
                            startActivity(intent);
                        } else {
                            //会员开通界面
                            Intent intent = new Intent(this, OpenVipActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        //会员开通界面
                        Intent intent = new Intent(this, OpenVipActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_ss:
                // Same empty-keyword check as the search key. It also hides the soft keyboard
                // before searching, so the results are not covered.
                keyWordIng = ed_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyWordIng)) {
                    ToastUtils.showShort("请输入关键字");
                } else {
                    SystemUtils.hideSoftKey(this, ed_search);
                    getSearchListInfo();
                }
                break;
        }
    }

    /**
     * Sets only the given text and drawable on the two passed views; no field of the activity
     * changes.
     */
    public void setMoreView(String str, Drawable p_draw, TextView p_tv, ImageView ivSearchMore) {
        p_tv.setText(str);
        ivSearchMore.setImageDrawable(p_draw);
    }

    //获取用户信息
    public void getUserInfo() {
        // The profile is parsed in onSuccess, and the other callbacks are empty, so a failed
        // request leaves userInfo and the button text as they were. Only a body code of 200 with
        // non-null data stores the profile. It also marks the token valid, caches the profile
        // fields in SpUtil under user_* keys, and refreshes the button text.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseStr) {
                DataReturnModel<UserInfoBean> returnModel = JSON.parseObject(responseStr, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (returnModel != null) {
                    if (returnModel.code == 200) {
                        UserInfoBean userInfoBean = returnModel.data;
                        if (userInfoBean != null) {
                            userInfo = userInfoBean;
                            GlobalVariable.TOKEN_VALID = true;
                            Log.i("ssssssssssss", "" + GlobalVariable.TOKEN_VALID);
                            SpUtil.putString(ContractDetailActivity.this, "user_id", userInfo.getId());
                            SpUtil.putString(ContractDetailActivity.this, "user_uid", userInfo.getUid());
                            SpUtil.putString(ContractDetailActivity.this, "user_name", userInfo.getUserName());
                            SpUtil.putString(ContractDetailActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(ContractDetailActivity.this, "user_logo", userInfo.getHeadPic());
                            SpUtil.putString(ContractDetailActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(ContractDetailActivity.this, "user_tel", userInfo.getTel());
                            userInfo = userInfoBean;
                            updateView();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onResponse(String responseStr, int code, String message) {

            }
        });
    }

    //获取价格信息
    public void getPriceInfo() {
        // Fetches price details for item's id. The header texts come from the intent item again,
        // while the date, download count and size come from this response.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_PRICE + "?id=" + item.getId()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseStr) {
                DataReturnModel<ContractListBean.ContractModel> returnModel = JSON.parseObject(responseStr, new TypeReference<DataReturnModel<ContractListBean.ContractModel>>() {
                });
                if (returnModel != null) {
                    if (returnModel.code == 200) {
                        ContractListBean.ContractModel model = returnModel.data;
                        //显示原价和打折信息
                        if (model != null && model.getLinePrice() > 0) {
                            tv_diocunt.setText("原价￥" + model.getLinePrice() + "限时折扣");
                            tv_diocunt.setVisibility(View.VISIBLE);
                        } else {
                            tv_diocunt.setVisibility(View.GONE);
                        }

                        if (item != null && model != null) {
                            // Only iv_contract_pic is reloaded here; iv_de keeps the image loaded
                            // in initView.
                            Glide.with(ContractDetailActivity.this).load(item.getPreviewUrl()).into(iv_contract_pic);
                            tv_name.setText(item.getName());
                            if (item.getIsPrice() == 1) {
                                tv_price2.setVisibility(View.VISIBLE);
                                tv_open_btn.setVisibility(View.VISIBLE);
                                tv_price.setText(item.getPrice());
                                tv_download_btn.setText("下载文档￥" + item.getPrice());
                            } else {
                                tv_price2.setVisibility(View.GONE);
                                tv_price.setText("免费");
                                tv_open_btn.setVisibility(View.INVISIBLE);
                                tv_download_btn.setText("下载文档免费");
                            }
                            // Replaces the placeholders from initView; for example, a size of 120
                            // becomes "120KB|" and a downloads count of 12 becomes "12次下载|".
                            tv_date.setText(model.getUpdateTime() + "更新|");
                            tvNum.setText(model.getDownloads() + "次下载|");
                            tv_size.setText(model.getSize() + "KB|");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onResponse(String responseStr, int code, String message) {
            }
        });
    }

    //获取下载地址
    public void getDownloadUrl() {
        // The dialog shown here is dismissed in each of onFailed, onError and onResponse, so every
        // outcome closes it.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_URL + "?id=" + item.getId()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseStr) {

            }

            @Override
            public void onFailed(String errorMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取下载地址失败");
            }

            @Override
            public void onResponse(String responseStr, int code, String message) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Two checks are made: the code passed to the callback, then the code inside the
                // parsed body. Only when both are 200 is the returned URL opened in the browser. A
                // callback code other than 200 shows its message; a body code other than 200 does
                // nothing visible.
                if (code == 200) {
                    DataReturnModel<String> returnModel = JSON.parseObject(responseStr, new TypeReference<DataReturnModel<String>>() {
                    });
                    if (returnModel != null) {
                        if (returnModel.code == 200) {
                            String url = returnModel.data;
                            SystemUtils.openBrowser(ContractDetailActivity.this, url);
                        }
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * First loads the preview as a bitmap only to read its height. pic_detail is set to full width
     * and that pixel height, e.g. 2400, before the image arrives, so the container is already
     * sized. The same URL is then downloaded to a file and shown in the zoomable view, which
     * decodes the file in tiles rather than as one bitmap. The isCon argument is not read.
     */
    public void setLayoutHight(boolean isCon) {
        Glide.with(this).asBitmap().load(item.getPreviewUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // 处理图片
                if (bitmap != null) {
                    int bit_h = bitmap.getHeight();
                    ViewGroup.LayoutParams layout = pic_detail.getLayoutParams();
                    layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layout.height = bit_h;
                    pic_detail.setLayoutParams(layout);

                    // 下载下来的合同。
                    String url = item.getPreviewUrl();
                    Glide.with(ContractDetailActivity.this).download(url).into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.d("json", "加载失败");
                        }

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // When the file is ready, the small preview, the continue bar and the
                            // divider are hidden so only the full image remains.
                            iv_de.setVisibility(View.GONE);
                            lv_contin.setVisibility(View.GONE);
                            lineee.setVisibility(View.GONE);

                            //显示本地文件
                            imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                            // Lets the user zoom up to ten times the image's base scale.
                            imageView.setMaxScale(10.0f);
                        }
                    });

                    // Dismisses right after the file download starts, not when it finishes.
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                } else {
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    ToastShowImg.showText(ContractDetailActivity.this, "生成图片失败,无法继续分享！", 2);
                }
            }
        });
    }

    //获取搜索列表
    public void getSearchListInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }

        // The keyword is URI-encoded, so a space becomes %20 and Chinese text is percent-encoded.
        // Only page 1 with a limit of 99 is requested, so at most 99 results appear.
        String url = ConstantVersion3.CONTRACT_LIST + "?name=" + Uri.encode(keyWordIng) + "&page=1&limit=99";
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseStr) {
            }

            @Override
            public void onFailed(String errorMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(ContractDetailActivity.this, TextUtils.isEmpty(errorMsg) ? "获取失败，请重试！" : errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(ContractDetailActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String responseStr, int code, String message) {
                // Cleared before the code is checked, so a failed search shows an empty list and
                // the empty view instead of older results.
                listSearchData.clear();
                if (code == 200) {
                    // This response type comes from the bean.model package and exposes its data
                    // through getData.
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean> returnModel = JSON.parseObject(responseStr, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean>>() {
                    });
                    ContractListBean page = returnModel.getData();
                    if (page != null) {
                        List<ContractListBean.ContractModel> records = page.getRecords();
                        // Null or empty records leave the list empty.
                        if (records != null && records.size() > 0) {
                            listSearchData.addAll(records);
                        }
                    }
                } else {
                    Toast.makeText(ContractDetailActivity.this, TextUtils.isEmpty(message) ? "搜索失败，请重试！" : message, Toast.LENGTH_SHORT).show();
                }
                // Runs on both success and failure, so the view always reflects the cleared or
                // refilled list.
                adapterSearch.setNewData(listSearchData);
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    //获取列表
    public void getListInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Fetches one page of 10 templates with sort=1 for the grid.
        String url = ConstantVersion3.CONTRACT_LIST + "?sort=1&page=1&limit=10";
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseStr) {

            }

            @Override
            public void onFailed(String errorMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onResponse(String responseStr, int code, String message) {
                // Only a callback code of 200 with non-null data replaces the grid. Anything else
                // leaves the previous items in place, and the dialog is still dismissed.
                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean> dataReturnModel = JSON.parseObject(responseStr, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean>>() {
                    });
                    ContractListBean result = dataReturnModel.getData();
                    if (result != null) {
                        listData = result.getRecords();
                        adapter.setNewData(listData);
                    }
                }

                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }
}
