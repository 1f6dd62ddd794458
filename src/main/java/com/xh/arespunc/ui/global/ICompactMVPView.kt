package com.xh.arespunc.ui.global

/**
 * @description : 精简版MVP视图接口
 */
interface ICompactMVPView
