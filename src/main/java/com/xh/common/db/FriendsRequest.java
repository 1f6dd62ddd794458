/*
 * Friend request record between a source user and a target user, carrying their names, status,
 * creation time and each side's joined info. Joined info is kept twice: as JSON strings, and as
 * UserJoinedInfo lists parsed from them. The getters parse a string into its list on first access,
 * and the ...ConvertStr methods serialize a non-empty list back into its string. Code that edits a
 * list must therefore call the matching convert method before the string is saved. combinedId is
 * derived only when initCombinedId is called.
 */
package com.xh.common.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.common.util.GsonUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

/**
 * Description 好友请求
 */
public class FriendsRequest extends BaseContact {

    public static final String DB_VERSION_TAG = "FriendsRequest";

    /** 请求中 */
    public static final int STATUS_REQUEST_PENDING = 0;
    /** 已验证 */
    public static final int STATUS_VERIFIED = 1;
    /** 拒绝 */
    public static final int STATUS_REFUSE = 2;

    /** 已过期 */
    public static final int STATUS_EXPIRED = 3;

    private static final long serialVersionUID = 2551083336969575137L;


    /** 主键 sourceId + _  + targetId 方便查询  请求过该人的请求数据 */
    private String combinedId;

    /** 业务id */
    private String id;
    /** 发起人id */
    private int sourceId;
    /** 发起人姓名 */
    private String sourceName;
    /** 目标id */
    private int targetId;
    /** 目标姓名 */
    private String targetName;
    /** 创建时间 */
    private long createdDate;
    /** 状态 0=待操作 1=通过 2=拒绝 */
    private Integer status;
    /** 信息 */
    private String msg;
    /** 是否成功 */
    private boolean success;
    /** 是否删除 */
    private boolean deleted;

    /** source joinedInfo Json */
    private String sourceJoinedInfoStr;

    /** target joinedInfo Json */
    private String targetJoinedInfoStr;

    /**
     * Parsed caches of the JSON strings; they stay null until a getter or strConvert method parses
     * successfully.
     */
    private List<UserJoinedInfo> sourceJoinedInfo;

    private List<UserJoinedInfo> targetJoinedInfo;

    /** 是否已读 */
    private boolean read;

    /**
     * Takes the JSON strings but not the parsed lists, which stay null until first read;
     * combinedId is used as given rather than derived.
     */
    public FriendsRequest(String combinedId, String id, int sourceId,
            String sourceName, int targetId, String targetName, long createdDate,
            Integer status, String msg, boolean success, boolean deleted,
            String sourceJoinedInfoStr, String targetJoinedInfoStr, boolean read) {
        this.combinedId = combinedId;
        this.id = id;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.targetId = targetId;
        this.targetName = targetName;
        this.createdDate = createdDate;
        this.status = status;
        this.msg = msg;
        this.success = success;
        this.deleted = deleted;
        this.sourceJoinedInfoStr = sourceJoinedInfoStr;
        this.targetJoinedInfoStr = targetJoinedInfoStr;
        this.read = read;
    }

    public FriendsRequest() {
    }

