package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ComLiveInteractiveCompereBean implements Serializable {
    private String indexpic;
    private String username;
    private String brief;

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
