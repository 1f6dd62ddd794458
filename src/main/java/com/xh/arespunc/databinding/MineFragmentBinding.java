/*
 * Binds R.layout.mine_fragment, whose root is a ScrollView. bind resolves two CheckBoxes, one
 * AppCompatImageView, nine LinearLayouts and two TextViews, each by id, in a fixed order, and only
 * then calls the private constructor. Both inflate overloads end in bind, and bind can also wrap a
 * tree inflated elsewhere. All fourteen references are fixed at construction and are not looked up
 * again.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

/**
 * Every public field is final and non-null once bind returns, so callers can use them without null
 * checks.
 */
public final class MineFragmentBinding implements ViewBinding {
  /**
   * A ScrollView takes at most one direct child, so the bound views sit deeper in the tree;
   * findViewById searches the whole subtree, so depth does not matter to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The checkbox fields are typed CheckBox, so a view of another class at these ids makes the
   * assignment in bind throw ClassCastException rather than being treated as missing.
   */
  @NonNull
  public final CheckBox cbNotify;

  @NonNull
  public final CheckBox cbVoiceCallRing;

  /**
   * Declared as AppCompatImageView, so the view created for head_portrait_text must be that class
   * or a subclass at runtime; a plain ImageView there fails the assignment in bind.
   */
  @NonNull
  public final AppCompatImageView headPortraitText;

  /**
   * The nine LinearLayout fields accept any LinearLayout subclass found at their ids.
   */
  @NonNull
  public final LinearLayout llQuizPermission;

  @NonNull
  public final LinearLayout mineChatCircle;

  @NonNull
  public final LinearLayout mineCollection;

  @NonNull
  public final LinearLayout mineDark;

  @NonNull
  public final LinearLayout mineLayoutVersion;

  @NonNull
  public final LinearLayout mineNotify;

  @NonNull
  public final LinearLayout mineQuizCircle;

  @NonNull
  public final TextView mineTextVersion;

  @NonNull
  public final LinearLayout mineVoiceCallRing;

  @NonNull
  public final TextView txtName;

  /**
   * Takes the fourteen references in the same order bind looks them up, and stores them without
   * further checks.
   */
  private MineFragmentBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbNotify,
      @NonNull CheckBox cbVoiceCallRing, @NonNull AppCompatImageView headPortraitText,
      @NonNull LinearLayout llQuizPermission, @NonNull LinearLayout mineChatCircle,
      @NonNull LinearLayout mineCollection, @NonNull LinearLayout mineDark,
      @NonNull LinearLayout mineLayoutVersion, @NonNull LinearLayout mineNotify,
      @NonNull LinearLayout mineQuizCircle, @NonNull TextView mineTextVersion,
      @NonNull LinearLayout mineVoiceCallRing, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.cbNotify = cbNotify;
    this.cbVoiceCallRing = cbVoiceCallRing;
    this.headPortraitText = headPortraitText;
    this.llQuizPermission = llQuizPermission;
    this.mineChatCircle = mineChatCircle;
    this.mineCollection = mineCollection;
    this.mineDark = mineDark;
    this.mineLayoutVersion = mineLayoutVersion;
    this.mineNotify = mineNotify;
    this.mineQuizCircle = mineQuizCircle;
    this.mineTextVersion = mineTextVersion;
    this.mineVoiceCallRing = mineVoiceCallRing;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent, so the root's layout_ attributes wait until a container
   * adds the ScrollView.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ScrollView itself rather than the parent, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if cb_voice_call_ring is missing, cb_notify passes, then id is set to
   * R.id.cb_voice_call_ring and the break leaves the block, so the error names cb_voice_call_ring
   * and none of the eleven later lookups runs.
   */
  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cb_notify;
      CheckBox cbNotify = rootView.findViewById(id);
      if (cbNotify == null) {
        break missingId;
      }

      id = R.id.cb_voice_call_ring;
      CheckBox cbVoiceCallRing = rootView.findViewById(id);
      if (cbVoiceCallRing == null) {
        break missingId;
      }

      id = R.id.head_portrait_text;
      AppCompatImageView headPortraitText = rootView.findViewById(id);
      if (headPortraitText == null) {
        break missingId;
      }

      id = R.id.ll_quiz_permission;
      LinearLayout llQuizPermission = rootView.findViewById(id);
      if (llQuizPermission == null) {
        break missingId;
      }

      id = R.id.mine_chat_circle;
      LinearLayout mineChatCircle = rootView.findViewById(id);
      if (mineChatCircle == null) {
        break missingId;
      }

      id = R.id.mine_collection;
      LinearLayout mineCollection = rootView.findViewById(id);
      if (mineCollection == null) {
        break missingId;
      }

      id = R.id.mine_dark;
      LinearLayout mineDark = rootView.findViewById(id);
      if (mineDark == null) {
        break missingId;
      }

      id = R.id.mine_layout_version;
      LinearLayout mineLayoutVersion = rootView.findViewById(id);
      if (mineLayoutVersion == null) {
        break missingId;
      }

      id = R.id.mine_notify;
      LinearLayout mineNotify = rootView.findViewById(id);
      if (mineNotify == null) {
        break missingId;
      }

      id = R.id.mine_quiz_circle;
      LinearLayout mineQuizCircle = rootView.findViewById(id);
      if (mineQuizCircle == null) {
        break missingId;
      }

      id = R.id.mine_text_version;
      TextView mineTextVersion = rootView.findViewById(id);
      if (mineTextVersion == null) {
        break missingId;
      }

      id = R.id.mine_voice_call_ring;
      LinearLayout mineVoiceCallRing = rootView.findViewById(id);
      if (mineVoiceCallRing == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast needs the root passed in to be a ScrollView; a tree of another root type that
      // holds all fourteen ids still fails here with ClassCastException.
      return new MineFragmentBinding((ScrollView) rootView, cbNotify, cbVoiceCallRing,
          headPortraitText, llQuizPermission, mineChatCircle, mineCollection, mineDark,
          mineLayoutVersion, mineNotify, mineQuizCircle, mineTextVersion, mineVoiceCallRing,
          txtName);
    }
    // The resource name of the failing id goes into the message; an id unknown to these resources
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
