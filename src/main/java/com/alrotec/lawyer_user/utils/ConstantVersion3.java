/*
 * Gathers app-wide constants in static fields: the WeChat app id and a shared IWXAPI handle, a
 * base server address with relative endpoint paths, string keys for saved user data and permission
 * refusals, full addresses of agreement pages, and changeable per-session user values. The base
 * address has no trailing slash and every relative path starts with one, so joining the two by
 * plain concatenation gives a full address. There are no methods, so every member is read or
 * written directly through the class.
 */
package com.alrotec.lawyer_user.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds only static members, so all access goes through the class name.
 */
public class ConstantVersion3
{
    /**
     * Process-wide WeChat API handle. As a static reference it is null until some code assigns it,
     * so nothing may call through it before that assignment.
     */
    public static IWXAPI api;

    /**
     * A static final String with a literal value is a compile-time constant that Java copies into
     * each class using it, so changing it means recompiling those classes too.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Has no trailing slash, so URL + SEND_SMS_URL puts exactly one slash between host and path.
     */
    public static final String URL = "https://api.service.example";
    public static final String FILE_UPLOAD_URL = "/law-client/common/file/upload/batch";
    public static final String FILE_UPLOAD_MSG_URL = "/law-client/common/file/message"; // IM消息
    public static final String SEND_SMS_URL = "/law-client/common/sms/send"; // 发送短信或者验证码

    public static final String LOG_TAG = "wanz_lawyer_user";
    /**
     * Holds the same text as USER_TOKEN, so either constant names the same entry. Editing one
     * alone would make them name different entries.
     */
    public static final String LOGIN_RESULT_BEAN = "user_token";
    public static final String USER_JSON = "user_json";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_TEL = "user_tel";
    public static final String USER_LOGO = "user_logo";
    public static final String USER_NICKNAME = "user_nickname";
    /**
     * Keys for recording that a permission was refused, one each for phone, images and location.
     */
    public static final String IPHONE_REFUSED = "phone_refused";
    public static final String IMG_REFUSED = "img_refused";
    public static final String LOCATION_REFUSED = "location_refused";

    public static final String USER_INFO_URL = "/api/user/userInfo";
    /**
     * Same path as USER_INFO_URL, so both constants reach one endpoint. Changing either value
     * would separate them.
     */
    public static final String BIND_TEL_URL = "/api/user/userInfo"; // 获取手机号
    public static final String USER_TOKEN = "user_token";
    public static final String USER_UID = "user_uid";

    /**
     * From here down the paths are not final, so any code may reassign them at runtime. Reads then
     * see the latest value rather than a copy inlined when compiling.
     */
    public static String USER_HELP = "/law-client/user/help"; // 帮助中心

    public static String USER_SAVE = "/law-client/user/save"; // 用户注册
    public static String USER_LOGIN_URL = "/law-client/user/oauth/token"; // 用户获取登录token

    public static String USER_DELETED_URL = "/law-client/user/deleted"; // 注销账号
    public static String USER_SETPWD_URL = "/law-client/user/password"; // 重置密码

    public static String USER_LOGIN_INFO_URL = "/law-client/user/info"; // 获取用户信息

    public static String USER_LOGIN_PWD = "/law-client/user/change/password"; // 修改密码
    public static String USER_CONSULT_LIST = "/law-client/user-consulting/list/user"; // 我的咨询单
    public static String USER_ABOUT = "/law-client/user/about"; // 关于我们
    public static String PAY_CONSULTING = "/law-client/user-consulting/pay"; // 支付
    public static String PAY_CONSULTING_PRICE = "/law-client/user-consulting/type"; // 获取支付金额
    public static String CONSULT_CHECK = "/law-client/user-lawyer/check/consulting"; // 检测是否可以支付
    public static String NOTIFY_PAY = "/law-client/notify/pay/info"; // 查询是否支付完成

    public static String USER_LAW_CATE_LIST = "/law-client/user-lawyer/category"; // 获取律师分类
    public static String HOME_CATEGORY_LIST = "/law-client/common/category"; // 获取全部分类
    public static String HOME_CATEGORY_TWO_LIST = "/law-client/common/secondary/categoryList"; // 获取二级分类
    public static String HOME_BANNER = "/law-client/user/banner"; // 获取banner

    public static String HOME_LAWYER_LIST = "/law-client/user-lawyer/list"; // 获取律师列表
    public static String LAWYER_DETAIL = "/law-client/user-lawyer/info"; // 律师详情

    /**
     * Names here mix cases, as in HOME_consulting_LIST, and every reference must match that exact
     * spelling.
     */
    public static String HOME_consulting_LIST = "/law-client/user-consulting/list"; // 咨询列表
    public static String HOME_consulting_LIST_PAY = "/law-client/user-consulting/pay/list"; // 咨询支付单列表
    public static String HOME_consulting_DETAIL = "/law-client/user-consulting/info"; // 问题详情
    public static String HOME_consulting_del = "/law-client/user-consulting/deleted"; // 删除问题
    public static String HOME_consulting_Save = "/law-client/user-consulting/save"; // 新建问题
    public static String HOME_consulting_eval = "/law-client/user-consulting/evaluation"; // 评价
    public static String HOME_consulting_accept = "/law-client/user-consulting/accept"; // 采纳回复
    public static String HOME_consulting_reply = "/law-client/user-consulting/reply"; // 回复问题

