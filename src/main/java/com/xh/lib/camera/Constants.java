/*
 * Keys for intent extras; EditActivity reads PATH and returns PATH, WIDTH and HEIGHT.
 */
package com.xh.lib.camera;

public interface Constants {
    String WIDTH = "width";
    String HEIGHT = "height";
    String PATH = "path";
    String ID = "id";
    String NUMBER = "number";
    String TEXT1 = "text1";
    String TEXT2 = "text2";


}
