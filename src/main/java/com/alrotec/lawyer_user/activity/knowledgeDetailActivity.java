/*
 * Shows one knowledge item as an article, video or voice clip, and lets the user like it, collect
 * it, follow its lawyer and share a link through WeChat. The item id and a partly filled
 * KnowledgeBean come in through the launching Intent. onCreate then fetches the full detail and a
 * list of related items; pull-to-refresh repeats both fetches. updateView merges the detail into
 * the shared knowledgeBean and picks which sections to show from its type. Voice playback runs
 * through one MediaPlayer, a Timer that moves the SeekBar, and the progressVideo state that every
 * play, pause and seek path reads and updates.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.KnowledgeHomeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.bean.KnowledgeInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The launching Intent must carry the item id under "id" and a KnowledgeBean under "data". The
 * click handlers and updateView read knowledgeBean without checking it for null.
 */
public class knowledgeDetailActivity extends BaseActivity {

    /**
     * Hidden in onCreate until updateView knows the type; it is shown only for types 1, 2 and 3.
     */
    @BindView(R.id.layout_bottomddd)
    LinearLayout layout_bottom;

    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.tv_date2)
    TextView tv_date2;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.tv_collection)
    TextView tv_collection;

    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_like)
    TextView tv_like;


    @BindView(R.id.layout_video)
    RelativeLayout layout_video;

    @BindView(R.id.player_list_video)
    JCVideoPlayerStandard player_list_video;

    @BindView(R.id.iv_lawyer_logo)
    ImageView iv_lawyer_logo;

    @BindView(R.id.tv_lawyer_name)
    TextView tv_lawyer_name;

    @BindView(R.id.tv_lawyer_collect)
    TextView tv_lawyer_collect;

    @BindView(R.id.layout_lawyer)
    RelativeLayout layout_lawyer;

    @BindView(R.id.tv_video_error)
    TextView tv_video_error;

    @BindView(R.id.iv_voice_start)
    ImageView iv_voice_start;

    @BindView(R.id.layout_voice2)
    RelativeLayout layout_voice2;

    /**
     * True while the user has asked for voice playback. Tapping play sets it; pause, completion,
     * errors and onPause clear it.
     */
    boolean isStart = false;
    /**
     * The code sets 1 in onPrepared, 2 on a pause, 3 on completion, and 0 when a load fails. The
     * play tap and the seek handlers do nothing while it is still 0.
     */
    int progressVideo = 0; //语音加载的进度 0初始化 1准备完毕2暂停播放3播放完成

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.goods_details)
    WebView goods_details;

    @BindView(R.id.tv_details)
    TextView tv_details;

    /**
     * Item id from the Intent, 0 if absent; it is appended as "?id=" to the detail and
     * related-list request URLs.
     */
    int id;


    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;

    /**
     * The related-items list; tapping an item opens another instance of this activity for that
     * item.
     */
    KnowledgeHomeListAdapter listAdapterV3;
    /**
     * Still null when the adapter is built; the list is later filled through setNewData in
     * getAboutInfo.
     */
    List<KnowledgeBean> listData;

    @BindView(R.id.tv_about_list)
    TextView tv_about_list;

    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time; //正在播放
    @BindView(R.id.tv_end_time)
    TextView tv_end_time; //总时长

    private MediaPlayer mediaPlayer;    //播放
    /**
     * Position in milliseconds, used as the resume point. onPrepared seeks to it, so a player that
     * is prepared again after a phone call continues where it stopped.
     */
    private int currentPosition; // MediaPlayer当前播放时间
    private boolean isSeekBarChanging;//互斥变量，防止进度条和定时器冲突。
    /**
     * Created on the first startPlayer and reused after that; onDestroy cancels it.
     */
    private Timer timer;
    private boolean isCellPlay; // 前台时电话接通
    /**
     * Starts as the bean passed in the Intent. updateView then copies url, detail, lawyer,
     * isThumbs and isCollect from each fetched detail into it, so the click handlers always act on
     * the latest server state.
     */
    KnowledgeBean knowledgeBean;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.layTitle));

        // The bottom like/collect bar stays hidden until the content type is known, because type 4
        // and unknown types never show it.
        layout_bottom.setVisibility(View.GONE);
        // The WeChat API handle is stored in the static ConstantVersion3.api, which toShare reads
        // later; registration has to happen before any share request is sent.
        ConstantVersion3.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        ConstantVersion3.api.registerApp("YOUR_WECHAT_APP_ID");

        // initView must run before initData, because it reads id and knowledgeBean from the Intent
        // and creates the adapter that getAboutInfo fills.
        initView();
        initData();
    }

    public void initView() {

        // Returning true from the long-click listener consumes long presses on the WebView, so its
        // default long-press handling never runs.
        goods_details.setLongClickable(true);
        goods_details.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Each pull-to-refresh calls initData again, so both the detail and the related list are
        // requested again. Loading more is turned off just below.
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

        seekbar.setOnSeekBarChangeListener(new MySeekBar());

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        //标题
        titleTv.setText("详情");

        // Read here rather than in onCreate, so it is set before initData builds the request URLs.
        id = getIntent().getIntExtra("id",0);
        knowledgeBean = (KnowledgeBean) getIntent().getSerializableExtra("data");

        listAdapterV3 = new KnowledgeHomeListAdapter(R.layout.item_knowledge_list, listData);
        // Opens a new detail screen stacked on this one, passing both the id and the bean, as this
        // screen itself expects.
        listAdapterV3.setListener(new KnowledgeHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(KnowledgeBean bean) {
                Intent intent = new Intent(knowledgeDetailActivity.this, knowledgeDetailActivity.class);
                intent.putExtra("id",bean.getId());
                intent.putExtra("data",bean);
                startActivity(intent);
            }
        });
        rlv_list.setAdapter(listAdapterV3);
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Both requests are sent together; each shows the shared progress dialog and dismisses it when
     * its own response or error arrives.
     */
    public void initData() {
        getInfo();
        getAboutInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * One handler for the back, like, collect, voice, follow and share controls. Several view ids
     * share a branch so that the icon, its label and its row all act alike.
     */
    @OnClick({R.id.ivBack, R.id.lv_like, R.id.iv_like, R.id.tv_like,R.id.ly_collection,R.id.iv_collection,R.id.tv_collection,
            R.id.tv_right,R.id.layout_voice2,R.id.iv_voice_start,R.id.tv_lawyer_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // If the video player is in fullscreen, backPress leaves fullscreen first, and the
                // screen stays open.
                if (JCVideoPlayer.backPress()) {
                    return;
                }
                finish();
                break;
            case R.id.iv_collection:
            case R.id.ly_collection:
            case R.id.tv_collection:
                // Collecting and liking need a valid login; without one the user is sent to
                // LoginActivity and no request is made.
                if(GlobalVariable.TOKEN_VALID){
                    // A positive isCollect is passed as the record id to remove, while 0 or less
                    // adds a new collection for the item's own id. For example, isCollect 57 sends
                    // a remove request with id 57.
                    if(knowledgeBean.getIsCollect() > 0){
                        collectLawyer(knowledgeBean.getIsCollect(),false,false);
                    }else{
                        collectLawyer(knowledgeBean.getId(),true,false);
                    }
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_like:
            case R.id.lv_like:
            case R.id.tv_like:
                if(GlobalVariable.TOKEN_VALID) {
                    likeKnowledge(knowledgeBean.getId());
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_voice_start:
            case R.id.layout_voice2:
                // Pausing stores the position so that startPlayer can resume from it, and sets
                // state 2. The timer stays alive; its task keeps reading getCurrentPosition, which
                // stops changing while paused.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    isStart = false;
                    progressVideo = 2;
                    iv_voice_start.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_voice_start));
                    currentPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
                    Log.e("json ", currentPosition + "  暂停");
                    mediaPlayer.pause();
                    timer.purge();
                } else {
                    // With no audio URL nothing can play, so the user gets a toast instead.
                    if(TextUtils.isEmpty(knowledgeBean.getUrl())){
                        ToastUtils.showShort("音频加载失败");
                        return;
                    }

                    // Playback starts only once the player has been prepared at least once (state
                    // 1, 2 or 3). A tap while it is still preparing, or after a failed load (state
                    // 0), does nothing.
                    if(progressVideo > 0){
                        // 从中断的地方继续播放
                        if(mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            startPlayer();
                        }
                    }
                }
                break;
            case R.id.tv_lawyer_collect:
                // Following a lawyer uses the same collect endpoint as collecting the item, with
                // its third argument set to true so that collectLawyer sends type 3.
                if(!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The lawyer is only known after updateView has copied it from the fetched detail,
                // so a tap before the detail arrives reaches this check.
                if(knowledgeBean == null || knowledgeBean.getLawyer() == null){
                    ToastUtils.showShort("数据异常");
                    return;
                }
                // As with item collection, a positive isCollect on the lawyer is the record id to
                // remove.
                if(knowledgeBean.getLawyer().getIsCollect() > 0){
                    collectLawyer(knowledgeBean.getLawyer().getIsCollect(),false,true);
                }else{
                    collectLawyer(knowledgeBean.getLawyer().getId(),true,true);
                }
                break;
            case R.id.tv_right:
                toShare();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player leave fullscreen first, like the on-screen back button does.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static video player state as well as the voice player and its timer.
        if (player_list_video != null) {
            JCVideoPlayerStandard.releaseAllVideos();
        }
        // MediaPlayer.stop throws IllegalStateException in some states, such as a player that was
        // never prepared, so the teardown is wrapped to keep it from crashing the activity.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){}
    }

    //获取详情
    public void getInfo() {
        // The dialog is dismissed in onError, onFailed and onResponse; onSuccess itself neither
        // dismisses it nor finishes the refresh.
        if(getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // GET request with the item id in the query string; the response envelope carries code,
        // msg and data.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.KNOWLEDGE_DETAIL + "?id=" + id).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                DataReturnModel<KnowledgeBean> dataReturnModel = JSON.parseObject(json, new TypeReference<DataReturnModel<KnowledgeBean>>() {
                });
                // Only code 200 with a non-null data object updates the screen. Any other code
                // shows the server msg, or a generic failure text if msg is empty.
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        KnowledgeBean detail = dataReturnModel.data;
                        if (detail != null) {
                            updateView(detail);
                        }
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "详情获取失败，请稍后再试");
                    }
                }
            }
            @Override
            public void onError() {
                // Ends the pull-to-refresh animation on every failure path, so the header does not
                // stay spinning.
                smartRefreshLayout.finishRefresh();
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("详情获取失败，请稍后再试");

            }
            @Override
            public void onFailed(String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                smartRefreshLayout.finishRefresh();
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "详情获取失败，请稍后再试" : msg);
            }
            @Override
            public void onResponse(String response, int code, String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                smartRefreshLayout.finishRefresh();
           }
        });
    }

    /**
     * Always posts its work to the UI thread, because it is called from a network callback. The
     * layout follows the type of knowledgeBean from the Intent, not the type in the fetched
     * detail.
     */
    public void updateView(KnowledgeBean detail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 3 is voice, 2 is video and 1 is an article; every other type hides the
                // media, lawyer and bottom sections. For example, a type 3 item shows the voice
                // row and the lawyer card, and titles the related list "相关语音".
                if(knowledgeBean != null) {
                    Log.e("type ffff",knowledgeBean.getType() +"---");
                    if(knowledgeBean.getType() == 3){
                        Log.e("type ffff",knowledgeBean.getType() +"---");
                        tv_about_list.setText("相关语音");
                        layout_video.setVisibility(View.GONE);
                        layout_voice2.setVisibility(View.VISIBLE);
                        layout_lawyer.setVisibility(View.VISIBLE);
                        layout_bottom.setVisibility(View.VISIBLE);
                    }else if(knowledgeBean.getType() == 2) {
                        Log.e("type ffff",knowledgeBean.getType() +"---");
                        tv_about_list.setText("相关视频");
                        layout_video.setVisibility(View.VISIBLE);
                        layout_voice2.setVisibility(View.GONE);
                        layout_lawyer.setVisibility(View.VISIBLE);
                        layout_bottom.setVisibility(View.VISIBLE);
                    } else if(knowledgeBean.getType() == 1){
                        layout_bottom.setVisibility(View.VISIBLE);
                        Log.e("type ffff",knowledgeBean.getType() +"---");
                        tv_about_list.setText("相关文章");
                        layout_video.setVisibility(View.GONE);
                        layout_voice2.setVisibility(View.GONE);
                        layout_lawyer.setVisibility(View.GONE);
                    }else{
                        // Any other type hides the bottom bar and builds the related-list heading
                        // from the item's title followed by "知识".
                        layout_bottom.setVisibility(View.GONE);
                        Log.e("type ffff",knowledgeBean.getType() +"---");
                        tv_about_list.setText(knowledgeBean.getTitle() + "知识");
                        layout_video.setVisibility(View.GONE);
                        layout_voice2.setVisibility(View.GONE);
                        layout_lawyer.setVisibility(View.GONE);
                    }

                    // The category is shown with a leading "#", for example "#合同" for category
                    // "合同".
                    tv_label2.setText("#" + knowledgeBean.getCategory3());
                    tv_date2.setText(knowledgeBean.getReleaseTime());
                    tv_user_name.setText(knowledgeBean.getTitle());
                    tv_num.setText(knowledgeBean.getReadingStr());
                }

                // The lawyer card is filled only for video and voice items, and only when the
                // detail includes a lawyer. The follow button's text and background come from that
                // lawyer's isCollect.
                if((knowledgeBean.getType() == 2 || knowledgeBean.getType() == 3) && detail.getLawyer() != null) {
                    Glide.with(knowledgeDetailActivity.this).load(detail.getLawyer().getHeadPic()).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).circleCrop().into(iv_lawyer_logo);
                    tv_lawyer_name.setText(detail.getLawyer().getRealName());
                    if (detail.getLawyer().getIsCollect() > 0) {
                        tv_lawyer_collect.setText("已关注");
                        tv_lawyer_collect.setBackground(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.drawable.shape_d5d5d5_5));
                    } else {
                        tv_lawyer_collect.setText("关注");
                        tv_lawyer_collect.setBackground(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.drawable.shape_007aff_00a9ff_5_bg));
                    }
                }

                if (knowledgeBean.getType() == 2) {
                    // An empty URL hides the player (INVISIBLE keeps its space) and shows an error
                    // text in its place.
                    if (TextUtils.isEmpty(detail.getUrl())) {
                        player_list_video.setVisibility(View.INVISIBLE);
                        tv_video_error.setVisibility(View.VISIBLE);
                        tv_video_error.setText("视频加载出错了");
                    } else {
                        player_list_video.setUp(detail.getUrl(), 0, "");
                        // The video URL itself is given to Glide as the thumbnail source, so the
                        // player shows a preview image before it starts.
                        Glide.with(knowledgeDetailActivity.this).load(detail.getUrl()).into(player_list_video.thumbImageView);
                        player_list_video.setVisibility(View.VISIBLE);
                        tv_video_error.setVisibility(View.GONE);
                    }
                }else if (knowledgeBean.getType() == 3) {
                        // The player is prepared only while the state is still 0. A refresh after
                        // a successful prepare keeps the current player, so playback is not reset.
                        if(progressVideo == 0) {
                            if(!TextUtils.isEmpty(detail.getUrl())) {
                                initPlayer(detail.getUrl());
                            }
                        }
                }

                // Collect and like icons follow the fetched detail, so after a collect or like
                // request the getInfo reload updates them.
                if (detail.getIsCollect() > 0) {
                    iv_collection.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_collection_select));
                    tv_collection.setText("已收藏");
                } else {
                    iv_collection.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_collection_normal));
                    tv_collection.setText("收藏");
                }
                if (detail.getIsThumbs() > 0) {
                    iv_like.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_like_select));
                    tv_like.setText("已点赞");
                } else {
                    iv_like.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_like_normal));
                    tv_like.setText("点赞");
                }
                // These copies keep knowledgeBean in step with the server. The next collect tap
                // then sees the new isCollect record id, and the next play tap sees the audio URL.
                knowledgeBean.setUrl(detail.getUrl());
                knowledgeBean.setDetail(detail.getDetail());
                knowledgeBean.setLawyer(detail.getLawyer());
                knowledgeBean.setIsThumbs(detail.getIsThumbs());
                knowledgeBean.setIsCollect(detail.getIsCollect());
                tv_num.setText(knowledgeBean.getReadingStr());
                // Type 4 content is shown as plain text in a TextView; every other type is
                // rendered as HTML in the WebView.
                if(knowledgeBean.getType() == 4){
                    goods_details.setVisibility(View.GONE);
                    tv_details.setText(knowledgeBean.getDetail());
                    tv_details.setVisibility(View.VISIBLE);
                }else {
                    tv_details.setVisibility(View.GONE);
                    goods_details.setVisibility(View.VISIBLE);

                    initWebView(knowledgeBean.getDetail());
                }
            }
        });
    }

    //获取相关信息
    public void getAboutInfo() {
        // Shares the progress dialog with getInfo. Non-200 responses and empty data leave the list
        // as it was, with no message to the user.
        if(getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.KNOWLEDGE_DETAIL_ABOUT + "?id=" + id).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                DataReturnModel<KnowledgeInfoBean> dataReturnModel = JSON.parseObject(json, new TypeReference<DataReturnModel<KnowledgeInfoBean>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        KnowledgeInfoBean results = dataReturnModel.data;
                        if (results != null) {
                            // setNewData replaces the whole list with the new records, so a
                            // refresh does not append duplicates.
                            listAdapterV3.setNewData(results.getRecords());
                        }
                    }
                }
            }
            @Override
            public void onError() {
                smartRefreshLayout.finishRefresh();
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
            @Override
            public void onFailed(String msg) {
                smartRefreshLayout.finishRefresh();
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
            @Override
            public void onResponse(String response, int code, String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    // 在WebView中显示HTML详情
    public void initWebView(String data) {
        try {
            // Wraps the HTML fragment in a full page with a device-width viewport and an img rule.
            // Wide images then shrink to the screen width, and the user cannot zoom.
            data = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                    "</head><body>"
                    + data
                    + "</body></html>";
            Log.d("=====", "data： " + data);
            // JavaScript is turned on so that scripts inside the article can run.
            goods_details.getSettings().setJavaScriptEnabled(true);
            goods_details.getSettings().setBlockNetworkImage(false);
            // 安卓5.0以上支持http和https混合使用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http images; the setting only
                // exists from API 21 (Lollipop) onward.
                goods_details.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // Cancels the load on any SSL certificate error instead of going ahead with it.
            goods_details.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });

            goods_details.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
            // The encoding is given as UTF-8 so that Chinese text is decoded as UTF-8. The HTML is
            // not read as a data URL, so a "#" or "%" in the article stays text.
            goods_details.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            // A WebView holds a single WebViewClient, so this client takes the place of the one
            // set above. It loads tapped links inside this WebView and returns true to mark the
            // navigation as handled.
            goods_details.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {  // 禁止打开浏览器
                    view.loadUrl(url);
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    // 公共收藏接口添加或取消 type 1文章 2视频 3律师 4语音
    public void collectLawyer(int id,boolean isCollect,boolean isAttention) {
        // Adds or removes a collection. isCollect chooses the endpoint, and isAttention marks a
        // lawyer follow instead of a collected item.
        if(getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> maps = new HashMap<>();
        // An add sends collectId and a type code; a remove sends only the record id.
        if(isCollect) {
            maps.put("collectId",id);
            if(isAttention) {
                maps.put("type",3);
            }else{
                // Maps the knowledge type to the collection type code: 1 (article) becomes 1, 2
                // (video) becomes 2 and 3 (voice) becomes 4. Any other knowledge type adds no type
                // field.
                if(knowledgeBean.getType() == 2) {
                    maps.put("type", 2);
                }else if(knowledgeBean.getType() == 3){
                    maps.put("type", 4);
                }else if(knowledgeBean.getType() == 1){
                    maps.put("type", 1);
                }
            }
        }else{
            maps.put("id",id);
        }

        // Unlike getInfo, this request goes through startServerRequest with a parameter map rather
        // than a query string.
        HttpMoths.getIntance().startServerRequest(isCollect ? ConstantVersion3.COMMON_COLLECT_SAVE :ConstantVersion3.COMMON_COLLECT_REMOVE, maps).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(json, new TypeReference<DataReturnModel<Object>>() {
                });
                if (dataReturnModel != null) {
                    // On success the detail is fetched again, so the collect icon and the follow
                    // button reflect the new server state.
                    if (dataReturnModel.code == 200) {
                        ToastUtils.showShort("操作成功");
                        getInfo();
                    } else if (dataReturnModel.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请先登录");
                        startActivity(new Intent(knowledgeDetailActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请稍后再试");
                    }
                }
            }
            @Override
            public void onError() {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort( "操作失败，请稍后再试");
            }
            @Override
            public void onFailed(String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"操作失败，请稍后再试":msg);
            }
            @Override
            public void onResponse(String response, int code, String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    //点赞
    public void likeKnowledge(int id) {
        // The like request sends only the item id; the server decides the new like state, which
        // shows up after the getInfo reload.
        if(getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Uses the query-string form of the request, like getInfo.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.KNOWLEDGE_DETAIL_THUMBS + "?id=" + id).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(json, new TypeReference<DataReturnModel<Object>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        ToastUtils.showShort("操作成功");
                        getInfo();
                    } else if (dataReturnModel.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请先登录");
                        startActivity(new Intent(knowledgeDetailActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请稍后再试");
                    }
                }
            }
            @Override
            public void onError() {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort( "操作失败，请稍后再试");

            }
            @Override
            public void onFailed(String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"操作失败，请稍后再试":msg);
            }
            @Override
            public void onResponse(String response, int code, String msg) {
                if(getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    //初始化音频
    public void initPlayer(String url) {
        // The dialog is dismissed in onPrepared, in the error listener, or in the catch below.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Listeners are attached only when the player is first created. A reused player keeps them
        // and only needs stop and reset to return to the idle state that setDataSource requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            currentPosition = 0;
            // Completion sets state 3 and shows the play icon. The next tap then reaches
            // startPlayer, which restarts from 0 because the position equals the duration.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        //播放完成
                        isStart = false;
                        progressVideo = 3;
                        iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
                        if (timer != null) {
                            timer.purge();
                        }
                    }
                }
            });

            // The three known error codes all reset the state to 0, which turns off the play tap
            // until the player is prepared again.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            if (mediaPlayer != null) {
                                isStart = false;
                                progressVideo = 0;
                                iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
                                ToastUtils.showShort("音频加载失败");
                            }
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            if (mediaPlayer != null) {
                                isStart = false;
                                progressVideo = 0;
                                iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
                                ToastUtils.showShort("音频加载失败");
                            }
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            if (mediaPlayer != null) {
                                isStart = false;
                                progressVideo = 0;
                                iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
                                ToastUtils.showShort("音频加载失败");
                            }
                            break;
                    }
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener, which then sets the state to 3.
                    return false;
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

            // Preparing does not start playback; it only marks the player ready, seeks to the
            // saved position and sizes the SeekBar in milliseconds. The user's next tap starts it.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    progressVideo = 1;
                    // For a fresh player currentPosition is 0. After a phone call it holds the
                    // saved position, so playback resumes there.
                    mediaPlayer.seekTo(currentPosition);
                    int l = mediaPlayer.getDuration();
                    // getDuration is in milliseconds, so the bar's max and progress share the
                    // units of seekTo.
                    seekbar.setMax(l);
                }
            });

        } else {
            // Stopping and then resetting returns a used player to the idle state, so
            // setDataSource does not throw.
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // prepareAsync returns at once; the result comes later through onPrepared or the error
        // listener.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw on an invalid URL or a player in the wrong state. This path
            // resets the state to 0, so the play tap stays inert.
            if (getProcessDialog() != null) {
                getProcessDialog().dismiss();
            }

            progressVideo = 0;
            ToastUtils.showShort("音频加载失败");
            isStart = false;
            iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
        }
    }

    //播放语音
    public void startPlayer() {
        // The player must be prepared before this is called; the play tap and the seek handler
        // only call it when the state is above 0.
        isStart = true;
        iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_stop));
        Log.e("json", currentPosition + "   onPrepared");
        // The player's own position is used, which overrides the saved value.
        currentPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
        int l = mediaPlayer.getDuration();
        // A clip that has played to its end restarts from the beginning. For example, a duration
        // of 90000 ms with a position of 90000 ms seeks to 0.
        if (l == currentPosition) {
            currentPosition = 0;
        }
        mediaPlayer.seekTo(currentPosition);
        mediaPlayer.start();
        seekbar.setMax(l);
        // One Timer is kept for the life of the screen; onDestroy cancels it.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.purge();
        }
        // Every 50 ms the task copies the play position onto the SeekBar, except while the user is
        // dragging the thumb, when isSeekBarChanging keeps it from fighting the drag.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekBarChanging) {
                    if (mediaPlayer != null) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }
        }, 0, 50);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen stops all video players through the static release call.
        if (player_list_video != null) {
            JCVideoPlayerStandard.releaseAllVideos();
        }
        if (mediaPlayer != null) {
            isStart = false;
            isStart = false;
            // State 2 keeps the prepared player, so the next play tap goes to startPlayer, which
            // seeks to the current position.
            progressVideo = 2;
            iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
            mediaPlayer.pause();
            if (timer != null) {
                timer.purge();
            }
        }
    }

    /**
     * Formats a number of seconds as mm:ss, padding each part to two digits. For example, 125
     * gives min 2 and second 5, so "02:05", and 605 gives "10:05". Values of 6000 or more give
     * three-digit minutes, such as "100:00".
     */
    public String calculateTime(int time) {
        String str = null;
        if (time >= 60) {
            int min = time / 60;
            int second = time % 60;
            if (min >= 0 && min < 10) {
                if (second >= 0 && second < 10) {
                    str = "0" + min + ":" + "0" + second;
                } else {
                    str = "0" + min + ":" + second;
                }
            } else {
                if (second >= 0 && second < 10) {
                    str = min + ":" + "0" + second;
                } else {
                    str = min + ":" + second;
                }
            }
        } else if (time < 60) {
            // Under a minute, the minutes are always "00"; for example, 9 gives "00:09" and 42
            // gives "00:42".
            if (time >= 0 && time < 10) {
                str = "00" + ":" + "0" + time;
            } else {
                str = "00" + ":" + time;
            }
        }
        return str;
    }

    //分享
    public void toShare() {
        // Shares a fixed download page with a fixed title and description, not a link to this
        // item. The thumbnail comes from a bundled drawable.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "https://download.app.example/user";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "示例咨询服务";
        msg.description = "律师在线解答，方便快捷更专业";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_user);
        msg.thumbData = SystemUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the link to a WeChat chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Uses the API instance registered in onCreate.
        ConstantVersion3.api.sendReq(req);
    }

    /**
     * Pauses voice playback when a call rings and loads the clip again once the call ends.
     * isCellPlay records that this listener stopped playback itself.
     */
    private class myPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Acts only if audio is actually playing and the user asked for it, so a
                    // paused clip is not resumed after the call.
                    if (mediaPlayer.isPlaying() && isStart) {
                        currentPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
                        // stop, not pause, is used here, so the player needs a new prepare; that
                        // is why the idle branch calls initPlayer.
                        mediaPlayer.stop();
                        isCellPlay = true;
                        iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_start));
                        if (timer != null) {
                            timer.purge();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE://通话结束，回到空闲
                    // Reloads only if this listener stopped playback during the ring. initPlayer
                    // then resets the existing player, and onPrepared seeks to the position saved
                    // above.
                    if (isCellPlay) {
                        isCellPlay = false;
                            if(!TextUtils.isEmpty(knowledgeBean.getUrl())){
                                initPlayer(knowledgeBean.getUrl());
                            }
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the time labels and the player in step with the SeekBar, whose progress is in
     * milliseconds.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // No player exists yet (a voice item without its file, or the detail not loaded), so
            // there are no times to show.
            if (mediaPlayer == null) {
                return;
            }
            // Both labels are computed from the player, not from progress. For example, a duration
            // of 185000 ms becomes 185 s and shows as "03:05".
            int timeMax = mediaPlayer.getDuration() / 1000;
            int timeNow = mediaPlayer.getCurrentPosition();
            tv_start_time.setText(calculateTime(timeNow / 1000));
            tv_end_time.setText(calculateTime(timeMax));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Before the first prepare (state 0) a drag does not block the timer and, on release,
            // causes no seek.
            if (progressVideo > 0) {
                isSeekBarChanging = true;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the player seeks to the dragged millisecond position and the timer
            // resumes its updates; currentPosition is also saved as the resume point.
            if (progressVideo > 0) {
                isSeekBarChanging = false;
                currentPosition = seekBar.getProgress();
                mediaPlayer.seekTo(seekBar.getProgress());
                Log.e("json", currentPosition + "   onStopTrackingTouch");
                tv_start_time.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
                // Releasing the thumb while paused or finished starts playback at the new spot.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // An existing timer already runs its update task, so only start is needed
                    // here. Without a timer, startPlayer creates one and schedules the task.
                    if (timer != null) {
                        isStart = true;
                        iv_voice_start.setImageDrawable(ContextCompat.getDrawable(knowledgeDetailActivity.this, R.mipmap.ic_voice_stop));
                        mediaPlayer.start();
                    } else {
                        // startPlayer reads the player's position, which the seek above has just
                        // set, so playback begins at the dragged point.
                        startPlayer();
                    }
                }
            }
        }
    }

}
