/*
 * Wraps request callbacks so their results can be dropped by tag and, when asked, delivered on a
 * background thread. A callback created with a tag adds itself to a static map keyed by that tag.
 * clearCallBacks marks every callback under a tag as cancelled. When a response arrives, success
 * or failed first removes the callback from the map, then returns early if it was cancelled.
 * Otherwise it calls onSuccess or onFailed.
 */
package com.xh.common.http;

import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 回调接口实现
 * <p>
 */

public abstract class AbstractResHttpCallBack<T> extends XHRequestCallBack.HttpCallBack<T> {
    /**
     * One thread shared by all instances, so background onSuccess calls run one at a time in the
     * order they were submitted.
     */
    static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Maps each tag to its callbacks that are still waiting for a response.
     */
    static HashMap<String, List<AbstractResHttpCallBack>> callBackHashMap = new HashMap<>();
    //是否取消了请求
    boolean cancel = false;
    //是否运行在子线程中
    boolean callOnNewThread = false;
    String tag;

    public AbstractResHttpCallBack() {
    }

    /**
     * Only this constructor registers in the map; callbacks from the other two have a null tag and
     * clearCallBacks cannot reach them.
     */
    public AbstractResHttpCallBack(String tag) {
        this.tag = tag;
        putToTagListMap(tag);
    }

    public AbstractResHttpCallBack(boolean isCallOnNewThread) {
        this.callOnNewThread = isCallOnNewThread;
    }

    private void putToTagListMap(String tag){
        List<AbstractResHttpCallBack> callBacks = callBackHashMap.get(tag);
        // The first callback for a tag creates the list; later ones append to it.
        if (callBacks == null){
            callBacks = new ArrayList<>();
        }
        callBacks.add(this);
        callBackHashMap.put(tag, callBacks);
    }

    /**
     * Only sets the cancel flag. Entries leave the list when their own success or failed runs.
     */
    public static void clearCallBacks(String tag){
        if (tag == null) return;
        List<AbstractResHttpCallBack> callBacks = callBackHashMap.get(tag);
        if (callBacks == null) return;
        for (int i = 0; i < callBacks.size(); i++) {
            AbstractResHttpCallBack callBack = callBacks.get(i);
            if (callBack != null)
                callBack.setCancel(true);
        }
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public void success(T t) {
        // Removal happens before the cancel check, so cancelled callbacks are removed from the map
        // too.
        removeFromList();
        if (cancel){
            return;
        }
        if (!callOnNewThread) {
            onSuccess(t);
        } else {
            // Only success honours callOnNewThread; failures always run on the calling thread.
            executorService.execute(() -> onSuccess(t));
        }
    }

    private void removeFromList(){
        if (tag != null) {
            List<AbstractResHttpCallBack> callBacks = callBackHashMap.get(tag);
            if (callBacks != null){
                callBacks.remove(this);
            }
        }
    }

    @Override
    public void failed(int code, String msg) {
        removeFromList();
        if (cancel){
            return;
        }
        onFailed(code, msg);//回调失败
    }

    protected abstract void onFailed(int code, String msg);

    protected abstract void onSuccess(T t);
}
