/*
 * Screen for posting a new legal question or re-posting an existing one: the user picks a category
 * from a wheel picker, types the question, and the form is sent to the consulting save endpoint.
 * onCreate binds views, then runs initView and initData. initData starts a silent category
 * prefetch and, if a QuestionModel arrived in the "data" extra, prefills the form and keeps it as
 * the edit target. getInfo loads category names into categoryList, kept in step with the full
 * beans in categoryBeanList, and showAdressDialog maps the chosen index back to a CategoryBean.
 * saveInfo then posts categoryBean's id plus the original id when editing.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SoftKeyBoardListener;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickReleaseActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Built on the first showAdressDialog call and reused afterwards; setPicker is called on it
     * only once, when it is built.
     */
    OptionsPickerView pvOptions;
    List<CategoryBean> categoryBeanList;//解决返回结构数据
    /**
     * Names are added in the same order as categoryBeanList, so one picker index selects the
     * matching entry in both lists.
     */
    List<String> categoryList;//解决后的分类list
    /**
     * The category that will be submitted. It is set either from the edit item or from a picker
     * selection, and saveInfo reads it without a null check.
     */
    CategoryBean categoryBean;
    /**
     * Non-null only when the screen was opened to edit an existing question. It switches the
     * button text, adds the id to the save request and skips opening the question list after
     * success.
     */
    QuestionListBean.QuestionModel item;//编辑传过来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_release);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        categoryList = new ArrayList<>();
        // Hides iv1 while the soft keyboard is shown and shows it again when the keyboard hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                iv1.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                iv1.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initData() {
        // Prefetch with isDialog false: the category list fills in the background with no picker
        // and no error toasts, so a later tap on the type field can open the picker at once.
        getInfo(false);
        item = (QuestionListBean.QuestionModel) getIntent().getSerializableExtra("data");
        if (item != null) {
            // A bare CategoryBean built from the item's name and id, so a re-post keeps the
            // original category even if the user never opens the picker.
            categoryBean = new CategoryBean();
            tvType.setText(item.getCategoryName());
            categoryBean.setName(item.getCategoryName());
            categoryBean.setId(item.getCategoryId());
            edContent.setText(item.getContent());
            tv_confirm.setText("重新发布");
        } else {
            tv_confirm.setText("发布问题");
        }
    }

    /**
     * Fetches top-level categories (parentId=0) and rebuilds categoryList from their names.
     * isDialog is true only for a fetch started by a tap: then success opens the picker and each
     * failure shows a toast, while with false every failure is silent. The progress dialog is
     * shown first and dismissed in onError, onFailed and onResponse, not in onSuccess.
     */
    public void getInfo(boolean isDialog) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_CATEGORY_LIST + "?parentId=0").subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel <List<CategoryBean>> data = JSON.parseObject(result, new TypeReference<DataReturnModel <List<CategoryBean>>>() {
                });
                if (data != null) {
                    // With code 200, categoryBeanList is replaced even by a null or empty list.
                    // categoryList is cleared and refilled only when the new list has entries.
                    if (data.code == 200) {
                        categoryBeanList = data.data;
                        if (categoryBeanList != null && categoryBeanList.size() > 0) {
                            // Cleared before refilling so a repeat fetch does not append duplicate
                            // names.
                            categoryList.clear();
                            for (int i = 0; i < categoryBeanList.size(); i++) {
                                categoryList.add(categoryBeanList.get(i).getName());
                            }
                            if (isDialog) {
                                showAdressDialog();
                            }
                        } else {
                            if (isDialog) {
                                ToastUtils.showShort("分类获取失败，请稍后再试");
                            }
                        }
                    } else {
                        if (isDialog) {
                            // Prefers the server's msg and falls back to the generic failure text
                            // when it is empty.
                            ToastUtils.showShort(!TextUtils.isEmpty(data.msg) ? data.msg : "分类获取失败，请稍后再试");
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort("分类获取失败，请稍后再试");

                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort(!TextUtils.isEmpty(msg)?msg:"分类获取失败，请稍后再试");
                }
            }

            @Override
            public void onResponse(String result, int code, String desc) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivBack, R.id.tv_right, R.id.tv_confirm, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_right: //我的提问
                // The "my questions" list needs a valid token; otherwise the user gets a login
                // prompt and is sent to LoginActivity.
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(this, QuestionMyListActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_confirm://发布
                // Category is checked first. In this class tvType's text is set only together with
                // categoryBean, so a non-empty label is what lets saveInfo call
                // categoryBean.getId().
                if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    ToastUtils.showShort("请选择问题分类");
                    return;
                }
                // Rejects only blank or whitespace-only content; saveInfo still posts the
                // untrimmed text.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入你的问题（15字以上）");
                    return;
                }
                saveInfo();
                break;
            case R.id.tv_type:
                // Opens the picker at once when the prefetch has filled the names. Otherwise, for
                // example on a tap before the prefetch returns or after it failed, it fetches
                // again with isDialog true, and the picker opens when the list arrives.
                if (categoryList != null && categoryList.size() > 0) {
                    showAdressDialog();
                } else {
                    getInfo(true);
                }
                break;

        }
    }

    /*
     * 保存问题
     * */
    public void saveInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // type is sent as 1 on every request, and id is added only when editing, tying the request
        // to the existing question.
        HashMap <String, Object> params = new HashMap <>();
        params.put("type", 1);
        params.put("content", edContent.getText().toString());
        params.put("categoryId", categoryBean.getId());
        if (item != null) {
            params.put("id", item.getId());
        }
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.HOME_consulting_Save, params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel <String> data = JSON.parseObject(result, new TypeReference <DataReturnModel <String>>() {
                });
                if (data != null) {
                    // After success a new question opens the user's question list before this
                    // screen closes, while an edit only closes it.
                    if (data.code == 200) {
                        ToastUtils.showShort("发布成功");
                        if (item == null) {
                            startActivity(new Intent(QuickReleaseActivity.this, QuestionMyListActivity.class));
                        }
                        finish();
                    } else if (data.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(data.msg) ? data.msg : ("发布失败，请先登录"));
                        startActivity(new Intent(QuickReleaseActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(data.msg) ? data.msg : ("发布失败，请稍后再试"));
                    }
                } else {
                    ToastUtils.showShort("发布失败，请稍后再试");
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("发布失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(!TextUtils.isEmpty(msg)?msg:"发布失败，请稍后再试");
            }

            @Override
            public void onResponse(String result, int code, String desc) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 问题分类 界面
     */
    public void showAdressDialog() {
        // The picker is created once with the names current at that moment; later calls only show
        // it again.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(QuickReleaseActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    categoryBean = categoryBeanList.get(options1);
                    // Only the first wheel is used; options1 indexes categoryBeanList and
                    // categoryList alike, so the label and the stored bean come from the same
                    // position.
                    String text = categoryList.get(options1);
                    tvType.setText(text);
                }
            })
                    .setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvCancel = v.findViewById(R.id.iv_cancel);
                            final TextView tvFinish = v.findViewById(R.id.tv_finish);
                            tvFinish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData passes the current wheel position to
                                    // onOptionsSelect, which is how the choice reaches
                                    // categoryBean and tvType. Cancel only dismisses, so nothing
                                    // changes.
                                    pvOptions.returnData();
                                    pvOptions.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pvOptions.dismiss();
                                }
                            });
                        }
                    })
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            // Gets the single-level name list; the wheel starts on the first category and does not
            // wrap around.
            pvOptions.setPicker(categoryList);
        }
        pvOptions.show();
    }

}
