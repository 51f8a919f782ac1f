/*
 * Runs the search screen, where a SearchView drives two views: a panel of history and hot keyword
 * labels, and a tabbed pager of result pages. Typing, submitting, tapping a label and pressing the
 * right-hand button all end in searchDO. That method hides the label panel, shows the pager and
 * posts a sticky SearchTabEvent carrying keyWordIng. The pages are built from their position
 * alone, so the keyword leaves this class only inside that event. History labels are reread from
 * HistoRyrecordActivityV3 after every save or clear, and getHotInfo fills listData from the server
 * for the hot labels.
 */
package com.alrotec.lawyer_user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.event.SearchTabEvent;
import com.alrotec.lawyer_user.fragment.SearchTabListFragment;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.HistoRyrecordActivityV3;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索-------------
 */
public class SearchHomeActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.search_View)
    SearchView searchView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tablayout)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_vp)
    ViewPager orderVp;
    @BindView(R.id.layout_label)
    NestedScrollView layout_label;
    @BindView(R.id.labels_his)
    LabelsView labels_his;
    @BindView(R.id.labels_hot)
    LabelsView labels_hot;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    /**
     * Fixed tab titles. Its size, five entries, is the page count the adapter reports.
     */
    List<String> listData2;
    /**
     * Hot keywords from the server. The same list instance is cleared and refilled, so label
     * positions in labels_hot match the indexes its select listener reads.
     */
    List<String> listData;
    /**
     * Fallback query used when the keyboard action fires on blank text. It is applied only when
     * non-empty.
     */
    private String skeyWord;

    private int defaultIndex = 0;

    /**
     * Inner edit field of the SearchView. It is looked up in initSearchView rather than bound by
     * ButterKnife.
     */
    SearchView.SearchAutoComplete textView;

    private ImageView mDeleteButton;

    /**
     * searchDO posts this keyword. The submit path, typing and the right-hand button set it.
     */
    String keyWordIng = "";

    SectionsPagerAdapter sectionsPagerAdapter;

    public static final String TAB_INDEX = "tab_index";

    /**
     * Name of the preferences file that the clear-history button wipes entirely.
     */
    private final static String PREFERENCE_NAME = "superservice_wanzuser";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home); // 绑定自己需要的布局文件
        // Binding must precede initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {

        initSearchView();

        // The list is created empty here, before getHotInfo can fill it, so the hot-label listener
        // finds a list even before any reply arrives.
        listData = new ArrayList<>();

        listData2 = new ArrayList<>();
        listData2.add("律师");
        listData2.add("文章");
        listData2.add("视频");
        listData2.add("语音");
        listData2.add("关键字");

        // History labels start from whatever the helper has stored.
        List<String> searchHistory = HistoRyrecordActivityV3.getSearchHistory();
        labels_his.setLabels(searchHistory);
        labels_his.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (null != data) {
                    // Passing true submits the query, which goes through onQueryTextSubmit. That
                    // saves history and runs the search. The tapped label's own text is used: the
                    // list read above is replaced on the screen after every search or clear.
                    searchView.setQuery(data.toString(), true);
                }
            }
        });

        // The position is checked against listData's size so a tap never indexes past the list.
        // Passing true to setQuery submits the query, so the tap searches like a typed query.
        labels_hot.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (null != listData && listData.size() > position) {
                    searchView.setQuery(listData.get(position), true);
                }
            }
        });

        // FragmentStatePagerAdapter asks getItem for a page only when one is needed, using
        // getCount and getPageTitle for the tab strip.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        orderVp.setAdapter(sectionsPagerAdapter);

        // The tab layout reads its titles from the adapter's getPageTitle, so it must be attached
        // after the adapter is set.
        orderTab.setViewPager(orderVp);

        //左右
        orderVp.setCurrentItem(defaultIndex);

    }

    public void initData() {
        // Only hot keywords are loaded here; history was already read in initView.
        getHotInfo();
    }

    private void initSearchView() {
        // search_src_text and search_close_btn are the ids of the AppCompat SearchView's inner
        // field and clear button.
        textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDeleteButton = searchView.findViewById(R.id.search_close_btn); //删除按钮
        // Before layout the field's height is 0, so sizing waits for a posted run. Example: a
        // field 60 px high gives a 50 by 50 px delete button.
        textView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mDeleteButton.getLayoutParams();
                layoutParams.height = textView.getHeight() - 10;
                layoutParams.width = textView.getHeight() - 10;
                mDeleteButton.setLayoutParams(layoutParams);
            }
        });
        // From here on, text changes and submits from the SearchView arrive at onQueryTextChange
        // and onQueryTextSubmit in this activity.
        searchView.setOnQueryTextListener(this);
        // Expanding and de-iconifying opens the field as soon as the screen appears.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true); //设为true时,SearchView图标收缩在EditText外部, EditText内部没有图标. false时,EditText上会有一个搜索图标.
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("请输入");

        // Any touch on the SearchView moves focus to the inner field. Returning false lets the
        // touch continue through normal handling.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textView.requestFocus();
                return false;
            }
        });

        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Editable keyword = textView.getText();
                // Trimmed length treats whitespace-only input as empty. For example, "   " falls
                // through to the skeyWord fallback.
                if (keyword != null && TextUtils.getTrimmedLength(keyword) > 0) {
                    searchView.setQuery(keyword, true); //搜索
                } else {
                    //搜索提示文字
                    if (!TextUtils.isEmpty(skeyWord)) {
                        searchView.setQuery(skeyWord, true);
                    }
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // History is saved and the labels redrawn before the empty check, then keyWordIng is
        // updated for searchDO.
        HistoRyrecordActivityV3.saveSearchHistory(query);
        List<String> searchHistory = HistoRyrecordActivityV3.getSearchHistory();
        labels_his.setLabels(searchHistory);
        keyWordIng = query;
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showShort("请输入关键字");
            layout_label.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        } else {
            searchDO();
        }
        // Returning false leaves SearchView's own submit handling in place after this search.
        return false;
    }


    /**
     * Every search path ends here. It swaps the label panel for the result pager, then publishes
     * the current keyword.
     */
    public void searchDO() {

        layout_label.setVisibility(View.GONE);

        layout_content.setVisibility(View.VISIBLE);

        // A sticky post keeps the latest event in EventBus, so a subscriber that registers later
        // still receives the last keyword.
        EventBus.getDefault().postSticky(new SearchTabEvent(true, keyWordIng));
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each non-empty change searches at once, so every keystroke posts a new event. Clearing
        // the text brings back the label panel.
        if (!TextUtils.isEmpty(newText)) {
            keyWordIng = newText;
            searchDO();
        } else {
            layout_label.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        }

        // The click listener is rebuilt on every change and captures that change's text, so the
        // button acts on the latest text. For example, typing "合同" and then clearing it leaves a
        // listener holding "", which only shows the toast.
        tvRight.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(newText)) {
                HistoRyrecordActivityV3.saveSearchHistory(newText);
                List<String> searchHistory = HistoRyrecordActivityV3.getSearchHistory();
                labels_his.setLabels(searchHistory);
                keyWordIng = newText;
                searchDO();
            } else {
                ToastUtils.showShort("请输入关键字");
                layout_label.setVisibility(View.VISIBLE);
                layout_content.setVisibility(View.GONE);
            }
        });

        // Returning true tells SearchView the change was handled here.
        return true;
    }

    @OnClick({R.id.ivBack, R.id.tv_clear_his, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_clear_his://清空
                // commit writes synchronously, so the history read on the next line already sees
                // the cleared file.
                GApp.getAppContext().getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).edit().clear().commit();
                List<String> searchHistory = HistoRyrecordActivityV3.getSearchHistory();
                labels_his.setLabels(searchHistory);
                break;
            case R.id.tv_refresh://刷新
                getHotInfo();
                break;
        }
    }

    //获取 listData
    public void getHotInfo() {
        // The progress dialog is shown here and dismissed in onError, onSuccess and onFailed.
        // onResponse does nothing.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance()
                .startServerRequests(ConstantVersion3.SEARCH_HOT)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String data, int resultCode, String msg) {

                    }

                    @Override
                    public void onError() {

                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                    }

                    @Override
                    public void onSuccess(String json) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        DataReturnModel<List<String>> fastModel = JSON.parseObject(json, new TypeReference<DataReturnModel<List<String>>>() {
                        });
                        // Labels change only on code 200 with a non-empty list. Any other reply,
                        // or a failure, leaves the previous hot labels on screen.
                        if (null != fastModel && fastModel.code == 200) {
                            List<String> data = fastModel.data;
                            if (null != data && data.size() > 0) {
                                listData.clear();
                                listData.addAll(data);
                                labels_hot.setLabels(listData);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }

    /*-------------sectionsPagerAdapter adapter----------------*/
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its tab index alone.
            return SearchTabListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return listData2.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tabName = listData2.get(position);
            // A blank title is shown as "--".
            return !TextUtils.isEmpty(tabName) ? tabName : "--";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
