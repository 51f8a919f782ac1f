/*
 * Builds a screen with a title, a back arrow and a RecyclerView whose adapter gets a new empty
 * list. No request or refresh is made, so only the adapter's empty view is ever displayed.
 */
package com.alrotec.lawyer_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.adapter.InfomationListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 系统消息 (from the message tab's allLayout). Nothing in the app or its API gives system messages,
 * so the list starts and stays empty and shows its empty view.
 */
public class SystemInfomationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        ((TextView) findViewById(R.id.titleTv)).setText("系统消息");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView rlv_list = findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a new, empty ArrayList, and nothing in this screen adds to it.
        InfomationListAdapter adapter = new InfomationListAdapter(R.layout.item_system_info, new ArrayList<String>());
        // Inflated with a null parent, so the layout params of empty_view_layout's root are not
        // applied at inflation time.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_layout, null);
        ((TextView) emptyView.findViewById(R.id.msg_tv)).setText("暂无数据~");
        // The adapter shows this view whenever its data list is empty, which here is always.
        adapter.setEmptyView(emptyView);
        rlv_list.setAdapter(adapter);
    }
}
