/*
 * Builds the request paths for the app's HTTP layer, one static method per endpoint, plus a few
 * absolute page and upload addresses. Most methods splice in the signed-in user's id, which
 * userId() reads from UserInfo on every call, so a path matches whoever is logged in when it is
 * built. The paths start with "/" and carry no host; baseUrl() picks the host separately by
 * mapping UserInfo's environment type onto one of the public static address fields. No state is
 * kept apart from those fields, which are not final, so the methods can be called in any order.
 */
package com.xh.common.http;

import android.text.TextUtils;

import com.xh.common.constants.UserInfo;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

public class RequestUrl {

    /**
     * Read here only by uploadUrl(), which formats it into the upload path through "%s". The field
     * is not final, so a new value takes effect on the next call.
     */
    public static String APPID = "CA107011";
    // 后台地址
    public static String baseUrlDevelop = "http://api.dev.example";
    /**
     * Returned by baseUrl() when the environment type is 2.
     */
    public static String baseUrlTest = "http://api.test.example";
    // 线上生产环境地址
    public static String baseUrlProduct = "https://api.prod.example";
    //查看作业详情
    public static String homeWorkDetailUrlProduct = "https://web.prod.example/static/pageframe/zuoyejuan/share.html?id=";
    /**
     * Only homeworkDeatilUrl() returns this, for type 4. baseUrl() has no case 4, so under that
     * type API calls go to the production host while homework pages use this address.
     */
    public static String homeWorkPreannouncementProduct="https://web.staging.example/static/pageframe/zuoyejuan/share.html?id=";
    public static String homeWorkDetailUrlDevelop = "https://web.dev.example/static/pageframe/zuoyejuan/share.html?id=";
    public static String homeWorkDetailUrlTest = "https://web.test.example/static/pageframe/zuoyejuan/share.html?id=";
    public static String letterDetailH5 = "http://files.dev.example/HTML/letter/dev/dist/index.html#/";//开发通信地址
    /**
     * Reads the environment type again on every call, so a change in UserInfo applies to the next
     * request without a restart. Example: type 2 gives baseUrlTest; 0, 4 or any other unlisted
     * value falls through to baseUrlProduct.
     */
    public static String baseUrl() {
        // 环境类型：1 生产，2 测试，3 开发
        int env = UserInfo.getEnvironmentType();
        switch (env) {
            case 3:
                return baseUrlDevelop;
            case 1:
                return baseUrlProduct;
            case 2:
                return baseUrlTest;
        }
        // Fallback for unlisted types, so the method never returns null unless a field itself is
        // set to null.
        return baseUrlProduct;
    }

    /**
     * Single source of the user id for nearly every path below. Java string concatenation turns a
     * null id into the text "null", so a path built before login carries that text instead of
     * failing.
     */
    private static String userId() {
        return UserInfo.getUserId();
    }
    /**
     * 登录后的url
     */
    public static String allContactList() {
        // With user id "123" this yields "/api/v1/users/123/contacts/". The trailing slash is part
        // of the string and callers get it as is.
        return "/api/v1/users/" + userId() + "/contacts/";
    }

    /** 获取标记了角色标签的所有联系人列表*/
    public static String allContactListV2() {
        // Same shape as allContactList() but on the v2 prefix.
        return "/api/v2/users/" + userId() + "/contacts/";
    }

    public static String contactGroupList() {
        return "/api/v1/users/" + userId() + "/contacts/groups/";
    }

    /**
     * Returns exactly the same string as contactGroupList(), so the path alone does not tell
     * listing apart from creating.
     */
    public static String createGroup() {
        return "/api/v1/users/" + userId() + "/contacts/groups/";
    }

    public static String deleteGroup(String gruopId) {
        // The group id is appended verbatim with no trailing slash, for example
        // ".../contacts/groups/42".
        return "/api/v1/users/" + userId() + "/contacts/groups/" + gruopId;
    }
    public static String addFriendRequest() {
        return "/api/v1/users/" + userId() + "/friends/requests/";
    }

    /**
     * 保存中文备注名
     */
    public static String saveRemarkName() {
        return "/api/v1/users/" + userId() + "/profile";
    }

    /**
     * 标记好友请求已读
     */
    public static String friendRequestsRead() {
        return "/api/v1/users/" + userId() + "/friends/requests/read";
    }

