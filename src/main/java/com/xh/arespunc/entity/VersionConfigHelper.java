/*
 * Keeps one stored data version per name in the VersionConfig table, keyed by table name, where -1
 * means no data has been stored yet. Every read goes through getVersionConfig, which inserts a -1
 * row for an unknown name, so lookups never return null and may write. versionChange and
 * updateVersion store a new value. The version can be wrapped in a RequestVersionBean either
 * directly or on the inherited executorService with a callback.
 */
package com.xh.arespunc.entity;

import android.database.sqlite.SQLiteDiskIOException;

import com.xh.arespunc.bean.ContactResponseBean;
import com.xh.arespunc.greendao.VersionConfigDao;
import com.xh.arespunc.requestbean.RequestVersionBean;
import com.xh.common.base.BaseDaoHelper;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.db.VersionConfig;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class VersionConfigHelper extends BaseDaoHelper {

    /**
     * Always stores the new version, then reports whether it differed: stored -1 and version 5
     * give true and leave 5, while stored 5 and version 5 give false.
     */
    public boolean versionChange(String className, long version) {
        VersionConfig config = getVersionConfig(className);
        boolean bool = false;
        long currentLocalVersion = config.getDataVersion();
        config.setDataVersion(version);
        versionConfigDao().update(config);
        if (currentLocalVersion != version) {
            bool = true;

        }
        return bool;
    }

    private VersionConfigDao versionConfigDao() {
        return DataBaseManager.getInstance().getDaoSession().getVersionConfigDao();
    }

    public long getVersion(String className) {
        VersionConfig versionConfig = getVersionConfig(className);
        return versionConfig.getDataVersion();
    }

    public long getContactV2Version() {
        return getVersion("ContactV2UserResponseBean");
    }

    public List<VersionConfig> loadVersionsByNames(List<String> classNames) {
        return versionConfigDao().queryBuilder()
                .where(VersionConfigDao.Properties.TableName.in(classNames))
                .list();
    }

    public void updateVersionConfigList(List<VersionConfig> configList) {
        versionConfigDao().insertOrReplaceInTx(configList);
    }

    public void updateVersion(String className, long version) {
        VersionConfig config = getVersionConfig(className);
        config.setDataVersion(version);
        versionConfigDao().update(config);
    }

    private VersionConfig getVersionConfig(String className) {
        VersionConfig config = null;
        try {
            config = versionConfigDao().load(className);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("VersionConfig getVersionConfig", e.getMessage());
        }
        if (config == null) {
            config = new VersionConfig();
            config.setTableName(className);
            config.setDataVersion(-1L);
            versionConfigDao().insertOrReplace(config);
        }
        return config;
    }

    public RequestVersionBean createVersionBean(String className) {
        XHLog.d("分组newVersion", "userId:" + UserInfo.getUserId());
        RequestVersionBean versionBean = new RequestVersionBean();
        versionBean.setVersion(getVersion(className));
        return versionBean;
    }

    public void createVersionBean(String className, IDaoCallBack<RequestVersionBean> callBack) {
        // The callback runs on the executor's thread, not the caller's.
        executorService.execute(() -> callBack.onDataBaseBack(createVersionBean(className)));
    }

    public boolean checkContactInitialize() {
        // The key here is the fully qualified class name, while the V2 methods use the bare
        // literal "ContactV2UserResponseBean"; each must match the name its version was saved
        // under.
        String className = ContactResponseBean.class.getName();
        long version = getVersion(className);
        XHLog.d("VersionConfigHelper", "version:" + version);
        // Any stored value other than -1 counts as initialized; calling this for an unknown name
        // also inserts its -1 row.
        return version != -1;
    }

    public boolean checkContactV2Initialize() {
        long version = getVersion("ContactV2UserResponseBean");
        XHLog.d("VersionConfigHelper", "version:" + version);
        return version != -1;
    }
}
