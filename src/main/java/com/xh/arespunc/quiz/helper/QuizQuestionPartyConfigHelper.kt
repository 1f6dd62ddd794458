/*
 * Shared state for the quiz question party screens: a LiveData holding the advance-days
 * configuration, and a cached team list. The config is fetched through QuizTimeManagerRepository
 * only when forced or not yet held. A successful change writes a new model into configLv so
 * observers elsewhere refresh. The team list is fetched once, with allTeam added at the front, and
 * kept until clearTeam. It is then handed to the online or offline add dialog. The companion
 * object gives one lazily created instance and saves the last location through XyMmkvUtil.
 */
package com.xh.arespunc.quiz.helper

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.quiz.data.model.QuestionPartyConfigModel
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.model.QuizTeamDTO
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyAddOfflineDialog
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyAddOnlineDialog
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyConfigDialog
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import org.joda.time.LocalDate

/**
 * 答题-提问团，相关操作工具类
 */

class QuizQuestionPartyConfigHelper {
    //目前提问团场次时间配置
    val configLv = MutableLiveData<QuestionPartyConfigModel>()
    //当前提问团项目所有人分组以及各个分组人
    val allTeam = QuizTeamDTO(null, "全体")
    var teamList:List<QuizTeamDTO>?=null
    /**
     * Returns true when a load was requested and false when a cached config is kept. With focus
     * set it reloads even if a value exists; loadConfig may still skip the request while one is in
     * flight.
     */
    fun checkConfig(focus: Boolean = false): Boolean {
        if (focus) {//强制需要更新
            loadConfig()
            return true
        } else {
            if (configLv.value != null) {//非强制的情况下如果有值就直接返回false。
                return false
            }
            else{
                loadConfig()
                return true
            }
        }
    }

    /**
     * When no config is cached, next is not called; the load only fills configLv, so the caller
     * must observe it or call again.
     */
    fun onChangeClick(next:(QuestionPartyConfigModel)->Unit){
        configLv.value?.also {
            next(it)
        } ?:loadConfig()
    }

    fun showQuestionPartyConfigDialog(
        model: QuestionPartyConfigModel,
        fragmentManager: FragmentManager,
        loading: (Boolean) -> Unit
    ) {
        val dialog = QuizQuestionPartyConfigDialog()
        // Falls back to 1 day when the server config has no daysInAdvance.
        dialog.defDay = model.daysInAdvance?:1
        dialog.callBack = {
            if (model.daysInAdvance == null || it != model.daysInAdvance) {
                changeConfig(it, loading) {
                    dialog.dismissDialog()
                }
            } else {
                dialog.dismissDialog()
            }
        }
        dialog.show(fragmentManager)
    }


    /**
     * 加载提问团配置
     */
    var configLoading = false
    private fun loadConfig() {
        // Stops overlapping calls from starting a second request; both callbacks reset the flag.
        if (configLoading) {
            return
        }
        configLoading = true
        QuizTimeManagerRepository.getTimeConfig(object : NetworkReqCompact.BusinessCallBack<QuestionPartyConfigModel>() {
            override fun onError(code: Int, msg: String) {
                configLoading = false
                ToastUtil.showToastMessage(msg)
            }

            override fun success(t: QuestionPartyConfigModel?) {
                configLoading = false
                // A null body leaves the previous configLv value in place.
                t?.also {
                    configLv.value = it
                }
            }
        })
    }
    /**
     * 改变提问团提前周期配置
     */
    fun changeConfig(daysInAdvance: Int, loading: (Boolean) -> Unit,success:(Int)->Unit) {
        // Paired with loading(false) in both callbacks, so the indicator is always cleared.
        loading(true)
        QuizTimeManagerRepository.changeTimeConfig(
            daysInAdvance,
            object : NetworkReqCompact.BusinessCallBack<String>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    loading(false)
                }

                override fun success(t: String?) {
                    loading(false)
                    //更新一下提前配置更改了，别的页面有相关需要刷新一下
                    configLv.value= QuestionPartyConfigModel(daysInAdvance)
                    success(daysInAdvance)
                }
            })
    }

    fun clearTeam(){
        // Makes the next onUseTeamList call fetch again.
        teamList=null
    }

    fun onUseTeamList(loading: (Boolean) -> Unit,next:(List<QuizTeamDTO>)->Unit){
        teamList?.also {
            next(it)
        }?:loadTeam(loading, next)
    }

    fun showQuestionPartyAddOnlineDialog(
        fragmentManager: FragmentManager,
        date: LocalDate,
        model: QuizQuestionPartyModel?,
        loading: (Boolean) -> Unit,
        deleteCall:((QuizQuestionPartyModel)->Unit)?=null,
        createOrEditCall: ((Boolean, QuizQuestionPartyModel) -> Unit)? = null
    ) {
      // The dialog opens only once a team list is available; if the fetch fails, nothing is shown.
      onUseTeamList(loading = loading, next = { _groupList ->
          val dialog = QuizQuestionPartyAddOnlineDialog()
          dialog.localDate = date
          dialog.partyModel = model
          dialog.groupList = _groupList
          dialog.deleteCallBack = deleteCall
          dialog.createOrEditCallBack = createOrEditCall
          dialog.show(fragmentManager)
      })
    }

    fun showQuestionPartyAddOfflineDialog(
        fragmentManager: FragmentManager,
        date: LocalDate,
        model: QuizQuestionPartyModel?,
        loading: (Boolean) -> Unit,
        deleteCall: ((QuizQuestionPartyModel) -> Unit)? = null,
        createOrEditCall: ((Boolean, QuizQuestionPartyModel) -> Unit)? = null
    ) {
        onUseTeamList(loading = loading, next = { _groupList ->
            val dialog = QuizQuestionPartyAddOfflineDialog()
            dialog.localDate = date
            dialog.partyModel = model
            dialog.groupList = _groupList
            dialog.deleteCallBack = deleteCall
            dialog.createOrEditCallBack = createOrEditCall
            dialog.show(fragmentManager)
        })
    }


    private fun loadTeam(loading: (Boolean) -> Unit,next:(List<QuizTeamDTO>)->Unit) {
        loading(true)
        QuizTimeManagerRepository.getQuizTeamList(object : NetworkReqCompact.BusinessCallBack<List<QuizTeamDTO>>() {
            override fun onError(code: Int, msg: String) {
                loading(false)
                ToastUtil.showToastMessage(msg)
            }

            override fun success(t: List<QuizTeamDTO>?) {
                loading(false)
                // allTeam is always first, so the list has at least one entry even for a null
                // body. For example, two server teams give three entries.
                val list = arrayListOf<QuizTeamDTO>()
                list.add(allTeam)
                t?.also {
                    list.addAll(it)
                }
                // The list is cached before next runs, so calls made inside next reuse it.
                teamList=list
                next(list)
            }
        })
    }



    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so one instance is created and shared by all
         * callers.
         */
        private val instance by lazy {
            QuizQuestionPartyConfigHelper()
        }

        @JvmStatic
        fun get() = instance

        /**
         * 提问团数据保存。主要是位置
         */
        private const val LAST_LOCATION="QUIZ_QUESTION_PARTY_LAST_LOCATION"
        fun saveLastLocation(location:String){
            XyMmkvUtil.put(LAST_LOCATION,location)
        }

        /**
         * Returns an empty string when nothing has been saved.
         */
        fun getLastLocation():String{
            return XyMmkvUtil.get(LAST_LOCATION,"")
        }


    }
}
