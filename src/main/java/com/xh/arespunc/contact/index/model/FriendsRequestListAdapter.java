package com.xh.arespunc.contact.index.model;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.FriendsRequestOp;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.UserJoinedInfo;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityTextView;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists friend requests. A status of 0 (pending) shows the confirm and refuse buttons; any other
 * status shows a status label and a delete swipe action.
 */
public class FriendsRequestListAdapter extends RecyclerView.Adapter {
    public static final String TAG = "FriendsRequestListAdapter";
    private List<FriendsRequest> data;

    public void setData(List<FriendsRequest> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the ids of requests with status 0. It returns an empty list when no data has been
     * set.
     */
    public List<String> getNoHandleFriendsRequest() {
        if (data == null) {
            return Collections.emptyList();
        }
        // getStatus is compared with == 0, which unboxes the value, so a request with a null
        // status would throw here.
        return data.stream().filter((it) -> { return it.getStatus() == 0  ; }).map((it) -> { return it.getId();}).collect(Collectors.toList());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_request, parent, false);
        return new FriendsRequestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendsRequestViewHolder friendsRequestViewHolder = (FriendsRequestViewHolder) holder;
        // The empty click listener makes the row consume taps.
        friendsRequestViewHolder.itemView.setOnClickListener((view) -> {});
        SwipeMenuView itemView = (SwipeMenuView) friendsRequestViewHolder.itemView;
        itemView.setSwipeMenuViewEnable(true);
        FriendsRequest friendsRequest = data.get(position);
        AvatarUtil.setAvatarDrawable(String.valueOf(friendsRequest.getSourceId()), friendsRequest.getSourceName(), friendsRequestViewHolder.imageHeadPortrait);
        friendsRequestViewHolder.imageHeadPortrait.setText("");
        friendsRequestViewHolder.textNodeName.setText(friendsRequest.getSourceName());

        List<UserJoinedInfo> sourceJoinedInfoList = friendsRequest.getSourceJoinedInfo();
        String schoolName = "";
        // Builds the text "school · department" or "school · class" from the first entry that has
        // either part. If no entry has one, the school name of the last entry is shown alone.
        if (sourceJoinedInfoList != null && sourceJoinedInfoList.size() > 0){
            for (UserJoinedInfo info : sourceJoinedInfoList){
                schoolName = info.getSchoolName();
                if (!TextUtils.isEmpty(schoolName)){
                    schoolName = info.getSchoolName();
                }
                if (!TextUtils.isEmpty(info.getDepartmentName())) {
                    schoolName = schoolName  + " · " + info.getDepartmentName();
                    break;
                } else if (!TextUtils.isEmpty(info.getClassName())){
                    schoolName = schoolName  + " · " + info.getClassName();
                    break;
                }
            }
        }
        friendsRequestViewHolder.textSchoolInfo.setText(schoolName);

        // A null status leaves the buttons and listeners from whichever row this holder last
        // showed.
        if (friendsRequest.getStatus() != null) {
            if (friendsRequest.getStatus() == 0){
                ((SwipeMenuView)friendsRequestViewHolder.itemView).setSwipeMenuViewEnable(false);
                friendsRequestViewHolder.textConfirm.setVisibility(View.VISIBLE);
                friendsRequestViewHolder.textRefuse.setVisibility(View.VISIBLE);
                friendsRequestViewHolder.textConfirm.setOnClickListener((view)->{
                    // Operation codes posted on the EventBus: 1 accepts, 2 refuses, 3 deletes.
                    FriendsRequestOp friendsRequestOp = new FriendsRequestOp(1, friendsRequest);
                    EventBus.getDefault().post(friendsRequestOp);
                });
                friendsRequestViewHolder.textRefuse.setOnClickListener((view)->{
                    FriendsRequestOp friendsRequestOp = new FriendsRequestOp(2, friendsRequest);
                    EventBus.getDefault().post(friendsRequestOp);
                });
                friendsRequestViewHolder.textStatus.setVisibility(View.GONE);
                friendsRequestViewHolder.textRefuseOrDelete.setText("拒绝");

            }else {
                ((SwipeMenuView)friendsRequestViewHolder.itemView).setSwipeMenuViewEnable(true);
                if (friendsRequest.getStatus() == 1) {
                    friendsRequestViewHolder.textStatus.setText("已添加");
                } else if (friendsRequest.getStatus() == 2) {
                    friendsRequestViewHolder.textStatus.setText("已拒绝");
                } else if (friendsRequest.getStatus() == 3) {
                    friendsRequestViewHolder.textStatus.setText("已过期");
                }
                friendsRequestViewHolder.textConfirm.setVisibility(View.GONE);
                friendsRequestViewHolder.textRefuse.setVisibility(View.GONE);
                friendsRequestViewHolder.textStatus.setVisibility(View.VISIBLE);
                friendsRequestViewHolder.textRefuseOrDelete.setText("删除");
            }
            // Tapping the swipe button only registers the swipe-menu listener. The event is posted
            // when SwipeMenuView calls that listener, and the status is read again at that moment.
            friendsRequestViewHolder.textRefuseOrDelete.setOnClickListener((view)->{
                itemView.setSwipeMenuListener(() -> {
                    if (friendsRequest.getStatus() == 0) {
                        FriendsRequestOp friendsRequestOp = new FriendsRequestOp(2, friendsRequest);
                        EventBus.getDefault().post(friendsRequestOp);
                    } else {
                        FriendsRequestOp friendsRequestOp = new FriendsRequestOp(3, friendsRequest);
                        EventBus.getDefault().post(friendsRequestOp);
                    }
                });
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setData has been given a non-null list.
        return data == null ? 0 : data.size();
    }

    class FriendsRequestViewHolder extends RecyclerView.ViewHolder {
        WidthDensityTextView imageHeadPortrait;
        WidthDensityTextView textNodeName;
        WidthDensityTextView textSchoolInfo;
        WidthDensityTextView textConfirm;
        WidthDensityTextView textRefuse;
        WidthDensityTextView textStatus;
        WidthDensityTextView textRefuseOrDelete;

        public FriendsRequestViewHolder(@NonNull View itemView) {
            super(itemView);
            imageHeadPortrait = itemView.findViewById(R.id.image_head_portrait);
            textNodeName = itemView.findViewById(R.id.text_node_name);
            textSchoolInfo = itemView.findViewById(R.id.text_school_info);
            textConfirm = itemView.findViewById(R.id.text_confirm);
            textRefuse = itemView.findViewById(R.id.text_refuse);
            textStatus = itemView.findViewById(R.id.text_status);
            textRefuseOrDelete = itemView.findViewById(R.id.text_refuse_or_delete);
        }
    }
}
