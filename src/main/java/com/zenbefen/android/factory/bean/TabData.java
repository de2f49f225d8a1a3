/*
 * Pairs a tab title with any object. Both are set through the two-argument constructor or the
 * setters, and the object is read back with the generic getTag.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One tab of a column bar: the text shown and the object behind it (a TagBean, ModuleBean,
 * ContributeTagBean, an id string or an index), which callers cast back from getTag().
 */
public class TabData implements Serializable {
    /**
     * Declared as Object, so serializing a TabData throws NotSerializableException when the tag it
     * holds is not Serializable; Strings and boxed Integer indexes are.
     */
    private Object tag;
    private String title;

    public TabData() {
    }

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The tag in the type the caller expects, e.g. {@code TagBean tag = tabData.getTag()}; a wrong
     * type fails with ClassCastException where it is used.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTag() {
        return (T) tag;
    }
}
