/*
 * Empty class with no fields or methods of its own.
 */
package com.xh.arespunc.requestbean;

public class RequestBean {
}
