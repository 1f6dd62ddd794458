/*
 * Presenter typed to IRealtimeNoteView through XhBasePresenter, adding no members of its own.
 */
package com.xh.arespunc.chat.presenter;

import com.xh.arespunc.chat.view.IRealtimeNoteView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class RealtimeNotePresenter extends XhBasePresenter<IRealtimeNoteView> implements IRealtimeNotePresenter {

}
