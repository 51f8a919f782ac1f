/*
 * Shows a scrollable list of entrusted cases, or a variant with the reply bar and right-hand
 * header action hidden and a different image and pair of texts when the launching intent asks for
 * it. onCreate inflates the layout, binds views through ButterKnife, makes the status bar
 * translucent with dark icons and pads the title bar, then runs initView followed by initData.
 * initView does the setup: it reads the mode flag, fills dataList, configures the refresh layout,
 * and hands both the list and the flag to the adapter. Clicks on the six listed views all reach
 * onViewClicked.
 */
package com.alrotec.lawyer_user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.adapter.CaseEntrustedListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CasEntrustedListActivity extends BaseActivity {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.layout_reply)
    LinearLayout layoutReply;
    @BindView(R.id.iv_reply)
    ImageView ivReply;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Created and filled in initView and passed to the adapter there, so it stays null until
     * initView has run.
     */
    public List<String> dataList;
    CaseEntrustedListAdapter adapter;

    /**
     * Selects the layout variant; it is read from the intent extra of the same name, defaulting to
     * true when the extra is absent, and then passed to the adapter.
     */
    boolean isEntrusted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_entrusted_list);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Pads the title bar so its content sits below the translucent status bar set on the
        // previous line.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        // initView must come after ButterKnife.bind, because it dereferences the bound views right
        // away.
        initView();
        initData();

    }

    public void initView() {
        isEntrusted = getIntent().getBooleanExtra("isEntrusted", true);
        // Only the false case changes the screen; with the default true, the appearance from the
        // XML is kept.
        if (!isEntrusted) {
            layoutReply.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            iv2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_home_entrusted_ans));
            tv1.setText("公开咨询");
            tv2.setText("海量案源线索");
        }
        dataList = new ArrayList<>();
        dataList.add("1");
        dataList.add("1");
        dataList.add("1");
        dataList.add("1");
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // With both gestures disabled, pulling the list fires neither of the listeners set above.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);


        // Built only after isEntrusted is read and dataList is filled, since both are passed in
        // here.
        adapter = new CaseEntrustedListAdapter(R.layout.item_home_case_entrusted, dataList, isEntrusted);
        adapter.setListener(new CaseEntrustedListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(String id) {

            }
        });
        // Inflated without a parent, so the root gets no layout parameters from its XML; the null
        // check below covers a layout that lacks msg_tv.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
        TextView tv = empty.findViewById(R.id.msg_tv);
        if (tv != null)
            tv.setText("暂无数据~");

        adapter.setEmptyView(empty);
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(this));


    }

    public void initData() {

    }


    @OnClick({R.id.ivBack, R.id.iv_reply, R.id.tv_adress, R.id.tv_reply, R.id.tv_type, R.id.tv_right})
    public void onViewClicked(View view) {
        // Only ivBack is matched; clicks on the other five ids named in the annotation fall
        // through the switch with no effect.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
