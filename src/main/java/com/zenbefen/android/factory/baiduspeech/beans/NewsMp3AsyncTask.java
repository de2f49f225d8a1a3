/*
 * Runs one database write off the main thread. The constructor captures the article id, cover
 * path, title and mp3 path, and doInBackground builds the record and stores it. Nothing is
 * returned or posted back, so callers are not told when the write has finished.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.NewsMp3Bean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/**
 * Records a downloaded read-aloud mp3 in FinalDb as a NewsMp3Bean, replacing an earlier record of
 * the same article, so that it shows in the audio cache screen.
 */
public class NewsMp3AsyncTask extends AsyncTask<Void, Void, Void> {
    private final String cid;
    private final String imagePath;
    private final String title;
    private final String mp3Path;

    public NewsMp3AsyncTask(String cid, String imagePath, String title, String mp3Path) {
        this.cid = cid;
        this.imagePath = imagePath;
        this.title = title;
        this.mp3Path = mp3Path;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NewsMp3Bean bean = new NewsMp3Bean();
        bean.setCid(cid);
        bean.setNews_title(title);
        bean.setImage_path(imagePath);
        bean.setNews_mp3_path(mp3Path);
        FinalDb fdb = Util.getFinalDb();
        // Deleting every row with this cid before saving leaves one row per article, however many
        // times that article is downloaded.
        fdb.deleteByWhere(NewsMp3Bean.class, new String[]{"cid"}, new String[]{cid});
        fdb.save(bean);
        return null;
    }
}
