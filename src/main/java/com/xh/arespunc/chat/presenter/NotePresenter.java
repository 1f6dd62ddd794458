/*
 * Drives a note screen attached to a chat session: it picks a background picture, uploads the
 * floating picture and a text file of handwriting strokes, and then creates or updates the note
 * through NoteModel. It also loads a note's server history, downloads the stroke files and merges
 * them into the whiteboard. Sending runs sendNote, then dealHandwritings, uploadHandwritings,
 * submitNote and sendNoteMsg, which first uploads local AI-answer images. Loading runs
 * handlerExtras, which reads the message on the DB executor, and then setNoteContent, showHistory,
 * dealBg and loadHandWritings. The steps share noteId, chatMsg, sessionId, bgPath, handWritings
 * and downloadMap, and they hop between the disk, DB and main-thread executors, so most callbacks
 * re-check mView before touching the view.
 */
package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xh.arespunc.bean.AddNoteResBean;
import com.xh.arespunc.bean.NoteBean;
import com.xh.arespunc.bean.NoteHistoryResBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.chat.beans.AiAnswer;
import com.xh.arespunc.chat.model.NoteModel;
import com.xh.arespunc.chat.view.INoteView;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.persistence.MineDatabase;
import com.xh.arespunc.ui.persistence.ShieldNoteBean;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.BatchDownloadManager;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GlideImageLoader;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageCropUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;
import com.pelnotor.xh_handwriting.inner.StrokeTools;
import com.pelnotor.xh_handwriting.utils.ConfigureHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one note screen between calls. mView comes from XhBasePresenter and is
 * checked for null at most entry points and callbacks, because uploads and database reads can
 * finish after the view has gone.
 */
public class NotePresenter extends XhBasePresenter<INoteView> implements INotePresenter {

    /**
     * These three constants are key suffixes, not full keys. Each is appended to sessionId, so
     * every chat session keeps its own draft strokes, draft image view and that view's layout in
     * SharedPreferences.
     */
    public static final String NOTE_IMAGEVIEW = "note_imageview";
    public static final String NOTE_IMAGEVIEW_LAYOUTPARAMS = "note_imageview_layoutlarams";
    public static final String NOTE_STROKES = "note_storkes";

    /**
     * Configured in chooseImgParamInit. ImagePicker.getInstance() returns a shared instance, so
     * the settings made there also apply to pickers started by openCamera and openAlbum.
     */
    private ImagePicker imagePicker;
    /**
     * The last selection passed in through setSelectImage. openAlbum sends it back as the "IMAGES"
     * extra so the picker can show what was already chosen. It stays null until the first
     * selection.
     */
    private ArrayList<ImageItem> images = null;

    /**
     * Both openCamera and openAlbum use this one request code, so the activity's result handler
     * cannot tell the two sources apart by code alone.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Both fields are filled in handlerExtras. Until then they are empty, so SharedPreferences
     * keys built from sessionId fall back to the bare suffix constants.
     */
    private String sessionId = "", sessionType = "";
    private String msgId = "";
    /**
     * Starts as the value given to setBindChatId. setNoteContent later overwrites it with the AI
     * chat id of the first history entry the server returns.
     */
    private long aiChatId;

    /**
     * Sent as-is to NoteModel.updateNote with every create or update. Only setBindChatId changes
     * it.
     */
    private long bindChatId;


    public long getAiChatId() {
        return aiChatId;
    }

    public void setBindChatId(long bindChatId) {
        this.bindChatId = bindChatId;
        aiChatId = bindChatId;
    }

    /**
     * Loaded from SessionDaoHelper in handlerExtras. hasEditPermission reads its group menu type,
     * and sessionType falls back to its group flag.
     */
    private Session session;
    /**
     * Mirrors the msgId of the message most recently shown by setNoteContent.
     */
    private long curMsgId = -1;
    /**
     * Note messages of the current session, reduced to one message per noteId in handlerExtras.
     * The previous/next buttons move through this list by index.
     */
    private List<ChatMsg> historyNotes;
    /**
     * The message currently on screen. It is loaded on the DB executor in handlerExtras and
     * replaced by showHistoryNote when the user switches notes.
     */
    private ChatMsg chatMsg = null;
    /**
     * Zero until a note message is parsed. submitNote treats a value of zero or less as a note
     * that has no server id yet, and updateNote receives it as the target note.
     */
    private int noteId = 0;
    /**
     * Either the "path" extra or, after a switch, the current note's server image URL. The update
     * path in submitNote overwrites the server image that has this file name.
     */
    private String bgPath = "";
    private int rotate = 0;
    /**
     * Holds the last parsed server image URL for the note. The local variable in dealBg shadows
     * it.
     */
    private String bgUrl = "";
    /**
     * Only used by hasEditPermission, where it gates editing in sessions whose group menu type is
     * "TMP".
     */
    private boolean groupPermission = true;
    //批量下载的历史笔记列表
    private List<NoteHistoryResBean.NoteHistoryBean> handWritings = new ArrayList<>();
    /**
     * Maps each stroke-file URL to the local path the batch download wrote. It is replaced as a
     * whole only when every download succeeded, and loadHandWritings reads only the entries it
     * needs.
     */
    private Map<String, String> downloadMap = new HashMap<>();
    private NoteModel noteModel = new NoteModel();

    public int getNoteId() {
        return noteId;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    //保存bitmap 到本地
    public static String writeBitmap(Bitmap bitmap) {
        String abPath = FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png";
        File imageDir = new File(abPath);

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(imageDir));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return abPath;
    }

