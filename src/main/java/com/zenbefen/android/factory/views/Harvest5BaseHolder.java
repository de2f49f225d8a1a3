/*
 * Base view holder for harvest list rows. The constructor inflates the given layout into the
 * parent without attaching it. setData binds the title, praise count and comment count of a
 * Harvest5ItemBean through setText. Subclasses rely on it for the shared views and handle the
 * picture size through imgWidth and imgHeight.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * Base holder of the rows of the harvest (subscription) lists: it inflates the row's layout and
 * fills the views most rows share, the title (item_title) and the praise and comment counts
 * (harvest5_praise_num_tv, harvest5_comment_num_tv); subclasses add the rest and set the picture
 * size.
 */
public class Harvest5BaseHolder extends RVBaseViewHolder {

    protected Context mContext;
    /**
     * Neither size is assigned in this class; setting them is left to subclasses.
     */
    protected int imgWidth;
    protected int imgHeight;

    public Harvest5BaseHolder(Context context, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.mContext = context;
    }

    public void setData(Harvest5ItemBean itemBean) {
        setText(R.id.item_title, itemBean.getTitle());
        setText(R.id.harvest5_praise_num_tv, itemBean.getPraise_num());
        setText(R.id.harvest5_comment_num_tv, itemBean.getComment_num());
    }

    private void setText(int viewId, String text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            // A null string shows as empty rather than as "null". When retrieveView returns null,
            // the call does nothing.
            view.setText(text == null ? "" : text);
        }
    }
}
