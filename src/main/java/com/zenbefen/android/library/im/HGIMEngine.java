/*
 * Wraps a WebSocket manager to connect to an IM server, send JSON messages and relay connection
 * events to one HGIMCallback. init must run before connect, because connect builds its manager
 * from the builder that init creates, with a 5-second ping, connection retry and automatic
 * reconnect. connect appends the parameter map to the URL, stops any previous manager and starts a
 * new one wired to the shared status listener. Outgoing messages are serialized by
 * HGWsMessageUtil, and incoming text or bytes are parsed by it before reaching the callback.
 */
package com.zenbefen.android.library.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.util.HGWsMessageUtil;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class HGIMEngine {
    protected Context mContext;
    protected String TAG = HGIMEngine.class.getSimpleName();
    private boolean debugMode = false;
    private WsManager.Builder wsBuilder;
    private WsManager wsManager;
    /**
     * May stay null; every status event checks it, so events arriving before setStatusListener are
     * only logged.
     */
    private HGIMCallback imCallback;

    public void init(Context c) {
        init(c, false);
    }

    /**
     * Calling init again stops and drops any live manager and replaces the builder, so a later
     * connect uses the new context and settings.
     */
    public void init(Context c, boolean isDebug) {
        this.mContext = c;
        this.debugMode = isDebug;
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        wsBuilder = new WsManager.Builder(mContext)
                .client(
                        new OkHttpClient()
                                .newBuilder()
                                .pingInterval(5, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true);

    }

    public void setStatusListener(HGIMCallback callback) {
        this.imCallback = callback;
    }

    /**
     * 链接 IM 服务
     *
     * @param url       websocket 地址
     * @param headerMap 拼接到地址上的参数
     * @return 地址有效并开始连接时返回 true
     */
    public boolean connect(String url, Map<String, String> headerMap) {

        if (TextUtils.isEmpty(url) || !url.contains("ws")) {
            logPrint("请填写 websocket 有效地址！");
            return false;
        }

        logPrint("WsManager----- 开始连线..." + url);

        // An old manager is always stopped before being replaced, even while it is reconnecting.
        if (wsManager != null) {
            wsManager.stopConnect();
        }

        // The builder is reused across calls, so this overwrites the URL left from the previous
        // connect.
        wsBuilder.wsUrl(getWsUrl(url, headerMap));

        wsManager = wsBuilder.build();

        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
        return true;
    }

    public boolean isConnect() {
        if (wsManager != null) {
            return wsManager.isWsConnected();
        }
        return false;
    }

    public void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }

    /**
     * Messages are sent only while connected; otherwise false is returned and the message is
     * dropped, not queued.
     */
    private boolean sendEventMessage(String message) {
        if (wsManager != null && wsManager.isWsConnected()) {
            boolean status = wsManager.sendMessage(message);
            logPrint("发送状态:" + status);
            return status;
        }
        return false;
    }


    /**
     * 发送消息
     *
     * @param message
     */
    public boolean sendMessage(HGWsMessage message) {
        return sendEventMessage(HGWsMessageUtil.getWsMessageJson(message));
    }

    /**
     * 发送消息
     *
     * @param messageType MESSAGE_TYPE
     * @param entity      消息体
     */
    public boolean sendMessage(String messageType, String entity) {
        return sendEventMessage(HGWsMessageUtil.getWsMessageJson(messageType, entity));
    }


    private String getWsUrl(String url, Map<String, String> headerMap) {
        StringBuilder wsUrlBuilder = new StringBuilder(url);
        if (headerMap != null && headerMap.size() > 0) {
            int index = 0;
            for (String key : headerMap.keySet()) {
                if (index == 0) {
                    wsUrlBuilder.append("?");
                } else {
                    wsUrlBuilder.append("&");
                }
                wsUrlBuilder.append(key).append("=").append(headerMap.get(key));
                index++;
            }
        }

        return wsUrlBuilder.toString();
    }


    /**
     * Created with the engine and shared by each manager built in connect; it reads imCallback at
     * event time, so setStatusListener can be called before or after connecting.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            logPrint("WsManager-----服务器连接成功");
            if (imCallback != null) {
                imCallback.onOpen();
            }
        }

        @Override
        public void onMessage(String text) {
            logPrint("WsManager-----服务器接收新消息" + text);
            if (imCallback != null) {
                imCallback.onReceiveMessage(HGWsMessageUtil.parseMessage(text));
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            logPrint("WsManager-----服务器接收新消息bytes");
            if (imCallback != null) {
                // A null or zero-length frame is delivered as the empty message from
                // HGWsMessageUtil instead of being parsed.
                if (bytes != null && bytes.size() > 0) {
                    imCallback.onReceiveMessage(HGWsMessageUtil.parseMessage(bytes.utf8()));
                } else {
                    imCallback.onReceiveMessage(HGWsMessageUtil.getEmptyMessage());
                }
            }
        }

        @Override
        public void onReconnect() {
            logPrint("WsManager-----服务器重连接中");
            if (imCallback != null) {
                imCallback.onReconnect();
            }
        }

        @Override
        public void onClosing(int code, String reason) {
            logPrint("WsManager-----服务器连接关闭中");
            if (imCallback != null) {
                imCallback.onClosing(code, reason);
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            logPrint("WsManager-----服务器连接已关闭");
            if (imCallback != null) {
                imCallback.onClosed(code, reason);
            }
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            logPrint("WsManager-----服务器连接失败");
            if (imCallback != null) {
                // The HTTP response message is preferred over the throwable's message; when both
                // are null the callback is not invoked.
                if (response != null) {
                    imCallback.onFailure(response.message());
                } else if (t != null) {
                    imCallback.onFailure(t.getMessage());
                }
            }
        }
    };


    /**
     * Logs only when init was given isDebug true.
     */
    private void logPrint(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

}