    /**
     * Same as the static version, but it writes to the caller's path. The update flows use this to
     * save the thumbnail under the exact file name of the server image it is about to replace.
     */
    public String writeBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }


    @Override
    public void doHandleChooseImg() {
        List<String> stringList = new ArrayList<>();
        if (UserInfo.isTeacher()) {
            stringList.add("拍照");
        }
        stringList.add("从相册选择");

        if (mView != null)
            mView.showChooseDialog(stringList);
    }

    //打开相机
    @Override
    public void openCamera(Context ctx) {
        Intent intent = new Intent(ctx, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        ((Activity) ctx).startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void openAlbum(Context ctx) {
        Intent intentAblum = new Intent(ctx, ImageGridActivity.class);
        intentAblum.putExtra("IMAGES", images);
        intentAblum.putExtra("extra_screen_orientation", "portrait");
        ((Activity) ctx).startActivityForResult(intentAblum, REQUEST_CODE_SELECT);
    }


    @Override
    public void setSelectImage(List list) {
        if (images == null) {
            images = new ArrayList<>();
        } else {
            images.clear();

        }

        images.addAll(list);
    }

    @Override
    public void chooseImgParamInit() {
        //拍照和相册选择的共用代码块
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);           //允许裁剪（单选才有效）
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(false);
    }

    //发送笔记块
    @Override
    public void sendNote(boolean newNote) {
        //保存本地的bitmap
        if (mView != null) {
            //上传白板最新的状态
            mView.showProcessBar("");
            if (mView.isHandWritingViewHasPic()) {
                Bitmap floatingBitmap = mView.getFloatingBitmap();
                if (floatingBitmap != null) {
                    String curBgPath = mView.getCurBgPath();
                    // Reuse works only for an unrotated remote picture. A rotated one has to be
                    // re-rendered from the bitmap and uploaded again, because the server copy
                    // still has the old orientation.
                    if (!TextUtils.isEmpty(curBgPath) && BitmapUtils.isInternetPic(curBgPath) && !mView.isRotation()) {
                        dealHandwritings(curBgPath, newNote);
                    } else {
                        // Writing the PNG is disk work, so it runs on the disk executor. The
                        // upload callback then carries on the chain from there.
                        AppExecutors.mDiskIO.execute(new Runnable() {
                            @Override
                            public void run() {
                                String path = writeBitmap(floatingBitmap);
                                uploadImage(path, new XHRequestCallBack.XHUploadCallBack() {
                                    @Override
                                    public void success(int errNo, String data) {
                                        if (mView != null) {
                                            mView.hideProcessBar();
                                        }
                                        // From here on the server path replaces the local file.
                                        // The temporary PNG is deleted only after a successful
                                        // upload, and the gallery is told it is gone.
                                        dealHandwritings(data, newNote);
                                        File file = new File(path);
                                        if (file.exists()) {
                                            FileUtil.deleteFile(file);
                                            //同时通知系统刷新此文件
                                            ImageUtils.INSTANCE.updateGallery(XhBaseApplication.mContext, file.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void failed(int errNo, String strMsg) {
                                        ToastUtil.showToastMessage("上传图片失败！" + strMsg);
                                        Log.d("xhhyj", "上传图片失败！code:" + errNo + ",msg:" + strMsg);
                                        if (mView != null) {
                                            mView.hideProcessBar();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastUtil.showToastMessage("获取图片信息失败");
                    Log.d("xhhyj", "获取图片信息失败");
                    mView.hideProcessBar();
                }
            } else {
                // The progress bar is hidden right away. uploadHandwritings and submitNote show it
                // again if they go on to do work.
                dealHandwritings("", newNote);
                mView.hideProcessBar();
            }
        }
    }

    //检查是否带笔迹
    private void dealHandwritings(String imgServerPath, boolean newNote) {
        String handWritingContent = mView.getHandWritingContent();
        if (!TextUtils.isEmpty(handWritingContent)) {
            uploadHandwritings(handWritingContent, imgServerPath, newNote);
        } else {
            submitNote("", imgServerPath, newNote);
        }
    }

    /**
     * A thin wrapper over FileUtil.upLoadNote. Both the floating picture and local AI-answer
     * images go through it, and success hands the server path to the callback.
     */
    public void uploadImage(String path, XHRequestCallBack.XHUploadCallBack callBack) {
        FileUtil.upLoadNote(path, callBack);
    }

    /**
     * Re-uploads newPath so that it replaces the server file at oldPath. It derives the base name,
     * the parent folder and a remote root from oldPath. If either path is empty it returns without
     * calling callBack, so the caller gets no success and no failure.
     */
    private void replaceImage(String oldPath, String newPath, XHRequestCallBack.XHUploadCallBack callBack) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        //oldPath 如果地址为：/ARESPUNC/template/200879/10411592.jpg
        //按后缀分隔
        String[] splitFiles = oldPath.split("\\.");
        //取得不带后缀的文件名
        String suffix = "";
        // Only the text before the first dot is used, and its last "/" segment becomes the base
        // name. For "/ARESPUNC/template/200879/10411592.jpg" that gives "10411592".
        if (splitFiles != null && splitFiles.length > 0) {
            String noLastName = splitFiles[0];
            String[] pathStr = noLastName.split("/");
            if (pathStr != null && pathStr.length > 0) {
                //最后一位为 文件名
                suffix = pathStr[pathStr.length - 1];
            }
        }
        // For the same example, splitting on "/" gives ["", "ARESPUNC", "template", "200879",
        // "10411592.jpg"], so the second-to-last segment, "200879", is the folder.
        String[] pathName = oldPath.split("/");
        //取得文件路径
        String fileDir = "";
        if (pathName != null && pathName.length > 1) {
            //现在应该是模板的名称。
            fileDir = pathName[pathName.length - 2];
        }
        //拼接：ARESPUNC/200879
        String[] remotePath = oldPath.split("\\/");
        // The root always starts with FileUtil.ARESPUNC. It gains a separator and one more segment
        // only when a path segment equals that constant and the segment right after it is all
        // digits. The loop stops at the first such match.
        if (remotePath != null && remotePath.length > 0) {
            buffer.append(FileUtil.ARESPUNC);
            for (int i = 0; i < remotePath.length; i++) {
                if (TextUtils.equals(remotePath[i], FileUtil.ARESPUNC)) {
                    if (i < remotePath.length - 1) {
                        String nextPath = remotePath[i + 1];
                        if (nextPath.matches("\\d+")) {
                            buffer.append(File.separator);
                            buffer.append(nextPath);
                            break;
                        }
                    }
                }
            }
        }

        // FileUtil.reload receives the new local file plus the base name, folder and root taken
        // from the old path, so the upload lands under the old location.
        FileUtil.reload(newPath, suffix, fileDir, buffer.toString(), callBack);
    }

    //保存笔迹
    private void uploadHandwritings(String handWritings, String imgServerPath, boolean newNote) {
        if (!TextUtils.isEmpty(handWritings)) {
            mView.showProcessBar("");
            AppExecutors.mDiskIO.execute(new Runnable() {
                @Override
                public void run() {
                    String path = FilePathUtil.getNoteRootPath();
                    String fileName = File.separator + System.currentTimeMillis() + ".txt";
                    FileUtil.writeTxtToFile(handWritings, path, fileName);
                    FileUtil.upLoad(path + fileName, new XHRequestCallBack.XHUploadCallBack() {
                        @Override
                        public void success(int errNo, String data) {
                            Log.d("xhhyj", "笔迹文件上传成功,Path:" + path + fileName);
                            String url = data.substring(data.lastIndexOf("/"));
                            String localName = Uri.parse(url).getPath();
                            LogUtils.d("xhhyj", "sessionId:" + sessionId + ",msgId:" + msgId + ",remotePath:" + data + ",localPath:" + path + localName + ",strokeheader:" + StrokeTools.getStrokeHeader(handWritings));
                            File file = new File(path + fileName);
                            File localFile = new File(path + localName);
                            if (file.exists()) {
                                file.renameTo(localFile);
                            }
                            AppExecutors.mMainThread.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.hideProcessBar();
                                    }
                                    submitNote(data, imgServerPath, newNote);
                                }
                            });
                        }

                        @Override
                        public void failed(int errNo, String strMsg) {
                            if (mView != null) {
                                mView.hideProcessBar();
                            }
                            ToastUtil.showToastMessage("笔迹文件上传失败！");
                            Log.d("xhhyj", "笔迹文件上传失败 code:" + errNo + ",msg:" + strMsg);
                        }
                    });
                }
            });
        }
    }

    //向组装笔记数据，通知，列表
    private void submitNote(String uploadUrl, String imgServerPath, boolean newNote) {
        if (mView != null) {
            mView.showProcessBar("");
            //新加笔记
            if (newNote) {
                sendNoteMsg(uploadUrl, imgServerPath, false, new NoteModel.IUpdateNoteCallback() {
                    @Override
                    public void onSuc(AddNoteResBean resBean) {
                        if (mView != null) {
                            Bitmap floatingBitmap = mView.getThumbnailBitmap();
                            // noteId is still zero or less when the screen did not open an
                            // existing note message, so the id the server just assigned is passed
                            // back to the caller.
                            if (noteId <= 0) {
                                String localImgPath = "";
                                if (floatingBitmap != null) {
                                    localImgPath = writeBitmap(floatingBitmap);
                                }
                                if (mView != null)
                                    mView.setResult(resBean.getNoteId(), localImgPath);
                            } else {
                                updateNotNewMsg();
                            }
                        }
                        if (mView != null) {
                            mView.hideProcessBar();
                        }
                    }

                    @Override
                    public void onFail(int errNo, String strMsg) {
                        ToastUtil.showToastMessage(strMsg);
                        Log.d("xhhyj", "添加便签失败code:" + errNo + ",msg:" + strMsg);
                        if (mView != null) {
                            mView.hideProcessBar();
                        }
                    }
                });
            } else {
                sendNoteMsg(uploadUrl, imgServerPath, true, new NoteModel.IUpdateNoteCallback() {
                    @Override
                    public void onSuc(AddNoteResBean resBean) {
                        if (mView != null) {
                            // The comment on the check refers to notes uploaded from this device.
                            // Those skip the thumbnail replacement and report success straight
                            // away.
                            if (chatMsg != null) {
                                String content = chatMsg.getContent();
                                if (!TextUtils.isEmpty(content)) {
                                    NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
                                    //不是本机上传
                                    if (noteMsgBean != null && !noteMsgBean.isShared()) {
                                        if (mView != null) {
                                            mView.updateSuc();
                                            mView.hideProcessBar();
                                        }
                                        return;
                                    }
                                }
                            }
                            final Bitmap floatingBitmap = mView.getThumbnailBitmap();
                            //更新主消息的缩略图的笔记时
                            if (floatingBitmap != null && !TextUtils.isEmpty(bgPath)) {
                                String fileName = getFileName(bgPath);
                                if (!TextUtils.isEmpty(fileName)) {
                                    //新的文件路径
                                    String newPath = FileUtil.getCacheImagePath() + "/" + fileName;
                                    AppExecutors.mDiskIO.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将缩略图以bgPath的名字保存到cache
                                            writeBitmap(floatingBitmap, newPath);
                                            replaceImage(bgPath, newPath, new XHRequestCallBack.XHUploadCallBack() {
                                                @Override
                                                public void success(int errNo, String data) {
                                                    if (mView != null) {
                                                        mView.updateSuc();
                                                    }
                                                }

                                                @Override
                                                public void failed(int errNo, String strMsg) {
                                                    ToastUtil.showToastMessage("替换图片失败！" + strMsg);
                                                    Log.d("xhhyj", "更新便签替换图片失败！code:" + errNo + ",msg:" + strMsg);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastMessage("获取文件名失败");
                                    Log.d("xhhyj", "获取文件名为空");
                                }
                            } else {
                                if (mView != null) {
                                    mView.updateSuc();
                                }
                            }
                        }
                        // This runs as soon as the replacement job has been queued, not when it
                        // ends, so the bar disappears while the image upload is still running.
                        if (mView != null) {
                            mView.hideProcessBar();
                        }
                    }

                    @Override
                    public void onFail(int errNo, String strMsg) {
                        ToastUtil.showToastMessage(strMsg);
                        Log.d("xhhyj", "更新便签失败code:" + errNo + ",msg:" + strMsg);
                        if (mView != null) {
                            mView.hideProcessBar();
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes the AI answers the view reports as changed and makes sure their images are on the
     * server before calling updateNote. The request also carries the stroke URL, the image path,
     * the current time, the layout snapshot from getExtend and the session. An AI upload failure
     * goes to the caller's onFail, so submitNote's failure handling covers it too.
     */
    private void sendNoteMsg(String uploadUrl, String imgServerPath, boolean isUpdate, NoteModel.IUpdateNoteCallback callback) {
        List<AiMsgBean> aiList = ((INoteView) mView).getChangedAiList();
        checkAiDayiContent(new Callback() {
            @Override
            public void onError(int errNo, String strMsg) {
                ToastUtil.showToastMessage("AI答疑上传失败！code:" + errNo + ",msg:" + strMsg);
                callback.onFail(errNo, strMsg);
            }

            @Override
            public void onNext() {
                noteModel.updateNote(noteId, bindChatId, uploadUrl, System.currentTimeMillis(), imgServerPath, getExtend(), sessionType, sessionId, isUpdate, aiList, callback);
            }
        }, aiList);
    }

    /**
     * Asks the view to show or hide the AI answer feature, based on a permission check made
     * through PermissionUtil.
     */
    public void queryAiPermission() {
        if (mView != null) {
            boolean storageReadWritePermission = PermissionUtil.INSTANCE.isHasAiPermission();
            mView.showAiDaYi(storageReadWritePermission);
        }
    }

    /**
     * Calls onNext right away when the list is empty, or when every image is already a remote URL.
     * Otherwise each local image is uploaded, and its entry takes the server URL. The success that
     * leaves no local URLs calls onNext. Example: with one remote and two local images,
     * noUploadSize ends at 1, not 3, and onNext comes from the second upload to finish. Any
     * failure calls onError. If the view is gone, neither callback is called.
     */
    public void checkAiDayiContent(Callback callback, List<AiMsgBean> aiMsgBeans) {
        if (mView != null) {
            if (aiMsgBeans == null || aiMsgBeans.size() == 0) {
                callback.onNext();
                return;
            } else {
                int noUploadSize = 0;   //已经上传过的
                for (AiMsgBean aiMsgBean : aiMsgBeans) {
                    if (!BitmapUtils.isInternetPic(aiMsgBean.getImageUrl())) {
                        uploadImage(aiMsgBean.getImageUrl(), new XHRequestCallBack.XHUploadCallBack() {
                            @Override
                            public void success(int errNo, String data) {
                                aiMsgBean.setImageUrl(data);
                                if (getAiLocalPathCount(aiMsgBeans) == 0) {
                                    callback.onNext();
                                }
                            }

                            @Override
                            public void failed(int errNo, String strMsg) {
                                ToastUtil.showToastMessage("AI答疑图片上传失败！code:" + errNo + ",msg:" + strMsg);
                                callback.onError(errNo, strMsg);
                            }
                        });
                    } else {
                        noUploadSize++;
                    }
                }
                if (noUploadSize == aiMsgBeans.size()) {
                    callback.onNext();
                }
            }
        }
    }

    //获取本地图片的数量

    private int getAiLocalPathCount(List<AiMsgBean> aiMsgBeans) {
        int count = 0;
        for (AiMsgBean aiMsgBean : aiMsgBeans) {
            if (!BitmapUtils.isInternetPic(aiMsgBean.getImageUrl())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Records the device density, the screen size, and the floating picture's margins and size.
     * Histories carry this as their extend JSON, and dealBg reads the screen sizes back from it to
     * rebuild the background. It returns null when the view is gone.
     */
    private UpdateNoteExtend getExtend() {
        if (mView != null) {
            ConfigureHelper configureHelper = new ConfigureHelper();
            float density = configureHelper.getDensity();
            int screenWidth = ScreenUtils.getScreenWidth(XHApplication.getXHApplication());
            int screenHeight = ScreenUtils.getScreenHeight(XHApplication.getXHApplication());
            float leftMargin = mView.getFloatingLeftMargin();
            float topMargins = mView.getFloatingTopMargin();
            int floatingWidth = mView.getFloatingWidth();
            int floatingHeight = mView.getFloatingHeight();
            return new UpdateNoteExtend(density, screenWidth, screenHeight, leftMargin, topMargins, floatingWidth, floatingHeight);
        }
        return null;
    }

    /**
     * Used when a "new note" send happens on a screen that already has a noteId. For a note not
     * marked shared, it returns the id and the parsed message at once. Otherwise it saves the
     * thumbnail under the server image's file name and replaces that image first, and it reports
     * the result only after the replacement succeeds. A missing message, thumbnail, content or
     * file name ends with a toast.
     */
    private void updateNotNewMsg() {
        final Bitmap floatingBitmap = mView.getThumbnailBitmap();
        if (chatMsg != null && floatingBitmap != null) {
            String content = chatMsg.getContent();
            if (!TextUtils.isEmpty(content)) {
                NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
                if (noteMsgBean != null) {
                    //是否为本机上传
                    if (!noteMsgBean.isShared()) {
                        if (mView != null) {
                            mView.setResult(noteId, noteMsgBean);
                        }
                        return;
                    }
                    String serverPath = noteMsgBean.getServerimgUrl();
                    String fileName = getFileName(serverPath);
                    if (!TextUtils.isEmpty(fileName)) {
                        String newPath = FileUtil.getCacheImagePath() + "/" + fileName;
                        AppExecutors.mDiskIO.execute(new Runnable() {
                            @Override
                            public void run() {
                                //将缩略图以服务端图片的名字保存到cache
                                writeBitmap(floatingBitmap, newPath);
                                replaceImage(serverPath, newPath, new XHRequestCallBack.XHUploadCallBack() {
                                    @Override
                                    public void success(int errNo, String data) {
                                        if (mView != null) {
                                            mView.setResult(noteId, noteMsgBean);
                                        }
                                    }

                                    @Override
                                    public void failed(int errNo, String strMsg) {
                                        ToastUtil.showToastMessage("替换图片失败！" + strMsg);
                                        Log.d("xhhyj", "替换图片失败！code:" + errNo + ",msg:" + strMsg);
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtil.showToastMessage("获取图片名称失败");
                        Log.d("xhhyj", "获取图片名称失败");
                    }
                }
            } else {
                ToastUtil.showToastMessage("便签内容为空");
                Log.d("xhhyj", "便签内容为空");
            }
        } else {
            ToastUtil.showToastMessage("数据错误");
            Log.d("xhhyj", "数据错误");
        }
    }

    /**
     * Returns the last "/" segment, or "" for empty input. "a/b/c.jpg" gives "c.jpg", and a path
     * with no slash is returned whole. Java's split drops trailing empty strings, so "a/b/" gives
     * "b" and "/" gives an empty array, which is why the length is checked.
     */
    private String getFileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            String paths[] = path.split("/");
            if (paths != null && paths.length > 0) {
                return paths[paths.length - 1];
            }
        }
        return "";
    }

    @Override
    public void handlerExtras(Bundle extras) {
        if (mView == null) return;
        if (extras != null) {
            //编辑／查看笔记
            bgPath = extras.getString("path");
            if (!TextUtils.isEmpty(bgPath)) {
                mView.showUpdateButton(true);
                rotate = extras.getInt("rotate", 0);
            }

            // The local sessionId shadows the field. The lambdas below use this local copy, which
            // holds the same value when it is non-empty.
            String sessionId = extras.getString("sessionId");
            if (!TextUtils.isEmpty(sessionId)) {
                this.sessionId = sessionId;
                mView.setSessionId(sessionId);
                session = new SessionDaoHelper().putSession(sessionId);
                if (session != null) {
                    sessionType = session.getSessionType();
                    // Some sessions store no type. The group flag then decides between "GROUP" and
                    // "SINGLE", which is the value hasEditPermission compares against.
                    if (sessionType == null) {
                        sessionType = session.isGroupChat() ? "GROUP" : "SINGLE";
                    }
                    mView.canEdit(hasEditPermission());
                }
            }
            String msgId = extras.getString("msgId");
            this.msgId = msgId;
            if (!TextUtils.isEmpty(msgId)) {
                AppExecutors.ExecutorDB.execute(() -> {
                    ChatMsgHelper helper = new ChatMsgHelper();
                    chatMsg = helper.queryChatMsgById(msgId);
                    if (chatMsg != null) {
                        if (TextUtils.equals(chatMsg.getType(), "SINGLE_NOTE")
                                || TextUtils.equals(chatMsg.getType(), "GROUP_NOTE")) {
                            //是否有历史版本的便签
                            historyNotes = helper.getNotes(sessionId);
                            if (historyNotes != null && historyNotes.size() > 1) {
                                //同一便签的重复消息只保留一条
                                HashSet<Integer> set = new HashSet<>();
                                // Walks from the end, so the highest-index message for each noteId
                                // is kept and earlier duplicates are removed. Removing below the
                                // walk does not shift the entries still to be visited. Messages
                                // with empty or unparsable content are left in place.
                                for (int i = historyNotes.size() - 1; i >= 0; i--) {
                                    ChatMsg msg = historyNotes.get(i);
                                    if (msg == null || TextUtils.isEmpty(msg.getContent())) {
                                        continue;
                                    }
                                    NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, msg.getContent());
                                    if (noteMsgBean == null) {
                                        continue;
                                    }
                                    if (set.contains(noteMsgBean.getNoteId())) {
                                        historyNotes.remove(msg);
                                    } else {
                                        set.add(noteMsgBean.getNoteId());
                                    }
                                }
                            }
                            if (historyNotes != null && historyNotes.size() > 0) {
                                AppExecutors.mMainThread.execute(() -> {
                                    if (mView != null) {
                                        mView.showSwitch(historyNotes.size() > 1);
                                    }
                                });
                            }
                        }
                    } else {
                        // With no local message the load stops here, so setNoteContent never runs
                        // for this screen.
                        ToastUtil.showToastMessage("本地数据错误");
                        return;
                    }
                    AppExecutors.mMainThread.execute(() -> {
                        setNoteContent();
                    });
                });
            }
        }
    }

    /**
     * An image-type message just shows bgPath as the picture. A note message with noteId zero or
     * more fetches its server history; notes marked shared query without the session id. A
     * negative noteId falls back to the plain picture. The history callback fills handWritings,
     * downloads the stroke files and then shows everything from index 0. The previous/next state
     * and draft strokes at the end are applied straight away, before that callback returns.
     */
    private void setNoteContent() {
        if (chatMsg != null) {
            curMsgId = chatMsg.getMsgId();
            if (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE") || TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")) {
                //独立图片
                AppExecutors.mMainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        mView.setSelectPic(bgPath);
                        mView.showUpdateButton(false);
                    }
                });
            } else {
                String content = chatMsg.getContent();
                if (!TextUtils.isEmpty(content)) {
                    NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);

                    if (noteMsgBean != null) {
                        noteId = noteMsgBean.getNoteId();
                        if (noteId >= 0) {
                            bgUrl = noteMsgBean.getServerimgUrl();
                            handWritings.clear();
                            noteModel.getNoteHistories(noteId, noteMsgBean.isShared() ? "" : sessionId, new NoteModel.IGetNoteHistoryCallback() {
                                @Override
                                public void onSuc(NoteHistoryResBean resBean) {
                                    if (resBean == null || resBean.getHistories() == null || resBean.getHistories().size() <= 0) {
                                        return;
                                    }
                                    // The AI chat id and the AI answer list come from the first
                                    // entry in the order the server returned, which is read before
                                    // the sort below.
                                    aiChatId = resBean.getHistories().get(0).getAiChatId();
                                    noteModel.getAiList(resBean.getHistories().get(0).getNoteId(), new NoteModel.IGetAiListCallback() {
                                        @Override
                                        public void onSuc(List<AiAnswer> aiList) {
                                            if (mView != null) {
                                                mView.setAiList(aiList);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errNo, String strMsg) {
                                            ToastUtil.showToastMessage("获取便签AI答疑列表失败！code:" + errNo + ",msg:" + strMsg);
                                        }
                                    });
                                    Collections.sort(resBean.getHistories(), new Comparator<NoteHistoryResBean.NoteHistoryBean>() {
                                        @Override
                                        public int compare(NoteHistoryResBean.NoteHistoryBean o1, NoteHistoryResBean.NoteHistoryBean o2) {
                                            // Sorts newest first by noteId, so index 0 of
                                            // handWritings is the latest version. showHistory(i)
                                            // therefore starts at the i-th newest entry.
                                            return (int) (o2.getNoteId() - o1.getNoteId());
                                        }
                                    });
                                    //判断是否为空
                                    handWritings = resBean.getHistories();
                                    if (handWritings != null && handWritings.size() > 0) {
                                        if (mView != null) {
                                            mView.showHistoryView(true);
                                        }
                                        dealHistories(handWritings);
                                        //最新的笔记
                                        List<String> urls = getUrls(handWritings);
                                        if (urls.size() > 0) {
                                            downloadMap.clear();
                                            BatchDownloadManager batchDownloadManager = new BatchDownloadManager();
                                            batchDownloadManager.batchDownload(urls, new BatchDownloadManager.IDownloadAllFinshListener() {
                                                @Override
                                                public void callBackDownloadLoadFileResult(Map<String, String> filemap, int failNum) {
                                                    // downloadMap is filled only when every file
                                                    // downloaded. With even one failure it stays
                                                    // cleared, showHistory is not called, and no history
                                                    // strokes are drawn.
                                                    if (failNum == 0) {
                                                        downloadMap = filemap;
                                                        showHistory(0);
                                                    } else {
                                                        ToastUtil.showToastMessage(failNum + "个笔迹文件下载失败！");
                                                        Log.d("xhhyj", failNum + "个笔迹文件下载失败！");
                                                    }
                                                }
                                            });
                                        } else {
                                            showHistory(0);
                                        }
                                    } else {
                                        if (mView != null) {
                                            mView.showHistoryView(false);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int errNo, String strMsg) {
                                    ToastUtil.showToastMessage("获取便签记录失败");
                                    Log.d("xhhyj", "获取便签记录失败code:" + errNo + ",msg:" + strMsg);
                                }
                            });
                        } else {
                            AppExecutors.mMainThread.execute(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setSelectPic(bgPath);
                                    mView.showUpdateButton(false);
                                }
                            });
                        }
                    }
                }
            }
        }
        // The buttons follow the position of noteId in historyNotes. The first entry disables
        // "last" and the final entry disables "next".
        if (historyNotes != null && historyNotes.size() > 1) {
            int curPosition = getCurPosition();
            if (mView != null) {
                mView.setLastEnable(curPosition > 0);
                mView.setNextEnable(curPosition < historyNotes.size() - 1);
            }
        }
        showHistoryHandWriting();
    }

    /**
     * Restores strokes left unsent on this message, stored under sessionId plus the message's id.
     * saveCurHandwriting writes that key and clearTemHandWriting blanks it.
     */
    private void showHistoryHandWriting() {
        if (chatMsg != null) {
            String content = (String) SharedPreferencesUtils.getParam(XHApplication.mContext, sessionId + chatMsg.getId(), "");
            if (mView != null && !TextUtils.isEmpty(content)) {
                mView.setCurHandWritingContent(content);
            }
        }
    }

    //显示历史笔记
    //i为开始显示的笔记的位置，
    @Override
    public void showHistory(int i) {
        if (i < handWritings.size()) {
            List<NoteHistoryResBean.NoteHistoryBean> updateList = new ArrayList<>();
            for (int k = i; k < handWritings.size(); k++) {
                updateList.add(handWritings.get(k));
            }
            Collections.sort(updateList, (o1, o2) -> {
                return (int) (o1.getNoteId() - o2.getNoteId());
            });
            //处理背景
            dealBg(updateList);
            //加载笔迹
            loadHandWritings(updateList);
        }
    }

    @Override
    public void showHistoryNote(boolean isNext) {
        int curPosition = getCurPosition();
        if (historyNotes == null || historyNotes.size() <= 1) {
            return;
        }
        if (isNext) {
            if (curPosition < historyNotes.size() - 1) {
                //保存当前白板上的笔迹
                saveCurHandwriting();
                chatMsg = historyNotes.get(curPosition + 1);
                setCurData();
            } else {
                return;
            }
        } else {
            if (curPosition > 0) {
                //保存当前白板上的笔迹
                saveCurHandwriting();
                chatMsg = historyNotes.get(curPosition - 1);
                setCurData();
            } else {
                return;
            }
        }
        if (mView != null) {
            mView.clearNote();
        }
        setNoteContent();
    }

    /**
     * 保存当前白板上的笔迹
     */
    private void saveCurHandwriting() {
        if (mView != null && chatMsg != null) {
            String handWritingContent = mView.getHandWritingContent();
            if (handWritingContent != null) {
                SharedPreferencesUtils.setParam(XHApplication.mContext, sessionId + chatMsg.getId(), handWritingContent);
                if (mView != null) {
                    mView.clearHandWriting();
                }
            }
        }
    }

    /**
     * Expects chatMsg to be set already, since it is called right after the next message is
     * picked. bgPath switches to the server image of that note, so later update replacements
     * target it.
     */
    private void setCurData() {
        String content = chatMsg.getContent();
        if (!TextUtils.isEmpty(content)) {
            NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
            if (noteMsgBean != null) {
                noteId = noteMsgBean.getNoteId();
                bgPath = noteMsgBean.getServerimgUrl();
            }
        }
    }

    /**
     * Finds the index of the message whose noteId equals the current noteId. If no message
     * matches, it returns 0, the same as the first entry.
     */
    private int getCurPosition() {
        int result = 0;
        if (historyNotes != null && historyNotes.size() > 0) {
            for (int i = 0; i < historyNotes.size(); i++) {
                String content = historyNotes.get(i).getContent();
                if (!TextUtils.isEmpty(content)) {
                    NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
                    if (noteMsgBean != null && noteId == noteMsgBean.getNoteId()) {
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    //处理历史便签记录View
    private void dealHistories(List<NoteHistoryResBean.NoteHistoryBean> histories) {
        AppExecutors.ExecutorDB.execute(() -> {
            List<NoteBean> noteBeans = new ArrayList<>();
            for (NoteHistoryResBean.NoteHistoryBean bean : histories) {
                NoteBean noteBean = new NoteBean();
                noteBean.setCreator(bean.getCreator());
                Contact contact = ContactDaoHelper.getInstance().load(bean.getCreator());
                if (contact != null) {
                    noteBean.setName(contact.getName());
                }
                noteBeans.add(noteBean);
            }
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) {
                    mView.initHistoryData(noteBeans);
                }
            });
        });
    }

    /**
     * histories runs oldest first, so scanning from the end finds the newest entry that has a
     * background image and stops there. Every entry scanned, including that one, updates the
     * widest screenWidth in maxWidth. Example: for [A with an image from a 1200-wide screen, B
     * without an image from a 1600-wide screen], B is scanned first, then A. A's image and extend
     * are used with maxWidth 1600. With no image anywhere, the background is cleared.
     */
    private void dealBg(List<NoteHistoryResBean.NoteHistoryBean> histories) {
        String bgUrl = "";
        //拉伸的空间是最大的
        float maxScale = 0f;
        String extend = "";
        int maxWidth = 0;
        for (int i = histories.size() - 1; i >= 0; i--) {
            NoteHistoryResBean.NoteHistoryBean bean = histories.get(i);
            boolean isFind = false;
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getImageUrl())) {
                    bgUrl = bean.getImageUrl();
                    extend = bean.getExtend();
                    isFind = true;
                }
            }
            UpdateNoteExtend noteExtend = GsonUtil.fromJson(UpdateNoteExtend.class, bean.getExtend());
            if (noteExtend != null) {
                int screenWidth = noteExtend.getScreenWidth();
                if (maxWidth < screenWidth) {
                    maxWidth = screenWidth;
                }
                int screenHeight = noteExtend.getScreenHeight();
                //拉伸的空间
                float scale = screenHeight / (float) screenWidth;
                if (scale > maxScale) {
                    maxScale = scale;
                }

            }
            if (isFind) {
                break;
            }
        }
        if (mView != null) {
            UpdateNoteExtend extend1 = null;
            if (!TextUtils.isEmpty(bgUrl)) {
                extend1 = GsonUtil.fromJson(UpdateNoteExtend.class, extend);
                mView.setBackground(bgUrl, extend1, maxWidth);
            } else {
                mView.clearBackground();
            }
        }
    }

    /**
     * On the disk executor, it reads the downloaded file for each URL in the given order, oldest
     * first, and merges the contents into one stroke string for the view. URLs without a
     * downloaded path are skipped. An empty downloadMap blanks the board. An empty data list posts
     * nothing at all.
     */
    private void loadHandWritings(List<NoteHistoryResBean.NoteHistoryBean> data) {
        AppExecutors.mDiskIO.execute(() -> {
            if (data != null && data.size() > 0) {
                final List<String> urls = getUrls(data);
                if (urls != null && urls.size() > 0 && downloadMap != null && downloadMap.size() > 0) {
                    List filePaths = new ArrayList();
                    for (String url : urls) {
                        String handWritingPath = downloadMap.get(url);
                        if (!TextUtils.isEmpty(handWritingPath)) {
                            filePaths.add(FileUtil.getFileContent(new File(handWritingPath)));
                        }
                    }
                    String mergedStroke = HandWritingViewHelper.mergeStrokes((String[]) filePaths.toArray(new String[filePaths.size()]));
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.setHandWritingContent(mergedStroke);
                        }
                    });
                } else {
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.setHandWritingContent("");
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the non-empty stroke URLs in list order. Entries without strokes, such as
     * background-only versions, add nothing.
     */
    private List<String> getUrls(List<NoteHistoryResBean.NoteHistoryBean> data) {
        List<String> urls = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (NoteHistoryResBean.NoteHistoryBean bean : data) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    urls.add(bean.getUrl());
                }
            }
        }
        return urls;
    }

    @Override
    public boolean haveNote() {
        //笔迹是否为空
        String strokes = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
        //图片是否为空
        String str = NOTE_IMAGEVIEW;
        ImageView imageView = (ImageView) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + str, ImageView.class);
        return !TextUtils.isEmpty(strokes) || imageView != null;
    }

    @Override
    public void saveNoteStrokes(HandWritingView handWritingView) {
        if (handWritingView != null) {
            if (handWritingView.getStrokes() == null) {
                SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
            } else {
                SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, handWritingView.getStrokes());
            }
        }
    }

    @Override
    public void clearTemHandWriting() {
        if (historyNotes != null && historyNotes.size() > 0) {
            for (ChatMsg chatMsg : historyNotes) {
                SharedPreferencesUtils.setParam(XHApplication.mContext, sessionId + chatMsg.getId(), "");
            }
        }
    }

    @Override
    public void saveNoteImage(View imageView) {
        AppExecutors.mDiskIO.execute(() -> {
            try {
                if (imageView == null) {
                    //清空
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, "");
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
                } else {
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, imageView);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    String sb = layoutParams.width +
                            "," + layoutParams.height +
                            "," + layoutParams.topMargin +
                            "," + layoutParams.leftMargin;
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, sb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void handlerSaveNote() {

        String strokes = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
        if (!TextUtils.isEmpty(strokes)) {
            mView.saveStrokes(strokes);
        }

        ImageView imageView = (ImageView) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, ImageView.class);
        if (imageView != null) {
            try {
                String intStr = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
                if (!TextUtils.isEmpty(intStr)) {
                    String[] strings = intStr.split(",");
                    if (strings.length > 3) {
                        int width = NumberUtil.INSTANCE.toInt(strings[0]);
                        int height = NumberUtil.INSTANCE.toInt(strings[1]);
                        int topMargin = NumberUtil.INSTANCE.toInt(strings[2]);
                        int leftMargin = NumberUtil.INSTANCE.toInt(strings[3]);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.topMargin = topMargin;
                        imageView.setLayoutParams(layoutParams);
                        mView.saveImage(imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void emptyNote() {
        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");

        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, "");
        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
    }

    @Override
    public void isNoteShield(String noteId, Callback callback) {
        isNoteShieldIml(noteId, callback);
    }

    @Override
    public boolean hasEditPermission() {
        boolean editPermission = true;
        //老师能编辑，非老师在群聊中不能编辑
        if (!RoleManager.isTeacher()) {
            editPermission = !TextUtils.equals(sessionType, "GROUP");
        }

        //助教作为教师也具有编辑权限
        if (RoleManager.isAssistForStuTea(sessionId)) {
            editPermission = true;
        } else {
            //助教能编辑
            if (session != null && ("ASSIST".equals(session.getGroupMenuType()) || ("TMP".equals(session.getGroupMenuType()) && groupPermission))) {
                editPermission = true;
            }
        }
        return editPermission;
    }

    /**
     * The id is parsed and the lookup runs on an RxJava io thread. A stored record with status 0
     * maps to 0 and everything else maps to 1, and the result reaches the callback on the main
     * thread. The mapped 0 triggers onError(0, "") and anything else onNext, so a note with no
     * record is treated as not shielded.
     */
    private void isNoteShieldIml(String noteId, Callback callback) {
        Flowable.just(Integer.valueOf(NumberUtil.INSTANCE.toInt(noteId))).map(id -> {
            int i = 1;
            ShieldNoteBean shieldNoteBean = MineDatabase.getInstance(XhBaseApplication.mContext).shieldNoteDao()
                    .getShieldNoteById(id);
            if (shieldNoteBean != null && shieldNoteBean.getStatus() == 0) {
                i = 0;
            }
            return i;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    if (id == 0) {
                        callback.onError(0, "");
                    } else {
                        callback.onNext();
                    }
                });
    }

    private boolean isFileExist(String imagePath) {
        File file = new File(imagePath);
        return file.exists();
    }

    /**
     * 启动编辑页面
     */
    public void editBuilder(Activity activity, String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            ImageCropUtil.launchCrop(activity, imagePath);
        }
    }

    /**
     * This only affects later hasEditPermission calls. The canEdit value that handlerExtras
     * already sent to the view is not recomputed here.
     */
    public void setGroupPermission(boolean groupPermission) {
        this.groupPermission = groupPermission;
    }
}