    /**
     * setId and getId work on the business id, not combinedId.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void initCombinedId()
    {
        // For example, sourceId 12 and targetId 34 give "12_34". Call this after both ids are set,
        // because later id changes do not update it.
        combinedId = sourceId + "_" + targetId;
    }

    public String getCombinedId() {
        return this.combinedId;
    }

    public void setCombinedId(String combinedId) {
        this.combinedId = combinedId;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getTargetId() {
        return this.targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public long getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * May return null because the field is boxed; the values follow the STATUS_ constants 0 to 3.
     */
    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * getSuccess, getDeleted and getRead read the same fields as their is- counterparts.
     */
    public boolean getSuccess() {
        return this.success;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    /**
     * Reads the fields directly, so the list fields print null until something has parsed them.
     */
    @Override
    public String toString() {
        return "FriendsRequest{" + "combinedId='" + combinedId + '\'' + ", id='" + id + '\'' + ", sourceId="
            + sourceId + ", sourceName='" + sourceName + '\'' + ", targetId=" + targetId + ", targetName='"
            + targetName + '\'' + ", createdDate=" + createdDate + ", status=" + status + ", msg='" + msg + '\''
            + ", success=" + success + ", deleted=" + deleted + ", sourceJoinedInfoStr='"
            + sourceJoinedInfoStr + '\'' + ", targetJoinedInfoStr='"
            + targetJoinedInfoStr + '\'' + ", read=" + read + ", sourceJoinedInfo=" + sourceJoinedInfo
            + ", targetJoinedInfo=" + targetJoinedInfo + "}";
    }

    public String getSourceJoinedInfoStr() {
        return this.sourceJoinedInfoStr;
    }

    public List<UserJoinedInfo> getSourceJoinedInfo() {
        // A failed or empty parse leaves the field null, so every later call parses again.
        if(sourceJoinedInfo == null){strConvertSourceJoinedInfo();}
        return sourceJoinedInfo;
    }

    public List<UserJoinedInfo> getTargetJoinedInfo() {
        if(targetJoinedInfo == null){strConvertTargetJoinedInfo();}
        return targetJoinedInfo;
    }

    public void sourceJoinedInfoConvertStr(){
        // A null or empty list leaves the stored string untouched, so emptying a list this way
        // does not clear the JSON.
        if(this.sourceJoinedInfo != null && this.sourceJoinedInfo.size() > 0){
            this.sourceJoinedInfoStr = GsonUtil.toJsonStr(this.sourceJoinedInfo);
        }
    }

    /**
     * Returns the parsed list and also stores it in sourceJoinedInfo. It returns null and leaves
     * the field unchanged when the string is null, empty or malformed.
     */
    public List<UserJoinedInfo> strConvertSourceJoinedInfo(){
        List<UserJoinedInfo> joinClasses = null;
        if(!TextUtils.isEmpty(sourceJoinedInfoStr)){
            Gson gson = new Gson();
            try {
                joinClasses = gson.fromJson(sourceJoinedInfoStr, new TypeToken<List<UserJoinedInfo>>(){}.getType());
                sourceJoinedInfo = joinClasses;
            }catch (JsonSyntaxException exception){
                // Malformed JSON is logged rather than rethrown, so callers only see a null
                // result.
                exception.printStackTrace();
                LogUtils.d("joinClassesStr = " + sourceJoinedInfoStr);
            }
        }
        return joinClasses;
    }

    /**
     * Same rules as sourceJoinedInfoConvertStr, applied to the target side.
     */
    public void targetJoinedInfoConvertStr(){
        if(this.targetJoinedInfo != null && this.targetJoinedInfo.size() > 0){
            this.targetJoinedInfoStr = GsonUtil.toJsonStr(this.targetJoinedInfo);
        }
    }

    /**
     * Same behaviour as strConvertSourceJoinedInfo, reading targetJoinedInfoStr and filling
     * targetJoinedInfo.
     */
    public List<UserJoinedInfo> strConvertTargetJoinedInfo(){
        List<UserJoinedInfo> joinClasses = null;
        if(!TextUtils.isEmpty(targetJoinedInfoStr)){
            Gson gson = new Gson();
            try {
                joinClasses = gson.fromJson(targetJoinedInfoStr, new TypeToken<List<UserJoinedInfo>>(){}.getType());
                targetJoinedInfo = joinClasses;
            }catch (JsonSyntaxException exception){
                exception.printStackTrace();
                LogUtils.d("joinClassesStr = " + targetJoinedInfoStr);
            }
        }
        return joinClasses;
    }

    public String getTargetJoinedInfoStr() {
        return this.targetJoinedInfoStr;
    }

    public void setSourceJoinedInfoStr(String sourceJoinedInfoStr) {
        this.sourceJoinedInfoStr = sourceJoinedInfoStr;
    }

    public void setTargetJoinedInfoStr(String targetJoinedInfoStr) {
        this.targetJoinedInfoStr = targetJoinedInfoStr;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getRead() {
        return this.read;
    }
}
