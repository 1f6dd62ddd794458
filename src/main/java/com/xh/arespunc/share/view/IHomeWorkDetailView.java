package com.xh.arespunc.share.view;

/**
 * Description:作业
 */
public interface IHomeWorkDetailView {
}
