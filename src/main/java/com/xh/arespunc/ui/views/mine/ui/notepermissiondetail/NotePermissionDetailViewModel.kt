/*
 * Loads a group's members and their stored note-shield records into LiveData for a list adapter,
 * and sends shield changes to the server. getDataFromDb moves the database work off the main
 * thread, joins members to their notes, and posts the results back on the main thread. Shield
 * requests go through ShieldNoteRepository on the network executor. On success the new status is
 * written to the database on an io scheduler, and only then does the caller's onNext run on the
 * main thread.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.os.Looper
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.ShieldNoteBean
import com.xh.arespunc.ui.repository.GetShieldNoteNetResponseBean
import com.xh.arespunc.ui.repository.ShieldNoteRepository
import com.xh.arespunc.ui.repository.ShieldNoteRepositoryCallback
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.util.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotePermissionDetailViewModel : ViewModel(){

    /**
     * Holds one row per group member, each with itemType 1. It is set only on the main thread,
     * after loading finishes.
     */
    var dataForAdapter= MutableLiveData<ArrayList<NotePermissionStudentBean>>()
    /**
     * True when the count of shielded members is at least the member count, so an empty group
     * gives true (0 >= 0).
     */
    var isSelectAll=MutableLiveData<Boolean>()

    fun getDataFromDb(groupId:Long){
        // On the main thread the query is handed to the disk executor; from any other thread it
        // runs directly on the caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AppExecutors.mDiskIO.execute { getDataFromDbIml(groupId) }
        }else{
            getDataFromDbIml(groupId)
        }
    }

    private fun getDataFromDbIml(groupId:Long){
        var shieldNum:Int=0
        val studentList=ArrayList<NotePermissionStudentBean>()
        val memberList=MineDatabase.getInstance(XHApplication.mContext).groupMemberDao()
                .getListByGroupId(groupId)
        val allUserIdsInList:List<Long> =memberList.map {
            it.userId
        }
        val noteList=MineDatabase.getInstance(XHApplication.mContext).shieldNoteDao()
                .getShieldNoteByIdList(allUserIdsInList)
        // Notes are keyed by peerId so each member's note can be found by userId; a repeated
        // peerId keeps the later note.
        val noteMap=SparseArray<ShieldNoteBean>()
        noteList.forEach {
            noteMap.append(it.peerId.toInt(),it)
        }

        memberList.forEach {
            val noteBean:ShieldNoteBean?=noteMap[it.userId.toInt()]
            var itemShield = false
            if (noteBean!=null){
                // a stored status of 0 counts as shielded
                itemShield = noteBean.status == 0
                if(itemShield)shieldNum++
            }

            // A member without a name gets fallback text, and a member without a note counts as
            // not shielded.
            val itemBean= NotePermissionStudentBean(it.userId,it.name?:"暂无",1,itemShield)
            studentList.add(itemBean)
        }

        // LiveData.value may only be set on the main thread, which is why the results are posted
        // back here.
        AppExecutors.mMainThread.execute {
            isSelectAll.value = shieldNum >= memberList.size
            dataForAdapter.value=studentList

        }
    }
    fun shieldAllStudent(isShield: Boolean, callBack: Callback) {
        // Does nothing until the list has loaded. It collects the ids whose current isShield
        // equals the requested value.
        val list=dataForAdapter.value?:return
        val ids= ArrayList<Long>()
        list.forEach {
            if(it.isShield == isShield)ids.add(it.id)
        }
        shieldStudentIml(ids,isShield, callBack)
    }
    fun shieldSingleStudent(id:Long, check:Boolean, callBack: Callback) {
        val ids= ArrayList<Long>()
        ids.add(id)
        shieldStudentIml(ids, check, callBack)
    }
    private fun shieldStudentIml(idList:List<Long>,check:Boolean, callBack: Callback) {
        AppExecutors.mNetworkIO.execute{
            ShieldNoteRepository.postShieldNote(idList, check,object :ShieldNoteRepositoryCallback<String>{
                override fun success(t: String?) {
                    Flowable.just("").subscribeOn(Schedulers.io())
                            .map {
                                // Writes one note per id, with status 1 when check is true and 0
                                // otherwise, replacing any existing rows for those ids.
                                MineDatabase.getInstance(XHApplication.mContext)
                                        .shieldNoteDao().insertReplaceShieldNoteList(idList.map {
                                            ShieldNoteBean(it, if (check)1 else 0,0)
                                        })
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // onNext fires only after the database write. If the write fails,
                                // the error is only logged and the callback gets neither call.
                                callBack.onNext()
                            },{
                                Log.e("shieldStudentIml","unable to get uername")
                            })
                }

                // A server failure passes the code and message to the caller and shows the message
                // as a toast, leaving the database untouched.
                override fun failed(code: Int, msg: String) {
                    callBack.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                }

            })
        }
    }
    fun getShieldNotes(param: ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>){
        // Only teacher accounts fetch the list; for any other account the callback is never
        // invoked.
        if(XHApplication.getXHApplication().isTeacher()) {
            ShieldNoteRepository.getNoteShieldListFromNetIntoDB(param)
        }
    }
}
