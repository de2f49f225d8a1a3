/*
 * Contract for loading special-topic data. It covers paged list contents by offset and max, the
 * list configuration, topic detail, the content wall and related content. Each result is delivered
 * through the SpecialData listener passed to the call.
 */
package com.zenbefen.android.factory.views;

public interface ISpecialData {
    /**
     * 获取专题列表内容以及信息
     */
    public void getSpecialList(String url, int flag, int offset, int max, SpecialData.getContentListener listener);

    /**
     * 获取 列表的配置信息
     */
    public void getSpecialListInfo(String url, int flag, SpecialData.getListInfoListener listener);

    /**
     * 获取 专题详情数据
     */
    public void getSpecialDetail(String url, SpecialData.getDetailListener listener);

    /**
     * 获取 专题内容墙数据
     */
    public void getSpecialColumnContent(String relation_id, int offset, boolean isBack, SpecialData.getDetailListener listener);

    /**
     * 获取 专题关联内容数据
     */
    public void getSpecialDetailRelationContent(String url, String connType, int max, SpecialData.getDetailListener listener);

}
