/*
 * One album as AlbumHelper groups it: its display name and its pictures, newest modified first.
 */
package com.zenbefen.android.factory.images;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the phone (a folder of pictures) and its pictures.
 */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
