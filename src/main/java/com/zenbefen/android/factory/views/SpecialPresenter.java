package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * Presenter of a special (topic) page: loads its detail and content through SpecialData (cache
 * first, then the network) and hands the results to the ISpecialView.
 */
public class SpecialPresenter {

    private final ISpecialView specialView;
    private final ISpecialData specialData;

    public SpecialPresenter(ISpecialView specialView, FinalDb fdb, DataRequestUtil dataRequestUtil,
                            Context context, Map<String, String> api_data) {
        this.specialView = specialView;
        this.specialData = new SpecialData(fdb, dataRequestUtil, context, api_data);
    }

    public void getSpecialDetail(String id) {
        specialData.getSpecialDetail(id, new SpecialData.getDetailListener() {
            @Override
            public void initSpecialDetail(SpecialSlideBean specialBean) {
                specialView.specialDetailSuccess(specialBean);
            }

            @Override
            public void initError() {
                specialView.specialDetailError();
            }
        });
    }

    /**
     * @param tag 2 for the next page, else the first page
     */
    public void getSpecialContent(String id, int offset, int tag, int limitColumnNum) {
        specialData.getSpecialList(id, offset, tag, limitColumnNum, new SpecialData.getContentListener() {
            @Override
            public void initSpecialContent(List<SpecialContent> list) {
                specialView.specialContentSuccess(list);
            }

            @Override
            public void initMoreSpecialContent(List<SpecialContent> list) {
                specialView.specialMoreContentSuceess(list);
            }

            @Override
            public void initError() {
                specialView.specialContentError();
            }
        });
    }
}
