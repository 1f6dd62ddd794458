/*
 * Builds a forwarded chat history in memory, with a title and two sender and text pairs, and hands
 * it to HistoryMsgDetailActivity through the HISTORY_BEAN extra. The test asserts that the title,
 * both senders and both texts are rendered. No sign-in or server is involved.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean.ChatMsgHistoryBean;
import com.xh.arespunc.bean.HistoryChatMsgBean.HistoryMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryMsgDetailActivityTest {

    @Test
    public void forwardedHistoryShowsItsTitleSendersAndMessages() {
        List<HistoryMsgBean> list = new ArrayList<>();
        // Each pair is the sender name, then the text; each becomes one GROUP_TEXT entry stamped
        // with the current time.
        for (String[] m : new String[][]{{"张老师", "明天考试"}, {"李同学", "收到"}}) {
            ChatMsgHistoryBean msg = new ChatMsgHistoryBean();
            msg.setType("GROUP_TEXT");
            msg.setContent(m[1]);
            msg.setCreatedTime(System.currentTimeMillis());
            list.add(new HistoryMsgBean(m[0], msg));
        }
        HistoryChatMsgBean bean = new HistoryChatMsgBean();
        bean.setTitle("一班群的聊天记录");
        bean.setHistories(list);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryMsgDetailActivity.class)
                .putExtra(HistoryMsgDetailActivity.HISTORY_BEAN, bean);
        // texts gathers the screen's text into one string, which is also the assert message, so a
        // failure shows what was rendered.
        String shown = ChatListFragmentTest.texts(Robolectric.buildActivity(HistoryMsgDetailActivity.class, i).setup().get());
        assertTrue(shown, shown.contains("一班群的聊天记录") && shown.contains("张老师") && shown.contains("明天考试")
                && shown.contains("李同学") && shown.contains("收到"));
    }
}
