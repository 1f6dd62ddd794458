package com.xh.microrecord.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.xh.microrecord.entity.SectionEntity;
import com.xh.microrecord.utils.file.CourseCompress;
import com.xh.microrecord.utils.file.FileUtils;

import java.io.File;
import java.util.Map;

/**
 * 打包画板小节：准备（写动作）后写配置，把小节目录压成 dirRoot/小节名.cwp
 */
public class PackCwpFile {

    public interface PackCourseWareCall {
        void onPreparePackage();

        void onPackSuccess(String courseWarePath);
    }

    public interface SaveProgressObserver {
        void saveProgress(int progress);

        void needInitProgress();

        void saveSucceed();
    }

    private final SectionEntity entity;
    private final Map<String, String> extraConfig;
    private PackCourseWareCall packCourseWareCall;
    private SaveProgressObserver saveProgressObserver;

    /**
     * @param extraConfig 额外写入配置的键值，可为 null
     */
    public PackCwpFile(SectionEntity entity, int courseWidth, int courseHeight, int handWritingHeight, Map<String, String> extraConfig) {
        this.entity = entity;
        this.extraConfig = extraConfig;
        entity.setCourseCanvasWidth(courseWidth);
        entity.setCourseCanvasHeight(courseHeight);
        entity.setCourseFullHeight(handWritingHeight);
    }

    public void setPackCourseWareCall(PackCourseWareCall packCourseWareCall) {
        this.packCourseWareCall = packCourseWareCall;
    }

    public void registerSaveProgress(SaveProgressObserver saveProgressObserver) {
        this.saveProgressObserver = saveProgressObserver;
    }

    public void execute() {
        if (saveProgressObserver != null) {
            saveProgressObserver.needInitProgress();
        }
        String dest = entity.getDirRoot() + File.separator + entity.getSectionDirName() + ".cwp";
        new CourseCompress(new Handler(Looper.getMainLooper())).compress(entity.getDirectory(), dest, new CourseCompress.CompressCallBack() {
            @Override
            public void onPrepare() {
                if (packCourseWareCall != null) {
                    packCourseWareCall.onPreparePackage();
                }
                JsonObject config = entity.serialize();
                if (extraConfig != null) {
                    for (Map.Entry<String, String> entry : extraConfig.entrySet()) {
                        config.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                FileUtils.writeAppendFile(entity.getConfigFilePath(), "JSON\n" + config, false);
            }

            @Override
            public void onProgress(int percent) {
                if (saveProgressObserver != null) {
                    saveProgressObserver.saveProgress(percent);
                }
            }

            @Override
            public void onComplete() {
                if (saveProgressObserver != null) {
                    saveProgressObserver.saveSucceed();
                }
                if (packCourseWareCall != null) {
                    packCourseWareCall.onPackSuccess(dest);
                }
            }
        });
    }
}