    public static String friendsRequests(long lastTime) {
        // The long is concatenated as decimal text, so lastTime 0 gives "?lastTime=0".
        return "/api/v1/users/" + userId() + "/friends/requests/?lastTime=" + lastTime;
    }

    public static String allPassFriendsRequests() {
        return "/api/v1/users/" + userId() + "/friends/requests/agree";
    }

    /**
     * 获取老师和学生总数
     */
    public static String getContactInfoCount() {
        return "/api/v1/users/" + userId() + "/base/info";
    }

    public static String allIgnoreFriendsRequests() {

        return "/api/v1/users/" + userId() + "/friends/requests/ignore";
    }

    public static String deleteFriendsRequests() {
        return "/api/v1/users/" + userId() + "/friends/requests";

    }

    public static String friendsRequests() {
        // Same string as addFriendRequest() and requestPlusFriendLotSize(); only the method name
        // differs.
        return "/api/v1/users/" + userId() + "/friends/requests/";
    }

    /**
     * 请求加好友的次数，和条数
     */
    public static String requestPlusFriendLotSize() {
        return "/api/v1/users/" + userId() + "/friends/requests/";
    }

    public static String agreenFriendRequest(String requestId) {
        // The request id sits between "requests/" and the action segment, for example
        // ".../friends/requests/7/agree".
        return "/api/v1/users/" + userId() + "/friends/requests/" + requestId + "/agree";
    }

    public static String ignoreFriendRequest(String requestId) {
        return "/api/v1/users/" + userId() + "/friends/requests/" + requestId + "/ignore";
    }

    public static String deleteFriend(String friendId) {
        return "/api/v1/users/" + userId() + "/friends/" + friendId;
    }

    public static String createGroupChat() {
        return "/api/v1/users/" + userId() + "/groups/";
    }

    /**
     * 更新群组信息
     */
    public static String updateChatGroupInfo(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId;
    }

    public static String getRecentChatList() {
        return "/api/v2/users/" + userId() + "/sessions/recent";
    }

    public static String updateCustomGroup(String groupId) {
        return "/api/v1/users/" + userId() + "/contacts/groups/" + groupId;
    }

    /**
     *朋友版
     */
    public static String deleteChatGroup(String groupId, boolean exit) {
        // The boolean becomes "true" or "false" in the query, so exit true gives
        // ".../groups/42?sync=true".
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "?sync=" + exit;
    }

    /*
    * 获取未读消息
    * */
    public static String getUnreadMsg(long version) {
        // The version is passed as a query value; 0 gives "?version=0".
        return "/api/v2/users/" + userId() + "/messages/unread?version=" + version;
    }

