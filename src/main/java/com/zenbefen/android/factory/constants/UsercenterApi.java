/*
 * Declares ten API name strings with no path prefix, each equal to its own field name.
 */
package com.zenbefen.android.factory.constants;

public class UsercenterApi {
    /**
     * Shares its field name with UserInfoConstants.get_collect_columns, but that constant carries
     * the userInfo/ prefix, so the two strings differ.
     */
    public static final String get_collect_columns = "get_collect_columns";
    public static final String withdraw = "withdraw";
    public static final String wallet_record_list = "wallet_record_list";
    public static final String wallet_record_detail = "wallet_record_detail";
    public static final String wallet = "wallet";
    public static final String contents_reword_list = "contents_reword_list";
    public static final String contents_reword_detail = "contents_reword_detail";

    public static final String memberCenterGetUserInfo = "memberCenterGetUserInfo";
    public static final String memberCenterGetIntroduce = "memberCenterGetIntroduce";
    public static final String memberCenterGetCards = "memberCenterGetCards";
}
