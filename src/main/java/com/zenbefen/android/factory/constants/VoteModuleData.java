/*
 * Declares five final string keys, each attrs/ followed by the field's own name, with no methods
 * or state.
 */
package com.zenbefen.android.factory.constants;

public class VoteModuleData {
    public static final String show_percent_count = "attrs/show_percent_count";

    public static final String voteNodeType = "attrs/voteNodeType";
    //提交按钮的文字
    public static final String submitButtonText = "attrs/submitButtonText";
    //投票数修改
    public static final String ticketOrLike = "attrs/ticketOrLike";
    //是否直接展示投票结果
    public static final String displaySpecificValues = "attrs/displaySpecificValues";
}