    public static String deleteSession(String sessionInfoId) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionInfoId;
    }
    //批量删除会话
    public static String deleteSessions() {
        return "/api/v1/users/" + userId() + "/sessions";
    }
    //批量删除群
    public static String deleteGroups(){
        return "/api/v1/users/" + userId() + "/groups/batch";
    }
    /**
     * 根据sessionId获取离线聊天消息列表
     */
    public static String getSessionMsgList(String sessionId) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/";
    }

    public static String sendMsg(String sessionId) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/";
    }


    /**
     * 置顶或取消置顶群消息
     */
    public static String topMsgOrNot(int groupId, int messageId) {
        // Uses the singular "group" and "message" segments and takes int ids, unlike the "groups"
        // paths elsewhere in this class.
        return "/api/v1/users/" + userId() + "/group/" + groupId + "/message/" + messageId + "/sticky";
    }

    public static String updateNote() {
        // The prefix order "/api/pub/v1/user/" differs from the "/api/v1/pub/users/" used by the
        // favorite paths, so the two families cannot share one prefix string.
        return "/api/pub/v1/user/" + userId() + "/note/add";
    }

    /**
     * 查询是否订阅了某个接口
     */
    public static String querySubscribeAi() {
        return "/api/v1/pri/subscriptions/users/" + userId() + "/specify";
    }

    /**
     * 更新手写笔记
     */
    public static String updateHandWritingNote(String uid) {
        // No user id here; the caller's uid goes straight after "resources/". getResourceMsg()
        // returns the same path without the trailing id.
        return "/XHDataCenter/api/v3/resourceTwo/resources/" + uid;
    }

    public static String getNoteHistories(int id) {
        return "/api/pub/v1/user/" + userId() + "/note/" + id;
    }

    public static String getAiAnswers(long noteId) {
        return "/api/pub/v1/user/" + userId() + "/note/" + noteId + "/ai/answers";
    }

    public static String handleCollection() {
        return "/api/v1/pub/users/" + userId() + "/favorite";
    }

    public static String collectionData() {
        return "/api/v1/pub/users/" + userId() + "/favorites";
    }

    public static String deleteCollection(String favoriteId) {
        return "/api/v1/pub/users/" + userId() + "/favorite/" + favoriteId;
    }

    /**
     * 消息读取确认接口
     */
    public static String confirmReadMsg(String sessionId, long messageId, String sessionType) {
        // Example: sessionId "s1", messageId 9, sessionType "2" give
        // ".../sessions/s1/messages/9/readAck?sessionType=2".
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/" + messageId + "/readAck" + "?sessionType=" + sessionType;
    }

    /**
     * The parameters come in a different order from confirmReadMsg() (type before id), yet the
     * path still puts messageId before "/voice/readAck" and the type in the query.
     */
    public static String confirmVoiceMsgAck(String sessionId, String sessionType, long messageId) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/" + messageId + "/voice/readAck" + "?sessionType=" + sessionType;
    }

    public static String batchConfirmReadMsg() {
        return "/api/v1/users/" + userId() + "/readAck";
    }

    public static String batchConfirmDeleteMsg(String sessionId, String type) {
        // Builds the same string as checkMsgStatus() for the same arguments.
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/status?sessionType=" + type;

    }

    /**
     * 获取群列表
     */
    public static String getChatGroupList(){
        return   "/api/v2/users/" + userId()  + "/groups/batch";
    }

    /**
     * 获取群聊未读ack列表
     */
    public static String getGroupMembersAcks(String messageId) {
        // The user id comes right after "/api/v1/" with no "users" segment, and the message id
        // fills the slot after "/group/".
        return "/api/v1/" + userId() + "/group/" + messageId + "/acks";
    }

    /**
     * 获取有权给自己发消息人的列表:老师、家长至少一个
     *  （包括指定userId的老师的同组学生）
     */
    public static String getContactList(){
        return "/api/v1/users/"+userId()+"/contacts/specific";
    }

    /**
     * 群消息置顶通知
     */
    public static String shareGroupNotice() {
        return "/api/v1/users/" + userId() + "/notices/";
    }
    /**最新版本检测，并上传服务端版本*/
    public static String uploadClientVersion() {
        return "/api/v1/users/" + userId() + "/clients/";
    }

    /**
     * Same selection as baseUrl() but with a fourth case. Type 4 gives the pre-release page;
     * unlisted types fall back to the production page.
     */
    public static String homeworkDeatilUrl() {
        // 环境类型：1 生产，2 测试，3 开发，4 预发布
        int env = UserInfo.getEnvironmentType();
        switch (env) {
            case 3:
                return homeWorkDetailUrlDevelop;
            case 1:
                return homeWorkDetailUrlProduct;
            case 2:
                return homeWorkDetailUrlTest;
            case 4:
                return homeWorkPreannouncementProduct;
        }
        return homeWorkDetailUrlProduct;
    }
    /**退出群*/
    public static String quitChatGroup(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/quit";
    }

    /**
     * 班级通状态相关
     */
    public static String groupCameraStatus(String groupId, boolean isOpen) {
        // isOpen picks the last segment: true gives ".../pic/open", false gives ".../pic/close".
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/pic/" + (isOpen ? "open" : "close");
    }
    public static String groupNoteStatus(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/note/operation";
    }

    public static String getGroupCameraStatus(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/pic/status";
    }

    public static String getGroupNoteStatus(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/note/status";
    }

    public static String setupGroupMemberCameraStatus(String groupId, boolean isOpen) {
        // Same open/close choice as groupCameraStatus(), with "member" inserted before it.
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/pic/member/" + (isOpen ? "open" : "close");
    }

    public static String setupGroupMemberNoteStatus(String groupId) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/note/white/list";
    }

    /**
     * 判断两个用户是老师学生关系
     */
    public static String checkIsFriend(String targetId) {
        return "/api/v1/users/" + userId() + "/friends/" + targetId + "/judge";
    }

    /**
     * 批量屏蔽|取消屏蔽讨论组
     */
    public static String shields() {
        return "/api/v1/users/" + userId() + "/shields/";
    }

    public static String cancelShields() {
        return "/api/v1/users/" + userId() + "/shields/cancel";

    }

    //图像文件上传
    public static String uploadUrl() {
        // Unlike the other methods this returns a complete address, is not affected by the
        // environment type, and is not meant to be joined with baseUrl(). String.format puts the
        // current APPID in place of "%s".
        return String.format("http://upload.prod.example/XHFileServer/file/upload/%s", APPID);
    }


    public static String msgRevoke(String targetUserId, String id, String sessionType, String type, String
            resourceId) {
        // targetUserId fills the sessions slot. "&checkTimeOut=false" is added only when the
        // stored user record, read through XhBaseApplication.mContext on every call, reports a
        // dynamic-code login; otherwise the query ends at resourceId.
        return "/api/v1/users/" + userId() + "/sessions/" + targetUserId + "/messages/" + id + "/revoke/" + type + "?sessionType=" + sessionType + "&resourceId=" + resourceId + (CPVDUserData.getUser(XhBaseApplication.mContext).isDynamicCodeLogin() ? "&checkTimeOut=false" : "");
    }

    public static String showReadPermission(String id) {
        return "/api/v1/users/" + userId() + "/teacher/" + id + "/user/feature/authority";
    }

    public static String getSchoolTeachers() {
        // Keyed by the school id from UserInfo rather than the user id.
        return "/api/v1/schools/" + UserInfo.getSchoolId() + "/teachers";
    }

    /**
     * 消息内容转移
     */
    public static String transferGroup(String  groupId) {
        return "/api/v1/users/"+userId()+"/groups/"+groupId+"/transfer";
    }

    /**
     * 消息内容转移申请
     */
    public static String transferGroupReq(String  groupId) {
        return "/api/v1/users/"+userId()+"/groups/"+groupId+"/transfer/request";
    }

    /**
     * 聊天置顶/取消置顶
     */
    public static String chatUp(String sessionId, String type) {
        // Example: sessionId "s1" and type "1" give ".../sessions/s1/top?sessionType=1".
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/top?sessionType=" + type;
    }

    /**
     * 聊天免打扰/取消免打扰
     */
    public static String chatNoDisturbing(String sessionId) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/notifications";
    }

    /**
     * 讲题任务次数
     */
    public static String lectureTimes() {
        return "/api/v1/statistics/cloudwork/users/" + userId() + "/lecture/times";
    }

    /**
     * 获取云端的老师、用户的连接信息
     */
    public static String userPrepare() {
        // The feature query is fixed to AV_CHAT; callers cannot ask for other features through
        // this method.
        return "/api/v1/users/" +  userId() + "/prepare?features=AV_CHAT";
    }

    /**
     * 获取通信h5 地址
     */
    public static String letterDetailH5Url() {
        // Returns a server path that is queried for the page address, not the page itself.
        return "/api/v1/configure/users/" + userId() + "/h5/url";
    }
    /**
     * 设置用户聊天状态
     */
    public static String sessionState(String id,String sessionType,String type){
        // Both query values are appended as given, so type "1" ends the path with "&state=1".
        return "/api/v1/users/"+userId() + "/sessions/"+id + "/state?sessionType="+sessionType+"&state="+type;
    }

    /**
     * 获取班级教师列表
     */
    public static String getAssist() {
        return "/api/v1/users/"+ userId() + "/contacts/assist";
    }

    /**
     * 获取群聊下辅导老师列表
     */
    public static String getAssistByGroup() {
        return "/api/v1/users/"+ userId() + "/contacts/assist/group";
    }


    /**
     * 获取辅导老师与学生列表
     */
    public static String getGuideByGroup() {
        return "/api/v1/users/"+ userId() + "/instructor/student/group";
    }

    //发起在线答疑
    public static String onlineAnswer(String sessionId){
        return "/api/v1/users/"+ userId() + "/sessions/"+sessionId + "/oa";
    }

    //结束在线答疑
    public static String endOnlineAnswer(String sessionId, String uid){
        // The uid is appended as the last segment after "/oa/", making this longer than the
        // onlineAnswer() path for the same session.
        return "/api/v1/users/"+ userId() + "/sessions/"+sessionId + "/oa/" +uid;
    }

    //检测离线消息状态
    public static String checkMessagesStatus(){
        return "/api/v1/users/"+ userId() + "/sessions/messages/sent";
    }

    /*是否强制禁言*/
    public static String groupForbiddenInfo(String groupId){
        return "/api/v1/users/" + userId() + "/groups/" + groupId +"/silence";
    }

    /*是否强制禁言*/
    public static String groupForbiddenInfo(String groupId,boolean isSetup) {
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/silence/" + (isSetup ? "setup" : "cancel");
    }

    /*自动屏蔽*/
    public static String groupAutoShiled(String groupId,boolean isOpen) {
        // The boolean is sent as a digit, not as text: true gives "enable=1", false gives
        // "enable=0".
        return "/api/v1/users/" + userId() + "/groups/" + groupId + "/auto/silence?enable=" + (isOpen ? "1" : "0");
    }

    /*群状态信息*/
    public static String groupStatusInfo(String groupId){
        return "/api/v1/users/" + userId() + "/groups/" + groupId +"/status";
    }


    /*检测会话状态*/
    public static String checkMsgStatus(String sessionId, String type) {
        // Same string as batchConfirmDeleteMsg() for the same arguments.
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/status?sessionType=" +type;
    }

    /*检测会话最新消息id*/
    public static String checkMaxMsg(String sessionId, String type) {
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId + "/messages/max?sessionType=" +type;
    }

    public static String forwardMsg() {
        return "/api/v1/users/" + userId() +"/forward";
    }

    public static String forwardMsgRes() {
        return "/api/v1/users/" + userId() +"/forward/res";
    }

    public static String forwardSingleMsg() {
        return "/api/v2/users/" + userId() +"/forward/single";
    }

    public static String quizAuthForStudent() {
        // The user id is sent as a query value rather than a path segment.
        String p = "/api/v1/pub/auth?userId=";
        return p + userId();
    }

    public static String loadAppResourceInfo(String suffix){
        // TextUtils.isEmpty is true for both null and "", so a missing suffix adds nothing instead
        // of the text "null". Example: suffix "?v=2" gives ".../app/descriptor?v=2".
        return "/api/v1/resource/"+userId()+"/app/descriptor"+ (TextUtils.isEmpty(suffix) ? "" : suffix);
    }

    public static String getRecentCallRecordUrl(){
        return "/api/v1/users/" + userId() + "/call/current";
    }

    public static String getStuAssociations(){
        return "/api/v1/users/" + userId() + "/associations";
    }
    /**问题反馈列表*/
    public static String loadReplyAuditList(){
        return "/api/v1/pub/"+userId()+"/reply/review";
    }
    /**问题反馈 删除 批量审核*/
    public static String quizReplyBatchOp(){
        return "/api/v1/pub/"+userId()+"/reply/review/batch";
    }

    /**
     * 提问者可用
     * */
    public static String stuReplyList(){
        return "/api/v1/pub/"+userId()+"/replies";
    }

    /**
     * 请求群词列表（普通，包含家校通群和科目群/校级群）
     */
    public static String loadGroupListUrl() {
        return "/api/v1/users/" + userId() +"/groups/info";
    }
    /***
     *  请求群词列表，家校通群、科目群、校级群、班级群、小组群
     */
    public static String loadAllGroups(){
        // The type query is fixed at 1.
        return "/api/v1/pri/users/"+userId()+"/my/groups?type=1";
    }

    /***
     * 获取所有题目难易
     */
    public static String getDifficulties() {
        return "/api/v1/qzone/users/" + userId() + "/question/difficulty";
    }

    /**
     * 获取教师端战队列表
     */
    public static String teams() {
        return  "/api/v1/qzone/users/" + userId() + "/teams";
    }
    //    老师端搜索,支持老师模糊匹配并显示老师下第一个班级名称
    public static String search2(){
        return "/api/v1/users/"+userId()+"/search2";
    }
    /**
     * 发布提问
     */
    public static String quizAddQues() {
        return "/api/v1/qzone/users/" + userId() + "/question";
    }
    /**
     获取学生最新5道提问，老师最新2道提问和最近答疑列表
     * */
    public static String quizGetStuTeaShowOrQuesList(){
        return "/api/v1/qzone/users/"+userId()+"/questions";
    }

    /**
     * id分页获取用户可发布/已发布/可回答/已回答提问列表接口
     * */
    public  static String quizGetStuQuesTimeListWithPage(){
        return "/api/v1/qzone/users/"+userId()+"/student/question/parties";
    }

    /**
     * 获取用户可发布或已发布/可回答或已回答的提问时间列表
     */
    public static String quizGetStuQuesTimeList() {
        return "/api/v1/qzone/users/" + userId() + "/student/available/question/parties";
    }

    /**
     * 获取收藏列表
     */
    public static String quizGetCollectionList() {
        return "/api/v1/qzone/users/" + userId() + "/collects";
    }

    /**
     * 收藏或取消收藏提问
     */
    public static String quizCollectOrNot() {
        return "/api/v1/qzone/users/" + userId() + "/collect";
    }

    /**
     * 老师问题首页
     */
    public static String getTeaQuizList() {
        // The result is a format template, not a finished path: the three "%s" must be filled with
        // pageNo, pageSize and teacherId, in that order, for example with
        // String.format(getTeaQuizList(), 1, 20, 5). Sent unformatted, it still contains the
        // literal "%s".
        return "/api/v1/qzone/users/" + userId() + "/question/teacher?pageNo=%s&pageSize=%s&teacherId=%s";
    }
    /**
     * 老师请假
     */
    public static String getTeaNaList() {
        // Same three-placeholder template as getTeaQuizList(), ending in "question/na".
        return "/api/v1/qzone/users/" + userId() + "/question/na?pageNo=%s&pageSize=%s&teacherId=%s";
    }

    /**
     *
     * 切换当前提问状态(开启/关闭)
     *
     * @param value 开关（true 表示开启，false表示关闭）
     */
    public static String replyToggle(long questionPartyId, boolean value){
        // questionPartyId goes in the path and value in the query, so 12 and false give
        // ".../question/party/12/reply/toggle?value=false".
        return "/api/v1/qzone/users/"+userId ()+"/question/party/"+questionPartyId+"/reply/toggle?value="+value;
    }

