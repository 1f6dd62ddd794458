/*
 * Wrapper whose list of session entries stays null until assigned.
 */
package com.xh.arespunc.bean

class SpecialSessionResListBean {
    var data: List<SpecialSessionResBean>? = null

}
