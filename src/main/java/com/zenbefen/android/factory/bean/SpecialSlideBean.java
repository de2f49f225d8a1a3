/*
 * Bundles a special page's data: a list of SpecialBean items, the slide pictures as a List of
 * Summary, and a list of SpecialContent entries.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.bean.SpecialBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialSlideBean implements Serializable {
    private ArrayList<SpecialBean> list;
    /**
     * Declared as List while the other two are ArrayList, so any List implementation can be set
     * here. All three are kept by reference.
     */
    private List<Summary> slideImgs;
    private ArrayList<SpecialContent> curriculumContentList;

    public ArrayList<SpecialBean> getList() {
        return list;
    }

    public void setList(ArrayList<SpecialBean> list) {
        this.list = list;
    }

    public List<Summary> getSlideImgs() {
        return slideImgs;
    }

    public void setSlideImgs(List<Summary> slideImgs) {
        this.slideImgs = slideImgs;
    }

    public void setCurriculumContentList(ArrayList<SpecialContent> curriculumContentList) {
        this.curriculumContentList = curriculumContentList;
    }
}
