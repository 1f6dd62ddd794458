/*
 * Holds a label and a number of seconds as one option of a wheel picker, which reads the label
 * through getItemName.
 */
package com.xh.arespunc.chat.beans;

import com.xh.common.widget.wheel.WheelBean;

public class GroupCameraStatusBean implements WheelBean {
    private String itemName;
    /**
     * This is boxed, so it stays null until set, for example after the no-argument constructor.
     */
    private Long second;

    public GroupCameraStatusBean(){

    }
    public GroupCameraStatusBean(String itemName, Long second) {
        this.itemName = itemName;
        this.second = second;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getSecond() {
        return second;
    }

    public void setSecond(Long second) {
        this.second = second;
    }
}
