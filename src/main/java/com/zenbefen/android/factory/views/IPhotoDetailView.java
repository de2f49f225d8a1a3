/*
 * Callbacks of a photo set presenter: load success with a flag for whether data came back,
 * failure, the comment count and the related sets.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.PhotosBean;

import java.util.ArrayList;

/**
 * A photo set detail page as its presenter sees it.
 */
public interface IPhotoDetailView {

    void showSuccessPage(PhotosBean bean, boolean hasData);

    void showFailurePage();

    void setCommentCount(int count);

    /**
     * The related photo sets shown after the last photo.
     */
    void setPhotoRelateData(ArrayList<PhotosBean> relateListData);
}
