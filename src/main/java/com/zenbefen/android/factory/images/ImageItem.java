/*
 * Holds one media store picture row as AlbumHelper fills it, plus the selected flag that
 * ImageGridAdapter flips when the picture is picked. Being Serializable, it can be put into an
 * Intent or Bundle.
 */
package com.zenbefen.android.factory.images;

import java.io.Serializable;

/**
 * One picture of the phone's albums, as the picker lists it.
 */
public class ImageItem implements Serializable {

    /**
     * The media store _ID as text; ImageGridAdapter uses it as the key of its picked map.
     */
    private String imageId;
    private String imagePath;
    private String imageName;
    /**
     * The size in bytes, from the SIZE column.
     */
    private long imageSize;
    /** The MIME type, e.g. "image/jpeg". */
    private String imageSType;
    /**
     * Not read from the media store: it starts false on every new item, so each load starts with
     * nothing picked.
     */
    private boolean isSelected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public String getImageSType() {
        return imageSType;
    }

    public void setImageSType(String imageSType) {
        this.imageSType = imageSType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
