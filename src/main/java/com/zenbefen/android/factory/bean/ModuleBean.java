/*
 * Holds one module's configuration as independent fields: ids, names, links, several icon strings,
 * two ImageData pictures and many flag values kept as text. Nothing here derives one field from
 * another. For example, icon, icon1, icon2 and icon4 are separate strings, and normal_pic and
 * press_pic are separate ImageData objects, so a reader that needs a fallback must choose among
 * them itself. Fields from brief onward have setters but no getters in this class. LifeModuleBean
 * groups lists of these under a name.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One module (menu entry) of the app from its configuration: name, icons, link and flags.
 */
public class ModuleBean implements Serializable {
    private String module_id;
    private String type_name;
    private String name;
    private String outlink;
    private String icon2;
    private String icon;
    /**
     * imageUrl is independent of the two ImageData pictures; setting it does not change normal_pic
     * or press_pic.
     */
    private String imageUrl;
    /**
     * Flags such as is_new, is_open, is_space and is_new_module are strings, not booleans. Callers
     * compare text and must treat null, the value before any setter call, as its own case.
     */
    private String is_new;
    private String id;
    private String is_open;
    /**
     * normal_pic and press_pic hold ImageData references as given. Serializing this bean writes
     * them too, so ImageData must be Serializable.
     */
    private ImageData normal_pic;
    private ImageData press_pic;
    private String ename;
    private String url;
    private String brief;
    private String is_space;
    private String type;
    private String is_new_module;
    private String native_uniqueid;
    /**
     * native_uniqueid and native_ui are stored as plain text; nothing here checks that they match
     * any known value.
     */
    private String native_ui;
    private String status;
    private String force;
    private String icon1;
    private String icon4;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public ImageData getNormal_pic() {
        return normal_pic;
    }

    public void setNormal_pic(ImageData normal_pic) {
        this.normal_pic = normal_pic;
    }

    public ImageData getPress_pic() {
        return press_pic;
    }

    public void setPress_pic(ImageData press_pic) {
        this.press_pic = press_pic;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_new_module(String is_new_module) {
        this.is_new_module = is_new_module;
    }

    public void setNative_uniqueid(String native_uniqueid) {
        this.native_uniqueid = native_uniqueid;
    }

    public void setNative_ui(String native_ui) {
        this.native_ui = native_ui;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public void setIcon4(String icon4) {
        this.icon4 = icon4;
    }
}
