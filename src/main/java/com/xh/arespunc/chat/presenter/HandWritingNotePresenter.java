/*
 * Backs a handwriting-note screen. It lets the user pick a background picture, saves the drawn
 * strokes and a rendered thumbnail to the server as a personal resource, and can forward the saved
 * note into chats. Saving is a chain: sendNote uploads the floating picture when there is one,
 * dealHandwritings uploads the stroke text when there is any, uploadThumbnail uploads the
 * thumbnail, and then a non-empty resourceId picks updateHandWritingNote over
 * createHandWritingNote. Opening a note starts in handlerExtras, which copies the launch bundle
 * into fields and then downloads strokes and background. Disk and network work runs on
 * AppExecutors pools, and many view updates are posted back to the main thread with mView
 * null-checked. Draft strokes and image layout live in SharedPreferences under keys made of
 * sessionId plus a suffix constant.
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
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xh.arespunc.bean.NoteBean;
import com.xh.arespunc.bean.NoteHistoryResBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.PersonResourceRes;
import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.arespunc.chat.helper.ResourceType;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.HandWritingNoteModel;
import com.xh.arespunc.chat.view.IHandWritingNoteView;
import com.xh.arespunc.collection.helper.CollectionHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.requestbean.HandWritingNoteBean;
import com.xh.arespunc.requestbean.HandWritingNoteExtend;
import com.xh.arespunc.requestbean.PersonResourceBean;
import com.xh.arespunc.requestbean.PersonResourceReq;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.requestbean.UpdatePersonResourceReq;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.persistence.MineDatabase;
import com.xh.arespunc.ui.persistence.ShieldNoteBean;
import com.xh.common.base.XHApplication;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.util.BatchDownloadManager;
import com.xh.common.util.ContextMessage;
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
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * 手写笔记处理类
 */
