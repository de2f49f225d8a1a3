/*
 * Collects the string names for the contribute feature's API entries, covering authorization,
 * posting, detail, voting, reporting, deleting and subscription lists. The class only holds
 * constants.
 */
package com.zenbefen.android.factory.constants;

public class ContributeApi {
    public static final String GET_CONTRIBUTE_AUTH = "get_contribute_auth";
    public static final String TOP_MODULE = "contribute_top_module";// 顶部模块接口
    public static final String CONTRIBUTE = "contribute";// 爆料
    public static final String CONTRIBUTE_FASTINPUT = "contribute_fastinput";
    public static final String CONTRIBUTE_UPDATE_SATISFY = "contribute_update_satisfy";//更新单个满意度点赞与踩
    public static final String CONTRIBUTE_VERIFYCODE = "contribute_verifycode";//验证码
    public static final String CONTRIBUTE_TOP_PIC = "contribute_top_pic";//顶部banner
    public static final String CONTRIBUTE_SILDE = "contribute_silde";//滑动占比
    public static final String CONTRIBUTE_SUPPORT = "contribute_support";//投票
    /**
     * Visit sorting and opportunity sorting have separate values, so each must be referenced by
     * its own constant.
     */
    public static final String CONTRIBUTE_SORT = "contribute_sort";//走访排序
    public static final String OPPORTUNITY_SORT = "opportunity_sort";//机会优选排序
    public static final String CONTRIBUTE_DETAIL = "contribute_detail";//详情页
    public static final String CONTRIBUTE_PROCESS = "contribute_process";//采纳流程
    public static final String CONTRIBUTE_XIEYI = "contribute_xieyi";//协议
    public static final String CONTRIBUTE_PROTOCOL_ALL = "contribute_protocol_all";//所有人协议
    public static final String CONTRIBUTE_COLUMN = "contribute_column";//栏目列表
    public static final String CONTRIBUTE_DEPTLIST = "contribute_deptlist";//分金城市列表
    public static final String CONTRIBUTE_SHOW = "contribute_show";//采纳列表
    public static final String CONTRIBUTE_SHOW_SELF = "contribute_show_self";//我的采纳
    /**
     * This value keeps the mixed case getUserRight, so any map or comparison keyed on it must use
     * that exact capitalisation.
     */
    public static final String CONTRIBUTE_GETUSERRIGHT = "contribute_getUserRight";//获取权限
    /**
     * The two report entries use a report_ prefix rather than contribute_, so a search for the
     * contribute_ prefix will not find them.
     */
    public static final String REPORT_CREATE = "report_create";//创建举报
    public static final String REPORT_REASON = "report_reason";//举报原因
    public static final String CONTRIBUTE_DELETE = "contribute_delete";//删除数据
    public static final String CONTRIBUTE_ME_SUBLIST = "contribute_me_sublist";//我的订阅列表

    //我的订阅
    public static final String MYSUBSCRIBE = "mySubscribe";//我的订阅
    /**
     * Unlike the snake_case values above, the subscription values are camelCase, and matching them
     * depends on that exact case.
     */
    public static final String SEARCHSUBSCRIBE = "searchSubscribe";//搜索订阅
    public static final String SUBSCRIBELIST = "subscribeList";//所有订阅列表
}
