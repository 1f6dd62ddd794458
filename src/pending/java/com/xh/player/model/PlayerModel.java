package com.xh.player.model;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.microrecord.constant.CourseConstant;
import com.xh.microrecord.entity.Action;
import com.xh.microrecord.entity.PDFGeometricViewAction;
import com.xh.microrecord.entity.StrokesAction;
import com.xh.player.action.base.BaseAction;
import com.xh.player.action.base.BasePictureAction;
import com.xh.player.audio.IPlayerManager;
import com.xh.player.audio.PlayerManagerFactory;
import com.xh.player.presenter.IActionModelProvider;
import com.xh.player.presenter.IAudioPlayerStatusProvider;
import com.xh.player.presenter.PlayerPresenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取解压后的课件（配置 *.tcwe、动作文件每行一个 JSON 动作、音频），管理播放进度与状态
 */
public class PlayerModel implements IPlayerModel, IActionModelProvider, IAudioPlayerStatusProvider {
    private static final String TAG = "PlayerModel";
    private static final Gson GSON = new Gson();
    /** 每隔多少个动作在抬笔或清屏处缓存一次笔迹 */
    private static final int CACHE_POINT_STEP = 300;
    private static final int DEFAULT_AXIS_UNIT = 50;

    private final PlayerPresenter presenter;
    private final String coursePath;
    private final PlayerManagerFactory playerManagerFactory;
    private String courseDirectory;
    private JsonObject config = new JsonObject();
    private final List<BaseAction> actions = new ArrayList<>();
    private final Map<BaseAction, Integer> cachePointMap = new HashMap<>();
    private IPlayerManager playerManager;
    private String pdfResourcePath;
    private boolean initError;
    private int currentStatus = -1;
    private int previewTimePoint;

    public PlayerModel(PlayerPresenter presenter, String coursePath, PlayerManagerFactory playerManagerFactory) {
        this.presenter = presenter;
        this.coursePath = coursePath;
        this.playerManagerFactory = playerManagerFactory;
    }

