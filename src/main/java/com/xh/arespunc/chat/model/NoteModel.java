/*
 * Wraps HTTP calls for notes: updating a note, querying AI subscriptions, fetching a workspace's
 * note history and fetching AI answers for a note. Each method builds a URL from RequestUrl, sends
 * it through NetworkReqCompact.INSTANCE with the same request code, and relays success or failure
 * to the caller's callback. The class holds no state, so calls are independent and may run in any
 * order.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.bean.AddNoteResBean;
import com.xh.arespunc.bean.NoteHistoryResBean;
import com.xh.arespunc.chat.beans.AiAnswer;
import com.xh.arespunc.chat.beans.SubscribeBeanItem;
import com.xh.arespunc.chat.beans.SubscribeReqBean;
import com.xh.arespunc.chat.beans.SubscribeReqBeanItem;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.requestbean.UpdateNoteReqBean;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.GsonUtil;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteModel {

    public interface IUpdateNoteCallback {
        void onSuc(AddNoteResBean response);

        void onFail(int code, String message);
    }

    /**
     * Packs every argument into UpdateNoteReqBean, first turning extend into a JSON string with
     * GsonUtil, then POSTs it; the response reaches onSuc and errors reach onFail with the server
     * code and message.
     */
    public void updateNote(int workSpaceId, long id, String userId, long timeOut, String content, UpdateNoteExtend extend, String calInfo, String noteImgList, boolean isPerfection, List<AiMsgBean> aiMsgList, IUpdateNoteCallback callback) {
        UpdateNoteReqBean updateNoteReqBean = new UpdateNoteReqBean(workSpaceId, id, userId, timeOut, content, GsonUtil.toJsonStr(extend), calInfo, noteImgList, isPerfection, aiMsgList);
        Log.d("xhhyj", "updateNoteReqBean:" + updateNoteReqBean.toString());

        String updateNoteUrl = RequestUrl.updateNote();
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, updateNoteUrl, updateNoteReqBean, new XHRequestCallBack.HttpCallBack<AddNoteResBean>() {
            @Override
            public void success(AddNoteResBean response) {
                Log.d("xhhyj", "更新成功！" + response);
                // A null callback is allowed: the request still runs and its result is dropped.
                if (null != callback) {
                    callback.onSuc(response);
                }
            }

            @Override
            public void failed(int code, String message) {
                if (null != callback) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * 获取当前订阅信息
     */
    public void queryAi(XHRequestCallBack.HttpCallBack<List<SubscribeBeanItem>> callback) {
        SubscribeReqBean subscribeReqBean = new SubscribeReqBean();
        List<String> topicList = new ArrayList<>();
        topicList.add("E_AI_Q_A");
        // The loop runs once, with i equal to 2, so exactly one SubscribeReqBeanItem(2, topicList)
        // is added; widening the bounds adds one item per extra value, all sharing the same
        // topicList instance.
        for (int i = 2; i < 3; i++) {
            subscribeReqBean.add(new SubscribeReqBeanItem(i, topicList));
        }
        Log.d("NoteModel", "subscribeReqBean:" + subscribeReqBean.toString());

        String updateNoteUrl = RequestUrl.querySubscribeAi();
        // Unlike the other methods, the caller's HttpCallBack type is used as is, with both
        // outcomes also logged.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, updateNoteUrl, subscribeReqBean, new XHRequestCallBack.HttpCallBack<List<SubscribeBeanItem>>() {
            @Override
            public void success(List<SubscribeBeanItem> response) {
                Log.d("NoteModel", "查询ai订阅成功！" + response);
                if (null != callback) {
                    callback.success(response);
                }
            }

            @Override
            public void failed(int code, String message) {
                Log.d("NoteModel", "查询ai订阅失败！code:" + code + "msg:" + message);
                if (null != callback) {
                    callback.failed(code, message);
                }
            }
        });
    }

    public interface IGetNoteHistoryCallback {
        void onSuc(NoteHistoryResBean response);

        void onFail(int code, String message);
    }

    /**
     * Sends a GET on a URL built from workSpaceId; the map is passed as the request object,
     * holding calId under the key peerId when calId is non-empty and otherwise sent empty.
     */
    public void getNoteHistories(int workSpaceId, String calId, IGetNoteHistoryCallback callback) {
        String getNoteHistoryUrl = RequestUrl.getNoteHistories(workSpaceId);
        Map<String, String> headerMap = new HashMap<>();
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither adds a
        // peerId entry.
        if (!TextUtils.isEmpty(calId)) {
            headerMap.put("peerId", calId);
        }
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, getNoteHistoryUrl, headerMap, new XHRequestCallBack.HttpCallBack<NoteHistoryResBean>() {
            @Override
            public void success(NoteHistoryResBean response) {
                Log.d("xhhyj", "获取便签记录成功！");
                if (null != callback) {
                    callback.onSuc(response);
                }
            }

            @Override
            public void failed(int code, String message) {
                if (null != callback) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    public interface IGetAiListCallback {
        void onSuc(List<AiAnswer> response);

        void onFail(int code, String message);
    }

    /**
     * Sends a GET on a URL built from noteId, passing null as the request object.
     */
    public void getAiList(long noteId, IGetAiListCallback callback) {
        String getNoteHistoryUrl = RequestUrl.getAiAnswers(noteId);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, getNoteHistoryUrl, null, new XHRequestCallBack.HttpCallBack<List<AiAnswer>>() {
            @Override
            public void success(List<AiAnswer> response) {
                Log.d("xhhyj", "获取便签AI答疑列表成功！");
                if (null != callback) {
                    callback.onSuc(response);
                }
            }

            @Override
            public void failed(int code, String message) {
                if (null != callback) {
                    callback.onFail(code, message);
                }
            }
        });
    }
}
