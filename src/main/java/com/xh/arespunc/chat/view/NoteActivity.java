/*
 * Runs the note composer screen as the view half of NotePresenter. Click listeners pass sends,
 * updates, picture picking and history paging to the presenter. The presenter calls back through
 * the INoteView methods here to draw strokes, backgrounds, history overlays and the AI answer
 * count. At most one FloatingImageView sits on top of the handwriting view, and the getters below
 * expose its position, size, bitmap and rotation. initView must run first because it creates the
 * binding every other method uses. The sent flag links the finishing paths to onDestroy: a screen
 * that closes without sending saves its strokes.
 */
package com.xh.arespunc.chat.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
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
import com.xh.arespunc.chat.adapter.DayiAdapter;
import com.xh.arespunc.chat.beans.AiAnswer;
import com.xh.arespunc.chat.dialog.DayiDialog;
import com.xh.arespunc.chat.presenter.NotePresenter;
import com.xh.arespunc.databinding.ActivityNoteBinding;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.common.adapter.BaseQuickAdapter;
import com.xh.common.adapter.viewholder.BaseViewHolder;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.GsonUtil;
import com.xh.common.widget.note.FloatingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 便签：在背景或图片上手写，发送新便签或更新已打开的便签，翻看历史版本和 AI 答疑
 */
