// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): a directory of the media store and its items.
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
