/*
 * Describes one column of a special topic: ids and names for the topic, topic column, third topic
 * column and magic column, its links, an order id, a hidden marker, and its entries as a list of
 * SpecialContent. Every field is written through a setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialNewColumnBean implements Serializable {
    private String id;
    /**
     * Kept as a string, so sorting on order_id as text would put "10" before "9" unless the values
     * are parsed first.
     */
    private String order_id;
    private String topic_id;
    private String topic_column_name;
    private String topic_column_id;
    private String topic_column_link;
    private String page_link;
    private String third_topic_column_id;
    private String third_topic_column_name;
    private String magic_column_id;
    /**
     * A string, not a boolean, so whatever value is set, including null, is held as it is.
     */
    private String topic_column_hidden;
    /**
     * Stored by reference, so later changes to the list passed to setData show up here; an unset
     * list stays null.
     */
    private ArrayList<SpecialContent> data;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_column_name(String topic_column_name) {
        this.topic_column_name = topic_column_name;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public void setTopic_column_link(String topic_column_link) {
        this.topic_column_link = topic_column_link;
    }

    public void setPage_link(String page_link) {
        this.page_link = page_link;
    }

    public void setThird_topic_column_id(String third_topic_column_id) {
        this.third_topic_column_id = third_topic_column_id;
    }

    public void setThird_topic_column_name(String third_topic_column_name) {
        this.third_topic_column_name = third_topic_column_name;
    }

    public void setMagic_column_id(String magic_column_id) {
        this.magic_column_id = magic_column_id;
    }

    public void setTopic_column_hidden(String topic_column_hidden) {
        this.topic_column_hidden = topic_column_hidden;
    }

    public void setData(ArrayList<SpecialContent> data) {
        this.data = data;
    }
}
