/*
 * Pairs a name with a list of ModuleBean entries. The getter returns the stored list itself, not a
 * copy, so changes made through it show up in this bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class LifeModuleBean implements Serializable {
    private String name;
    private List<ModuleBean> modules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }
}