public class HandWritingNotePresenter extends XhBasePresenter<IHandWritingNoteView>
        implements IHandWritingNotePresenter {
    //图库选图相关
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Shared ImagePicker singleton. chooseImgParamInit sets it up for single selection with
     * cropping, so it should run before openCamera or openAlbum.
     */
    private ImagePicker imagePicker;
    /**
     * Last picker selection, stored by setSelectImage. openAlbum passes it back under "IMAGES" so
     * the grid can show what was chosen before. It stays null until the first selection.
     */
    private ArrayList<ImageItem> images = null;
    /**
     * Key suffixes for the draft stored in SharedPreferences. Each is appended to sessionId, so
     * every chat keeps its own draft: sessionId "abc" reads strokes from "abc" + NOTE_STROKES.
     */
    public static final String NOTE_STROKES = "note_storkes";
    public static final String NOTE_IMAGEVIEW = "note_imageview";
    public static final String NOTE_IMAGEVIEW_LAYOUTPARAMS = "note_imageview_layoutlarams";
    /**
     * Taken from the launch extras. Besides naming the chat, it prefixes every draft key, so an
     * empty value makes all drafts share the bare suffix keys.
     */
    private String sessionId = "";
    /**
     * Set to "GROUP" or "SINGLE" only when a Session row is found for sessionId. Otherwise it
     * stays empty, and hasEditPermission then treats the chat as not a group.
     */
    private String sessionType = "";
    private String msgId = "";
    /**
     * Message id of the chat message now shown. getCurPosition searches historyNotes for it. It
     * holds -1 until setNoteContent runs.
     */
    private long curMsgId = -1;
    /**
     * Chat message whose note is rendered by setNoteContent. showHistoryNote replaces it with a
     * neighbour before rendering again.
     */
    private ChatMsg chatMsg = null;
    /**
     * Note id parsed from the message content. A negative value makes setNoteContent skip the
     * history fetch. It is also what setResult hands back to the view.
     */
    private int noteId = 0;
    /**
     * Chat messages that showHistoryNote pages through. Previous/next controls are only adjusted
     * when the list holds more than one message.
     */
    private List<ChatMsg> historyNotes;
    /**
     * Local picture path that setNoteContent shows for image-type messages and for notes without a
     * usable id.
     */
    private String bgPath = "";
    private String bgUrl = "";
    private Session session;
    /**
     * Defaults to true. In hasEditPermission it grants editing in "TMP" group menus only while it
     * is true; setGroupPermission changes it.
     */
    private boolean groupPermission = true;
    /**
     * Note history entries. After a fetch they are sorted newest first by noteId, so index 0 is
     * the latest. showHistory and loadHandWritings treat a position as the first index of a tail
     * of this list.
     */
    private List<NoteHistoryResBean.NoteHistoryBean> handWritings = new ArrayList<>();
    /**
     * Maps each stroke URL to its downloaded local file. It is replaced as a whole only when every
     * download in a batch succeeded, and it is cleared before a new batch starts.
     */
    private Map<String, String> downloadMap = new HashMap<>();
    /**
     * Server id of the saved note resource. Empty means the note has never been saved, so
     * uploadThumbnail creates a resource; otherwise it updates this one.
     */
    private String resourceId = "";
    // 笔记对应科目id，默认为0
    private int subject = 0;
    /**
     * Folder for a new resource. An empty value is sent as "0".
     */
    private String parentId = "";
    /**
     * Resource name used when creating a note, and the title in the message that is forwarded.
     */
    private String name = "";
    /**
     * Image given at launch. dealImage sets it as the note background.
     */
    private String imageCreate = "";
    private ChatMessageModel chatMessageModel;
    private HandWritingNoteModel noteModel;

    /**
     * Each presenter owns one chat-message model (for sending) and one note model (for the
     * resource requests).
     */
    public HandWritingNotePresenter() {
        chatMessageModel = new ChatMessageModel();
        noteModel = new HandWritingNoteModel();
    }

    @Override
    public void doHandleChooseImg() {
        List<String> items = new ArrayList<>();
        if (UserInfo.isTeacher()) items.add("拍照");
        items.add("从相册选择");
        if (mView != null) mView.showChooseDialog(items);
    }

    @Override
    public void openCamera(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void openAlbum(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        intent.putExtra("extra_screen_orientation", "portrait");
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT);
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
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);//允许裁剪
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setMultiMode(false);//单选
    }

    @Override
    public void sendNote(final boolean isSend) {
        if (mView != null) {
            mView.showProcessBar("");
            // When the view holds a picture, that picture is uploaded first. Its server URL
            // becomes imagePath, which getExtend stores in the note's description.
            if (mView.isHandWritingViewHasPic()) {
                final Bitmap bitmap = mView.getFloatingBitmap();
                if (bitmap != null) {
                    // The PNG is encoded and written on the disk executor, off the caller's
                    // thread.
                    AppExecutors.mDiskIO.execute(new Runnable() {
                        @Override
                        public void run() {
                            final String path = writeBitmap(bitmap);
                            uploadImage(path, new XHRequestCallBack.XHUploadCallBack() {
                                @Override
                                public void success(int code, String fileUrl) {
                                    if (null != mView)
                                        mView.hideProcessBar();
                                    // Goes on with the picture's server URL. The stroke and
                                    // thumbnail uploads only start after this upload has
                                    // succeeded.
                                    dealHandwritings(fileUrl, isSend);
                                    // The temporary PNG is deleted once uploaded. The gallery is
                                    // then told about the path so its media index drops the file.
                                    File file = new File(path);
                                    if (file.exists()) {
                                        FileUtil.deleteFile(file);
                                        ImageUtils.INSTANCE.updateGallery(XHApplication.getXHApplication(),
                                                file.getAbsolutePath());
                                    }
                                }

                                @Override
                                public void failed(int code, String msg) {
                                    ToastUtil.showToastMessage("上传图片失败！" + msg);
                                    Log.d("xhhyj", "上传图片失败！code:" + code + ",msg:" + msg);
                                    if (null != mView)
                                        mView.hideProcessBar();
                                }
                            });
                        }
                    });
                } else {
                    ToastUtil.showToastMessage("获取图片信息失败");
                    Log.d("xhhyj", "获取图片信息失败");
                    mView.hideProcessBar();
                }
            } else {
                // No picture: the chain goes on with an empty image path. Later steps show the
                // progress bar again.
                dealHandwritings("", isSend);
                mView.hideProcessBar();
            }
        }
    }

    private void dealHandwritings(String imagePath, boolean isSend) {
        //获取笔迹内容
        String handUrl = mView.getHandWritingContent();
        //笔记上传
        if (!TextUtils.isEmpty(handUrl))
            uploadHandwritings(handUrl, imagePath, isSend);
        else //缩略图上传
            uploadThumbnail("", imagePath, isSend);
    }


    /**
     * Renders the thumbnail from the view, writes it to a PNG, uploads it, then creates or updates
     * the resource with the thumbnail URL as its file. When the view returns no bitmap, nothing is
     * uploaded.
     */
    private void uploadThumbnail(String handHtmlUrl, final String imagePath, final boolean isSend) {
        if (null != mView)
            mView.showProcessBar("");
        final Bitmap bitmap = mView.getThumbnailBitmap();
        if (bitmap != null) {
            AppExecutors.mDiskIO.execute(new Runnable() {
                @Override
                public void run() {
                    final String path = writeBitmap(bitmap);
                    // The size is read right after writing because it is sent with the resource as
                    // its fileLength, and in the forwarded message.
                    long fileLength = FileUtil.getFileSize(path);
                    //上传文件
                    uploadImage(path, new XHRequestCallBack.XHUploadCallBack() {
                        @Override
                        public void success(int code, String fileUrl) {
                            if (null != mView)
                                mView.hideProcessBar();
                            //缩略图地址
                            if (TextUtils.isEmpty(resourceId)) {
                                createHandWritingNote(handHtmlUrl, imagePath, fileUrl, fileLength, isSend);
                            } else {
                                updateHandWritingNote(handHtmlUrl, imagePath, fileUrl, fileLength, isSend);
                            }
                        }

                        @Override
                        public void failed(int code, String msg) {
                            ToastUtil.showToastMessage("上传图片失败！" + msg);
                            Log.d("xhhyj", "上传图片失败！code:" + code + ",msg:" + msg);
                            if (null != mView)
                                mView.hideProcessBar();
                        }
                    });
                }
            });

        }
    }

    /**
     * One upload route used for both the floating picture and the thumbnail. The callback gets the
     * server file URL.
     */
    private void uploadImage(String imagePath, XHRequestCallBack.XHUploadCallBack callBack) {
        FileUtil.upLoadNoteInstant(imagePath, callBack);
    }

    /**
     * 替换服务器上的图片
     *
     * @param resourceUrl 图片服务器地址
     * @param path        图片本地缓存地址
     */
    private void replaceImage(String resourceUrl, String path, XHRequestCallBack.XHUploadCallBack callBack) {
        // Both the server URL and the local file are needed. Otherwise no upload happens and the
        // callback is never invoked.
        if (TextUtils.isEmpty(resourceUrl) || TextUtils.isEmpty(path)) return;
        StringBuffer buffer = new StringBuffer();
        //获取文件名称
        String filename = "";
        // The file name is the last path segment before the first dot in the whole URL. For
        // "s/A/42/f/pic.png", the part before the dot is "s/A/42/f/pic", so the file name is
        // "pic".
        String name[] = resourceUrl.split("\\.");
        int length = name.length;
        if (length > 0) {
            String str = name[0];
            name = str.split("/");
            if (null != name && name.length > 0)
                filename = name[name.length - 1];
        }
        //文件夹名称
        String folderId = "";
        // The folder is the second-to-last segment. For "s/A/42/f/pic.png" that gives "f".
        name = resourceUrl.split("/");
        if (null != name && name.length > 1)
            folderId = name[name.length - 2];
        // The prefix starts as FileUtil.ARESPUNC. If a segment equal to it is followed by an
        // all-digit segment, that number is appended. With A standing for the constant,
        // "s/A/42/f/pic.png" yields "A/42"; without a numeric follower the prefix is just the
        // constant.
        String files[] = resourceUrl.split("\\/");
        int len = files.length;
        if (null != files && len > 0) {
            buffer.append(FileUtil.ARESPUNC);
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(FileUtil.ARESPUNC, files[i]) && i < len - 1 && files[i + 1].matches("\\d+")) {
                    buffer.append(File.separator);
                    buffer.append(files[i + 1]);
                    break;
                }
            }
        }
        // Re-uploads the local file under the name, folder and prefix worked out above, so the
        // server copy is overwritten in place.
        FileUtil.reload(path, filename, folderId, buffer.toString(), callBack);
    }

    /**
     * Writes a full-quality PNG into the cache image folder, named by the current time in
     * milliseconds. It returns that path, or null when the file cannot be opened. The stream is
     * closed in finally after the return value is chosen.
     */
    public static String writeBitmap(Bitmap bitmap) {
        String path = FileUtil.getCacheImagePath() + "/" + System.currentTimeMillis() + ".png";
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//100表示不压缩
            return path;
        } catch (FileNotFoundException e) {
            // 文件无法创建时返回 null
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same as the other writeBitmap, but the caller picks the path. updateNotNewMsg uses this to
     * keep the server file's name.
     */
    public static String writeBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//100表示不压缩
            return path;
        } catch (FileNotFoundException e) {
            // 文件无法创建时返回 null
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void uploadHandwritings(final String handwriting, final String imagePath, final boolean isSend) {
        // The stroke text is written as a .txt in the note folder and uploaded. The local file is
        // then renamed to the server's file name, and the remote URL becomes the stroke link that
        // uploadThumbnail receives.
        if (TextUtils.isEmpty(handwriting)) return;
        mView.showProcessBar("");
        AppExecutors.mDiskIO.execute(new Runnable() {
            @Override
            public void run() {
                final String path = FilePathUtil.getNoteRootPath();
                final String fileName = File.separator + System.currentTimeMillis() + ".txt";
                FileUtil.writeTxtToFile(handwriting, path, fileName);
                //上传文件
                FileUtil.upLoad(path + fileName, new XHRequestCallBack.XHUploadCallBack() {
                    @Override
                    public void success(final int code, final String fileUrl) {
                        Log.d("xhhyj", "笔迹文件上传成功,Path:" + path + fileName);
                        //将笔记文件重命名
                        final String name = fileUrl.substring(fileUrl.lastIndexOf("/"));
                        String str = Uri.parse(name).getPath();
                        LogUtils.d("xhhyj", "sessionId:" + sessionId + ",msgId:" + msgId + ",remotePath:" +
                                fileUrl + ",localPath:" + path + str + ",strokeheader:" + StrokeTools.getStrokeHeader(handwriting));
                        File handwriting = new File(path + fileName);
                        File modify = new File(path + str);
                        if (handwriting.exists()) handwriting.renameTo(modify);
                        // The thumbnail step runs on the main thread because uploadThumbnail asks
                        // the view to render its bitmap.
                        AppExecutors.mMainThread.execute(() -> {
                            if (null != mView)
                                mView.hideProcessBar();
                            uploadThumbnail(fileUrl, imagePath, isSend);
                        });
                    }

                    @Override
                    public void failed(int code, String msg) {
                        if (null != mView)
                            mView.hideProcessBar();
                        ToastUtil.showToastMessage("笔迹文件上传失败！");
                        Log.d("xhhyj", "笔迹文件上传失败 code:" + code + ",msg:" + msg);
                    }
                });
            }
        });
    }

    /**
     * Creates one private resource. Its description is the JSON of the stroke URL plus layout
     * extend, its file is the thumbnail, and its type is the handwritten-note type. The source and
     * subject values are sent as written. On success it either forwards the new resource or closes
     * the screen.
     */
    private void createHandWritingNote(String handUrl, String imageUlr, String thumbnail, long fileLength, boolean isSend) {
        if (null == mView) return;
        mView.showProcessBar("");
        HandWritingNoteBean bean = new HandWritingNoteBean(handUrl, getExtend(imageUlr));
        final PersonResourceBean resource = new PersonResourceBean();
        resource.setDescription(GsonUtil.toJsonStr(bean));
        resource.setName(name);
        resource.setParentId(TextUtils.isEmpty(parentId)?"0":parentId);
        resource.setPrivateFlag(true);
        // For a URL such as "x/y.png" the extension is "png". A URL without an extension gives "",
        // and the null check covers a null result.
        String extension = FilenameUtils.getExtension(thumbnail);
        if (extension == null) extension = "";
        resource.setExtension(extension);
        resource.setFileLength(fileLength);
        resource.setFileUrl(thumbnail);
        resource.setResourceType(ResourceType.HANDWRITTEN_NOTE.getResourceType());
        resource.setSchoolId(UserInfo.getSchoolId());
        resource.setSource(3);
        resource.setSubject(0);
        resource.setUserId(UserInfo.getUserId());
        final PersonResourceReq personResourceReq = new PersonResourceReq();
        List<PersonResourceBean> resourceList = new ArrayList<>();
        resourceList.add(resource);
        personResourceReq.setResourceList(resourceList);

        noteModel.createHandWritingNote(personResourceReq, new HandWritingNoteModel.IUpdateHandWritingNoteCallback() {
            @Override
            public void onSuc(PersonResourceRes personResourceRes) {
                if (null != mView)
                    mView.hideProcessBar();
                ToastUtil.showToastMessage("保存手写笔记成功");
                //收藏夹通知
                ContextMessage.sendMsg(CollectionHelper.Companion.getREFRESH_COLLECTION());
                //发送手写笔记到聊天框
                if (isSend) {
                    ChatMsg chatMsg = new ChatMsg();
                    // Forwarding needs the server-assigned id. The request holds one resource, so
                    // the first returned id is taken.
                    if (personResourceRes != null && personResourceRes.getResourceIdList() != null &&
                            personResourceRes.getResourceIdList().size() > 0) {
                        String resId = personResourceRes.getResourceIdList().get(0);
                        WebViewJsBean webViewJsBean = new WebViewJsBean(resId, resource.getName(),
                                Integer.parseInt(resource.getFileLength() + ""), 14, 0);
                        chatMsg.setContent(GsonUtil.toJsonStr(webViewJsBean));
                        chatMsg.setType("SINGLE_RES");
                        // 转发入口
                        List<String> caninputNumbers = MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, "", chatMsg);
                        MsgForWardActivity.launcher(ContextMessage.getTopActivity(), chatMsg.getContent(),
                                chatMsg.getType(), "0", false, caninputNumbers, 2);
                    } else {
                        ToastUtil.showToastMessage("数据返回错误");
                    }
                } else {
                    // Not forwarding: the save is finished, so the screen closes.
                    if (mView != null) mView.exit();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToastMessage("保存失败！");
                LogUtils.d("xhhyj", "保存失败！code:" + code + ",msg:" + msg);
                if (null != mView)
                    mView.hideProcessBar();
            }
        });
    }

    /**
     * Updates the existing resource under resourceId. The description, creator, size and thumbnail
     * URL are overwritten, and the name is left as it is. On success it forwards using the stored
     * resourceId and name, or closes.
     */
    private void updateHandWritingNote(String handUrl, String imageLocal, String thumbnailUrl, long fileLength, boolean isSend) {
        if (null == mView) return;
        mView.showProcessBar("");
        HandWritingNoteBean bean = new HandWritingNoteBean(handUrl, getExtend(imageLocal));
        UpdatePersonResourceReq updatePersonResourceReq = new UpdatePersonResourceReq();
        updatePersonResourceReq.setDescription(GsonUtil.toJsonStr(bean));
        updatePersonResourceReq.setCreator(UserInfo.getUserId());
        //覆盖文件大小
        updatePersonResourceReq.setFileLength(fileLength);
        //覆盖文件地址
        updatePersonResourceReq.setFileUrl(thumbnailUrl);
        updatePersonResourceReq.setResourceScope("1");
        updatePersonResourceReq.setSchoolId(UserInfo.getSchoolId());
        noteModel.updateHandWritingNote(resourceId, updatePersonResourceReq, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (null != mView)
                    mView.hideProcessBar();
                ToastUtil.showToastMessage("保存手写笔记成功");
                //收藏夹通知
                ContextMessage.sendMsg(CollectionHelper.Companion.getREFRESH_COLLECTION());
                //发送手写笔记到聊天框
                if (isSend) {
                    ChatMsg chatMsg = new ChatMsg();
                    // The long file size is cast to int for the message bean.
                    WebViewJsBean webViewJsBean = new WebViewJsBean(resourceId, name, (int) fileLength,
                            14, 0);
                    chatMsg.setContent(GsonUtil.toJsonStr(webViewJsBean));
                    chatMsg.setType("SINGLE_RES");
                    // 转发入口
                    List<String> caninputNumbers = MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, "", chatMsg);
                    MsgForWardActivity.launcher(ContextMessage.getTopActivity(), chatMsg.getContent(),
                            chatMsg.getType(), "0", false, caninputNumbers, 2);
                } else {
                    if (mView != null) mView.exit();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToastMessage("保存失败！");
                LogUtils.d("xhhyj", "保存失败！code:" + code + ",msg:" + msg);
                if (null != mView)
                    mView.hideProcessBar();
            }
        });
    }

    /**
     * Records the floating picture's margins and size in this device's pixels, together with
     * density and screen size, so another device can rescale the layout. It returns null once the
     * view is gone, which gives the note bean a null extend.
     */
    private HandWritingNoteExtend getExtend(String imagePath) {
        if (null == mView) return null;
        //其它移动端屏幕显示尺寸
        int leftMargin = mView.getFloatingLeftMargin();
        int topMargin = mView.getFloatingTopMargin();
        int width = mView.getFloatingWidth();
        int height = mView.getFloatingHeight();
        float density = new ConfigureHelper().getDensity();
        int heightPixels = ScreenUtils.getScreenHeight(XHApplication.getXHApplication());
        int widthPixels = ScreenUtils.getScreenWidth(XHApplication.getXHApplication());

        HandWritingNoteExtend extend = new HandWritingNoteExtend(density, widthPixels, heightPixels,
                leftMargin, topMargin, width, height, imagePath);
        return extend;
    }

    private void updateNotNewMsg() {
        // For a note message, a note that is not shared just hands its id and bean back through
        // setResult. A shared note first has its server image overwritten with the current
        // thumbnail, and setResult is called only after that upload succeeds.
        final Bitmap bitmap = mView.getThumbnailBitmap();
        if (chatMsg == null || bitmap == null) {
            ToastUtil.showToastMessage("数据错误");
            Log.d("xhhyj", "数据错误");
            return;
        }
        final String content = chatMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage("便签内容为空");
            Log.d("xhhyj", "便签内容为空");
            return;
        }
        final NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
        if (null == noteMsgBean) return;
        if (!noteMsgBean.isShared()) {
            //更新便签
            if (mView != null) mView.setResult(noteId, noteMsgBean);
            return;
        }
        //替换服务器上的图片
        final String serverPath = noteMsgBean.getServerimgUrl();
        // The local copy reuses the server file's name, so the reload in replaceImage targets the
        // same file.
        final String localFileName = getFileName(serverPath);
        if (TextUtils.isEmpty(localFileName)) {
            ToastUtil.showToastMessage("获取图片名称失败");
            Log.d("xhhyj", "获取图片名称失败");
            return;
        }
        // Writing and uploading run on the disk executor, while the checks above run on the
        // caller's thread.
        final String localPath = FileUtil.getCacheImagePath() + "/" + localFileName;
        AppExecutors.mDiskIO.execute(new Runnable() {
            @Override
            public void run() {
                writeBitmap(bitmap, localPath);
                replaceImage(serverPath, localPath, new XHRequestCallBack.XHUploadCallBack() {
                    @Override
                    public void success(final int code, final String fileUrl) {
                        //更新便签
                        if (mView != null) mView.setResult(noteId, noteMsgBean);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        ToastUtil.showToastMessage("替换图片失败！" + msg);
                        Log.d("xhhyj", "替换图片失败！code:" + code + ",msg:" + msg);
                    }
                });
            }
        });

    }

    private String getFileName(String path) {
        // Returns the last path segment, for example "a/b/c.png" gives "c.png". A string without
        // "/" is returned whole, and empty input gives "".
        if (TextUtils.isEmpty(path)) return "";
        String name[] = path.split("/");
        if (null != name && name.length > 0)
            return name[name.length - 1];
        return "";
    }

    @Override
    public void handlerExtras(Bundle extras) {
        if (null == mView) return;
        if (extras != null) {
            resourceId = extras.getString("resourceId", "");
            sessionId = extras.getString("sessionId", "");
            // hasEditPermission reads the chat's kind; a note opened outside a chat has none.
            session = new SessionDaoHelper().load(sessionId);
            if (session != null)
                sessionType = session.isGroupChat() ? "GROUP" : "SINGLE";
            parentId = extras.getString("parentId", "");
            subject = extras.getInt("subject", 0);
            name = extras.getString("name", "");
            String note = extras.getString("note");
            imageCreate = extras.getString("imageCreate");
            // Only present when an existing note is opened. Parse failure or a missing part simply
            // skips that part.
            if (!TextUtils.isEmpty(note)) {
                HandWritingNoteBean noteBean = GsonUtil.fromJson(HandWritingNoteBean.class, note);
                if (noteBean != null) {
                    if (!TextUtils.isEmpty(noteBean.getHandUrl()))
                        loadHandWriting(noteBean.getHandUrl());
                    if (noteBean.getImageBean() != null)
                        dealNoteBg(noteBean.getImageBean());
                }
            }
        }
        if (mView != null)
            mView.readOnly(RoleManager.isStudent());
    }


    /**
     * Downloads one stroke file, reads it on the disk executor, and gives the text to the view on
     * the main thread. A failed download only shows a toast with the failure count.
     */
    private void loadHandWriting(String path) {
        List<String> downloadUrls = new ArrayList<>();
        downloadUrls.add(path);
        BatchDownloadManager batchDownloadManager = new BatchDownloadManager();
        batchDownloadManager.batchDownload(downloadUrls, new BatchDownloadManager.IDownloadAllFinshListener() {
            @Override
            public void callBackDownloadLoadFileResult(Map<String, String> fileMap, int failNum) {
                if (0 == failNum) {
                    final String localPath = fileMap.get(path);
                    if (!TextUtils.isEmpty(localPath)) {
                        AppExecutors.mDiskIO.execute(() -> {
                            final String content = FileUtil.getFileContent(new File(localPath));
                            if (!TextUtils.isEmpty(content)) {
                                AppExecutors.mMainThread.execute(() -> {
                                    if (mView != null)
                                        mView.setHandWritingContentFront(content);
                                });
                            }
                        });
                    }
                } else {
                    ToastUtil.showToastMessage(failNum + "个笔迹文件下载失败！");
                    Log.d("xhhyj", failNum + "个笔迹文件下载失败！");
                }
            }
        });
    }

    /**
     * Renders the note for chatMsg. Image messages, and notes whose id is negative, show bgPath as
     * the picture and hide the update button. Other notes fetch their edit history: shared notes
     * query with an empty session id, others are scoped to sessionId. It ends by adjusting the
     * previous/next controls.
     */
    private void setNoteContent() {
        if (chatMsg != null) {
            curMsgId = chatMsg.getMsgId();
            if (TextUtils.equals(chatMsg.getType(), "SINGLE_IMAGE")
                    || TextUtils.equals(chatMsg.getType(), "GROUP_IMAGE")) {
                AppExecutors.mMainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        HandWritingNotePresenter.this.mView.setSelectPic(bgPath);
                        HandWritingNotePresenter.this.mView.showUpdateButton(false);
                    }
                });
            } else {
                final String content = chatMsg.getContent();
                if (!TextUtils.isEmpty(content)) {
                    final NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, content);
                    if (null != noteMsgBean) {
                        noteId = noteMsgBean.getNoteId();
                        if (noteId >= 0) {
                            bgUrl = noteMsgBean.getServerimgUrl();
                            handWritings.clear();
                            noteModel.getNoteHistories(noteId, noteMsgBean.isShared() ? "" : sessionId, new HandWritingNoteModel.IGetNoteHistoryCallback() {
                                @Override
                                public void onSuc(final NoteHistoryResBean historyRes) {
                                    if (null == historyRes || historyRes.getHistories() == null || historyRes.getHistories().size() <= 0)
                                        return;
                                    // 按 noteId 降序
                                    class NoteHistoryComparator implements Comparator<NoteHistoryResBean.NoteHistoryBean> {
                                        @Override
                                        public int compare(NoteHistoryResBean.NoteHistoryBean o1,
                                                           NoteHistoryResBean.NoteHistoryBean o2) {
                                            return (int) (o2.getNoteId() - o1.getNoteId());
                                        }
                                    }
                                    Collections.sort(historyRes.getHistories(), new NoteHistoryComparator());
                                    handWritings = historyRes.getHistories();
                                    if (null != handWritings && handWritings.size() > 0) {
                                        if (null != mView)
                                            mView.showHistoryView(true);
                                        dealHistories(handWritings);
                                        // All stroke URLs are downloaded in one batch. Strokes are
                                        // shown only when every file succeeded, starting from
                                        // position 0, which is the full history.
                                        final List<String> downloadUrls = getUrls(handWritings);
                                        if (downloadUrls.size() > 0) {
                                            downloadMap.clear();
                                            BatchDownloadManager batchDownloadManager = new BatchDownloadManager();
                                            batchDownloadManager.batchDownload(downloadUrls, new BatchDownloadManager.IDownloadAllFinshListener() {
                                                @Override
                                                public void callBackDownloadLoadFileResult(Map<String, String> fileMap, int failNum) {
                                                    if (0 == failNum) {
                                                        downloadMap = fileMap;
                                                        loadHandWritings(0);
                                                    } else {
                                                        ToastUtil.showToastMessage(failNum + "个笔迹文件下载失败！");
                                                        Log.d("xhhyj", failNum + "个笔迹文件下载失败！");
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        if (null != mView)
                                            mView.showHistoryView(false);
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    ToastUtil.showToastMessage("获取便签记录失败");
                                    Log.d("xhhyj", "获取便签记录失败" + "code:" + code + ",msg:" + msg);
                                }
                            });
                        } else {
                            AppExecutors.mMainThread.execute(new Runnable() {
                                @Override
                                public void run() {
                                    HandWritingNotePresenter.this.mView.setSelectPic(bgPath);
                                    HandWritingNotePresenter.this.mView.showUpdateButton(false);
                                }
                            });
                        }
                    }
                }
            }
        }
        //是否显示上下页切换
        if (null != historyNotes && historyNotes.size() > 1) {
            int position = getCurPosition();
            if (null != mView) {
                mView.setLastEnable(position > 0);
                mView.setNextEnable(position < historyNotes.size() - 1);
            }
        }
    }

    @Override
    public void showHistory(int position) {
        if (position < handWritings.size())
            dealBg(handWritings.subList(position, handWritings.size()));
        loadHandWritings(position);
    }

    @Override
    public void showHistoryNote(boolean isNext) {
        int position = getCurPosition();
        if (null == historyNotes || historyNotes.size() <= 1) return;
        ChatMsg chatMsg = null;
        if (isNext) {
            if (position >= historyNotes.size() - 1) return;
            chatMsg = historyNotes.get(position + 1);
        } else {
            if (position <= 0) return;
            chatMsg = historyNotes.get(position - 1);
        }
        if (mView != null)
            mView.clearNote();
        this.chatMsg = chatMsg;
        setNoteContent();
    }

    private int getCurPosition() {
        // Index of the message whose id equals curMsgId. When nothing matches or the list is empty
        // it returns 0, so an unknown message counts as the first one.
        int position = 0;
        if (null != historyNotes && historyNotes.size() > 0) {
            for (int i = 0; i < historyNotes.size(); i++) {
                ChatMsg msg = historyNotes.get(i);
                if (curMsgId == msg.getMsgId()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Looks up each creator's contact name on the database executor and sends the list to the view
     * on the main thread. The background is chosen at once on the calling thread.
     */
    private void dealHistories(final List<NoteHistoryResBean.NoteHistoryBean> histories) {
        AppExecutors.ExecutorDB.execute(() -> {
            final List<NoteBean> noteBeans = new ArrayList<>();
            for (NoteHistoryResBean.NoteHistoryBean item : histories) {
                NoteBean noteBean = new NoteBean();
                noteBean.setCreator(item.getCreator());
                Contact contact = ContactDaoHelper.getInstance().load(item.getCreator());
                if (contact != null)
                    noteBean.setName(contact.getName());
                noteBeans.add(noteBean);
            }
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null)
                    mView.initHistoryData(noteBeans);
            });
        });
        dealBg(histories);
    }

    /**
     * Walks the entries in order and stops at the first one with an image URL; that entry's URL
     * and extend set the background. Screen width is the largest among the entries seen up to and
     * including it. For [no image, width 1080] then [image, width 720], the second entry's image
     * is used with width 1080.
     */
    private void dealBg(List<NoteHistoryResBean.NoteHistoryBean> histories) {
        String imageUrl = "";
        int maxScreenWidth = 0;
        float maxScale = 0;
        String extend = "";
        for (int k = 0; k < histories.size(); k++) {
            NoteHistoryResBean.NoteHistoryBean item = histories.get(k);
            boolean findUrl = false;
            if (null != item && !TextUtils.isEmpty(item.getImageUrl())) {
                findUrl = true;
                //使用第一个
                imageUrl = item.getImageUrl();
                extend = item.getExtend();
            }
            UpdateNoteExtend updateNoteExtend = GsonUtil.fromJson(UpdateNoteExtend.class, item.getExtend());
            if (null != updateNoteExtend && maxScreenWidth < updateNoteExtend.getScreenWidth())
                maxScreenWidth = updateNoteExtend.getScreenWidth();
            if (null != updateNoteExtend && maxScale < (float) updateNoteExtend.getScreenHeight() / updateNoteExtend.getScreenWidth())
                maxScale = (float) updateNoteExtend.getScreenHeight() / updateNoteExtend.getScreenWidth();
            if (findUrl) break;
        }
        if (!TextUtils.isEmpty(imageUrl) && mView != null) {
            UpdateNoteExtend updateNoteExtend = GsonUtil.fromJson(UpdateNoteExtend.class, extend);
            mView.setBackground(imageUrl, updateNoteExtend, maxScreenWidth);
        }
    }

    /**
     * A saved note's extend carries both the background URL and the geometry used to place it.
     */
    private void dealNoteBg(HandWritingNoteExtend item) {
        if (!TextUtils.isEmpty(item.getImageUrl()) && mView != null) {
            mView.setNoteBackground(item.getImageUrl(), item);
        }
    }


    private void loadHandWritings(final int position) {
        // Takes the entries from position onward and sorts them oldest first, so earlier strokes
        // are merged first. It reads each downloaded file and merges them into one stroke string
        // for the view. Reads happen on the disk executor.
        AppExecutors.mDiskIO.execute(() -> {
            if (position >= handWritings.size()) return;
            List<NoteHistoryResBean.NoteHistoryBean> temps = new ArrayList<>();
            for (int i = position; i < handWritings.size(); i++) {
                temps.add(handWritings.get(i));
            }
            //排序
            Collections.sort(temps, (o1, o2) -> (int) (o1.getNoteId() - o2.getNoteId()));
            final List<String> urls = getUrls(temps);
            //加载笔迹
            if (null != urls && urls.size() > 0 && null != downloadMap && downloadMap.size() > 0) {
                List<String> fileNames = new ArrayList<>();
                for (String str : urls) {
                    String path = downloadMap.get(str);
                    if (!TextUtils.isEmpty(path)) {
                        final String content = FileUtil.getFileContent(new File(path));
                        fileNames.add(content);
                    }
                }
                final String content = HandWritingViewHelper.mergeStrokes(fileNames.toArray(new String[fileNames.size()]));
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) mView.setHandWritingContent(content);
                });
                return;
            }
            AppExecutors.mMainThread.execute(() -> {
                if (mView != null) mView.setHandWritingContent("");
            });

        });
    }

    private List<String> getUrls(List<NoteHistoryResBean.NoteHistoryBean> list) {
        // Keeps the list order and skips entries without a stroke URL, so the result can be
        // shorter than the input.
        List<String> downloadUrls = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (NoteHistoryResBean.NoteHistoryBean item : list) {
                if (!TextUtils.isEmpty(item.getUrl()))
                    downloadUrls.add(item.getUrl());
            }
        }
        return downloadUrls;
    }

    @Override
    public boolean haveNote() {
        // A draft exists when the stored stroke string is not empty or the stored image entry
        // reads back as non-null.
        String strokes = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
        ImageView imageView = (ImageView) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, ImageView.class);
        return !TextUtils.isEmpty(strokes) || imageView != null;
    }

    @Override
    public void saveNoteStrokes(HandWritingView handWritingView) {
        // Null strokes are stored as "", so haveNote reports no stroke draft for this session.
        if (handWritingView != null) {
            if (handWritingView.getStrokes() == null)
                SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
            else
                SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, handWritingView.getStrokes());
        }
    }

    @Override
    public void saveNoteImage(final View imageView) {
        // Runs on the disk executor. Layout is stored as "width,height,topMargin,leftMargin", for
        // example "300,200,40,16". The layout params must be FrameLayout.LayoutParams; any
        // exception is caught and printed. A null view resets both image keys to "".
        AppExecutors.mDiskIO.execute(() -> {
            try {
                if (imageView != null) {
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, imageView);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    String strMargin = params.width + "," + params.height + "," + params.topMargin + "," + params.leftMargin;
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, strMargin);
                } else {
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, "");
                    SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void handlerSaveNote() {
        // Restores the draft: stored strokes go to the view first, then the image with its saved
        // layout. The stored order is width, height, top, left, so "300,200,40,16" becomes a
        // 300×200 view with top 40 and left 16. Fewer than four parts skip the image.
        String strokes = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
        if (!TextUtils.isEmpty(strokes))
            mView.saveStrokes(strokes);
        ImageView imageView = (ImageView) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, ImageView.class);
        try {
            if (imageView != null) {
                String strMargin = (String) SharedPreferencesUtils.getParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
                if (!TextUtils.isEmpty(strMargin)) {
                    String[] sSize = strMargin.split(",");
                    if (sSize.length > 3) {
                        int width = NumberUtil.INSTANCE.toInt(sSize[0]);
                        int height = NumberUtil.INSTANCE.toInt(sSize[1]);
                        int topMargin = NumberUtil.INSTANCE.toInt(sSize[2]);
                        int leftMargin = NumberUtil.INSTANCE.toInt(sSize[3]);
                        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(width, height);
                        mLayoutParams.leftMargin = leftMargin;
                        mLayoutParams.topMargin = topMargin;
                        imageView.setLayoutParams(mLayoutParams);
                        mView.saveImage(imageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void emptyNote() {
        // Resets all three draft keys for this session to "".
        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_STROKES, "");
        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW, "");
        SharedPreferencesUtils.setParam(XHApplication.getXHApplication(), sessionId + NOTE_IMAGEVIEW_LAYOUTPARAMS, "");
    }

    @Override
    public void isNoteShield(String noteId, Callback mCallBack) {
        isNoteShieldIml(noteId, mCallBack);
    }

    @Override
    public boolean hasEditPermission() {
        // Teachers, and anyone outside a group chat, may edit. It is also granted to assist roles
        // for the session, for "ASSIST" group menus, and for "TMP" menus while groupPermission is
        // true. A student in a "TMP" group with groupPermission false gets false.
        boolean hasPermission = RoleManager.isTeacher() || !TextUtils.equals(sessionType, "GROUP");
        if (RoleManager.isAssistForStuTea(sessionId) || (session != null && (("ASSIST").equals(session.getGroupMenuType())
                || (("TMP").equals(session.getGroupMenuType()) && groupPermission))))
            hasPermission = true;
        return hasPermission;
    }

    @Override
    public void sendFileMsg(HandWritingNoteEvent event) {
        if (null != mView)
            mView.showProcessBar("");
        if (event == null || TextUtils.isEmpty(event.getContent()) || event.getSessions() == null || event.getSessions().size() <= 0) {
            ToastUtil.showToastMessage("数据错误，发送失败");
            return;
        }
        WebViewJsBean webViewJsBean = GsonUtil.fromJson(WebViewJsBean.class, event.getContent());
        // The loop variable shadows the sessionId field, so each message goes to its own target
        // session.
        for (String sessionId : event.getSessions()) {
            final ChatMsg chatMsg = chatMessageModel.obtainFileResMsg(GsonUtil.toJsonStr(webViewJsBean), sessionId);
            // The message is written on the database executor while sending goes ahead at the same
            // time.
            AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
            chatMessageModel.sendMessage(chatMsg, sessionId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                @Override
                public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                    ToastUtil.showToastMessage("消息发送完成");
                    if (null != mView)
                        mView.hideProcessBar();
                    ContextMessage.sendMsg("refreshMissingMsgList", data.second);
                    ContextMessage.sendMsg("msgRefreshSession", data.second.getSession());
                    ContextMessage.sendMsg("refershNewMsg", data.second);
                    if (mView != null) mView.exit();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (null != mView)
                        mView.hideProcessBar();
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    ContextMessage.sendMsg("refershNewMsg", chatMsg);
                }
            });
        }
    }

    @Override
    public void dealImage() {
        if (!TextUtils.isEmpty(imageCreate) && mView != null)
            mView.setNoteBackground(imageCreate, null);
    }

    private void isNoteShieldIml(String noteId, final Callback mCallBack) {
        // Looks up the shield record on the io scheduler and answers on the main thread. Status 0
        // means shielded and calls onError(0, ""). A missing record or any other status calls
        // onNext.
        Flowable.just(NumberUtil.INSTANCE.toInt(noteId))
                .map(integer -> {
                    ShieldNoteBean shieldNoteBean = MineDatabase.getInstance(XhBaseApplication.mContext).
                            shieldNoteDao().getShieldNoteById(integer);
                    if (null != shieldNoteBean && 0 == shieldNoteBean.getStatus()) {//屏蔽
                        return 0;
                    }
                    return 1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (integer == 0) mCallBack.onError(0, "");
                    else mCallBack.onNext();
                });
    }

    private boolean isFileExist(String path) {
        // True when something exists at the path.
        File file = new File(path);
        return file.exists();
    }

    public void editBuilder(Activity activity, String path) {
        // Opens the crop screen only for a non-empty path.
        if (!TextUtils.isEmpty(path)) {
            ImageCropUtil.launchCrop(activity, path);
        }
    }

    public void setGroupPermission(boolean groupPermission) {
        // Read by hasEditPermission for "TMP" group menus.
        this.groupPermission = groupPermission;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        // A non-empty id makes the next save update this resource instead of creating a new one.
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Used as the resource name on create and as the title when the note is forwarded.
        this.name = name;
    }
}
