/*
 * Binds the activity_main layout, whose RelativeLayout root holds thirteen typed child views: one
 * LinearLayout, one FrameLayout, three MsgCounters, four RelativeLayouts and four
 * DrawableStateTextViews. inflate creates the tree and passes it to bind. bind resolves every
 * child by id in field order and hands them to the private constructor. The fields are final and
 * set once, so the binding refers to the views found when bind ran. A single missing id aborts
 * construction.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.MsgCounter;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomTabLayout;

  /**
   * There are three counter fields, for chat, contact and quiz. The mine entries have rl and tab
   * fields but no counter.
   */
  @NonNull
  public final MsgCounter chatMsgCount;

  @NonNull
  public final MsgCounter contactMsgCount;

  /**
   * A child FrameLayout found by fragment_container, distinct from the RelativeLayout root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MsgCounter quizMsgCount;

  @NonNull
  public final RelativeLayout rlChat;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlMine;

  @NonNull
  public final RelativeLayout rlQuiz;

  @NonNull
  public final DrawableStateTextView tabChat;

  @NonNull
  public final DrawableStateTextView tabContactList;

  @NonNull
  public final DrawableStateTextView tabMineList;

  @NonNull
  public final DrawableStateTextView tabQuizList;

  /**
   * The constructor is private, so a binding exists only after bind has found every view. Its
   * arguments follow the field order.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomTabLayout, @NonNull MsgCounter chatMsgCount,
      @NonNull MsgCounter contactMsgCount, @NonNull FrameLayout fragmentContainer,
      @NonNull MsgCounter quizMsgCount, @NonNull RelativeLayout rlChat,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlMine,
      @NonNull RelativeLayout rlQuiz, @NonNull DrawableStateTextView tabChat,
      @NonNull DrawableStateTextView tabContactList, @NonNull DrawableStateTextView tabMineList,
      @NonNull DrawableStateTextView tabQuizList) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.chatMsgCount = chatMsgCount;
    this.contactMsgCount = contactMsgCount;
    this.fragmentContainer = fragmentContainer;
    this.quizMsgCount = quizMsgCount;
    this.rlChat = rlChat;
    this.rlContact = rlContact;
    this.rlMine = rlMine;
    this.rlQuiz = rlQuiz;
    this.tabChat = tabChat;
    this.tabContactList = tabContactList;
    this.tabMineList = tabMineList;
    this.tabQuizList = tabQuizList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but attachToRoot false. The addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and the first null wins. For example, if tab_chat is absent, the
    // nine earlier views are found, id is set to R.id.tab_chat, and the exception after the block
    // names tab_chat even when later views are missing too.
    missingId: {
      id = R.id.bottom_tab_layout;
      LinearLayout bottomTabLayout = rootView.findViewById(id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.chat_msg_count;
      MsgCounter chatMsgCount = rootView.findViewById(id);
      if (chatMsgCount == null) {
        break missingId;
      }

      id = R.id.contact_msg_count;
      MsgCounter contactMsgCount = rootView.findViewById(id);
      if (contactMsgCount == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.quiz_msg_count;
      MsgCounter quizMsgCount = rootView.findViewById(id);
      if (quizMsgCount == null) {
        break missingId;
      }

      id = R.id.rl_chat;
      RelativeLayout rlChat = rootView.findViewById(id);
      if (rlChat == null) {
        break missingId;
      }

      id = R.id.rl_contact;
      RelativeLayout rlContact = rootView.findViewById(id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rl_mine;
      RelativeLayout rlMine = rootView.findViewById(id);
      if (rlMine == null) {
        break missingId;
      }

      id = R.id.rl_quiz;
      RelativeLayout rlQuiz = rootView.findViewById(id);
      if (rlQuiz == null) {
        break missingId;
      }

      id = R.id.tab_chat;
      DrawableStateTextView tabChat = rootView.findViewById(id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tab_contact_list;
      DrawableStateTextView tabContactList = rootView.findViewById(id);
      if (tabContactList == null) {
        break missingId;
      }

      id = R.id.tab_mine_list;
      DrawableStateTextView tabMineList = rootView.findViewById(id);
      if (tabMineList == null) {
        break missingId;
      }

      id = R.id.tab_quiz_list;
      DrawableStateTextView tabQuizList = rootView.findViewById(id);
      if (tabQuizList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast needs a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomTabLayout, chatMsgCount,
          contactMsgCount, fragmentContainer, quizMsgCount, rlChat, rlContact, rlMine, rlQuiz,
          tabChat, tabContactList, tabMineList, tabQuizList);
    }
    // id holds the failed lookup here; getResourceName renders it as a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
