package com.xh.arespunc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member row of a group or custom group; passed between screens as a parcelable list. Negative
 * user ids mark the add/remove action cells.
 */
public class ChatGroupMemberBean implements Parcelable {
    private int userId;
    private String name;
    private String role;
    private String remarkName;
    private Integer classId;
    private boolean selected;
    private boolean selectLocked;

    public ChatGroupMemberBean() {
    }

    protected ChatGroupMemberBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        role = in.readString();
        remarkName = in.readString();
        classId = (Integer) in.readValue(Integer.class.getClassLoader());
        selected = in.readByte() != 0;
        selectLocked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(role);
        dest.writeString(remarkName);
        dest.writeValue(classId);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (selectLocked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatGroupMemberBean> CREATOR = new Creator<ChatGroupMemberBean>() {
        @Override
        public ChatGroupMemberBean createFromParcel(Parcel in) {
            return new ChatGroupMemberBean(in);
        }

        @Override
        public ChatGroupMemberBean[] newArray(int size) {
            return new ChatGroupMemberBean[size];
        }
    };

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public Integer getClassId() { return classId; }
    public void setClassId(Integer classId) { this.classId = classId; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isSelectLocked() { return selectLocked; }
    public void setSelectLocked(boolean selectLocked) { this.selectLocked = selectLocked; }
}