public class NoteActivity extends BaseActivity<INoteView, NotePresenter> implements INoteView {
    /**
     * Created in initView; every other method dereferences it, so none of them may run before
     * initView.
     */
    private ActivityNoteBinding binding;
    /**
     * The single picture laid over the handwriting view, or null when there is none.
     * removeFloatingImage is the one place that detaches it and resets the field, and the floating
     * getters below report 0 or null while it is null.
     */
    private FloatingImageView floatingImageView;
    /**
     * Path or URL of the loaded background, reported through getCurBgPath. It starts empty, and
     * clearBackground empties it again.
     */
    private String curBgPath = "";
    /**
     * AI answers built by setAiList and handed to DayiDialog when the button is tapped. The count
     * in tvDayi is always taken from this list's size.
     */
    private final List<AiMsgBean> aiList = new ArrayList<>();
    /**
     * Set when a DAYI_DELETE event arrives and never reset here, so getChangedAiList returns the
     * list only after a deletion.
     */
    private boolean aiChanged;
    /**
     * Set by finishWith and updateSuc before finish, so onDestroy does not save the strokes that
     * were just sent.
     */
    private boolean sent;
    /**
     * One plain text row per history note, showing its name. A tap asks the presenter to show the
     * note at that position.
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
        return R.layout.activity_note;
    }

    @Override
    public NotePresenter initPresenter() {
        return new NotePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // bind wraps the views already in the content frame and inflates nothing new.
        binding = ActivityNoteBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.handWritingTools.setHandWritingView(binding.handWritingView);
        binding.imgBack.setOnClickListener(v -> finish());
        // The flag picks between sending a new note (true) and updating the opened one (false).
        // btnUpdate stays hidden until showUpdateButton(true).
        binding.btnSend.setOnClickListener(v -> presenter.sendNote(true));
        binding.btnUpdate.setOnClickListener(v -> presenter.sendNote(false));
        binding.ivImgSelectPic.setOnClickListener(v -> presenter.doHandleChooseImg());
        // Last passes false and next passes true to the same presenter call. Their enabled states
        // are set through setLastEnable and setNextEnable.
        binding.tvLast.setOnClickListener(v -> presenter.showHistoryNote(false));
        binding.tvNext.setOnClickListener(v -> presenter.showHistoryNote(true));
        binding.ivDayi.setOnClickListener(v -> {
            DayiDialog dialog = new DayiDialog();
            dialog.setData(aiList);
            dialog.show(getSupportFragmentManager(), "DayiDialog");
        });
        // The drag handles only toggle the list's visibility. The list root and the history stroke
        // view as a whole are switched by showHistoryView.
        binding.ivReplyDragIn.setOnClickListener(v -> binding.rvReplyList.setVisibility(View.GONE));
        binding.ivReplyDragOut.setOnClickListener(v -> binding.rvReplyList.setVisibility(View.VISIBLE));
        binding.rvReplyList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvReplyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> presenter.showHistory(position));
        // The update button, switch bar and history views start hidden and stay so until the
        // presenter calls the matching show methods.
        showUpdateButton(false);
        showSwitch(false);
        showHistoryView(false);
        // Chooser parameters and the AI permission query are set up before the extras are handled.
        // The extras may be null and are passed on as they are.
        presenter.chooseImgParamInit();
        presenter.queryAiPermission();
        Bundle extras = getIntent().getExtras();
        presenter.handlerExtras(extras);
        // A new note picks up the draft left when the composer was last closed.
        if (extras == null || TextUtils.isEmpty(extras.getString("msgId"))) {
            presenter.handlerSaveNote();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with result code 1004 and data is used. The first chosen item goes
        // to editBuilder, and all items are stored on the presenter.
        if (requestCode == NotePresenter.REQUEST_CODE_SELECT && resultCode == 1004 && data != null) {
            List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (items != null && !items.isEmpty()) {
                presenter.setSelectImage(items);
                presenter.editBuilder(this, items.get(0).path);
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {
            // A picture chosen here is not the opened one that the viewer turned.
            presenter.setRotate(0);
            setSelectPic(data.getStringExtra("data"));
        }
    }

    @Override
    public void onMsgEvent(String msg, Object object) {
        super.onMsgEvent(msg, object);
        // A deletion marks the list changed and refreshes the count from the list's current size.
        if (DayiAdapter.DAYI_DELETE.equals(msg)) {
            aiChanged = true;
            binding.tvDayi.setText(String.valueOf(aiList.size()));
        }
    }

    @Override
    protected void onDestroy() {
        // Any exit other than finishWith or updateSuc keeps the strokes through saveNoteStrokes.
        // The temporary handwriting is cleared on every exit.
        if (!sent) {
            presenter.saveNoteStrokes(binding.handWritingView);
        }
        presenter.clearTemHandWriting();
        super.onDestroy();
    }

    @Override
    public void setCurHandWritingContent(String result) {
        // This method and saveStrokes restore into the editable view, while setHandWritingContent
        // fills the separate history view.
        binding.handWritingView.restoreToImage(result);
    }

    @Override
    public void clearBackground() {
        binding.ivBackground.setImageDrawable(null);
        curBgPath = "";
    }

    @Override
    public String getCurBgPath() {
        return curBgPath;
    }

    @Override
    public void clearHandWriting() {
        binding.handWritingView.clear();
    }

    @Override
    public void showUpdateButton(Boolean isChecked) {
        binding.btnUpdate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveImage(ImageView iv) {
        binding.frame.addView(iv);
    }

    @Override
    public void setSelectPic(String selectPicture) {
        // Null and empty paths do nothing.
        if (TextUtils.isEmpty(selectPicture)) {
            return;
        }
        // An internet picture becomes the background instead of a floating picture. It replaces
        // the old background but leaves any existing floating picture in place.
        if (BitmapUtils.isInternetPic(selectPicture)) {
            setBackground(selectPicture, null, 0);
            return;
        }
        // Posted so that the handwriting view's width and height, which bound the new picture, are
        // read after layout rather than as 0.
        binding.handWritingView.post(() -> {
            // The earlier picture is removed first, keeping at most one floating picture.
            removeFloatingImage();
            // The local file is compressed at scale 1 and turned by the presenter's current
            // rotation before the picture is built.
            floatingImageView = new FloatingImageView(this, new FloatingImageView.FloatImageObserver() {
                @Override
                public void onImageSaved(FloatingImageView view) {
                    // Saving locks the picture and hides its handles, but it stays on the board
                    // and in floatingImageView.
                    view.setImgEdit(false);
                    view.setDragGroupVisible(View.GONE);
                }

                @Override
                public void onImageCancel(FloatingImageView view) {
                    // Cancelling removes the picture entirely, so isHandWritingViewHasPic turns
                    // false.
                    removeFloatingImage();
                }
            }, binding.handWritingView.getWidth(), binding.handWritingView.getHeight(),
                    BitmapUtils.setRotateAngle(presenter.getRotate(), BitmapUtils.compressBitmap(selectPicture, 1f)), 0);
            binding.handWritingView.addView(floatingImageView, floatingImageView.getLayoutParams());
            floatingImageView.setDragGroupVisible(View.VISIBLE); // with the rotate button, which the quiz board's picture lacks
        });
    }

    private void removeFloatingImage() {
        if (floatingImageView != null) {
            binding.handWritingView.removeView(floatingImageView);
            floatingImageView = null;
        }
    }

    @Override
    public void showChooseDialog(List<String> listSimple) {
        // Each label becomes a dialog item. The one equal to 拍照 opens the camera, and every other
        // choice opens the album.
        new AlertDialog.Builder(this)
                .setItems(listSimple.toArray(new String[0]), (dialog, which) -> {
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
        // Both result overloads finish through finishWith, with the status under noteId and either
        // the page path or the page message as JSON.
        finishWith(new Intent().putExtra("noteId", status).putExtra("path", notePage));
    }

    @Override
    public void setResult(int status, NoteMsgBean notePageMsg) {
        finishWith(new Intent().putExtra("noteId", status).putExtra("noteMsgBean", GsonUtil.toJsonStr(notePageMsg)));
    }

    /**
     * sent is set before finish so onDestroy skips the draft save. emptyNote runs and the result
     * is set before the screen closes.
     */
    private void finishWith(Intent data) {
        sent = true;
        presenter.emptyNote();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void setBackground(String background, UpdateNoteExtend extend, int noteBgType) {
        // curBgPath changes before Glide finishes loading, so getCurBgPath reports the new path at
        // once.
        curBgPath = background;
        Glide.with(this).load(background).into(binding.ivBackground);
    }

    @Override
    public boolean isHandWritingViewHasPic() {
        return floatingImageView != null;
    }

    @Override
    public void clearNote() {
        // Clears both stroke views, the background and the floating picture in one call.
        binding.handWritingView.clear();
        binding.handWritingViewHistory.clear();
        clearBackground();
        removeFloatingImage();
    }

    @Override
    public String getHandWritingContent() {
        return binding.handWritingView.getStrokes();
    }

    @Override
    public void saveStrokes(String strokes) {
        binding.handWritingView.restoreToImage(strokes);
    }

    @Override
    public void updateSuc() {
        sent = true;
        // Unlike finishWith, this attaches no result data and does not call emptyNote.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void setHandWritingContent(String addWrittingJson) {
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
        binding.rlReplyListRoot.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        binding.handWritingViewHistory.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProcessBar(String s) {
        showProgressDialog(s);
    }

    @Override
    public void canEdit(boolean canEditState) {
        // Drawing, the tool bar and the picture button are switched together.
        binding.handWritingView.setCanDraw(canEditState);
        binding.llHandWritingTools.setVisibility(canEditState ? View.VISIBLE : View.GONE);
        binding.llImgSelectPicWrapper.setVisibility(canEditState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHandwritingHWRatio(float newHWRatio_other) {
        ViewGroup.LayoutParams lp = binding.handWritingView.getLayoutParams();
        // Height follows the current width. Width 1080 with ratio 1.5 gives 1620. The int cast
        // drops fractions, and a width of 0 before layout gives height 0.
        lp.height = (int) (binding.handWritingView.getWidth() * newHWRatio_other);
        binding.handWritingView.setLayoutParams(lp);
    }

    @Override
    public int getFloatingLeftMargin() {
        // The four floating getters return 0 when no picture is placed, so these values alone
        // cannot tell an empty board from a zero-sized picture.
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
        // A board that has not been laid out yet has no size to draw and yields null.
        if (board.getWidth() <= 0 || board.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        // The confirm button's visibility stands for the whole handle group so it can be restored
        // afterwards. A picture still being edited gets its handles back, and a saved one stays
        // hidden.
        int controls = floatingImageView == null ? View.GONE : floatingImageView.btnConfirmAdd.getVisibility();
        if (floatingImageView != null) {
            floatingImageView.setDragGroupVisible(View.GONE);
        }
        // Drawing the frame renders the background, picture and strokes at the board's on-screen
        // size.
        board.draw(new Canvas(bitmap));
        if (floatingImageView != null) {
            floatingImageView.setDragGroupVisible(controls);
        }
        return bitmap;
    }

    @Override
    public Bitmap getFloatingBitmap() {
        return floatingImageView == null ? null : floatingImageView.getBitmap();
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    @Override
    public void setAiList(List<AiAnswer> answers) {
        // Clearing first makes each call replace the list. Null answers leave it empty and show 0.
        aiList.clear();
        if (answers != null) {
            for (int i = 0; i < answers.size(); i++) {
                AiAnswer answer = answers.get(i);
                // Each bean takes the answer's position in the list as its index, plus the
                // presenter's current AI chat id.
                AiMsgBean bean = new AiMsgBean(answer.getChatItemId(), i, answer.getImageUrl(), answer.getStatus());
                bean.setChatId(presenter.getAiChatId());
                aiList.add(bean);
            }
        }
        binding.tvDayi.setText(String.valueOf(aiList.size()));
    }

    @Override
    public void showAiDaYi(boolean isShowAiDaYi) {
        binding.clDayi.setVisibility(isShowAiDaYi ? View.VISIBLE : View.GONE);
    }

    @Override
    public List<AiMsgBean> getChangedAiList() {
        // A fresh empty list is returned until a deletion happens.
        return aiChanged ? aiList : new ArrayList<>();
    }

    @Override
    public boolean isRotation() {
        // && binds tighter than ||, so the null check guards only the picture half. A presenter
        // rotation of 450 leaves 90 and gives true; 720 leaves 0, and then the picture's angle
        // decides.
        return presenter.getRotate() % 360 != 0 || floatingImageView != null && floatingImageView.getCurRotation() % 360 != 0;
    }
}