    public static String INVOICE_LIST = "/law-client/user-invoice/payment"; // 获取开票查询订单
    public static String INVOICE_SAVE = "/law-client/user-invoice/save"; // 保存开票信息
    public static String INVOICE_HIS = "/law-client/user-invoice/list"; // 获取历史开票
    public static String INVOICE_TEMP_LIST = "/law-client/user-invoice/temp/list"; // 获取开票缓存
    public static String INVOICE_TEMP_SAVE = "/law-client/user-invoice/temp/save"; // 保存开票缓存

    public static String COMMON_COLLECT_SAVE = "/law-client/user-collect/save"; // 保存普通收藏
    public static String COMMON_COLLECT_REMOVE = "/law-client/user-collect/remove"; // 删除普通收藏
    public static String COMMON_COLLECT_LAWYER = "/law-client/user-lawyer/attention/list"; // 获取收藏的律师

    public static String COMMON_CITY_ALL_PIN = "/law-client/common/city/firstPin"; // 全部省市首字母
    public static String COMMON_CITY_ALL_HOT = "/law-client/common/city/hot"; // 全部省市热门
    public static String COMMON_CITY_LIST = "/law-client/common/city"; // 获取省市信息(城市列表页)
    public static String COMMON_CITY_LIST_TWO = "/law-client/common/secondary/cityList"; // 获取省市信息(分类页)
    public static String COMMON_CITY_SEARCH = "/law-client/common/city/search"; // 搜索城市
    public static String SEARCH_HOT = "/law-client/common/hot/keyword"; // 搜索热词

    public static String MESSAGE_LIST = "/law-client/api/message/session/list"; // 聊天会话列表
    public static String MESSAGE_DETAIL_LIST = "/law-client/api/message/session/message/list"; // 聊天列表
    public static String MESSAGE_SEND = "/law-client/api/message/send"; // 发送消息
    public static String TALK_CONSULTING = "/law-client/user-consulting/service/info"; // 文字聊天支付状态
    public static String VIP_PLAN_LIST = "/law-client/user-member/plan/list"; // 查询会员卡列表
    public static String VIP_REMARK = "/law-client/user-member/plan/explain"; // 查询会员说明
    public static String VIP_PAY = "/law-client/user-member/pay"; // 支付会员费

    public static String KNOWLEDGE_BANNER_LIST = "/law-client/knowledge/banner/list"; // 获取知识banner
    public static String KNOWLEDGE_COLLECT_LIST = "/law-client/knowledge/myCollectKnowledge"; // 收藏的知识list
    public static String KNOWLEDGE_CATEGORY_LIST = "/law-client/knowledge/category/list"; // 获取知识分类
    public static String KNOWLEDGE_All_LIST = "/law-client/knowledge/list"; // 获取知识全部
    public static String KNOWLEDGE_DETAIL = "/law-client/knowledge/detail"; // 知识详情
    public static String KNOWLEDGE_DETAIL_ABOUT = "/law-client/knowledge/about"; // 相关知识
    public static String KNOWLEDGE_DETAIL_THUMBS = "/law-client/knowledge/thumbs"; // 知识点赞

    public static String CASE_LIST = "/law-client/user-case-entrust/list/user"; // 案件列表
    public static String CASE_PAY = "/law-client/user-case-entrust/pay"; // 案件支付
    public static String CASE_ENTRUST_SAVE = "/law-client/user-case-entrust/save"; // 保存案件
    public static String CASE_TYPEPAY = "/law-client/user-case-entrust/type"; // 获取案件支付
    public static String CASE_DETAIL = "/law-client/user-case-entrust/info"; // 案件详情
    public static String CONTRACT_CATEGORY_LIST = "/law-client/contract/category/list"; // 文件分类
    public static String CONTRACT_LIST = "/law-client/contract/list"; // 文档列表
    public static String CONTRACT_URL = "/law-client/contract/getUrl"; // 文档下载
    public static String CONTRACT_PRICE = "/law-client/contract/getPrice"; // 获取合同价格
    public static String CONTRACT_PAY = "/law-client/contract/pay"; // 合同支付
    public static String CONTRACT_DOWNLOAD_LIST = "/law-client/contract/record"; // 下载记录

    /**
     * Per-session values that any code may change. Each starts as an empty string rather than
     * null, so string methods can be called on it before any assignment. Every reader in the
     * process shares one copy.
     */
    public static String ADDRESS = ""; // 地址
    public static String IMEI = ""; // 设备号
    public static String uuid = "";// 用户uuid
    public static String money = "";// 金额
    public static String name = "";// 姓名
    public static String tel = "";// 手机
    public static String logo = "";// 头像

    /**
     * Absolute addresses of hosted pages, used as they are and not joined to URL.
     */
    public static final String URL_DOWNLOAD = "https://oss.service.example/a29e33a011ae47a480919a423d854466sUAiWgcf.html";
    public static final String URL_VIP = "https://oss.service.example/80a70708702045d297e62d0561789e5b610oQzIZ.html"; // 会员协议
    public static final String URL_USER = "https://oss.service.example/45555a2164bf40a2bc3b906d534c0ed6TjB4bA8q.html"; // 用户服务协议
    public static final String URL_PRIVATE = "https://oss.service.example/7f20f9cb66d3426eac79fb6563c04c88fuGg.html"; // 隐私协议
    public static final String URL_WT = "https://oss.service.example/7f20f9cb66d3426eac79fb6563c04c88fuGgD84x.html"; // 委托人告知书

    /**
     * A key name, like the user keys above, not a path.
     */
    public static final String CITY_CODE = "city_code";
}
