/*
 * Keeps a live activity's heart count in step with the server on scheduled background tasks, and
 * fires a periodic trigger for pulling command messages. startCount schedules a poll task that
 * reads the server total and a post task that submits the clicks gathered by addClickNum. Both
 * tasks go through updateHeartCount, which reports newly added hearts to OnHeartCountUpdate. While
 * an executor exists, the start methods only replace the listener. endCount and stopMsgTimer
 * release the executors so that a later start can schedule them again.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * 计时器，用来同步观看票数、拉取指令消息
 */

public class AnchorShow1Counter {

    /**
     * Local clicks not yet sent. The post task resets this to 0 after each submission.
     */
    private int myClickHeartNum = 0;
    /**
     * The last server total the client accepted. Only the poll path updates it.
     */
    private int totalHeartNum = 0;
    private Context mContext;
    private String activityId;
    protected Map<String, String> api_data;
    private ScheduledExecutorService getService;
    private ScheduledExecutorService postService;
    //从服务器拉取刷新消息服务
    private ScheduledExecutorService loadMsgService;
    private OnMsgUpdateTrigger msgUpdateReceiver;
    private OnHeartCountUpdate updateListener;

    public AnchorShow1Counter(Context mContext, Map<String, String> api_data, String detail) {
        this.mContext = mContext;
        this.api_data = api_data;
        this.activityId = detail;
    }

    /**
     * 维护观看票数
     * 参数-activity_id
     * 参数-xin_num:本地累计的点击数，大于0时提交
     */

    private void updateHeartCount(final int oriNumber) {
        // The parameters are appended with "&", so the URL configured under "updateHeartCount" is
        // expected to already contain a query string.
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "updateHeartCount"));
        url.append("&activity_id=").append(activityId);
        // Only a positive count is submitted. The poll task passes -1, so xin_num is omitted.
        if (oriNumber > 0) {
            url.append("&xin_num=").append(oriNumber);
        }
        DataRequestUtil.getInstance(mContext).request(url.toString(), new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String obj) {
                try {
                    if (!AnchorShowJsonUtil.dataTokenValid(mContext, obj, false)) {
                        return;
                    }
                    JSONObject data = new JSONObject(obj).optJSONObject("data");
                    if (data != null && data.has("num")) {
                        int num = JsonUtil.parseIntJsonBykey(data, "num");
                        // For example, with totalHeartNum 100, 5 clicks posted and a server reply
                        // of 112, num = 112 - 100 - 5 = 7 hearts from other viewers, reported as
                        // onUpdate(7, 100). totalHeartNum stays unchanged until the next poll.
                        if (oriNumber > 0) {
                            //已经同步了客户端的累计添加数
                            num = num - totalHeartNum - oriNumber;
                            if (num > 0 && updateListener != null) {
                                updateListener.onUpdate(num, totalHeartNum);
                            }
                        } else {
                            //未用客户端添加数，而是直接取服务端新增数，同步给客户端
                            int diff = num - totalHeartNum;
                            totalHeartNum = num;
                            if (updateListener != null) {
                                updateListener.onUpdate(diff, totalHeartNum);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.log(AnchorShow1Counter.class.getSimpleName(), "updateHeartCount 失败：" + error);
            }
        });
    }

    public void startCount(int updateInterval, OnHeartCountUpdate listener) {
        // The listener is replaced even when the tasks are already running.
        this.updateListener = listener;
        if (getService == null) {
            // The poll task runs at once and then every updateInterval.
            getService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    updateHeartCount(-1);
                }
            }, 0, updateInterval);
        }

        if (postService == null) {
            // The post task first runs one interval later and then every interval. It does nothing
            // while there are no local clicks.
            postService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (myClickHeartNum > 0) {
                        // The count is snapshotted before the request and then reset, so the next
                        // run submits only clicks made afterwards.
                        int num = myClickHeartNum;
                        updateHeartCount(num);
                        myClickHeartNum = 0;
                    }
                }
            }, updateInterval, updateInterval);
        }
    }

    /**
     * 停止更新观看票数
     */
    public void endCount() {
        if (getService != null) {
            ThreadPoolUtil.releaseThreadPool(getService);
            // Clearing the reference lets a later startCount create a fresh executor.
            getService = null;
        }

        if (postService != null) {
            ThreadPoolUtil.releaseThreadPool(postService);
            postService = null;
        }
    }

    public void addClickNum() {
        myClickHeartNum++;
    }

    /**
     * 定时刷新指令消息回调
     */
    public interface OnMsgUpdateTrigger {
        void onTrigger();
    }

    //同步服务器端观看票数回调
    public interface OnHeartCountUpdate {
        void onUpdate(int num, int total);
    }

    /**
     * 从服务端拉取指令消息计时器
     */
    public void startMsgTimer(int ms, OnMsgUpdateTrigger receiver) {
        msgUpdateReceiver = receiver;
        // Only the receiver is swapped on repeated calls. The timer is created once, and its first
        // trigger comes after ms.
        if (loadMsgService == null) {
            loadMsgService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (msgUpdateReceiver != null) {
                        msgUpdateReceiver.onTrigger();
                    }
                }
            }, ms, ms);
        }
    }

    /**
     * 停止从服务器拉取指令消息
     */
    public void stopMsgTimer() {
        if (loadMsgService != null) {
            ThreadPoolUtil.releaseThreadPool(loadMsgService);
            loadMsgService = null;
        }
    }
}
