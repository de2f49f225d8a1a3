/*
 * Wraps the static NewsReadManager calls a news detail screen needs for reading news aloud. An
 * init call starts the read service and stores the sign that the later start calls pass to
 * initDataByIdView. A nav ImageView shows the reading icon while the manager's current id equals
 * this item's id, and the idle icon otherwise; service events update it too. Reading starts either
 * through a float window, which needs the float permission, or directly with text built from the
 * bean. The control calls at the end only forward to the manager.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class NewsDetailBDReadUtil {

    private Context mContext;
    private String sign;
    private int readNewsStyle;

    public NewsDetailBDReadUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps sign for the setReadContent methods, which pass it to initDataByIdView; one of the two
     * init overloads must run first, or they pass a null sign.
     */
    public void initReadNewsService(String sign, int readNewsStyle) {
        this.sign = sign;
        this.readNewsStyle = readNewsStyle;
        NewsReadManager.initReadNewsService(mContext, sign, readNewsStyle);
    }

    public void initReadNewsService(String sign, int readNewsStyle, boolean showFloat, boolean showTimeSource, boolean isOnlyReadContent) {
        this.sign = sign;
        this.readNewsStyle = readNewsStyle;
        NewsReadManager.initReadNewsService(mContext, sign, readNewsStyle, showFloat, showTimeSource, isOnlyReadContent);
    }

    public void unbindReadNewsService() {
        NewsReadManager.unbindReadNewsService(mContext);
    }

    public void setReadFlag(ImageView img, String id) {
        // Same rule as the refresh_icon event below: reading icon only when the manager is busy
        // with this id.
        if (NewsReadManager.isReadEqualId(id)) {
            ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_reading);
        } else {
            ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_read);
        }
    }

    public void onEventMainThreadAction(EventBean event, ImageView img, String id) {
        // A finish event resets to the idle icon whatever the id, a refresh event recomputes as
        // setReadFlag does, and any other event is ignored.
        if (EventUtil.isEvent(event, "readNewsService", "readNews_finish_state")) {
            ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_read);
        } else if (EventUtil.isEvent(event, "readNewsService", "readNews_refresh_icon")) {
            if (NewsReadManager.isReadEqualId(id)) {
                ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_reading);
            } else {
                ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_read);
            }
        }
    }

    public void setReadContent(ImageView img, NewsDetailBean detailBean, String id, FragmentManager fm) {
        // Without the speech file only the download dialog is shown. Once it exists, the icon
        // turns to reading before the id and permission checks. The same id gives a toast.
        // Otherwise reading starts if there is a bean and the float permission is granted, and the
        // permission is requested in every other case.
        if (!NewsReadManager.isExitsSpeechFile()) {
            NewsReadManager.initDownLoadSpeechDialog(fm);
        } else {
            ThemeUtil.setImageResource(img, R.drawable.newsdetail_nav_icon_reading);
            if (NewsReadManager.isReadEqualId(id)) {
                CustomToast.showToast(mContext, "当前新闻正在读", Toast.LENGTH_SHORT);
            } else {
                if (detailBean != null && FloatPermissionUtil.checkPermission(mContext)) {
                    NewsReadManager.initDataByIdView(sign, id, detailBean.getColumn_id());
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            }
        }
    }

    /**
     * Returns false only when a bean exists and the float permission is missing, right after
     * asking for it; every other path, including the download dialog, returns true.
     */
    public boolean setReadContentWithFloat(NewsDetailBean detailBean, String id, FragmentManager fm) {
        if (!NewsReadManager.isExitsSpeechFile()) {
            NewsReadManager.initDownLoadSpeechDialog(fm);
        } else {
            if (NewsReadManager.isReadEqualId(id)) {
                CustomToast.showToast(mContext, "当前新闻正在读", Toast.LENGTH_SHORT);
                return true;
            } else {
                if (detailBean != null) {
                    if (!FloatPermissionUtil.checkPermission(mContext)) {
                        FloatPermissionUtil.applyPermission(mContext);
                        return false;
                    } else {
                        NewsReadManager.initDataByIdView(sign, id, detailBean.getColumn_id());
                        return true;
                    }
                }
            }
        }
        return true;
    }

    public void setReadContentWithoutFloat(NewsDetailBean detailBean) {
        // Text is the title, a comma, then content_read, or the HTML-decoded content when
        // content_read is empty; a title "A" with empty content_read reads as "A," plus the
        // decoded body. detailBean must not be null.
        StringBuilder content = new StringBuilder();
        content.append(detailBean.getTitle());
        content.append(",");
        if (!TextUtils.isEmpty(detailBean.getContent_read())) {
            content.append(detailBean.getContent_read());
        } else {
            content.append(HtmlUtil.htmlDecode(detailBean.getContent()));
        }
        NewsReadManager.readContent(content.toString());
    }

    public void resume() {
        NewsReadManager.resume();
    }

    public void stop() {
        NewsReadManager.stop();
    }

    public void pause() {
        NewsReadManager.pause();
    }

    public void destory() {
        NewsReadManager.destory();
    }
}
