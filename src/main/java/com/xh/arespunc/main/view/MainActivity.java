package com.xh.arespunc.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragment;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.databinding.ActivityMainBinding;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.main.model.MainViewModel;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.msgforward.view.MsgForwardConfirmActivity;
import com.xh.arespunc.quiz.data.repository.QuizRepository;
import com.xh.arespunc.quiz.ui.activity.QuizTeaListForStuShareActivity;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.repository.Group;
import com.xh.arespunc.ui.views.mine.MineFragment;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageCropUtil;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.MsgCounter;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * Main screen: four tabs (chats, contacts, quiz, mine) shown one at a time in the fragment
 * container, with unread badges on the chat, contact and quiz tabs. It also routes share-in
 * intents handed over by the launchers.
 */
public class MainActivity extends BaseActivity<IMainView, XhBasePresenter<IMainView>> implements IMainView {
    private static final String FRAGMENT_INDEX = "fragmentIndex";
    private static final int TAB_MINE = 3;
    /** Set before a night-mode switch recreates this screen, so it comes back on the mine tab. */
    public static boolean isDarkDestroy = false;

    private ActivityMainBinding binding;
    private DrawableStateTextView[] tabs;
    private final Fragment[] fragments = new Fragment[4];
    private int curIndex = -1;
    private int friendCounts;

    /** A tab that may consume the back key. */
    public interface IMainFragment {
        boolean onBackPressed();
    }

    /** A share-in request: images go to the crop screen first, the rest to the forward screen. */
    public static void startForward(Intent intent, Activity activity) {
        if (ShareConstant.SHARE_TYPE_IMAGE.equals(intent.getStringExtra(ShareConstant.SHARE_TYPE))) {
            ImageCropUtil.launchSessionCrop(activity, intent, firstImagePath(intent));
            return;
        }
        Intent forward = new Intent(activity, MsgForWardActivity.class);
        forward.putExtras(intent);
        activity.startActivity(forward);
    }

    /** Sends the first image of the intent's "content" to the quiz. */
    public static void shareToQuiz(Intent intent) {
        shareQuizRoleRoute(intent, firstImagePath(intent));
    }

    /** Students first pick a teacher's circle; others crop the image for their own quiz. */
    public static void shareQuizRoleRoute(Intent intent, String imagePath) {
        if (RoleManager.isStudent()) {
            Intent share = new Intent(ResponseApplication.mContext, QuizTeaListForStuShareActivity.class);
            // a share from another app carries its package name; one from a chat has none
            share.putExtra("packageName", "");
            share.putExtras(intent);
            share.putExtra(QuizTeaListForStuShareActivity.IMAGE_PATH, imagePath);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResponseApplication.mContext.startActivity(share);
        } else {
            ImageCropUtil.launchQuizCrop(ResponseApplication.mContext, intent, imagePath, -1L, true);
        }
    }

