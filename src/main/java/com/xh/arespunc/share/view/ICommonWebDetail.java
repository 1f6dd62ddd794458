/*
 * Empty view contract for CommonWebActivity; it declares no callbacks.
 */
package com.xh.arespunc.share.view;

public interface ICommonWebDetail {

}
