package com.zenbefen.android.factory.views.jswebview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native side of WebViewJavascriptBridge, shared by the bridge web views. When a page has
 * loaded, the script below is run in it; it gives the page window.WebViewJavascriptBridge (init,
 * send, registerHandler, callHandler) and fires the WebViewJavascriptBridgeReady event.
 * <p>
 * Page to app: the page queues its messages and loads "yy://__QUEUE_MESSAGE__/" in a hidden
 * frame; the web view client passes that URL to handleUrl, which asks the page for the queue, and
 * the page answers by loading "yy://return/_fetchQueue/" followed by the URL-encoded JSON array of
 * messages. App to page: messages go to WebViewJavascriptBridge._handleMessageFromNative. A
 * message has handlerName, data and callbackId, or responseId and responseData for an answer.
 */
public class BridgeMessenger {

    /** Runs a script in the page. */
    public interface ScriptRunner {
        void run(String script);
    }

    private static final String SCHEME = "yy://";
    private static final String FETCH_QUEUE = "yy://return/_fetchQueue/";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1,defaultHandler=null,received=[];"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function doSend(message,callback){"
            + "if(callback){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "queue.push(message);frame.src='" + SCHEME + "__QUEUE_MESSAGE__/';}"
            + "function dispatch(message){"
            + "if(message.responseId){var cb=callbacks[message.responseId];"
            + "if(cb){delete callbacks[message.responseId];cb(message.responseData);}return;}"
            + "var respond=function(){};"
            + "if(message.callbackId){var cid=message.callbackId;"
            + "respond=function(data){doSend({responseId:cid,responseData:data});};}"
            + "var handler=message.handlerName?handlers[message.handlerName]:defaultHandler;"
            + "if(handler){try{handler(message.data,respond);}catch(e){console.log('WebViewJavascriptBridge: '+e);}}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(handler){if(defaultHandler){return;}defaultHandler=handler;"
            + "var pending=received;received=null;for(var i=0;i<pending.length;i++){dispatch(pending[i]);}},"
            + "send:function(data,callback){doSend({data:data},callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){doSend({handlerName:name,data:data},callback);},"
            + "_fetchQueue:function(){var text=JSON.stringify(queue);queue=[];"
            + "frame.src='" + FETCH_QUEUE + "'+encodeURIComponent(text);},"
            + "_handleMessageFromNative:function(message){"
            + "if(typeof message==='string'){message=JSON.parse(message);}"
            + "if(received){received.push(message);}else{dispatch(message);}}};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(event);"
            + "})();";

    private final ScriptRunner scriptRunner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<JSONObject> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean needUrlDecode = true;
    private boolean pageReady;
    private long uniqueId;

    public BridgeMessenger(ScriptRunner scriptRunner) {
        this.scriptRunner = scriptRunner;
    }

    /**
     * Whether the queue the page returns is URL-decoded (true by default).
     */
    public void setNeedUrlDecode(boolean needUrlDecode) {
        this.needUrlDecode = needUrlDecode;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler != null ? handler : new DefaultHandler();
    }

    /**
     * Sends data to the page's default handler (the one given to init).
     */
    public void send(String data, CallBackFunction responseCallback) {
        sendToPage(null, data, responseCallback);
    }

    /**
     * Calls the handler the page registered under handlerName.
     */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        sendToPage(handlerName, data, responseCallback);
    }

    /**
     * A new page starts loading; messages wait until it has the bridge.
     */
    public void onPageStarted() {
        pageReady = false;
    }

    /**
     * Gives the loaded page the bridge and sends the messages that waited for it.
     */
    public void onPageFinished() {
        scriptRunner.run(BRIDGE_SCRIPT);
        pageReady = true;
        List<JSONObject> waiting = new ArrayList<>(startupMessages);
        startupMessages.clear();
        for (JSONObject message : waiting) {
            dispatchToPage(message);
        }
    }

    /**
     * Handles a bridge URL loaded by the page; false for any other URL.
     */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        if (url.startsWith(FETCH_QUEUE)) {
            handleQueue(url.substring(FETCH_QUEUE.length()));
        } else {
            scriptRunner.run("WebViewJavascriptBridge._fetchQueue();");
        }
        return true;
    }

    private void handleQueue(String encoded) {
        String text = encoded;
        if (needUrlDecode) {
            try {
                text = URLDecoder.decode(encoded, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                text = encoded;
            }
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JSONArray messages;
        try {
            messages = new JSONArray(text);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) {
                handleMessage(message);
            }
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = optString(message, "responseId");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(optString(message, "responseData"));
            }
            return;
        }
        final String callbackId = optString(message, "callbackId");
        CallBackFunction responder = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatchToPage(response);
            }
        };
        String handlerName = optString(message, "handlerName");
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : handlers.get(handlerName);
        if (handler != null) {
            handler.handler(optString(message, "data"), responder);
        }
    }

    private void sendToPage(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        if (pageReady) {
            dispatchToPage(message);
        } else {
            startupMessages.add(message);
        }
    }

    /**
     * Handlers may answer from any thread; the script always runs on the main thread.
     */
    private void dispatchToPage(JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message.toString() + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scriptRunner.run(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    scriptRunner.run(script);
                }
            });
        }
    }

    private static String optString(JSONObject json, String key) {
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
