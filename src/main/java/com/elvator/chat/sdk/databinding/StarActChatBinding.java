/*
 * Gives typed access to every view with an id in the star_act_chat layout, including the bindings
 * of three included layouts (reply, selector and service). A subclass locates the views and passes
 * them to the protected constructor, which stores each one in a final field. Callers get an
 * instance through the static inflate methods, which build the tree from star_act_chat, or through
 * bind, which wraps a view that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

@SuppressWarnings("unused")
public abstract class StarActChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final AppCompatImageView imgCamera;

  /**
   * imgEmoji and imgMore are typed as plain ImageView while the other img fields are
   * AppCompatImageView, so code that needs AppCompat-specific methods must use the latter.
   */
  @NonNull
  public final ImageView imgEmoji;

  @NonNull
  public final AppCompatImageView imgFile;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final AppCompatImageView imgOpt;

  @NonNull
  public final AppCompatImageView imgPicture;

  @NonNull
  public final AppCompatImageView imgRefreshLogin;

  @NonNull
  public final AppCompatImageView imgSend;

  @NonNull
  public final AppCompatImageView imgVideo;

  /**
   * This is a nested binding for an included layout rather than a view; its own fields hold the
   * views inside that include.
   */
  @NonNull
  public final StarInChatReplyBinding inReply;

  @NonNull
  public final StarInChatSelectorBinding inSelector;

  @NonNull
  public final StarInServiceBinding inService;

  /**
   * The bottom area is split across containers of differing types: layoutBottom is a
   * ConstraintLayout, layoutBottomView and layoutEmojiMore are LinearLayoutCompat, and the rest
   * are plain LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayoutCompat layoutBottomView;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final LinearLayoutCompat layoutEmojiMore;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Four separate RecyclerViews are held here (recyclerView, rvBtnMenu, rvFaq, rvTab), and each
   * needs its own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBtnMenu;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvSwitchLanguage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters are positional and many share a type, such as the seven AppCompatImageView
   * ones. A subclass that passes them in the wrong order still compiles but wires the wrong views.
   * The order here is alphabetical by field name.
   */
  protected StarActChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, LinearLayout faceLayout, AppCompatImageView imgCamera, ImageView imgEmoji,
      AppCompatImageView imgFile, ImageView imgMore, AppCompatImageView imgOpt,
      AppCompatImageView imgPicture, AppCompatImageView imgRefreshLogin, AppCompatImageView imgSend,
      AppCompatImageView imgVideo, StarInChatReplyBinding inReply,
      StarInChatSelectorBinding inSelector, StarInServiceBinding inService,
      ConstraintLayout layoutBottom, LinearLayout layoutBottomControls,
      LinearLayoutCompat layoutBottomView, LinearLayout layoutDot,
      LinearLayoutCompat layoutEmojiMore, LinearLayout layoutLanguage, LinearLayout layoutMore,
      ProgressBar progressBar, RecyclerView recyclerView, RecyclerView rvBtnMenu,
      RecyclerView rvFaq, RecyclerView rvTab, SwipeRefreshLayout swipeRefreshLayout, TopBar topBar,
      AppCompatTextView tvAppName, AppCompatTextView tvSwitchLanguage, ViewPager viewPager) {
    // _localFieldCount goes to the base class, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.faceLayout = faceLayout;
    this.imgCamera = imgCamera;
    this.imgEmoji = imgEmoji;
    this.imgFile = imgFile;
    this.imgMore = imgMore;
    this.imgOpt = imgOpt;
    this.imgPicture = imgPicture;
    this.imgRefreshLogin = imgRefreshLogin;
    this.imgSend = imgSend;
    this.imgVideo = imgVideo;
    this.inReply = inReply;
    this.inSelector = inSelector;
    this.inService = inService;
    this.layoutBottom = layoutBottom;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutBottomView = layoutBottomView;
    this.layoutDot = layoutDot;
    this.layoutEmojiMore = layoutEmojiMore;
    this.layoutLanguage = layoutLanguage;
    this.layoutMore = layoutMore;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rvBtnMenu = rvBtnMenu;
    this.rvFaq = rvFaq;
    this.rvTab = rvTab;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.tvAppName = tvAppName;
    this.tvSwitchLanguage = tvSwitchLanguage;
    this.viewPager = viewPager;
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // tree.
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, root, attachToRoot, component);
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With no parent, the tree is inflated detached and without parent layout parameters.
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, null, false, component);
  }

  public static StarActChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActChatBinding bind(@NonNull View view, Object component) {
    // The layout id tells the base lookup which binding to build for view, and the result is cast
    // to this type.
    return (StarActChatBinding)bind(component, view, R.layout.star_act_chat);
  }
}
