/*
 * Actions a live-room screen can request: opening its popups, following users and subscribing to
 * goods, refreshing or deleting the room, starting or stopping pushing, and setting up IM for a
 * room id.
 */
package com.zenbefen.android.factory.detail.callback;

import android.view.View;

import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;

public interface AnchorFuc {

    void showSharePop();

    void showGiftPanelPop();

    void showNotice();

    void showRank();

    void updateHeartAnim(int num);

    void follow(String userId, boolean follow);

    void showHostMenuPop(View anchor);

    void showUserMenuPop(View anchor);

    void showOtherRoomPop();

    void delete();
    //刷新某一个房间
    void refresh(boolean showWaterMark);

    void startPush();

    void stopPush();

    void initIM(String roomId);

    /**
     * Takes an AnchorStateChange, the interface that exposes the room's player and pusher.
     */
    void addCallBack(AnchorStateChange stateChange);

    void showCommentPop();

    //展示货架
    void showShoppingPop();

    //更新推荐商品
    void updateRecommendGoods(AnchorLiveGoodsBean liveGoodsBean);

    //订阅商品
    void order(String goodsId, boolean sub);

}
