/*
 * Base RecyclerView holder for chat message rows. It binds the time view through ButterKnife, then
 * looks up contact-info and read-receipt views only when the subclass hooks hasContactInfo and
 * hasMsgReadStatus return true. It fills those views from a contact's role or from read info. It
 * also builds the long-press popup menu, whose clicks are routed to the IMsgMenuOperation set on
 * the holder. Subclasses build their item list in initMenu and pass it to
 * createMenuPopupViewAndShow. setShowMsgReadScene, setiMsgMenuOperation and setGroupSessionType
 * feed state that later calls read, so they must be called before the setup and menu methods to
 * take effect.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.beans.GroupMembersReadInfo;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.IMsgMenuOperation;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.quiz.ui.view.GridSpacingItemDecoration;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ScreenUtils;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.popmenu.MenuItem;
import com.xh.common.widget.popmenu.MenuPopupView;
import com.xh.common.widget.popmenu.PopupAdapter;
import com.xh.xhmenu.view.XHFloatMenu;

import java.util.List;

/**
 * 聊天消息item基类
 */
public abstract class BaseMsgViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * 撤回时间限制
     */
    public static int REVOKE_TIME = 60 * 60 * 24 * 7;
    public static int STU_REVOKE_TIME = 30;

    /**
     * Receiver for menu actions; while it is null, menu item clicks are ignored.
     */
    protected IMsgMenuOperation iMsgMenuOperation = null;


    /**
     * 时间
     */
    public TextView msgTime;

    /**
     * 消息菜单
     */
    protected XHFloatMenu floatMenu = null;

    /**
     * The contact-info views stay null unless hasContactInfo() returned true during construction,
     * which is why the contact setters check llContactInfo first.
     */
    private LinearLayout llContactInfo;
    private TextView tvContactTag;
    private TextView tvContactName;
    private TextView tvContactClass;
    private TextView tvContactSchool;
    private TextView tvRemarkName;
    /**
     * Found only when hasMsgReadStatus() is true; both read-status setters do nothing while
     * ivMsgReadStatus is null.
     */
    private WidthDensityTextView ivMsgReadStatus;
    private FrameLayout iv_read_ack_status_layout;
    /**
     * Starts false, so the read indicator stays hidden until setShowMsgReadScene(true) is called.
     */
    private boolean showMsgReadScene;
    /**
     * Holds the last non-null listener passed to the group read-status setup; it is cleared when
     * the indicator is hidden.
     */
    protected View.OnClickListener readClickListener;




    /**
     * 群会话类型
     */
    protected String groupSessionType;

    /**
     * Both hooks are called here, inside the base constructor, before subclass fields are
     * initialised, so overrides must return values that do not depend on subclass instance state.
     */
    public BaseMsgViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        if (hasContactInfo()) {
            llContactInfo = itemView.findViewById(R.id.ll_contact_info);
            tvContactTag = itemView.findViewById(R.id.tv_contact_tag);
            tvContactName = itemView.findViewById(R.id.tv_contact_name);
            tvContactClass = itemView.findViewById(R.id.tv_contact_class);
            tvContactSchool = itemView.findViewById(R.id.tv_contact_school);
            tvRemarkName = itemView.findViewById(R.id.tv_remark_name);
        }

        if(hasMsgReadStatus()){
            ivMsgReadStatus = itemView.findViewById(R.id.iv_read_ack_status);
            iv_read_ack_status_layout = itemView.findViewById(R.id.iv_read_ack_status_layout);
        }
    }

    /**
     * Default is no read indicator; a subclass returns true to have the constructor find the
     * indicator views.
     */
    protected boolean hasMsgReadStatus(){
        return false;
    };

    /**
     * Decides whether the constructor finds the contact views and whether the setupContactInfo
     * methods do anything.
     */
    protected abstract boolean hasContactInfo();
    /**
     * Implementations build the menu items for the given message and show them, normally through
     * createMenuPopupViewAndShow.
     */
    public abstract void initMenu(int position, T t);


    /**
     * Shows or hides the indicator container immediately, and stores the flag that both
     * setupMsgReadStatus overloads check. Call it before those methods.
     */
    public void setShowMsgReadScene(boolean showMsgReadScene) {
        this.showMsgReadScene = showMsgReadScene;
        if (iv_read_ack_status_layout != null) {
            iv_read_ack_status_layout.setVisibility(showMsgReadScene ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowMsgReadScene() {
        return showMsgReadScene;
    }

    /**
     * 消息已读状态
     */
    public void setupMsgReadStatus(boolean haveBeenRead) {
        // The text is cleared because a recycled holder may still show a count left from an
        // earlier group binding.
        if (ivMsgReadStatus != null) {
            if (hasMsgReadStatus() && showMsgReadScene) {
                ivMsgReadStatus.setVisibility(View.VISIBLE);
                ivMsgReadStatus.setBackgroundResource(haveBeenRead ? R.drawable.ic_chat_msg_read : R.drawable.ic_chat_msg_unread);
                ivMsgReadStatus.setText("");
            } else {
                ivMsgReadStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group variant: the message counts as read only when at least one member has read it and no
     * member is left unread.
     */
    public void setupMsgReadStatus(GroupMembersReadInfo groupMembersReadInfo, View.OnClickListener listener) {
        if (ivMsgReadStatus != null) {
            if (hasMsgReadStatus() && showMsgReadScene) {
                int readSize = groupMembersReadInfo.getReadList().size();
                // Example: read 3 and unread 0 gives the read icon with no text. Read 2 and unread
                // 5 gives the shape_rectangle_08cc4d background with the text "2". Read 0 gives
                // the unread icon with no text, even when the unread list is also empty.
                boolean haveBeenRead = readSize != 0 && groupMembersReadInfo.getUnreadList().size() == 0;
                ivMsgReadStatus.setVisibility(View.VISIBLE);
                ivMsgReadStatus.setBackgroundResource(haveBeenRead ? R.drawable.ic_chat_msg_read : readSize > 0 ? R.drawable.shape_rectangle_08cc4d : R.drawable.ic_chat_msg_unread);
                ivMsgReadStatus.setText(haveBeenRead || readSize <= 0 ? "" : readSize + "");
                // A null listener leaves the stored listener and the container's click handler as
                // they were.
                if (listener != null) {
                    readClickListener = listener;
                    iv_read_ack_status_layout.setOnClickListener(readClickListener);
                }
            } else {
                readClickListener = null;
                ivMsgReadStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Simplified contact block: it shows only the given name and hides the tag, class and school
     * views.
     */
    public void setupContactInfo(String remarkName) {
        if (hasContactInfo() && llContactInfo != null) {
            llContactInfo.setVisibility(View.VISIBLE);
            tvContactTag.setVisibility(View.GONE);
            tvContactName.setText(remarkName);
            tvContactClass.setVisibility(View.GONE);
            tvContactSchool.setVisibility(View.GONE);
        }
    }

    /**
     * 有备注名的时候显示备注名
     */
    public void setRemarkName(String remarkName) {
        // A null or empty remark name hides the view; any other value shows it as given.
        if (tvRemarkName != null) {
            if (TextUtils.isEmpty(remarkName)) {
                tvRemarkName.setVisibility(View.GONE);
            } else {
                tvRemarkName.setVisibility(View.VISIBLE);
                tvRemarkName.setText(remarkName);
            }
        }
    }

    /**
     * Picks which contact details to show from the contact's role string. The displayed name is
     * always the remarkName argument, not a value read from the contact.
     */
    public void setupContactInfo(Contact contactInfo, ChatMsgContactInfoBean chatMsgContactInfoBean, String remarkName) {
        if (hasContactInfo() && llContactInfo != null) {
            // Missing bean, contact or role hides the whole block rather than showing stale values
            // from a recycled row.
            if (chatMsgContactInfoBean == null || contactInfo == null || contactInfo.getRole() == null) {
                llContactInfo.setVisibility(View.GONE);
            } else {
                llContactInfo.setVisibility(View.VISIBLE);
                // Roles are matched with contains and checked in the order staff, teacher,
                // student. A role string containing both "staff" and "teacher" therefore takes the
                // staff branch.
                if (contactInfo.getRole().contains("staff")) {
                    tvContactTag.setVisibility(View.GONE);
                    tvContactName.setText(remarkName);
                    tvContactClass.setVisibility(View.GONE);
                    tvContactSchool.setVisibility(View.GONE);
                } else if (contactInfo.getRole().contains("teacher")) {
                    tvContactTag.setVisibility(View.VISIBLE);
                    tvContactName.setText(remarkName);
                    tvContactClass.setVisibility(View.VISIBLE);
                    tvContactClass.setText(chatMsgContactInfoBean.getGroupName());
                    // The school is shown only when a school name exists and SessionControlHelper
                    // reports the current user ID as contained. The text is set even when the view
                    // is hidden.
                    tvContactSchool.setVisibility(!TextUtils.isEmpty(chatMsgContactInfoBean.getSchoolName()) && SessionControlHelper.INSTANCE.isContainsControlTea(UserInfo.getUserId()) ? View.VISIBLE : View.GONE);
                    tvContactSchool.setText(chatMsgContactInfoBean.getSchoolName());
                } else if (contactInfo.getRole().contains("student")) {
                    tvContactTag.setVisibility(View.GONE);
                    tvContactName.setText(remarkName);
                    // Students get no tag; their class line appears only when a group name is
                    // present.
                    tvContactClass.setVisibility(!TextUtils.isEmpty(chatMsgContactInfoBean.getGroupName()) ? View.VISIBLE : View.GONE);
                    tvContactClass.setText(chatMsgContactInfoBean.getGroupName());
                    tvContactSchool.setVisibility(!TextUtils.isEmpty(chatMsgContactInfoBean.getSchoolName()) && SessionControlHelper.INSTANCE.isContainsControlTea(UserInfo.getUserId()) ? View.VISIBLE : View.GONE);
                    tvContactSchool.setText(chatMsgContactInfoBean.getSchoolName());
                } else {
                    // Any role matching none of the three keywords hides the block.
                    llContactInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    public IMsgMenuOperation getiMsgMenuOperation() {
        return iMsgMenuOperation;
    }

    public void setiMsgMenuOperation(IMsgMenuOperation iMsgMenuOperation) {
        this.iMsgMenuOperation = iMsgMenuOperation;
    }

    /**
     * 创建Menu
     */
    protected MenuPopupView createMenuPopupViewAndShow(List<MenuItem> stringList, View viewContent) {
        // For a teacher in a "TMP" group session, one item is appended to the caller's list. This
        // happens before the emptiness check, so it can turn an empty list into a shown menu.
        if (RoleManager.isTeacher() && "TMP".equals(groupSessionType)) {
            stringList.add(new MenuItem("置顶", R.mipmap.pop_top_icon));
        }

        // With no items, no popup is created and callers get null.
        if (stringList == null || stringList.size() == 0) {
            return null;
        }
        final int MAX_MENU = 4;
        // The column count is capped at four, so 6 items give 4 and 2 items give 2. The capped
        // value goes to MenuPopupView and to GridSpacingItemDecoration along with 8dp spacings.
        int size = Math.min(stringList.size(), MAX_MENU);

        MenuPopupView menuPopupView = new MenuPopupView(itemView.getContext(), size);
        menuPopupView.addRecyclerViewItemDecoration(new GridSpacingItemDecoration(size, ScreenUtils.dipToPX(8), true, ScreenUtils.dipToPX(8), ScreenUtils.dipToPX(8), ScreenUtils.dipToPX(8)));
        PopupAdapter popupAdapter = new PopupAdapter(stringList, R.layout.item_chat_msg_popup_menu);
        // 菜单作用于长按的那条消息：菜单打开期间列表刷新会把本 holder 绑定到别的消息
        final IMsgMenuOperation iMsgMenuOperation = this.iMsgMenuOperation;
        popupAdapter.setItemClickListener(new MenuPopupView.ItemClickListener() {
            @Override
            public void onClick(View v, MenuItem menuItem) {
                // The popup stays open when there is no operation receiver, because dismiss only
                // runs after this check.
                if (iMsgMenuOperation == null) {
                    return;
                }

                menuPopupView.dismiss();
                // Items are dispatched by exact title text. A title with no matching branch only
                // dismisses the popup, so a new menu item needs a branch here.
                String title = menuItem.getTitle();
                if ("复制".equals(title)) {
                    iMsgMenuOperation.msgMenuCopy();
                } else if ("转发".equals(title)) {
                    iMsgMenuOperation.msgMenuForward();
                }  else if ("引用".equals(title)) {
                    iMsgMenuOperation.msgQuote();
                } else if ("撤回".equals(title)) {
                    iMsgMenuOperation.msgMenuRevoke();
                } else if ("删除".equals(title)) {
                    iMsgMenuOperation.msgMenuDelete();
                } else if ("多选".equals(title)) {
                    iMsgMenuOperation.msgMenuMultiChoice();
                } else if ("发答疑圈".equals(title)) {
                    iMsgMenuOperation.msgMenuSendQuiz();
                }  else if ("保存".equals(title)) {
                    iMsgMenuOperation.msgMenuSave();
                } else if ("收藏".equals(title)) {
                    iMsgMenuOperation.msgCollection();
                } else if ("置顶".equals(title)) {
                    iMsgMenuOperation.msgTop();
                } else if ("添加群文件".equals(title)) {
                    iMsgMenuOperation.groupAdd();
                } else if ("创建笔记".equals(title)) {
                    iMsgMenuOperation.handWritingCreate();
                } else if ("AI答疑".equals(title)) {
                    iMsgMenuOperation.aiDayi();
                } else if ("转文字".equals(title)) {
                    iMsgMenuOperation.voice2Text(true);
                } else if ("取消转文字".equals(title)) {
                    iMsgMenuOperation.voice2Text(false);
                }
            }
        });
        menuPopupView.setMenuAdapter(popupAdapter);
        // The popup is not laid out yet, so its content is measured here to get its size for the
        // offset maths below.
        final View contentView = menuPopupView.getContentView();
        contentView.measure(ScreenUtils.makeDropDownMeasureSpec(menuPopupView.getWidth()),
                ScreenUtils.makeDropDownMeasureSpec(menuPopupView.getHeight()));
        int[] locations = new int[2];//获取布局的坐标
        itemView.getLocationOnScreen(locations);
        int offset = contentView.getMeasuredHeight() + ScreenUtils.dipToPX(16);
        // Example with 16dp equal to 48px: a measured height of 200 gives offset 248. If the row's
        // top is at y=900, which is above 248, and viewContent is 150 tall, the y offset is -398.
        // That lifts the popup above the anchor's bottom edge by the anchor height plus the popup
        // plus the margin, so it shows above the message. Rows nearer the top than the offset get
        // the popup 48px below instead.
        int pixelInset = locations[1] > offset ? -(offset + viewContent.getHeight()) : ScreenUtils.dipToPX(16);//菜单向下出现或向上出现位置偏移值
        // Example: content 600 wide and menu 400 wide give 100, centring the menu. A menu wider
        // than the content gives a negative shift.
        int xInset = (viewContent.getWidth() - contentView.getMeasuredWidth()) / 2;//x轴偏移值，居中显示
        PopupWindowCompat.showAsDropDown(menuPopupView, viewContent, xInset, pixelInset, Gravity.START);
        return menuPopupView;
    }

    public void setGroupSessionType(String groupSessionType) {
        this.groupSessionType = groupSessionType;
    }


    protected boolean canQuoteTypeMsg(ChatMsg chatMsg){
        boolean canQuote = false;
        // Failed messages can never be quoted. App messages qualify only when their JSON content
        // parses to a share type of "IMAGE"; a null parse result leaves them unquotable.
        if(!chatMsg.isFailedMsg() && (TextUtils.equals(chatMsg.getType(),"SINGLE_APP") || TextUtils.equals(chatMsg.getType(),"GROUP_APP"))){
            ShareChatMsgResBean shareChatMsgResBean = GsonUtil.fromJson(ShareChatMsgResBean.class, chatMsg.getContent());
            if(shareChatMsgResBean != null && TextUtils.equals(shareChatMsgResBean.getShareType(),"IMAGE")){
                canQuote = true;
            }
        }else if(!chatMsg.isFailedMsg() && (TextUtils.equals(chatMsg.getType(),"SINGLE_TEXT")
                || TextUtils.equals(chatMsg.getType(),"GROUP_TEXT") || TextUtils.equals(chatMsg.getType(),"SINGLE_AUDIO")
                || TextUtils.equals(chatMsg.getType(),"GROUP_AUDIO") || TextUtils.equals(chatMsg.getType(),"SINGLE_IMAGE")
                || TextUtils.equals(chatMsg.getType(),"GROUP_IMAGE") || TextUtils.equals(chatMsg.getType(),"SINGLE_NOTE") || TextUtils.equals(chatMsg.getType(),"GROUP_NOTE"))){
            // Plain text, audio, image and note messages in single or group chats qualify
            // directly; every other type returns false.
            canQuote = true;
        }
        return canQuote;
    }

    /**
     * 创建者拥有撤回的权利
     */
    public void creatorRevoke(List<MenuItem> stringList, ChatMsg chatMsg){
        // Looks up the message's session through SessionDaoHelper on each call. It adds revoke
        // only for a "GROUP" session whose creator ID equals the current user ID.
        SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
        Session session = sessionDaoHelper.getSessionById(chatMsg.getSessionId());
        if (session != null && "GROUP".equals(session.getSessionType())
                && TextUtils.equals(UserInfo.getUserId(), session.getCreatorId())) {
            stringList.add(new MenuItem("撤回", R.drawable.ic_chat_msg_pop_revoke));
        }
    }
}
