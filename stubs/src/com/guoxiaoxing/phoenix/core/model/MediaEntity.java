// Stand-in for the Phoenix picker's MediaEntity: one picked file, with the path of an edited copy if the app
// made one. Not the vendor's code.
package com.guoxiaoxing.phoenix.core.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    private String localPath;
    private String editPath;
    private int fileType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String path) {
            entity.localPath = path;
            return this;
        }

        /** @param fileType one of MimeType.ofImage(), ofVideo(), ofAudio() */
        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    /** The edited copy when there is one, else the picked file. */
    public String getFinalPath() {
        return TextUtils.isEmpty(editPath) ? localPath : editPath;
    }

    public int getFileType() {
        return fileType;
    }
}
