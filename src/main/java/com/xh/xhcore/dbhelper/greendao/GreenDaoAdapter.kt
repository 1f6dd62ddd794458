/*
 * Drops, recreates and describes the SQLite tables behind a fixed list of greenDAO DAO classes.
 * dropAndCreateTable wraps the raw SQLiteDatabase in a StandardDatabase. For each DAO whose table
 * name matches, or for every DAO when the name is empty, it calls the generated static dropTable
 * and then createTable through reflection. getTableBeans reads each DAO's DaoConfig properties
 * into TableInfo column descriptions, grouped per table name. Reflection failures are only
 * printed, so a DAO without these methods leaves its table untouched.
 */
package com.xh.xhcore.dbhelper.greendao

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.xh.xhcore.dbhelper.SQLiteProcessListener
import com.xh.xhcore.dbhelper.TableBean
import com.xh.xhcore.dbhelper.TableInfo
import com.xh.xhcore.dbhelper.TypeToClassUtil
import java.lang.reflect.InvocationTargetException
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.internal.DaoConfig

/**
 * Description:GreenDao初始化数据库处理类
 *
 */
class GreenDaoAdapter(private val daoClasses: List<Class<out AbstractDao<out Any, out Any>>>) : SQLiteProcessListener {

    /**
     * 新增表
     *
     * @param database   数据库
     * @param daoClasses Dao 的子类的 Class ，由@Entity 自动生成的类
     */
    private fun createTable(
        database: Database?,
        daoClasses: Class<out AbstractDao<out Any, out Any>>
    ) {
        // false is passed as the generated method's boolean flag; in dropAndCreateTable the drop
        // always runs first, so the table is already gone here.
        reflectMethod(database, "createTable", false, daoClasses)
    }

    /**
     * 删除表
     *
     * @param database   数据库
     * @param daoClasses Dao 的子类的 Class ，由@Entity 自动生成的类
     */
    private fun deleteTable(
        database: Database?,
        daoClasses: Class<out AbstractDao<out Any, out Any>>
    ) {
        // true lets the drop go ahead when the table does not exist yet.
        reflectMethod(database, "dropTable", true, daoClasses)
    }


    /**
     * 通过反射调用 dao 的新增/删除表
     */
    private fun reflectMethod(
        database: Database?,
        methodName: String,
        isExists: Boolean,
        daoClasses: Class<out AbstractDao<out Any, out Any>>
    ) {
        if (database == null) {
            return
        }
        try {
            // The lookup needs the exact signature (Database, primitive boolean); a boxed Boolean
            // parameter type would not match.
            val method = daoClasses.getDeclaredMethod(
                methodName,
                Database::class.java,
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            //静态方法不需要传入类对象，可为NULL
            method.invoke(null, database, isExists)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    override fun dropAndCreateTable(database: SQLiteDatabase, tableName: String) {
        val db = StandardDatabase(database)
        for (daoClasses in daoClasses) {
            val daoConfig = DaoConfig(db, daoClasses)
            // 数据库升级 如果表不是该传递进来的需要删除的表则不处理
            if (!TextUtils.isEmpty(tableName) && daoConfig.tablename != tableName) {
                continue
            }
            deleteTable(db, daoClasses)
            createTable(db, daoClasses)
        }
    }

    override fun getTableBeans(database: SQLiteDatabase): List<TableBean> {
        val tableBeans = ArrayList<TableBean>()
        val db = StandardDatabase(database)
        for (daoClasses in daoClasses) {
            val tableInfoList = ArrayList<TableInfo>()
            val daoConfig = DaoConfig(db, daoClasses)

            for (property in daoConfig.properties) {
                val tableInfo = TableInfo()
                // cid is set to 0 for every column, not to the column's position.
                tableInfo.setCid(0)
                tableInfo.setName(property.columnName)
                tableInfo.setPrimaryKey(property.primaryKey)
                // The column type string is derived from the property's Java type.
                tableInfo.setType(TypeToClassUtil.getTypeByClass(property.type))
                tableInfoList.add(tableInfo)
            }

            tableBeans.add(TableBean(daoConfig.tablename, tableInfoList))
        }

        return tableBeans
    }
}
