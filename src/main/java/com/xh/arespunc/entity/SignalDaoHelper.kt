/*
 * Stores and looks up call signal records by channel name through greenDAO. Writes use
 * insertOrReplace, so a record whose key already exists replaces the stored one.
 */
package com.xh.arespunc.entity

import com.xh.arespunc.greendao.SignalBeanDao
import com.xh.common.db.SignalBean
import com.xh.common.dbmigrate.DataBaseManager
import com.zalnerex.agora.VoiceCallStatusEnum

class SignalDaoHelper {
    private val signalBeanDao
        get() = DataBaseManager.getInstance().daoSession.signalBeanDao

    fun loadSignal(channelName: String): SignalBean? {
        val signalBeans = signalBeanDao.queryBuilder().where(SignalBeanDao.Properties.ChannelName.eq(channelName)).list()
        // If several rows share the channel, only the first is returned; if none match, the result
        // is null.
        return if (signalBeans.size >= 1) {
            signalBeans[0]
        } else null
    }

    fun insertSignal(bean: SignalBean) {
        signalBeanDao.insertOrReplaceInTx(bean)
    }

    fun queryExceptionSignal(): List<SignalBean> {
        // Returns the records whose type still equals the CALLING status.
        return signalBeanDao.queryBuilder().where(SignalBeanDao.Properties.Type.eq(VoiceCallStatusEnum.CALLING.type)).list()
    }


    fun querySignalByChannel(channelNames: List<String>?): HashMap<String, SignalBean> {
        val map = HashMap<String, SignalBean>()
        // A null list gives an empty map, and if two records share a channel name, the later one
        // in the result replaces the earlier.
        if (channelNames != null) {
            val signalBeans = signalBeanDao.queryBuilder().where(SignalBeanDao.Properties.ChannelName.`in`(channelNames)).list()
            if (signalBeans != null) {
                for (bean in signalBeans) {
                    map[bean.channelName] = bean
                }
            }
        }

        return map

    }

    fun insertSignals(list: List<SignalBean>) {
        signalBeanDao.insertOrReplaceInTx(list)
    }
}
