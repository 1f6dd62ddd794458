package com.xh.common.entity;

/**
 * A folder of images offered by the image picker's folder list.
 */
public class IMGImageFolderEntity {
}
