/*
 * Builds a column's history row off the main thread and writes it to FinalDb. doInBackground fills
 * in the current article and the list, toJson turns each article into one entry, and clean keeps
 * every value free of the list separator. Construct the task with the data and execute it; it
 * returns nothing.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stores the news list of a column for the read-aloud service: one NewsHistoryBean row for the
 * column, replacing the row stored before, with every article as a JSON object (cid, audioid,
 * title, indexPic) in audio_list, joined by ";".
 */
public class NewsAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * The article is copied into the row's own fields; null leaves them unset and only the list is
     * stored.
     */
    private final NewsBean current;
    private final List<NewsBean> newsList;
    private final String columnId;

    public NewsAsyncTask(NewsBean current, List<NewsBean> newsList, String columnId) {
        this.current = current;
        this.newsList = newsList;
        this.columnId = columnId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NewsHistoryBean history = new NewsHistoryBean();
        history.setColumnname(columnId);
        if (current != null) {
            history.setCid(current.getId());
            history.setAudioid(current.getId());
            history.setTitle(current.getTitle());
            history.setIndexPic(current.getImgUrl());
        }
        StringBuilder audios = new StringBuilder();
        if (newsList != null) {
            for (NewsBean news : newsList) {
                if (news == null) {
                    continue;
                }
                // The separator goes only between entries, so two articles give A;B, and an empty
                // or all-null list gives an empty string.
                if (audios.length() > 0) {
                    audios.append(';');
                }
                audios.append(toJson(news));
            }
        }
        history.setAudio_list(audios.toString());
        FinalDb fdb = Util.getFinalDb();
        // Delete runs before save so each column keeps a single row; in the other order the new
        // row would be deleted too.
        fdb.deleteByWhere(NewsHistoryBean.class, new String[]{"columnname"}, new String[]{columnId});
        fdb.save(history);
        return null;
    }

    /** The reader splits audio_list at ";", so a ";" inside a value is turned into a full-width one. */
    private static String toJson(NewsBean news) {
        JSONObject item = new JSONObject();
        try {
            // cid and audioid both take the article id.
            item.put("cid", clean(news.getId()));
            item.put("audioid", clean(news.getId()));
            item.put("title", clean(news.getTitle()));
            item.put("indexPic", clean(news.getImgUrl()));
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return item.toString();
    }

    private static String clean(String value) {
        // Null becomes empty, so the key is still present in the JSON.
        return value == null ? "" : value.replace(";", "\uff1b");
    }
}
