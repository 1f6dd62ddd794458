/*
 * Declares an empty presenter interface, which MsgForWardPresenter implements.
 */
package com.xh.arespunc.msgforward.presenter;

public interface IMsgForWardPresenter {

}
