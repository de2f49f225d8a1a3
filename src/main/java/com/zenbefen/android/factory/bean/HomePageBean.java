/*
 * Three levels of public, serializable holders: HomePageBean for a column, DataBeanX for a group
 * inside it, and DataBean for each item, which nests VideoBean and IndexpicBean. Because every
 * field is public, the setters are only a second way in, and most fields have no getter at all.
 * Setters assign without checks, so unset strings and lists stay null and ints stay 0. Lists are
 * stored by reference, so getData hands back the very list the bean holds.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A block of the StyleList4 home page as StyleList4JsonUtil reads it: the column (name, index_pic,
 * _extend) with its groups (DataBeanX) of items (DataBean). The fields are public because the view
 * holders read them directly.
 */
public class HomePageBean implements Serializable {
    /**
     * id, order_id and site_id are primitive ints, so a missing value reads as 0, the same as a
     * real 0.
     */
    public int id;
    public int order_id;
    public int site_id;
    public String name;
    public String brief;
    /**
     * This level has two separate picture strings, index_pic and indexpic. Each has its own
     * setter, and neither fills the other.
     */
    public String index_pic;
    public String link;
    /**
     * children and parents are raw strings, not lists. Nothing here splits or parses them.
     */
    public String children;
    public String parents;
    public String type;
    public String tag;
    public int column_id;
    /**
     * cssid appears on the column, on each DataBeanX and on each DataBean, and each copy is set on
     * its own. Nothing copies the column's value down to its groups or items.
     */
    public int cssid;
    public String indexpic;
    /**
     * Null until setData is called. getData returns this same list, so adding to it changes the
     * bean.
     */
    public List<DataBeanX> data;
    /**
     * The leading underscore is kept in both the field and set_extend. There is no getter, so
     * readers use the public field.
     */
    public ExtendBean _extend;

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setIndex_pic(String index_pic) {
        this.index_pic = index_pic;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public void setCssid(int cssid) {
        this.cssid = cssid;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public void set_extend(ExtendBean _extend) {
        this._extend = _extend;
    }

    /**
     * A static nested class, so a group needs no enclosing HomePageBean. Its data is declared as
     * ArrayList, while the outer level uses List.
     */
    public static class DataBeanX implements Serializable {
        public int cssid;
        public ArrayList<DataBean> data;

        public void setCssid(int cssid) {
            this.cssid = cssid;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public void setData(ArrayList<DataBean> data) {
            this.data = data;
        }

        /**
         * One item. Only praise_num, is_original, publish_time_stamp and format_duration have
         * getters. The other fields are filled by setters and read directly through the public
         * fields.
         */
        public static class DataBean implements Serializable {
            public String author;
            public String brief;
            public String subtitle;
            public String source;
            public String link;
            public String title;
            public String title_color;
            /**
             * An item carries two picture forms, the index_pic string and the indexpic object.
             * They are set independently, so either may be null or differ from the other.
             */
            public String index_pic;
            public int status;
            public String created_at;
            public String sign;
            public int site_id;
            public String start_time;
            public String end_time;
            /**
             * extend is a raw string here, unlike the typed ExtendBean at column level. Nothing in
             * this class decodes it.
             */
            public String extend;
            public int id;
            public int column_id;
            public String type;
            public int is_top;
            public int click_num;
            /**
             * praise_num and is_original are strings while comment_num and click_num are ints.
             * Numeric handling of the string ones needs parsing.
             */
            public String praise_num;
            public String is_original;
            public int comment_num;
            /**
             * publish_time and publish_time_stamp are separate strings, and neither is derived
             * from the other, so setting one does not set the other.
             */
            public String publish_time;
            public String publish_time_stamp;
            public int weight;
            public int content_fromid;
            public int cssid;
            public String outlink;
            public String column_name;
            public int live_status;
            public String module_id;
            public String bundle_id;
            /**
             * duration and format_duration are both strings set separately. Nothing here formats
             * one into the other, and VideoBean keeps its own duration as a long.
             */
            public String duration;
            public String format_duration;
            public String api;
            /**
             * video and indexpic stay null unless their setters are called.
             */
            public VideoBean video;
            public IndexpicBean indexpic;

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle_color(String title_color) {
                this.title_color = title_color;
            }

            public void setIndex_pic(String index_pic) {
                this.index_pic = index_pic;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setSite_id(int site_id) {
                this.site_id = site_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setColumn_id(int column_id) {
                this.column_id = column_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setIs_top(int is_top) {
                this.is_top = is_top;
            }

            public void setClick_num(int click_num) {
                this.click_num = click_num;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public String getIs_original() {
                return is_original;
            }

            public void setIs_original(String is_original) {
                this.is_original = is_original;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public String getPublish_time_stamp() {
                return publish_time_stamp;
            }

            public void setPublish_time_stamp(String publish_time_stamp) {
                this.publish_time_stamp = publish_time_stamp;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setContent_fromid(int content_fromid) {
                this.content_fromid = content_fromid;
            }

            public void setCssid(int cssid) {
                this.cssid = cssid;
            }

            public void setOutlink(String outlink) {
                this.outlink = outlink;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

            public void setModule_id(String module_id) {
                this.module_id = module_id;
            }

            public void setBundle_id(String bundle_id) {
                this.bundle_id = bundle_id;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getFormat_duration() {
                return format_duration;
            }

            public void setFormat_duration(String format_duration) {
                this.format_duration = format_duration;
            }

            public void setApi(String api) {
                this.api = api;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public void setIndexpic(IndexpicBean indexpic) {
                this.indexpic = indexpic;
            }

            /**
             * Video location held as host, dir, filename and filepath strings, plus a long
             * duration that defaults to 0. The class does not join these parts into one address.
             */
            public static class VideoBean implements Serializable {
                public String host;
                public String dir;
                public String filename;
                public String filepath;
                public long duration;

                public void setHost(String host) {
                    this.host = host;
                }

                public void setDir(String dir) {
                    this.dir = dir;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public void setFilepath(String filepath) {
                    this.filepath = filepath;
                }

                public void setDuration(long duration) {
                    this.duration = duration;
                }
            }

            /**
             * Has the same location parts as VideoBean plus path, and no duration. The parts are
             * kept separately, and nothing here builds a full address from them.
             */
            public static class IndexpicBean implements Serializable {
                public String host;
                public String dir;
                public String filename;
                public String filepath;
                public String path;

                public void setHost(String host) {
                    this.host = host;
                }

                public void setDir(String dir) {
                    this.dir = dir;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public void setFilepath(String filepath) {
                    this.filepath = filepath;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }

    /**
     * Holds only _ext_innerlink, with a setter but no getter, so readers use the public field.
     */
    public static class ExtendBean implements Serializable {
        public String _ext_innerlink;

        public void set_ext_innerlink(String _ext_innerlink) {
            this._ext_innerlink = _ext_innerlink;
        }
    }
}
