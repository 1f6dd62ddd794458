/*
 * A Room database holding note groups, group members, shield records and OA permissions, with one
 * shared instance per process in INSTANCE. getInstance builds it lazily in a file named after the
 * current user id and registers it with CleanManager. Calling clean closes that instance and
 * clears it, so the next getInstance builds a new database for whoever is then signed in.
 */
package com.xh.arespunc.ui.persistence

import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.xh.arespunc.BuildConfig
import com.xh.arespunc.ui.manager.CleanManager
import com.xh.arespunc.ui.manager.IClean
import com.xh.arespunc.ui.persistence.migrations.V2Migration
import com.xh.common.constants.UserInfo
import com.xh.common.util.FileUtil
import com.xh.xhcore.common.util.XHLog
import java.io.File

/**
 * 主数据库
 *
 * Room
 *
 */
@Database(
    entities = [
        NoteGroupBean::class,
        NoteGroupMemberBean::class,
        ShieldNoteBean::class,
        UserShieldBean::class,
        OAPermissionBean::class
    ],
    version = BuildConfig.roomDBVersion,
    exportSchema = true
)
abstract class MineDatabase : RoomDatabase(), IClean {

    companion object {
        @Volatile
        private var INSTANCE: MineDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): MineDatabase {
            // The volatile field is read once here and read again inside the lock, so only one
            // thread builds the database.
            var database = INSTANCE
            if (database == null) {
                synchronized(this) {
                    database = INSTANCE
                    if (database == null) {
                        database = buildDatabase(context)
                        INSTANCE = database

                        if (null != INSTANCE) {
                            // Registration happens only when an instance is built, so every
                            // rebuild after clean registers again.
                            CleanManager.add(INSTANCE!!)
                        }
                    }
                }
            }
            return database!!
        }

        private fun buildDatabase(context: Context): MineDatabase {
            // A user id of 42 gives "42_Room"; initDatabase turns this into an absolute .db path,
            // or keeps the bare name.
            var dbPath = initDatabase("${UserInfo.getUserId()}_Room")

            val migration = V2Migration()

            // V2Migration handles its versions. Any other version gap drops and recreates the
            // tables, losing the local data.
            return Room.databaseBuilder(
                context.applicationContext,
                MineDatabase::class.java,
                dbPath
            )
                .addMigrations(migration)
                .fallbackToDestructiveMigration()
                .build()
        }

        private fun initDatabase(name: String): String {
            // With a bare name, Room uses the app's default database directory.
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
                Log.e("SD卡管理：", "SD卡不存在，请加载SD卡")
                return name
            }

            val tempPath = File(FileUtil.getBaseDatabasePath())

            var result = name
            var createNewFileSuc = false

            if (!tempPath.exists()) {
                tempPath.mkdirs()
            }

            val file =
                File(FileUtil.getBaseDatabasePath() + File.separator + name + ".db")

            XHLog.d("RoomContextWrapper", FileUtil.getBaseDatabasePath() + File.separator + name + ".db")

            // The file is created empty in advance. Its absolute path is used only if it already
            // exists or creation succeeded; otherwise the bare name is kept.
            if (!file.exists()) {
                try {
                    createNewFileSuc = file.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                createNewFileSuc = true
            }

            if (createNewFileSuc) {
                result = file.absolutePath
            }

            return result
        }
    }

    /** 笔记分组 */
    abstract fun groupDao(): NoteGroupDao

    /** 笔记分组成员 */
    abstract fun groupMemberDao(): NoteGroupMemberDao


    /** 屏蔽笔记信息 */
    abstract fun shieldNoteDao(): ShieldNoteDao

    /** 用户屏蔽 */
    abstract fun userShieldDao(): UserShieldDao


    /** OA权限列表 */
    abstract fun oaPermissionDao(): OAPermissionDao


    /**
     * Closes the shared INSTANCE and resets it to null so the next getInstance builds a new one.
     */
    override fun clean() {
        try {
            INSTANCE?.close()
            INSTANCE = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
