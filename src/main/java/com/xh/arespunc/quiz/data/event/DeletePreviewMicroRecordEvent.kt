package com.xh.arespunc.quiz.data.event

/** Asks the reply page to drop the previewed micro-lesson recording at [path]. */
class DeletePreviewMicroRecordEvent(val path: String)
