/*
 * Wraps one shared IM websocket engine for a live room: it connects to a room, tags each message
 * with a sender, and sends room notices and chat. init or register creates the engine, and
 * register records the user and group, then connects. Every send method returns false when no
 * group has been registered and otherwise returns the engine's own send result. The sender info is
 * built from the registered user, or from the global login settings when no user is set.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.Map;

/**
 *
 * 用于封装分离xx通讯模块
 *
 */
public class AnchorShowWSManager {

    // WSS服务器地址
    // 如果没有配置，就使用默认的WSS
    private static final String WSS_SERVER_HOST = "wss://pushserver.example/server_all/cloud_live/cloud_live_";

    /**
     * Created lazily by init or by registerIMEngine. The send methods call it without a null
     * check, so register must run before any send.
     */
    private HGIMEngine mHGIMEngine;
    private String serverHost;
    private String groupId;
    /**
     * Group of the last connect call, compared with the requested group to tell whether the room
     * has changed.
     */
    private String connectedGroupId;
    private Context mContext;
    private AnchorShowUserInfo mUserInfo;

    private AnchorShowWSManager() {
    }

    private static AnchorShowWSManager mXXEngineManager;


    /**
     * Synchronized lazy creation, so concurrent first calls still share a single manager.
     */
    public static synchronized AnchorShowWSManager get() {
        if (mXXEngineManager == null) {
            mXXEngineManager = new AnchorShowWSManager();
        }
        return mXXEngineManager;
    }

    /**
     * 存一下全局的context
     */
    public void init(Context context){
        this.mContext = context;
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        mHGIMEngine.init(mContext, Variable.IS_DEBUG);
    }

    /**
     * A non-empty host replaces the default only for connects made after this call.
     */
    public void setWssServerHost(String host){
        serverHost = host;
    }

    /**
     * The stored user and group are used later by wrapUserInfo and by the group check in each send
     * method.
     */
    public void register(Context context, AnchorShowUserInfo userInfo, String groupId){
        this.mContext = context;
        this.mUserInfo = userInfo;
        this.groupId = groupId;

        registerIMEngine(userInfo, groupId);
    }


    /**
     * Only disconnects the socket. groupId and the user info stay set, so a later register for the
     * same group reconnects, because isConnect then reports false.
     */
    public void unregister(){
        if (mHGIMEngine != null){
            mHGIMEngine.disconnect();
        }
    }


