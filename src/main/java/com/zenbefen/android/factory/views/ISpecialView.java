/*
 * Callbacks for a topic page: the header slide data, the first and further pages of content, the
 * same pair for the newer column format, and separate error callbacks for the detail and the
 * content.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.List;

/**
 * A special (topic) page as SpecialPresenter sees it.
 */
public interface ISpecialView {

    void specialDetailSuccess(SpecialSlideBean dataBean);

    void specialDetailError();

    void specialContentSuccess(List<SpecialContent> list);

    void specialMoreContentSuceess(List<SpecialContent> list);

    void specialContentError();

    void specialNewContentSuccess(List<SpecialNewColumnBean> list);

    void specialNewMoreContentSuceess(List<SpecialNewColumnBean> list);
}
