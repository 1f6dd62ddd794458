/*
 * Declares a presenter interface that has no methods yet.
 */
package com.xh.arespunc.chat.presenter;

public interface IRealtimeNotePresenter {

}