    @Override
    public void initCwpData() {
        try {
            File configFile = findConfig(new File(coursePath));
            if (configFile == null) {
                throw new IllegalStateException("no course config in " + coursePath);
            }
            courseDirectory = configFile.getParent();
            String text = read(configFile);
            config = JsonParser.parseString(text.substring(text.indexOf('{'))).getAsJsonObject();
            File actionFile = new File(courseDirectory, string("actionFile"));
            if (actionFile.exists()) {
                for (String line : read(actionFile).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        actions.add(parseAction(line));
                    }
                }
            }
            Collections.sort(actions, Comparator.comparingLong(BaseAction::getTime));
            int lastCachePoint = 0;
            for (int i = 0; i < actions.size(); i++) {
                MouseAction action = actions.get(i).getAction();
                if ((action == MouseAction.LBUTTONUP || action == MouseAction.CLEAR_CANVAS) && i - lastCachePoint >= CACHE_POINT_STEP) {
                    cachePointMap.put(actions.get(i), i);
                    lastCachePoint = i;
                }
            }
            long lastTime = actions.isEmpty() ? 0 : actions.get(actions.size() - 1).getTime();
            int duration = (int) Math.max(config.has("totalTime") ? config.get("totalTime").getAsLong() : 0, lastTime);
            playerManager = playerManagerFactory.create(new File(courseDirectory, string("audioFile")).getPath(), duration, presenter);
        } catch (Exception e) {
            Log.e(TAG, "initCwpData", e);
            initError = true;
            presenter.onInitCwpError();
        }
    }

    private static File findConfig(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(CourseConstant.CONFIG_FILE_EXT)) {
                return file;
            }
        }
        for (File file : files) {
            File found = file.isDirectory() ? findConfig(file) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String read(File file) throws Exception {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * 按动作类型还原为对应的动作类
     */
    static BaseAction parseAction(String line) {
        JsonObject json = JsonParser.parseString(line).getAsJsonObject();
        Class<? extends BaseAction> type;
        switch (json.get("action").getAsString()) {
            case "WM_INSERT_STANDARDPICTURES":
                type = BasePictureAction.class;
                break;
            case "PDF_GEOMETRY":
                type = PDFGeometricViewAction.class;
                break;
            case "PDF_STROKES":
                type = StrokesAction.class;
                break;
            default:
                type = Action.class;
                break;
        }
        return GSON.fromJson(json, type);
    }

    private String string(String key) {
        JsonElement element = config.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private int integer(String key, int defaultValue) {
        JsonElement element = config.get(key);
        return element == null || element.isJsonNull() ? defaultValue : element.getAsInt();
    }

    private void updateStatus(int status) {
        if (currentStatus != status) {
            currentStatus = status;
            presenter.onPlayerStatusChange(status);
        }
    }

    @Override
    public boolean isInitError() {
        return initError;
    }

    @Override
    public String getCourseType() {
        return string("courseType");
    }

    @Override
    public String getSubCourseType() {
        return string("subCourseType");
    }

    @Override
    public boolean isMicroRecord() {
        return config.has("makerVersion");
    }

    @Override
    public int getHandWiringViewType() {
        return integer("handWritingViewType", "PDF".equals(getCourseType()) ? 3 : 2);
    }

    @Override
    public int[] getCourseWidthHeight() {
        return new int[]{integer("width", 0), integer("height", 0)};
    }

    @Override
    public int getCourseFullHeight() {
        return Math.max(integer("fullHeight", 0), integer("height", 0));
    }

    @Override
    public int getPowerPointCanvasHeight() {
        return integer("height", 0);
    }

    @Override
    public int getAxisUnit() {
        return integer("axisUnit", DEFAULT_AXIS_UNIT);
    }

    @Override
    public String getDefaultStrokePath() {
        for (BaseAction action : actions) {
            if (action instanceof StrokesAction) {
                return new File(courseDirectory, ((StrokesAction) action).noteDir).getPath();
            }
        }
        return "";
    }

    @Override
    public String getPdfResourcePath() {
        return TextUtils.isEmpty(pdfResourcePath) ? string("pdfPath") : pdfResourcePath;
    }

    @Override
    public void setPdfResourcePath(String resourcePath) {
        pdfResourcePath = resourcePath;
    }

    @Override
    public List<RectF> getPDFCoverBlockList() {
        String data = string("coverListData");
        return data.isEmpty() ? new ArrayList<>() : Arrays.asList(GSON.fromJson(data, RectF[].class));
    }

    @Override
    public String getAudioAmplitudeFile() {
        String file = string("amplitudeFile");
        return file.isEmpty() ? null : new File(courseDirectory, file).getPath();
    }

    @Override
    public List<BaseAction> getAllActions() {
        return actions;
    }

    @Override
    public String getCourseDirectory() {
        return courseDirectory;
    }

    @Override
    public int getDuration() {
        return playerManager == null ? 0 : playerManager.getDuration();
    }

    @Override
    public int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public boolean equalsStatus(int status) {
        return currentStatus == status;
    }

    @Override
    public int getPreviewTimePoint() {
        return previewTimePoint;
    }

    @Override
    public void setPreviewTimePoint(int previewTimePoint) {
        this.previewTimePoint = previewTimePoint;
    }

    @Override
    public void seekTo(int progress) {
        previewTimePoint = progress;
        playerManager.seekTo(progress);
    }

    @Override
    public void startPlayer() {
        playerManager.start();
        updateStatus(0);
    }

    @Override
    public void pausePlayer() {
        playerManager.pause();
        updateStatus(1);
    }

    @Override
    public void setPlayerSpeed(float speed) {
        playerManager.setSpeed(speed);
    }

    @Override
    public void setVolume(float volume) {
        if (playerManager != null) {
            playerManager.setVolume(volume);
        }
    }

    @Override
    public boolean shouldCachePointEnable() {
        return getHandWiringViewType() == 2;
    }

    @Override
    public Integer cachePointMapGetAndRemove(BaseAction action) {
        return cachePointMap.remove(action);
    }

    @Override
    public void onDestroy() {
        if (playerManager != null) {
            playerManager.release();
        }
    }
}
