/*
 * Shows the reply audit screen. initView sets the status bar style, places a
 * QuizReplyAuditListFragment in the container, and makes the back icon close the activity.
 */
package com.xh.arespunc.quiz.ui.activity

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.QuizReplyAuditListFragment
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.ui.global.CompactMvpActivity

import kotlinx.android.synthetic.main.quiz_activity_reply_audit.*

/**
 * @功能描述:回复审核
 */
class QuizReplyAuditActivity : CompactMvpActivity()
{

	
	override fun getLayoutResId(): Int
	{
		return R.layout.quiz_activity_reply_audit
	}


	override fun initView()
	{
		super.initView()
		setImmersion(false, true, R.color.color_fff5f5f5)
		val replayAuditList = QuizReplyAuditListFragment()
		supportFragmentManager.beginTransaction()
			.replace(R.id.container, replayAuditList)
			.commit()
		iv_back.setOnClickListener {
			finish()
			// The activity is finished before the click is recorded; the tracking call still runs
			// afterward.
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
		}
	}

}
