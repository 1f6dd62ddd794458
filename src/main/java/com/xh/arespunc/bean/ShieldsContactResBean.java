package com.xh.arespunc.bean;

/**
 * Reply to a shield request; callers only need the call to succeed.
 */
public class ShieldsContactResBean {
}
