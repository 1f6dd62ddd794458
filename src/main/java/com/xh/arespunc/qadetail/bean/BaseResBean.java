/*
 * A result envelope with a numeric code, a msg and a desc, plus named constants for the codes it
 * can hold. Callers compare getCode() against these constants to tell success from each failure
 * case.
 */
package com.xh.arespunc.qadetail.bean;

/**
 * Description  请求结果集
 *
 */
public class BaseResBean {

    /**
     * The codes are not confined to one range. They run from 200 for success through several 4xx
     * values to 1543, 4721, 5001, 10004 and 107000404. The largest is still well below
     * Integer.MAX_VALUE (2147483647), so every code fits the int field.
     */
    public static final int SUCCESS_CODE = 200;  //成功
    public static final int SERVER_ERROR = 430;  //服务器繁忙，请稍后重试
    public static final int HAS_DELETE_CODE = 431;  //已被删除
    public static final int DUPLICATE_CODE = 432;  //重复
    public static final int TIMEOUT_CODE = 434;  //请求超时
    public static final int SIGN_FINISH_CODE = 456;  //签到已结束
    public static final int SEND_MESSAGE_SILENT= 455;  //消息禁言中
    public static final int TASK_ILLEGAL_OPERATION_CODE = 449; //作业状态发生了改变，请刷新重试
    public static final int TASK_DELETE_CODE = 438;  //作业已被删除
    public static final int HAS_FINISH_CODE = 473; //已手动提前结束，无法再进行该操作!
    public static final int STU_DUPLICATE_SUBMIT_QUICK_WRITE_CODE = 403; // 您已经答过题啦，下一道题出来后为您精彩解答吧～
    public static final int STU_QUESTION_FORWARD_ERROR_CODE = 471; //提交的题号有误，请刷新重试！
    public static final int STU_QUESTION_NEXT_ERROR_CODE = 469; //你已答完成目前所有题目，下一题还未发放哦～
    public static final int STU_DUPLICATE_SUBMIT_READING_CODE = 10004; //您已提交答案，已进入下一轮，请等待老师继续发放新的阅读理解题！(10004)
    public static final int CLASS_OUT_TIME= 1543; //下课超过15分钟后提问将不会被点评哦
    public static final int DUPLICATE_TOPIC_CODE = 458; //重复提交
    public static final int TEA_REVOCATE_FAIL = 5001;  //批量撤回失败
    public static final int LOCK_CLASS_BEGIN_CODE = 4721; //已开课
    public static final int FILE_DOWNLOAD_NOT_EXITED = 107000404; //文件不存在
    /**
     * Defaults to 0 when the field is never set, and 0 matches none of the constants above. A
     * blank envelope therefore reads as neither success nor any named failure.
     */
    private int code;
    /**
     * Null until set, just like desc.
     */
    private String msg;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, and a null prints as the word null. For
        // example, code 200, msg "ok" and an unset desc give BaseResBean{code=200, msg='ok',
        // desc='null'}.
        return "BaseResBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
