/*
 * Wraps a list of PersonResourceBean items; the setter stores the list reference it is given.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

public class PersonResourceReq {

    private List<PersonResourceBean> resourceList;

    public List<PersonResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<PersonResourceBean> resourceList) {
        this.resourceList = resourceList;
    }
}
