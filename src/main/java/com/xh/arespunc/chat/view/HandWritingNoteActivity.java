/*
 * Runs a screen for drawing a handwritten note over a background image, with an optional movable
 * picture and a read-only strip of earlier notes. The activity only displays: every button hands
 * off to HandWritingNotePresenter, which calls back through the view methods to load strokes, set
 * backgrounds, switch editing on or off and finish with a result. initView binds the layout and
 * registers on EventBus, then has the presenter read the intent extras and image. The single
 * floatingImageView field holds the picture placed on the board. Clearing, thumbnails and the
 * margin and size getters all read that field and give zero or null when it is empty.
 */
package com.xh.arespunc.chat.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.NoteBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.arespunc.chat.presenter.HandWritingNotePresenter;
import com.xh.arespunc.databinding.ActivityHandwritingNoteBinding;
import com.xh.arespunc.msgforward.view.MsgForWardFragment;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.common.adapter.BaseQuickAdapter;
import com.xh.common.adapter.viewholder.BaseViewHolder;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.GsonUtil;
import com.xh.common.widget.note.FloatingImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 手写笔记（个人资源）：新建或编辑，保存，或保存后转发到会话
 */
public class HandWritingNoteActivity extends BaseActivity<IHandWritingNoteView, HandWritingNotePresenter> implements IHandWritingNoteView {
    private ActivityHandwritingNoteBinding binding;
    private FloatingImageView floatingImageView;
    /**
     * Each NoteBean appears as its name in a one-line row. A tap hands the row position to
     * presenter.showHistory.
     */
    private final BaseQuickAdapter<NoteBean, BaseViewHolder> historyAdapter =
            new BaseQuickAdapter<NoteBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder holder, NoteBean item) {
                    ((TextView) holder.getView(android.R.id.text1)).setText(item.getName());
                }
            };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_handwriting_note;
    }

    @Override
    public HandWritingNotePresenter initPresenter() {
        return new HandWritingNotePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds to the first child of the content frame instead of inflating, so the binding wraps
        // the views already on screen. Every other method depends on binding being set here.
        binding = ActivityHandwritingNoteBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.handWritingTools.setHandWritingView(binding.handWritingView);
        binding.imgBack.setOnClickListener(v -> finish());
        // Save and send take the same presenter path. The boolean alone decides whether the saved
        // note is also forwarded.
        binding.btnSave.setOnClickListener(v -> presenter.sendNote(false));
        binding.btnSend.setOnClickListener(v -> presenter.sendNote(true));
        binding.ivImgSelectPic.setOnClickListener(v -> presenter.doHandleChooseImg());
        // Previous passes false and next passes true. The presenter enables or disables the two
        // buttons through setLastEnable and setNextEnable.
        binding.tvLast.setOnClickListener(v -> presenter.showHistoryNote(false));
        binding.tvNext.setOnClickListener(v -> presenter.showHistoryNote(true));
        binding.ivReplyDragIn.setOnClickListener(v -> binding.rvReplyList.setVisibility(View.GONE));
        binding.ivReplyDragOut.setOnClickListener(v -> binding.rvReplyList.setVisibility(View.VISIBLE));
        binding.rvReplyList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvReplyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> presenter.showHistory(position));
        // The switch bar and history strip start hidden until later calls to showSwitch or
        // showHistoryView turn them on.
        showSwitch(false);
        showHistoryView(false);
        // Paired with the unregister in onDestroy. Without that, EventBus keeps a reference to the
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        // Picker settings are prepared before the extras are read, and dealImage runs last, after
        // the extras have been handed over.
        presenter.chooseImgParamInit();
        presenter.handlerExtras(getIntent().getExtras());
        presenter.dealImage();
    }

    /**
     * The sessions picked in the forward screen after a save with send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandWritingNoteEvent(HandWritingNoteEvent event) {
        // Only events of type HANDWRITING_NOTE_SEND are acted on; any other type posted here is
        // ignored.
        if (event.getType() == MsgForWardFragment.HANDWRITING_NOTE_SEND) {
            presenter.sendFileMsg(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result counts only with REQUEST_CODE_SELECT, result code 1004 and non-null
        // data. The whole list goes to setSelectImage, but only the first item's path is opened in
        // the editor.
        if (requestCode == HandWritingNotePresenter.REQUEST_CODE_SELECT && resultCode == 1004 && data != null) {
            List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (items != null && !items.isEmpty()) {
                presenter.setSelectImage(items);
                presenter.editBuilder(this, items.get(0).path);
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {
            setSelectPic(data.getStringExtra("data"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showUpdateButton(Boolean isChecked) {
        binding.btnSave.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveImage(ImageView iv) {
        binding.frame.addView(iv);
    }

    @Override
    public void setSelectPic(String selectPicture) {
        // A null or empty path leaves the board unchanged.
        if (TextUtils.isEmpty(selectPicture)) {
            return;
        }
        // An internet picture becomes the note background through Glide instead of a movable
        // picture.
        if (BitmapUtils.isInternetPic(selectPicture)) {
            setNoteBackground(selectPicture, null);
            return;
        }
        // Posted to the view's queue so the width and height given to FloatingImageView are read
        // when the task runs, not at call time.
        binding.handWritingView.post(() -> {
            // Only one floating picture exists at a time; any earlier one is taken off first.
            removeFloatingImage();
            floatingImageView = new FloatingImageView(this, new FloatingImageView.FloatImageObserver() {
                @Override
                public void onImageSaved(FloatingImageView view) {
                    // Confirming keeps the picture on the board but locks it and hides its
                    // handles. Cancelling removes it entirely.
                    view.setImgEdit(false);
                    view.setDragGroupVisible(View.GONE);
                }

                @Override
                public void onImageCancel(FloatingImageView view) {
                    removeFloatingImage();
                }
            }, binding.handWritingView.getWidth(), binding.handWritingView.getHeight(),
                    BitmapUtils.compressBitmap(selectPicture, 1f), 0);
            binding.handWritingView.addView(floatingImageView, floatingImageView.getLayoutParams());
            floatingImageView.setDragGroupVisible(View.VISIBLE); // with the rotate button, which the quiz board's picture lacks
        });
    }

    private void removeFloatingImage() {
        // Clearing the field is what makes isHandWritingViewHasPic and the size getters report no
        // picture.
        if (floatingImageView != null) {
            binding.handWritingView.removeView(floatingImageView);
            floatingImageView = null;
        }
    }

    @Override
    public void showChooseDialog(List<String> listSimple) {
        new AlertDialog.Builder(this)
                .setItems(listSimple.toArray(new String[0]), (dialog, which) -> {
                    // The item equal to "拍照" opens the camera; every other item opens the album.
                    if ("拍照".equals(listSimple.get(which))) {
                        presenter.openCamera(this);
                    } else {
                        presenter.openAlbum(this);
                    }
                })
                .show();
    }

    @Override
    public void setResult(int status, String notePage) {
        // The status is stored under the "noteId" key and the page path under "path" before the
        // screen closes.
        setResult(RESULT_OK, new Intent().putExtra("noteId", status).putExtra("path", notePage));
        finish();
    }

    @Override
    public void setResult(int status, NoteMsgBean notePageMsg) {
        // The message bean is sent back as a JSON string under "noteMsgBean".
        setResult(RESULT_OK, new Intent().putExtra("noteId", status).putExtra("noteMsgBean", GsonUtil.toJsonStr(notePageMsg)));
        finish();
    }

    @Override
    public void setNoteBackground(String backgroundStyle, UpdateNoteExtend saveNoteExtend) {
        Glide.with(this).load(backgroundStyle).into(binding.ivBackground);
    }

    @Override
    public void setBackground(String background, UpdateNoteExtend extend, int noteBgType) {
        setNoteBackground(background, extend);
    }

    @Override
    public boolean isHandWritingViewHasPic() {
        // This is true while any picture is on the board, including one already confirmed.
        return floatingImageView != null;
    }

    @Override
    public void clearNote() {
        // Resets both stroke layers, the background and the picture, in that order.
        binding.handWritingView.clear();
        binding.handWritingViewHistory.clear();
        binding.ivBackground.setImageDrawable(null);
        removeFloatingImage();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public String getHandWritingContent() {
        // The returned stroke string is in the format that restoreToImage reads back in
        // saveStrokes and setHandWritingContentFront.
        return binding.handWritingView.getStrokes();
    }

    @Override
    public void saveStrokes(String strokes) {
        binding.handWritingView.restoreToImage(strokes);
    }

    @Override
    public void readOnly(boolean readOnly) {
        // Read-only stops drawing and hides the tools, picture picker and save button. canEdit is
        // the same switch, inverted.
        binding.handWritingView.setCanDraw(!readOnly);
        int visibility = readOnly ? View.GONE : View.VISIBLE;
        binding.llHandWritingTools.setVisibility(visibility);
        binding.llImgSelectPicWrapper.setVisibility(visibility);
        binding.btnSave.setVisibility(visibility);
    }

    @Override
    public void updateSuc() {
        // Unlike the setResult overloads, this returns RESULT_OK with no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void setHandWritingContent(String addWrittingJson) {
        // Draws into the history layer below, not the editable layer.
        binding.handWritingViewHistory.restoreToImage(addWrittingJson);
    }

    @Override
    public void initHistoryData(List<NoteBean> result) {
        historyAdapter.setList(result);
    }

    @Override
    public void setNextEnable(boolean enableState) {
        binding.tvNext.setEnabled(enableState);
    }

    @Override
    public void setLastEnable(boolean enableState) {
        binding.tvLast.setEnabled(enableState);
    }

    @Override
    public void showSwitch(boolean isShow) {
        binding.clSwitch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHistoryView(boolean ifShow) {
        // The history list and the history stroke layer are always shown or hidden together.
        binding.rlReplyListRoot.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        binding.handWritingViewHistory.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProcessBar(String s) {
        showProgressDialog(s);
    }

    @Override
    public void canEdit(boolean canEditState) {
        readOnly(!canEditState);
    }

    @Override
    public void setHandwritingHWRatio(float newHWRatio_other) {
        ViewGroup.LayoutParams lp = binding.handWritingView.getLayoutParams();
        // Height is width times ratio, truncated. For example, width 1000 with ratio 1.4 gives
        // height 1400, while a view not yet laid out has width 0 and gets height 0.
        lp.height = (int) (binding.handWritingView.getWidth() * newHWRatio_other);
        binding.handWritingView.setLayoutParams(lp);
    }

    @Override
    public int getFloatingLeftMargin() {
        // These margins and sizes are zero when no picture is on the board.
        return floatingImageView == null ? 0 : floatingImageView.getFloatingImageLeftMargin();
    }

    @Override
    public int getFloatingTopMargin() {
        return floatingImageView == null ? 0 : floatingImageView.getFloatingImageTopMargin();
    }

    @Override
    public int getFloatingWidth() {
        return floatingImageView == null ? 0 : floatingImageView.getLayoutParams().width;
    }

    @Override
    public int getFloatingHeight() {
        return floatingImageView == null ? 0 : floatingImageView.getLayoutParams().height;
    }

    /**
     * What the note looks like: background, picture and strokes drawn together, without the
     * picture's handles and buttons.
     */
    @Override
    public Bitmap getThumbnailBitmap() {
        View board = binding.frameMain;
        // Before layout the board has no size, so no thumbnail is made.
        if (board.getWidth() <= 0 || board.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        // The confirm button's visibility is read as the handles' current state. That lets an
        // editing picture get its handles back after drawing, while a confirmed one stays without
        // them.
        int controls = floatingImageView == null ? View.GONE : floatingImageView.btnConfirmAdd.getVisibility();
        if (floatingImageView != null) {
            floatingImageView.setDragGroupVisible(View.GONE);
        }
        // Draws the board and everything inside it into an ARGB_8888 bitmap of the board's own
        // size.
        board.draw(new Canvas(bitmap));
        if (floatingImageView != null) {
            floatingImageView.setDragGroupVisible(controls);
        }
        return bitmap;
    }

    @Override
    public Bitmap getFloatingBitmap() {
        // Returns only the picture's own bitmap, or null when there is no picture.
        return floatingImageView == null ? null : floatingImageView.getBitmap();
    }

    @Override
    public void setHandWritingContentFront(String revokeJsonStr1) {
        binding.handWritingView.restoreToImage(revokeJsonStr1);
    }

    @Override
    public void setSessionId(String sessionId) {
    }
}
