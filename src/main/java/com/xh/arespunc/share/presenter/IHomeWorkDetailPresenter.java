/*
 * Empty interface with no methods, so implementers need provide nothing.
 */
package com.xh.arespunc.share.presenter;

public interface IHomeWorkDetailPresenter {
}
