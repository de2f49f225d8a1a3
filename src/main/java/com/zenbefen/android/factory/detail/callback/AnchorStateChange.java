/*
 * Callback for a single live room: it lets callers refresh the room, hide or show its menu, start
 * or stop pulling and pushing, and reach its HgAliPlayer and HgAliLivePusher.
 * AnchorFuc.addCallBack accepts one.
 */
package com.zenbefen.android.factory.detail.callback;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;

public interface AnchorStateChange {

    //操作具体刷新某一个房间
    void refresh(boolean isChangeRoom);

    //菜单状态改变
    void changeMenuState(boolean isHide);

    //开始拉流
    void playerPlay();

    //暂停拉流
    void playerPause();

    //开始推流
    void startPush();

    //停止推流
    void stopPush(boolean finish);

    //获取拉流
    HgAliPlayer getPlayer();

    //获取推流
    HgAliLivePusher getLivePusher();
}
