/*
 * Builds a HandWritingNoteBean for a note in several steps. It fetches the note's history entries,
 * downloads each entry's stroke file, merges the strokes in noteId order and uploads the merged
 * text. It then reports the upload result together with layout parameters from the last history
 * entry that has both an extend string and an image URL. Reading, merging and uploading run on the
 * disk I/O executor, and those results come back on the main thread. A null bean means failure,
 * and a bean with empty content means the note had no stroke files.
 */
package com.xh.arespunc.chat.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.bean.NoteHistoryResBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.chat.model.NoteModel;
import com.xh.arespunc.requestbean.HandWritingNoteBean;
import com.xh.arespunc.requestbean.HandWritingNoteExtend;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.util.BatchDownloadManager;
import com.xh.common.util.FilePathUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;
import com.pelnotor.xh_handwriting.utils.ConfigureHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HandWritingNoteUtil {

    /**
     * The callback receives null on any failure; otherwise the bean's first value is the upload
     * result string, or empty when there were no stroke URLs.
     */
    public interface IHandWritingNoteBeanCallback {
        void onBeanCallback(HandWritingNoteBean bean);
    }

    /**
     * Every call of getCollectBean shares this model.
     */
    public static NoteModel model = new NoteModel();

    /**
     * 获取便签数据
     */
    public static void getCollectBean(NoteMsgBean noteMsgBean, final String groupId,
                                      final IHandWritingNoteBeanCallback callback) {

        model.getNoteHistories(noteMsgBean.getNoteId(), "", new NoteModel.IGetNoteHistoryCallback() {
            @Override
            public void onSuc(NoteHistoryResBean bean) {
                // A missing response or an empty history list counts as a failure and yields null.
                if (bean != null && bean.getHistories() != null && bean.getHistories().size() > 0) {
                    final List<NoteHistoryResBean.NoteHistoryBean> handwritings = bean.getHistories();
                    if (handwritings != null && handwritings.size() > 0) {
                        List<String> urls = getUrls(handwritings);
                        // When there is at least one stroke URL, the files are downloaded first; a
                        // single failed download aborts with a toast and a null bean instead of
                        // merging a partial set.
                        if (urls.size() > 0) {
                            BatchDownloadManager downloadManger = new BatchDownloadManager();
                            downloadManger.batchDownload(urls, new BatchDownloadManager.IDownloadAllFinshListener() {
                                @Override
                                public void callBackDownloadLoadFileResult(Map<String, String> files, int failNum) {
                                    if (failNum == 0) {
                                        dealHandWritings(bean.getHistories(), files, callback);
                                    } else {
                                        ToastUtil.showToastMessage(failNum + "个笔迹文件下载失败！");
                                        Log.d("xhhyj", failNum + "个笔迹文件下载失败！");
                                        if (callback != null) {
                                            callback.onBeanCallback(null);
                                        }
                                    }
                                }
                            });
                        } else {
                            // There are no stroke files, so only the layout parameters are
                            // reported; the list here is in server order, not sorted by noteId.
                            NoteHistoryResBean.NoteHistoryBean extendBean = getExtendBean(handwritings);
                            if (extendBean != null) {
                                UpdateNoteExtend updateNoteExtend = GsonUtil.fromJson(UpdateNoteExtend.class, extendBean.getExtend());
                                ConfigureHelper configureHelper = new ConfigureHelper();
                                // Density comes from the current device, while the screen size,
                                // margins and box size come from the stored extend JSON.
                                HandWritingNoteExtend extend = new HandWritingNoteExtend(configureHelper.getDensity(), updateNoteExtend.getScreenWidth(),
                                        updateNoteExtend.getScreenHeight(), updateNoteExtend.getLeftMargin(), updateNoteExtend.getTopMargin(),
                                        updateNoteExtend.getWidth(), updateNoteExtend.getHeight(), extendBean.getImageUrl());
                                if (callback != null) {
                                    callback.onBeanCallback(new HandWritingNoteBean("", extend));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onBeanCallback(new HandWritingNoteBean("", null));
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onBeanCallback(new HandWritingNoteBean("", null));
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onBeanCallback(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String desc) {
                ToastUtil.showToastMessage("获取便签记录失败");
                Log.d("xhhyj", "获取便签记录失败code:" + code + ",msg:" + desc);
                if (callback != null) {
                    callback.onBeanCallback(null);
                }
            }
        });
    }

    private static void dealHandWritings(final List<NoteHistoryResBean.NoteHistoryBean> handWritings, Map<String, String> files,
                                         IHandWritingNoteBeanCallback callback) {
        // Reading and merging the files runs off the main thread, and the results are posted back
        // to the main thread.
        AppExecutors.mDiskIO.execute(() -> {
            // This sorts the caller's list in place by ascending noteId; for example, ids 7, 3, 5
            // become 3, 5, 7. The strokes merge in that order, and the later getExtendBean scan
            // favours the highest noteId.
            Collections.sort(handWritings, (first, second) -> (int) (first.getNoteId() - second.getNoteId()));
            List<String> urls = getUrls(handWritings);
            // files maps each URL to the local path of its downloaded file.
            if (urls != null && urls.size() > 0 && files != null && files.size() > 0) {
                List<String> contentLists = new ArrayList<>();
                for (String url : urls) {
                    String pathTmp = files.get(url);
                    // A URL without a local path is skipped rather than failing the merge.
                    if (!TextUtils.isEmpty(pathTmp)) {
                        contentLists.add(FileUtil.getFileContent(new File(pathTmp)));
                    }
                }
                // mergeStrokes receives the file contents in sorted order, one string per stroke
                // file.
                String content = HandWritingViewHelper.mergeStrokes(contentLists.toArray(new String[contentLists.size()]));
                uploadHandwritings(handWritings, content, callback);
            } else {

                AppExecutors.mMainThread.execute(() -> {
                    if (callback != null) {
                        callback.onBeanCallback(null);
                    }
                });
            }
        });
    }

    private static void uploadHandwritings(final List<NoteHistoryResBean.NoteHistoryBean> handWritings, String content,
                                           final IHandWritingNoteBeanCallback callback) {
        // The merged strokes are written to a file named by the current time under the note root,
        // such as <root>/<millis>.txt, before the upload.
        final String path = FilePathUtil.getNoteRootPath();
        final String fileName = File.separator + System.currentTimeMillis() + ".txt";
        FileUtil.writeTxtToFile(content, path, fileName);

        FileUtil.upLoad(path + fileName, new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String result) {

                Log.d("xhhyj", "笔迹文件上传成功,Path:" + path + fileName);
                // This keeps the last path segment of the result and drops any query; for example,
                // a result ending in /abc.txt?v=1 gives /abc.txt.
                String newFileName = result.substring(result.lastIndexOf("/"));
                Uri parse = Uri.parse(newFileName);
                newFileName = parse.getPath();
                // Renaming the local file gives the local copy the name taken from the upload
                // result.
                File old = new File(path + fileName);
                File newFile = new File(path + newFileName);
                if (old.exists()) {
                    old.renameTo(newFile);
                }

                // The bean is built on the main thread so the callback runs there, as it does on
                // the failure paths.
                AppExecutors.mMainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        NoteHistoryResBean.NoteHistoryBean extendBean = getExtendBean(handWritings);
                        if (extendBean != null) {
                            UpdateNoteExtend updateNoteExtend = GsonUtil.fromJson(UpdateNoteExtend.class, extendBean.getExtend());
                            ConfigureHelper configureHelper = new ConfigureHelper();
                            HandWritingNoteExtend extend = new HandWritingNoteExtend(configureHelper.getDensity(), updateNoteExtend.getScreenWidth(),
                                    updateNoteExtend.getScreenHeight(), updateNoteExtend.getLeftMargin(), updateNoteExtend.getTopMargin(),
                                    updateNoteExtend.getWidth(), updateNoteExtend.getHeight(), extendBean.getImageUrl());
                            if (callback != null) {
                                // The bean carries the raw upload result, not the trimmed file
                                // name.
                                callback.onBeanCallback(new HandWritingNoteBean(result, extend));
                            }
                        } else {
                            if (callback != null) {
                                callback.onBeanCallback(new HandWritingNoteBean(result, null));
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(int code, String reason) {
                ToastUtil.showToastMessage("笔迹文件上传失败！");
                Log.d("xhhyj", "笔迹文件上传失败 code:" + code + ",msg:" + reason);
                AppExecutors.mMainThread.execute(() -> {
                    if (callback != null) {
                        callback.onBeanCallback(null);
                    }
                });
            }
        });

    }

    /**
     * Collects the non-empty URLs in list order, and returns an empty list, never null, for null
     * or empty input.
     */
    private static List<String> getUrls(List<NoteHistoryResBean.NoteHistoryBean> beans) {
        List<String> urls = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (NoteHistoryResBean.NoteHistoryBean entity : beans) {
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    urls.add(entity.getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * 获取笔迹文件的背景图以及扩展参数
     */
    private static NoteHistoryResBean.NoteHistoryBean getExtendBean(List<NoteHistoryResBean.NoteHistoryBean> beans) {
        // The scan runs from the end, so the last entry with both an extend string and an imageUrl
        // is chosen; for example, [A(extend, image), B(extend only)] returns A.
        if (beans != null && beans.size() > 0) {
            for (int i = beans.size() - 1; i >= 0; i--) {
                NoteHistoryResBean.NoteHistoryBean bean = beans.get(i);
                if (!TextUtils.isEmpty(bean.getExtend()) && !TextUtils.isEmpty(bean.getImageUrl())) {
                    return bean;
                }
            }
        }
        return null;
    }

}