//　是否为教师设置全班提问 老师默认为true 学生默认为false
    public static String managePublic(){
        return "/api/v1/qzone/users/"+userId ()+"/question/grade/public";
    }
    /**
     * 增加战队
     * */
    public static String addTeam(){
        return "/api/v1/qzone/users/"+userId()+"/team";
    }
    /**
     * 取消/确认修改战队（取消时teamName传空且isDefaultTeam设为true）
     */
    public static String editTeam(long teamId){
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId;
    }
    //    删除战队
    public static String deleteTeam(long teamId){
        // Same string as editTeam() for the same teamId.
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId;
    }
    //    战队列表
    public static String teamList(){
        return "/api/v1/qzone/users/"+userId()+"/teams";
    }
//  班级学生列表
    public static String teamStudentList(long teamId){
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId+"/members";
    }
    //筛选搜索列表
    public static String searchList(long teamId){
        // Same string as teamStudentList() for the same teamId.
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId+"/members";
    }
    //限制成员答疑
    public static String featureMember(long teamId){
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId+"/member/feature";
    }
    //班级开放权限
    public static String questionOnClosed(){
        return "/api/v1/qzone/users/"+userId()+"/questionon/closed";
    }

    //删除成员
    public static String deleteMember(long teamId){
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId+"/member";
    }

    //移动成员
    public static String moveMember(long teamId){
        return "/api/v1/qzone/users/"+userId()+"/team/"+teamId+"/member/move";
    }
    //申请管理员_查询申请的状态
    public static String requestManagerState(){
        return "/api/v1/qzone/users/"+userId()+"/student/management";
    }

    /**
     * 申请管理员权限
     */
    public static String setManagerState(){
        return "/api/v1/qzone/users/"+userId()+"/student/management/set";
    }

    /**
     * 老师删除提问
     */
    public static String deleteQuiz() {
        return "/api/v1/qzone/users/"+userId()+"/questions/deleted";
    }

    /**
     * 老师获取任教科目下的所有科目的权限
     */
    public static String quizGetSubjects(int targetUserId) {
        // Built from the caller's targetUserId, not the signed-in user, so it can address another
        // user's subjects.
        return "/api/v1/qzone/users/" + targetUserId + "/subjects";
    }

    /**
     * 申请公开提问列表接口
     */
    public static String quizApplyPublic(){
        return "/api/v1/qzone/users/"+userId()+"/question/apply/grade/public";
    }

    /**
     * 点赞接口
     */
    public static String quizPraise() {
        return "/api/v1/qzone/users/"+userId()+"/interactive/like";
    }

    /**
     * 删除校园答疑
     */
    public static String quizDelete() {
        // Same string as deleteQuiz().
        return "/api/v1/qzone/users/"+userId()+"/questions/deleted";
    }

    /**
     * 老师分类教师科目列表
     */
    public static String quizClassifyTeaOrSubjects() {
        return "/api/v1/qzone/users/"+userId()+"/personal/dicts";
    }

    /**
     * 分页获取申请公开权限同学的列表
     */
    public static String applyPublicList(int pageNo, int pageSize){
        // Example: pageNo 2 and pageSize 20 give ".../question/apply/public?pageNo=2&pageSize=20".
        return "/api/v1/qzone/users/" + userId() + "/question/apply/public?pageNo=" +
                pageNo + "&pageSize="+pageSize;
    }

    /**
     * 学霸在线权限
     */
    public static String problemBasePermission(){
        return "/api/v1/qzone/users/" + userId() + "/prepare";
    }

    /**
     * 验证请求达上限和是否符合年级接口
     */
    public static String verifyLimit(){
        return "/api/v1/qzone/users/" + userId() + "/question/party/verify/limit";
    }

    /*查询是否有撤回权限*/
    public static String getGroupPersonPermission(int targetId, int groupId) {
        // Both ids come from the arguments; the signed-in user id is not used.
        return "/api/v1/users/" + targetId + "/groups/" + groupId + "/status/teacher";
    }

    /*获取历史消息*/
    public static String getHistoryMsgList(String sessionId){
        return "/api/v1/users/" + userId() + "/sessions/" + sessionId +"/messages/history";
    }

    /*获取毕业班教师确认后需要清除的学生信息*/
    public static String cleanGraduateStudents(String userId){
       // The parameter named userId is what gets concatenated here, not the userId() method, so
       // the caller chooses the user.
       return "/api/v1/users/" + userId + "/sessions/graduate/students/clean";
    }

    /*异步翻译语音消息*/
    public static String voice2Text(String userId,String sessionId,String sessionType,long msgId,String url){
        // Every value goes in as given, including url, which sits last in the query. Example:
        // msgId 5 and url "a" end with "&msgId=5&url=a".
        return "/api/v1/users/" + userId + "/sessions/"+sessionId + "/messages/audio/text?sessionType=" +
                sessionType +"&msgId="+msgId + "&url=" + url;
    }

    /*获取扫码状态*/
    public static String changeQrCodeState() {
        // Carries no user id; the server gets the user from the request itself, not from the path.
        return "/api/v1/pub/auth/qrcode/confirm";
    }

    /*收藏笔记*/
    public static String collectResource() {
        return "/XHDataCenter/api/v1/personResource/upload";
    }

    /*创建笔记*/
    public static String createHandWritingNote() {
        // Same string as collectResource().
        return "/XHDataCenter/api/v1/personResource/upload";
    }

    /*获取老师端考试权限*/
    public static String fetch() {
        return "/api/v1/users/fetch";
    }

    /*获取讲题髙度*/
    public static String getResourceMsg() {
        // Same path that updateHandWritingNote() extends with a resource id.
        return "/XHDataCenter/api/v3/resourceTwo/resources";
    }

    /*获取讲题聊天列表*/
    public static String getSpecialSessionListUrl() {
        return "/api/v1/service/session/list";
    }

    /*加载家长端控制时间*/
    public static String loadParentsControlTimes() {
        return "/api/v1/periods/weeks";
    }

    /*获取全科目*/
    public static String loadSubjects() {
        return "/api/v1/subjects";
    }

    /*搜索通讯录（黄页）*/
    public static String searchContactList() {
        return "/api/v1/users/search";
    }

    /*上传笔记*/
    public static String uploadResource() {
        // Has the same "/XHDataCenter" prefix as the other resource paths, but ends in
        // "/response".
        return "/XHDataCenter/api/v3/resourceTwo/resources/response";
    }
}
