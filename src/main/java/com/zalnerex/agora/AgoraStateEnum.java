/*
 * Defines the call states with a numeric code and a display message each. Codes in the 9000s are
 * shared states, 10000s are the caller's and 20000s the receiver's. Several states share one
 * message, so compare by constant or code rather than by text.
 */
package com.zalnerex.agora;

/**
 * <p>
 * 说明： 差分状态：10 发起方 20 接受方
 * </p>
 */

public enum AgoraStateEnum {
	//初始化 + 其他
	INIT_FAIL(9000,"请求失败"),
	INIT_STATE(9001,"等待接入"),
	ACCEPT_INIT(9002,"邀请您语音通话"),
	SEND_CANCEL(9003,"已取消"),
	REJECT(9004,"已拒绝"),
	BUSY(9005,"对方忙线中"),
	JOIN_LOCAL_SUCCESS(9006,"等待接入"),
	JOIN_LOCAL_WAIT_OVERTIME(9007,"等待超时"),
	JOIN_REMOTE_SUCCESS(9008,"通话中"),
	REMOTE_ME_LEAVE(9009,"已挂断"),
	REMOTE_OTHER_LEAVE(9010,"对方已挂断"),
	NET_ERROR(9011,"对方网络较差"),
	FINISH_STATUS(9012,"结束"),
	//发起方通话中
	SEND_WAITING(10001,"等待对方接入"),
	SEND_WAIT_OVERTIME(10002,"接受方无应答"),
	SEND_CALLING(10003,"正在通话中"),
	SEND_WAITING_ME_LEAVE(10004,"已挂断"),
	SEND_CALLING_ME_LEAVE(10005,"已挂断"),
	SEND_CALLING_OTHER_LEAVE(10006,"对方已挂断"),
	SEND_CALLING_ERROR(10007,"异常情况"),
	SEND_WAITING_ERROR(10008,"异常情况"),
	SEND_CALLING_WAIT_RECONNECTION(10009,"对方网络较差"),
	SEND_CALLING_WAIT_OVER_TIME(10010,"对方无响应"),
	//接受方通话中
	ACCEPT_WAITING(20001,"正在接通中"),
	ACCEPT_WAIT_OVERTIME(20002,"对方无应答"),
	ACCEPT_CALLING(20003,"正在通话中"),
	/**
	 * Receiver codes reuse the caller's last digits for the same situation, e.g. 20005 pairs with
	 * 10005.
	 */
	ACCEPT_CALLING_ME_LEAVE(20005,"已挂断"),
	ACCEPT_CALLING_OTHER_LEAVE(20006,"对方已挂断"),
	ACCEPT_CALLING_WAIT_RECONNECTION(20009,"对方网络较差"),
	ACCEPT_CALLING_WAIT_OVER_TIME(20010,"对方无响应"),
	ACCEPT_REJECT(20011,"拒绝");

	private int code;
	private String message;

	AgoraStateEnum(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Enum constants are single shared instances, so this change is seen everywhere the constant
	 * is used.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
