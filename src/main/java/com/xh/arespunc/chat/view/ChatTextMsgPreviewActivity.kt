/*
 * Full-screen preview of a chat text message passed in through launch. Text selection uses a
 * custom action mode whose menu is replaced by selection_action_menu, and whose copy item puts the
 * selected span on the clipboard. A quick tap anywhere closes the screen; dispatchTouchEvent
 * detects it from the positions and times of the down and up events.
 */
package com.xh.arespunc.chat.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.ToastUtil
import kotlinx.android.synthetic.main.activity_chat_text_msg_preview.*

class ChatTextMsgPreviewActivity : CompactMvpActivity() {
    // Position and time of the last ACTION_DOWN, held at -1 until the first touch.
    private var downX: Float = -1.0f
    private var downY: Float = -1.0f
    private var downTime: Long = -1

    companion object {
        private const val CONTENT = "content"

        fun launch(context: Context, content: String) {
            val intent = Intent(context, ChatTextMsgPreviewActivity::class.java);
            intent.putExtra(CONTENT, content);
            context.startActivity(intent);
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_chat_text_msg_preview;
    }

    override fun initView() {
        super.initView();
        val content = intent.getStringExtra(CONTENT);
        tv_content.text = content;
        val callback: ActionMode.Callback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // The selection start can exceed the end when the user drags backwards, so min and
                // max put the bounds in order: start 8 and end 3 copy characters 3 to 7.
                if (item.itemId == R.id.action_copy) {
                    // 获取选中的文本
                    val selectedText = tv_content.text
                        .toString()
                        .substring(minOf(tv_content.selectionStart, tv_content.selectionEnd), maxOf(tv_content.selectionStart, tv_content.selectionEnd))

                    // 将选中的文本复制到剪贴板
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData: ClipData = ClipData.newPlainText("text", selectedText);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToastMessage("内容已复制");

                    // 关闭操作模式
                    mode.finish();
                }
                return false;
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                return true;
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                val inflater = mode!!.menuInflater;
                // The default items are cleared before inflating, so only the custom menu's
                // entries appear.
                menu!!.clear();
                inflater.inflate(R.menu.selection_action_menu, menu);
                return false;
            }


            override fun onDestroyActionMode(mode: ActionMode?) {

            }
        }
        tv_content.customSelectionActionModeCallback = callback;
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        }
        val x: Float = ev.rawX;
        val y: Float = ev.rawY;

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            downTime = System.currentTimeMillis();
        } else if (ev.action == MotionEvent.ACTION_UP) {
            val duration: Long = System.currentTimeMillis() - downTime;
            // A tap means under 300 ms and under 10 px of movement on each axis. A down at
            // (100,200) and an up at (105,196) after 120 ms closes the screen, while a long press
            // to select text lasts longer and does not.
            if (duration < 300L && Math.abs(x - downX) < 10f && Math.abs(y - downY) < 10f) {
                // 点击
                finish();
            }
        }

        // The event is still dispatched in every case, so the text view keeps receiving the
        // touches it needs for selection.
        return super.dispatchTouchEvent(ev);
    }

}
