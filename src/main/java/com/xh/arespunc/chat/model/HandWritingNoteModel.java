/*
 * Sends handwritten-note requests through NetworkReqCompact under the same code. A note is created
 * with PUT, updated by id with PATCH, and its history is fetched with GET using a share flag and
 * an optional peer id. Each result is forwarded to the caller's callback, and a null callback is
 * skipped, so results can be ignored.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.bean.NoteHistoryResBean;
import com.xh.arespunc.bean.PersonResourceRes;
import com.xh.arespunc.requestbean.PersonResourceReq;
import com.xh.arespunc.requestbean.UpdatePersonResourceReq;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.HashMap;

public class HandWritingNoteModel {
    /**
     * Create results come back through IUpdateHandWritingNoteCallback with a PersonResourceRes.
     * Update results come back through a DataCallback<String> instead.
     */
    public void createHandWritingNote(PersonResourceReq personResourceReq, IUpdateHandWritingNoteCallback IUpdateNoteCallback) {
        String reqUrl = RequestUrl.createHandWritingNote();

        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PUT, reqUrl, personResourceReq, new XHRequestCallBack.HttpCallBack<PersonResourceRes>() {
            @Override
            public void success(PersonResourceRes personResourceRes) {
                // Logs the created resource under the "devnote" tag before notifying the caller.
                Log.d("devnote", "创建成功！" + personResourceRes);
                if (IUpdateNoteCallback != null) {
                    IUpdateNoteCallback.onSuc(personResourceRes);
                }
            }

            @Override
            public void failed(int failCode, String failMsg) {
                if (IUpdateNoteCallback != null) {
                    IUpdateNoteCallback.onFail(failCode, failMsg);
                }
            }
        });
    }

    public void updateHandWritingNote(String updateId, UpdatePersonResourceReq updatePersonResourceReq, DataCallback<String> dataCallback) {
        // The id being updated goes into the URL, and updatePersonResourceReq is sent as the PATCH
        // body.
        String reqUrl = RequestUrl.updateHandWritingNote(updateId);

        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH, reqUrl, updatePersonResourceReq, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String s) {
                Log.d("devnote", "更新成功！" + s);
                if (dataCallback != null) {
                    dataCallback.onSuccess(s);
                }
            }

            @Override
            public void failed(int failCode, String failMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(failCode, failMsg);
                }
            }
        });
    }

    /**
     * 获取便签记录
     */
    public void getNoteHistories(int shareFlag, String peerId, IGetNoteHistoryCallback iGetNoteHistoryCallback) {
        // shareFlag is built into the URL, while peerId is sent as a query parameter.
        String reqUrl = RequestUrl.getNoteHistories(shareFlag);
        HashMap<String, String> params = new HashMap<>();
        // An empty or null peerId sends no peerId parameter at all, instead of an empty one.
        if (!TextUtils.isEmpty(peerId)) {
            params.put("peerId", peerId);
        }

        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, reqUrl, params, new XHRequestCallBack.HttpCallBack<NoteHistoryResBean>() {
            @Override
            public void success(NoteHistoryResBean bean) {
                Log.d("devnote", "获取便签记录成功！");
                if (iGetNoteHistoryCallback != null) {
                    iGetNoteHistoryCallback.onSuc(bean);
                }
            }

            @Override
            public void failed(int code, String msg) {
                // Failure codes and messages are passed through as they are. Nothing is logged on
                // failure.
                if (iGetNoteHistoryCallback != null) {
                    iGetNoteHistoryCallback.onFail(code, msg);
                }

            }
        });
    }

    public interface IUpdateHandWritingNoteCallback {
        void onSuc(PersonResourceRes personResourceRes);

        void onFail(int code, String msg);
    }

    public interface IGetNoteHistoryCallback {
        void onSuc(NoteHistoryResBean noteHistoryResBean);

        void onFail(int code, String msg);
    }
}