    private static String firstImagePath(Intent intent) {
        return GsonUtil.toObjectList(intent.getStringExtra("content"), ImageItem.class).get(0).path;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public XhBasePresenter<IMainView> initPresenter() {
        return new XhBasePresenter<>();
    }

    @Override
    public void initView() {
        super.initView();
        binding = ActivityMainBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        tabs = new DrawableStateTextView[]{binding.tabChat, binding.tabContactList, binding.tabQuizList, binding.tabMineList};
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            // Tabs restored by the system after a recreation are reused.
            fragments[i] = manager.findFragmentByTag(String.valueOf(i));
            final int index = i;
            tabs[i].setOnClickListener(v -> {
                switchFragment(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        switchFragment(getIntent().getIntExtra(FRAGMENT_INDEX, isDarkDestroy ? TAB_MINE : 0));
        isDarkDestroy = false;
        new ViewModelProvider(this).get(MainViewModel.class).handleAgoraException();
        getUnreadContact();
        updateQuestionState();
        NetworkReqCompact.INSTANCE.getLetterDetailH5Url();
        routeShare(getIntent());
        openGuideChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchFragment(intent.getIntExtra(FRAGMENT_INDEX, curIndex));
        routeShare(intent);
        openGuideChat(intent);
    }

    /** The deep link's guideType=true: opens the chat of the user's guide group. */
    private void openGuideChat(Intent intent) {
        if (!intent.getBooleanExtra(XHApplication.GUIDE_CHAT_DETAIL, false)) {
            return;
        }
        // Handled once, not again when the screen is recreated.
        intent.removeExtra(XHApplication.GUIDE_CHAT_DETAIL);
        NetworkReqCompact.INSTANCE.getGuideGroup(new DataCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                Intent chat = new Intent(MainActivity.this, ChatDetailActivity.class);
                chat.putExtra("sessionId", String.valueOf(data.get(0).getId()));
                chat.putExtra("sessionType", "GROUP");
                chat.putExtra("name", data.get(0).getName());
                startActivity(chat);
            }
        });
    }

    /** The launchers hand a share-in over with its action, stream or content uri kept. */
    private void routeShare(Intent intent) {
        String action = intent.getAction();
        String appName = intent.getStringExtra("appName");
        if (ShareConstant.SHARE_ACTION.equals(action)) {
            startForward(intent, this);
        } else if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Only a shared file (its stream) is forwarded; a shared text has none and is left alone.
            if (uri != null) {
                MsgForwardConfirmActivity.Companion.startForward(uri, appName, this, action);
            }
        } else if (TextUtils.equals("content", intent.getScheme())) {
            MsgForwardConfirmActivity.Companion.startForward(intent.getData(), appName, this, null);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new ChatListFragment();
            case 1:
                ContactListFragment contactListFragment = new ContactListFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ContactListFragment.FROM_PAGE, ContactListFragment.FROM_PAGE_MAIN);
                contactListFragment.setArguments(bundle);
                return contactListFragment;
            case 2:
                return (Fragment) ARouter.getInstance().build("/app/quizFragment").navigation();
            default:
                return MineFragment.Companion.newInstance();
        }
    }

    private void switchFragment(int index) {
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setOnSelect(i == index);
        }
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.fragment_container, fragments[index], String.valueOf(index));
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
        curIndex = index;
    }

    public Fragment getCurFragment() {
        return curIndex < 0 ? null : fragments[curIndex];
    }

    /** Opens the contact tab in group-chat (2) or group-send (3) creation. */
    public void sendGroup(int type) {
        if (fragments[1] == null) {
            fragments[1] = createFragment(1);
        }
        ((ContactListFragment) fragments[1]).setCreateType(type);
        switchFragment(1);
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurFragment();
        if (current instanceof IMainFragment && ((IMainFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onMsgEvent(String msg, Object object) {
        super.onMsgEvent(msg, object);
        if ("switchMainFragment".equals(msg)) {
            switchFragment((Integer) object);
        } else if (ContactListFragment.REFRESH_UNREAD_CONTACT.equals(msg)) {
            setUnReadContact((Integer) object, 0);
        }
    }

    /** The chat badge: unread messages of the sessions in the chat list. */
    public void setChatUnread() {
        int count = 0;
        if (fragments[0] != null) {
            for (Session session : ((ChatListFragment) fragments[0]).getSessionList()) {
                count += session.getUnreadMsgCount();
            }
        }
        chatUnread(count);
    }

    @Override
    public void chatUnread(int unreadCount) {
        showCount(binding.chatMsgCount, unreadCount);
    }

    /** The quiz badge from the server's count of new questions. */
    @Override
    public void updateQuestionState() {
        QuizRepository.INSTANCE.loadQuizUnReadMsg().observe(this, model -> {
            if (model != null) {
                setQuizUnReadCount(model.getNewQuestionCount());
            }
        });
    }

    public void setQuizUnReadCount(int count) {
        showCount(binding.quizMsgCount, count);
    }

    /** Counts the pending friend requests kept in the database and shows them on the contact tab. */
    public void getUnreadContact() {
        AppExecutors.ExecutorDB.execute(() -> {
            int count = new FriendsRequestDaoHelper().getNotDeletedRequestListByStatus(0).size();
            AppExecutors.mMainThread.execute(() -> setUnReadContact(count, 0));
        });
    }

    @Override
    public void setUnReadContact(int unReadSingle, int unRead) {
        friendCounts = unReadSingle;
        showCount(binding.contactMsgCount, unReadSingle + unRead);
    }

    public int getFriendCounts() {
        return friendCounts;
    }

    private static void showCount(MsgCounter counter, int count) {
        counter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        counter.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