    /**
     * 注册IM引擎并连接
     */
   private void registerIMEngine(AnchorShowUserInfo userInfo, String groupId){
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
            mHGIMEngine.init(mContext, Variable.IS_DEBUG);
        }
        // Connect when not yet connected; a register for a different group, while still connected,
        // drops the old room's socket and connects to the new room.
        boolean roomChanged = !TextUtils.equals(connectedGroupId, groupId);
        if (roomChanged && mHGIMEngine.isConnect()) {
            mHGIMEngine.disconnect();
        }
        // The URL is the host with the group id appended, so a host ending in "cloud_live_" and
        // group "42" connects to "...cloud_live_42".
        if (!mHGIMEngine.isConnect() || roomChanged) {
            String host = WSS_SERVER_HOST;
            if (!TextUtils.isEmpty(serverHost)){
                host = serverHost;
            }

            // The headers from Util are extended with login and app identity values. member_id
            // reads userInfo.getId(), so userInfo must not be null here.
            Map<String, String> headers = Util.getSocketRequestHeaders(mContext);
            headers.put("device_token", Util.getDeviceToken(mContext));
            headers.put("access_token", Variable.SETTING_USER_TOKEN);
            headers.put("member_id", userInfo.getId());
            headers.put("custom_appid", Variable.CUSTOMER_ID);
            headers.put("custom_appkey", Variable.CUSTOMER_KEY);
            mHGIMEngine.connect(host + groupId, headers);
            // Recorded only after connect is called, so the next register for the same group skips
            // reconnecting while the socket stays up.
            connectedGroupId = groupId;
        }
    }

    /**
     * 收听监听
     */
    public void setEventListener(HGIMCallback callback){
        // Takes effect only once an engine exists, so it must be called after init or register, or
        // the listener is dropped.
        if (mHGIMEngine != null){
            mHGIMEngine.setStatusListener(callback);
        }
    }


    /**
     * 进入直播间通知
     */
    public boolean sendEnterRoomNotify(){
        // An empty or null group id means no room was registered, so nothing is sent and false is
        // returned.
        if (TextUtils.isEmpty(groupId)) return false;
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.ENTER_ROOM, "进入直播间"));
    }

    /**
     * 离开直播间通知
     */
    public boolean sendLeaveRoomNotify(){
        if (TextUtils.isEmpty(groupId)) return false;
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LEAVE_ROOM, "离开直播间"));
    }

    /**
     * 发送礼物通知数据
     */
    public boolean sendGIftMsgNotify(String content, HGWsNotifyMessage.ImageBean goodImg, String goodImgType, String goodIcon, String goodId, String host,String dir, String filepath, String filename, String imgwidth, String imgheight){
        if (TextUtils.isEmpty(groupId)) return false;
        // Passes all the goods image fields into the gift form of wrapNotifyMsg.
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SEND_GIFT, content,goodImg, goodImgType, goodIcon, goodId, host,dir, filepath, filename, imgwidth, imgheight));
    }

    /**
     * 发布公告通知
     */
    public boolean sendNoticeMsg(String noticeMsg){
        if (TextUtils.isEmpty(groupId)) return false;
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.PUBLISH_NOTICE, noticeMsg));
    }

    /**
     * 发送聊天消息
     */
    public  boolean sendGroupMessage(String msg){
        if (TextUtils.isEmpty(groupId)) return false;
        // Builds a text message flagged as chat, as opposed to the notify messages made by
        // wrapNotifyMsg.
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsTextMessage textMessage = new HGWsTextMessage();
        textMessage.setContent(msg);
        textMessage.setChat(true);
        textMessage.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(textMessage);
        return mHGIMEngine.sendMessage(hgWsMessage);
    }

    /**
     * 发送已封装好的聊天消息
     */
    public  boolean sendGroupMessage(HGWsMessage message){
        if (TextUtils.isEmpty(groupId)) return false;
        // The message is sent exactly as the caller built it; no sender info is added.
        return mHGIMEngine.sendMessage(message);
    }


    /**
     * 当前直播已结束
     */
    public boolean sendLiveCloseNotify(){
        if (TextUtils.isEmpty(groupId)) return false;
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIVE_CLOSE, "当前直播已结束"));
    }


    /**
     * 直播开始通知
     */
    public boolean sendLiveOpenNotify(HGWsMessage cloudMixFlowMsg) {
        if (TextUtils.isEmpty(groupId)) return false;
        // The caller supplies the whole open message, which is sent only when a group is set.
        return mHGIMEngine.sendMessage(cloudMixFlowMsg);
    }



    /**
     * 封装通知类消息
     * 进入直播间通知
     * 离开直播间通知
     * 当前直播已结束通知
     * 发布公告通知
     */
    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String content){
        // Each notice pairs a notify type with display text and the current sender, wrapped in the
        // common message envelope.
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
        notifyMessage.setNotifyType(type);
        notifyMessage.setMessage(content);
        notifyMessage.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(notifyMessage);
        return hgWsMessage;
    }

    /**
     * 封装通知类消息
     * 发送礼物
     */
    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String content, HGWsNotifyMessage.ImageBean goodImg, String goodImgType, String goodIcon, String goodId, String host,String dir, String filepath, String filename, String imgwidth, String imgheight){
        // Same envelope as the short form, plus the goods id, icon, image type and image file
        // location and size carried by a gift notice.
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
        notifyMessage.setNotifyType(type);
        notifyMessage.setMessage(content);

        notifyMessage.setGoodIcon(goodIcon);
        notifyMessage.setGoodId(goodId);
        notifyMessage.setGoodImages(goodImg);
        notifyMessage.setGoods_image_type(goodImgType);
        notifyMessage.setHost(host);
        notifyMessage.setDir(dir);
        notifyMessage.setFilepath(filepath);
        notifyMessage.setFilename(filename);
        notifyMessage.setImgwidth(imgwidth);
        notifyMessage.setImgheight(imgheight);
        notifyMessage.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(notifyMessage);
        return hgWsMessage;
    }


    
    /**
     * 封装用户信息类
     */
    private HGWsUserInfo wrapUserInfo(){
        HGWsUserInfo hgWsUserInfo = new HGWsUserInfo();
        // A registered user comes first. Otherwise an empty login token means a guest with id "-1"
        // and an empty portrait; a non-empty token uses the saved login id, name and avatar.
        if (mUserInfo != null){
            hgWsUserInfo.setUserId(mUserInfo.getId());
            hgWsUserInfo.setName(mUserInfo.getName());
            hgWsUserInfo.setPortrait(mUserInfo.getPortrait());
        }else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                // 游客身份
                hgWsUserInfo.setUserId("-1");
                hgWsUserInfo.setName("游客");
                hgWsUserInfo.setPortrait("");
            }else {
                hgWsUserInfo.setUserId(Variable.SETTING_USER_ID);
                hgWsUserInfo.setName(Variable.SETTING_USER_NAME);
                hgWsUserInfo.setPortrait(Variable.SETTING_USER_AVATAR);
            }
        }
        return hgWsUserInfo;
    }


    /**
     * 重置用户信息
     */
    public void setUserInfo(AnchorShowUserInfo userInfo){
        // Changes only the sender on later messages; the headers of the open connection keep the
        // member id given at register.
        this.mUserInfo = userInfo;
    }

}
