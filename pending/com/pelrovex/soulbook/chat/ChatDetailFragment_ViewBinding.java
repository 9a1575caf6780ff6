/*
 * Binds a chat-detail fragment to the views of an inflated layout in a single pass of the
 * constructor. For each view, an integer from ValueProvider picks one of three resource ids.
 * ButterKnife's Utils then finds the view with that id under source, checks its type and writes it
 * into a field of the fragment. Fifteen of the views also get a DebouncingOnClickListener whose
 * doClick is native, and each of those views is also kept in a field of this binding. The class
 * and every listener class call RuntimeInitializer.onInitialize from a static initializer, so that
 * call comes before any construction or any click on that listener.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrovex.soulbook.chat.holder.MessagesList;
import com.pelrovex.soulbook.chat.view.SoulGiphyView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.ui.chat.messages.MessageInput;

import java.lang.invoke.MethodHandles;

import protection.RuntimeInitializer;
import protection.ValueProvider;

import in.dorvavio.mobile.R;

/**
 * Implements ButterKnife's Unbinder, whose single method, unbind, is declared native below; all
 * state this instance has comes from the constructor.
 */
public class ChatDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose view fields the constructor fills in; it is stored before the first lookup.
   */
  private ChatDetailFragment target;

  /**
   * Each View field in this block holds the object that received a click listener in the
   * constructor. castView returns that same object, so where the fragment also has a field for the
   * view, both point to one view. backView and chatBackView have no fragment field, so these two
   * fields are the only references to them here.
   */
  private View unblockButtonView;

  private View closeButtonView;

  private View groupMemberCountView;

  private View audioCallButtonView;

  private View audioVideoCallButtonView;

  private View groupMoreView;

  private View copyButtonView;

  private View shareButtonView;

  private View replyButtonView;

  private View forwardButtonView;

  private View deleteButtonView;

  private View latestMsgScrollerView;

  private View userPersonalLayView;

  private View backView;

  private View chatBackView;

  static {
    // Runs once, when the JVM initializes the class, which always happens before the first
    // constructor call; the class literal tells the initializer which class is starting.
    RuntimeInitializer.onInitialize(ChatDetailFragment_ViewBinding.class);
  }

  @UiThread
  public ChatDetailFragment_ViewBinding(ChatDetailFragment target, View source) {
    this.target = target;
    // Every view below follows the same three-way pattern: a negative selector picks the outer
    // else id, zero picks the inner else id, and any positive value picks the inner if id. Here 7
    // gives R.id.messagesList, 0 gives R.id.never and -3 gives R.id.minimizeView.
    int selector104 = ValueProvider.get(104);
    int id104;
    if (selector104
         >= 0) {
      if (selector104
           != 0) {
        id104 = R.id.messagesList;
      } else {
        id104 = R.id.never;
      }
    } else {
      id104 = R.id.minimizeView;
    }
    // findRequiredViewAsType throws IllegalStateException when source has no view with the id or
    // the view is not a MessagesList, and uses the string-keyed ValueProvider.get result in the
    // message. The exception ends the constructor: fields and listeners set before it stay set,
    // and every later one is never assigned.
    target.messagesList = Utils.findRequiredViewAsType(source, id104, ValueProvider.get("89"), MessagesList.class);
    // The string keys that supply descriptions do not follow the int keys: selector 104 pairs with
    // "89", 106 with "54" and 116 with "61". Any view added to this sequence needs both of its
    // keys checked.
    int selector105 = ValueProvider.get(105);
    int id105;
    if (selector105
         >= 0) {
      if (selector105
           != 0) {
        id105 = R.id.input;
      } else {
        // For selector 105, zero and negative values give literal ints rather than R.id constants;
        // the lookup throws unless source holds a MessageInput under that number.
        id105 = 710455115;
      }
    } else {
      id105 = 1065681577;
    }
    // The type check happens inside Utils, so a view of another class under this id fails here
    // during binding, not later when the fragment first uses input.
    target.input = Utils.findRequiredViewAsType(source, id105, ValueProvider.get("90"), MessageInput.class);
    int selector106 = ValueProvider.get(106);
    int id106;
    if (selector106
         >= 0) {
      if (selector106
           != 0) {
        id106 = 2131364031;
      } else {
        id106 = R.id.userDetailsLay;
      }
    } else {
      id106 = 1354556671;
    }
    // For selector 106, only zero reaches the named constant R.id.userDetailsLay; a positive value
    // such as 1 gives a literal id instead.
    target.userDetailsLay = Utils.findRequiredViewAsType(source, id106, ValueProvider.get("54"), RelativeLayout.class);
    int selector107 = ValueProvider.get(107);
    int id107;
    if (selector107
         >= 0) {
      if (selector107
           != 0) {
        id107 = 1645148750;
      } else {
        id107 = 142090795;
      }
    } else {
      // Here the named constant sits in the negative branch: -1 gives R.id.appBarLayout, while 0
      // and 1 give literal ids.
      id107 = R.id.appBarLayout;
    }
    target.appBarLayout = Utils.findRequiredViewAsType(source, id107, ValueProvider.get("55"), RelativeLayout.class);
    int selector108 = ValueProvider.get(108);
    int id108;
    if (selector108
         >= 0) {
      if (selector108
           != 0) {
        id108 = 12839541;
      } else {
        id108 = R.id.user_menu;
      }
    } else {
      id108 = 1065682197;
    }
    // For selector 108, zero picks R.id.user_menu, and the positive and negative branches give
    // literals.
    target.userMenu = Utils.findRequiredViewAsType(source, id108, ValueProvider.get("91"), ImageView.class);
    int selector109 = ValueProvider.get(109);
    int id109;
    if (selector109
         >= 0) {
      if (selector109
           != 0) {
        id109 = R.id.reply_imageView;
      } else {
        id109 = 710455565;
      }
    } else {
      id109 = 710454520;
    }
    target.replyImageView = Utils.findRequiredViewAsType(source, id109, ValueProvider.get("92"), ImageView.class);
    int selector110 = ValueProvider.get(110);
    int id110;
    if (selector110
         >= 0) {
      if (selector110
           != 0) {
        id110 = R.id.rlImage;
      } else {
        id110 = R.id.progressBarView;
      }
    } else {
      id110 = R.id.notification_title;
    }
    // All three branches here are R.id constants, so the view found may be rlImage,
    // progressBarView or notification_title, and the RelativeLayout check decides whether it is
    // accepted.
    target.rlImage = Utils.findRequiredViewAsType(source, id110, ValueProvider.get("93"), RelativeLayout.class);
    int selector111 = ValueProvider.get(111);
    int id111;
    if (selector111
         >= 0) {
      if (selector111
           != 0) {
        id111 = R.id.user_image;
      } else {
        id111 = 1984279815;
      }
    } else {
      id111 = R.id.total_duration;
    }
    target.userImage = Utils.findRequiredViewAsType(source, id111, ValueProvider.get("94"), ImageView.class);
    int selector112 = ValueProvider.get(112);
    int id112;
    if (selector112
         >= 0) {
      if (selector112
           != 0) {
        // Ids may come from another library's R class: a positive selector 112 picks
        // com.yalantis.ucrop.R.id.ucrop_frame, while zero picks R.id.user_name, and both are
        // searched under the same source.
        id112 = com.yalantis.ucrop.R.id.ucrop_frame;
      } else {
        id112 = R.id.user_name;
      }
    } else {
      id112 = 710455575;
    }
    target.userName = Utils.findRequiredViewAsType(source, id112, ValueProvider.get("95"), TextView.class);
    int selector113 = ValueProvider.get(113);
    int id113;
    if (selector113
         >= 0) {
      if (selector113
           != 0) {
        id113 = R.id.rl_parent_laout;
      } else {
        id113 = R.id.particular_replyView;
      }
    } else {
      id113 = 710454809;
    }
    target.particularReplyView = Utils.findRequiredViewAsType(source, id113, ValueProvider.get("96"), RelativeLayout.class);
    int selector114 = ValueProvider.get(114);
    int id114;
    if (selector114
         >= 0) {
      if (selector114
           != 0) {
        id114 = 1065681797;
      } else {
        id114 = 29602267;
      }
    } else {
      id114 = R.id.reply_msg_type;
    }
    target.replyMsgType = Utils.findRequiredViewAsType(source, id114, ValueProvider.get("97"), ImageView.class);
    int selector115 = ValueProvider.get(115);
    int id115;
    if (selector115
         >= 0) {
      if (selector115
           != 0) {
        id115 = 30448046;
      } else {
        id115 = R.id.reply_user_name;
      }
    } else {
      id115 = 2115420960;
    }
    target.replyUserName = Utils.findRequiredViewAsType(source, id115, ValueProvider.get("98"), TextView.class);
    int selector116 = ValueProvider.get(116);
    int id116;
    if (selector116
         >= 0) {
      if (selector116
           != 0) {
        id116 = 10447855;
      } else {
        id116 = 1065681367;
      }
    } else {
      id116 = R.id.groupName;
    }
    // For selector 116, only a negative value gives R.id.groupName; 1 and 0 both give literals.
    target.groupName = Utils.findRequiredViewAsType(source, id116, ValueProvider.get("61"), TextView.class);
    int selector117 = ValueProvider.get(117);
    int id117;
    if (selector117
         >= 0) {
      if (selector117
           != 0) {
        id117 = 13930478;
      } else {
        id117 = R.id.replyToWithBg;
      }
    } else {
      id117 = 2045420782;
    }
    target.replyToWithBg = Utils.findRequiredViewAsType(source, id117, ValueProvider.get("99"), RelativeLayout.class);
    int selector118 = ValueProvider.get(118);
    int id118;
    if (selector118
         >= 0) {
      if (selector118
           != 0) {
        id118 = R.id.showTitle;
      } else {
        id118 = 710455166;
      }
    } else {
      id118 = R.id.reply_user_message;
    }
    target.replyUserMessage = Utils.findRequiredViewAsType(source, id118, ValueProvider.get("100"), TextView.class);
    int selector119 = ValueProvider.get(119);
    int id119;
    if (selector119
         >= 0) {
      if (selector119
           != 0) {
        id119 = R.id.layoutCancel;
      } else {
        id119 = R.id.last_online;
      }
    } else {
      id119 = 710454732;
    }
    // For selector 119, a positive value gives R.id.layoutCancel and zero gives R.id.last_online,
    // so target.lastOnline gets whichever TextView the selector names.
    target.lastOnline = Utils.findRequiredViewAsType(source, id119, ValueProvider.get("101"), TextView.class);
    int selector120 = ValueProvider.get(120);
    int id120;
    if (selector120
         >= 0) {
      if (selector120
           != 0) {
        id120 = 14304455;
      } else {
        id120 = 710455817;
      }
    } else {
      id120 = R.id.unblockLay;
    }
    target.unblockLay = Utils.findRequiredViewAsType(source, id120, ValueProvider.get("102"), LinearLayout.class);
    int selector121 = ValueProvider.get(121);
    int id121;
    if (selector121
         >= 0) {
      if (selector121
           != 0) {
        id121 = 1741820582;
      } else {
        id121 = R.id.button_play;
      }
    } else {
      id121 = R.id.chatListLay;
    }
    target.chatListLay = Utils.findRequiredViewAsType(source, id121, ValueProvider.get("103"), FlexibleFrameLayout.class);
    int selector122 = ValueProvider.get(122);
    int id122;
    if (selector122
         >= 0) {
      if (selector122
           != 0) {
        id122 = com.yalantis.ucrop.R.id.action_mode_bar_stub;
      } else {
        id122 = R.id.blocked_message;
      }
    } else {
      id122 = 2044908954;
    }
    target.blockedMessage = Utils.findRequiredViewAsType(source, id122, ValueProvider.get("104"), TextView.class);
    int selector123 = ValueProvider.get(123);
    int id123;
    if (selector123
         >= 0) {
      if (selector123
           != 0) {
        id123 = R.id.unblock;
      } else {
        id123 = R.id.view_forward;
      }
    } else {
      id123 = R.id.viewDividerPhotos;
    }
    View view;
    // Views that also need a listener are found with findRequiredView and cast in a separate step.
    // The listener then goes on the plain View, while the same object is stored on the fragment as
    // a Button and kept in unblockButtonView.
    view = Utils.findRequiredView(source, id123, ValueProvider.get("105"));
    target.unblock = Utils.castView(view, id123, ValueProvider.get("106"), Button.class);
    unblockButtonView = view;
    // ButterKnife's DebouncingOnClickListener shares one static enabled flag across all its
    // instances. After a click it drops further clicks from any such listener until a task posted
    // to the main thread sets the flag again, then hands the accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        // lookupClass() yields this anonymous listener class
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      // doClick is declared native, so the action taken for this click is not written in Java in
      // this class.
      @Override
      public native void doClick(View v);
    });
    int selector124 = ValueProvider.get(124);
    int id124;
    if (selector124
         >= 0) {
      if (selector124
           != 0) {
        id124 = R.id.disjoint;
      } else {
        id124 = R.id.controls;
      }
    } else {
      id124 = R.id.closeView;
    }
    View view2;
    view2 = Utils.findRequiredView(source, id124, ValueProvider.get("107"));
    // The close button is typed ImageView on the fragment. For selector 124, a negative value
    // gives R.id.closeView, and 0 or any positive value gives other named ids.
    target.closeView = Utils.castView(view2, id124, ValueProvider.get("108"), ImageView.class);
    closeButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector125 = ValueProvider.get(125);
    int id125;
    if (selector125
         >= 0) {
      if (selector125
           != 0) {
        id125 = 101493458;
      } else {
        id125 = R.id.imageCloseView;
      }
    } else {
      id125 = 10551300;
    }
    target.imageCloseView = Utils.findRequiredViewAsType(source, id125, ValueProvider.get("109"), ImageView.class);
    int selector126 = ValueProvider.get(126);
    int id126;
    if (selector126
         >= 0) {
      if (selector126
           != 0) {
        id126 = R.id.groupMemberLay;
      } else {
        id126 = R.id.et_handle;
      }
    } else {
      id126 = R.id.dropdown_menu;
    }
    target.groupMemberLay = Utils.findRequiredViewAsType(source, id126, ValueProvider.get("110"), LinearLayout.class);
    int selector127 = ValueProvider.get(127);
    int id127;
    if (selector127
         >= 0) {
      if (selector127
           != 0) {
        id127 = -22917878;
      } else {
        id127 = R.id.group_members_list;
      }
    } else {
      id127 = 142090837;
    }
    // For selector 127, zero gives R.id.group_members_list, which must be a RecyclerView. A
    // positive value gives a negative literal, and the lookup throws if source has no view under
    // it.
    target.groupMembersList = Utils.findRequiredViewAsType(source, id127, ValueProvider.get("111"), RecyclerView.class);
    int selector128 = ValueProvider.get(128);
    int id128;
    if (selector128
         >= 0) {
      if (selector128
           != 0) {
        id128 = 1065681863;
      } else {
        id128 = R.id.radioButtonSelected;
      }
    } else {
      id128 = R.id.progressBar;
    }
    // For selector 128, -1 gives R.id.progressBar and 0 gives R.id.radioButtonSelected; either
    // must be a ProgressBar or binding stops here.
    target.progressBar = Utils.findRequiredViewAsType(source, id128, ValueProvider.get("63"), ProgressBar.class);
    int selector129 = ValueProvider.get(129);
    int id129;
    if (selector129
         >= 0) {
      if (selector129
           != 0) {
        id129 = 710455062;
      } else {
        id129 = 1065681435;
      }
    } else {
      id129 = R.id.exitGroupLay;
    }
    target.exitGroupLay = Utils.findRequiredViewAsType(source, id129, ValueProvider.get("112"), LinearLayout.class);
    int selector130 = ValueProvider.get(130);
    int id130;
    if (selector130
         >= 0) {
      if (selector130
           != 0) {
        id130 = R.id.messageRestrictionGroupLay;
      } else {
        id130 = 1745857920;
      }
    } else {
      id130 = R.id.ll_account_delete_container;
    }
    target.messageRestrictionGroupLay = Utils.findRequiredViewAsType(source, id130, ValueProvider.get("113"), LinearLayout.class);
    int selector131 = ValueProvider.get(131);
    int id131;
    if (selector131
         >= 0) {
      if (selector131
           != 0) {
        id131 = 710455091;
      } else {
        id131 = R.id.group_member_count_lay;
      }
    } else {
      id131 = R.id.exo_audio_track;
    }
    View view3;
    view3 = Utils.findRequiredView(source, id131, ValueProvider.get("114"));
    // groupMemberCountLay is a clickable RelativeLayout. For selector 131, zero gives
    // R.id.group_member_count_lay, and its listener is set on view3, which is also kept in
    // groupMemberCountView.
    target.groupMemberCountLay = Utils.castView(view3, id131, ValueProvider.get("115"), RelativeLayout.class);
    groupMemberCountView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector132 = ValueProvider.get(132);
    int id132;
    if (selector132
         >= 0) {
      if (selector132
           != 0) {
        id132 = R.id.group_member_count_lay;
      } else {
        id132 = R.id.group_member_count;
      }
    } else {
      id132 = R.id.email;
    }
    target.groupMemberCount = Utils.findRequiredViewAsType(source, id132, ValueProvider.get("116"), TextView.class);
    int selector133 = ValueProvider.get(133);
    int id133;
    if (selector133
         >= 0) {
      if (selector133
           != 0) {
        id133 = R.id.audio_call;
      } else {
        id133 = -18373811;
      }
    } else {
      id133 = R.id.clear_logs;
    }
    View view4;
    view4 = Utils.findRequiredView(source, id133, ValueProvider.get("117"));
    // audioCallView is typed AppCompatImageView. For selector 133, a positive value gives
    // R.id.audio_call and a negative one gives R.id.clear_logs.
    target.audioCallView = Utils.castView(view4, id133, ValueProvider.get("118"), AppCompatImageView.class);
    audioCallButtonView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector134 = ValueProvider.get(134);
    int id134;
    if (selector134
         >= 0) {
      if (selector134
           != 0) {
        id134 = R.id.userImage;
      } else {
        id134 = R.id.tv_delete_account;
      }
    } else {
      id134 = R.id.video_call;
    }
    View view5;
    view5 = Utils.findRequiredView(source, id134, ValueProvider.get("119"));
    // For selector 134, a negative value gives R.id.video_call, while 1 gives R.id.userImage and 0
    // gives R.id.tv_delete_account.
    target.audioVideoCallView = Utils.castView(view5, id134, ValueProvider.get("120"), AppCompatImageView.class);
    audioVideoCallButtonView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector135 = ValueProvider.get(135);
    int id135;
    if (selector135
         >= 0) {
      if (selector135
           != 0) {
        id135 = R.id.audio_call_lay;
      } else {
        id135 = R.id.button_call_toggle_mic;
      }
    } else {
      id135 = R.id.backLayout;
    }
    target.audioCallLay = Utils.findRequiredViewAsType(source, id135, ValueProvider.get("121"), LinearLayout.class);
    int selector136 = ValueProvider.get(136);
    int id136;
    if (selector136
         >= 0) {
      if (selector136
           != 0) {
        id136 = R.id.arrow_chat;
      } else {
        id136 = 1065681281;
      }
    } else {
      id136 = R.id.chronometerTxt;
    }
    // The call timer field needs a Chronometer. For selector 136, a negative value gives
    // R.id.chronometerTxt and a positive one gives R.id.arrow_chat.
    target.chronometerTxt = Utils.findRequiredViewAsType(source, id136, ValueProvider.get("122"), Chronometer.class);
    int selector137 = ValueProvider.get(137);
    int id137;
    if (selector137
         >= 0) {
      if (selector137
           != 0) {
        id137 = 710454764;
      } else {
        id137 = R.id.chatSelectionLay;
      }
    } else {
      id137 = 1065681320;
    }
    target.chatSelectionLay = Utils.findRequiredViewAsType(source, id137, ValueProvider.get("123"), RelativeLayout.class);
    int selector138 = ValueProvider.get(138);
    int id138;
    if (selector138
         >= 0) {
      if (selector138
           != 0) {
        id138 = R.id.documentSize;
      } else {
        id138 = R.id.groupMore;
      }
    } else {
      id138 = -9557680;
    }
    View view6;
    view6 = Utils.findRequiredView(source, id138, ValueProvider.get("124"));
    // For selector 138, zero gives R.id.groupMore and a positive value gives R.id.documentSize;
    // the view is cast to ImageView and also kept in groupMoreView.
    target.groupMore = Utils.castView(view6, id138, ValueProvider.get("125"), ImageView.class);
    groupMoreView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector139 = ValueProvider.get(139);
    int id139;
    if (selector139
         >= 0) {
      if (selector139
           != 0) {
        id139 = R.id.documentName;
      } else {
        id139 = R.id.countText;
      }
    } else {
      id139 = 710454666;
    }
    target.countText = Utils.findRequiredViewAsType(source, id139, ValueProvider.get("126"), TextView.class);
    int selector140 = ValueProvider.get(140);
    int id140;
    if (selector140
         >= 0) {
      if (selector140
           != 0) {
        id140 = 1818662369;
      } else {
        id140 = -20298688;
      }
    } else {
      id140 = R.id.copyView;
    }
    View view7;
    view7 = Utils.findRequiredView(source, id140, ValueProvider.get("127"));
    // For selector 140, only a negative value reaches R.id.copyView; both non-negative branches
    // give literals.
    target.copyView = Utils.castView(view7, id140, ValueProvider.get("128"), ImageView.class);
    copyButtonView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector141 = ValueProvider.get(141);
    int id141;
    if (selector141
         >= 0) {
      if (selector141
           != 0) {
        id141 = R.id.searchLayout;
      } else {
        id141 = R.id.shareView;
      }
    } else {
      id141 = R.id.shimmerfeedpost1;
    }
    View view8;
    view8 = Utils.findRequiredView(source, id141, ValueProvider.get("129"));
    target.shareView = Utils.castView(view8, id141, ValueProvider.get("130"), ImageView.class);
    shareButtonView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector142 = ValueProvider.get(142);
    int id142;
    if (selector142
         >= 0) {
      if (selector142
           != 0) {
        id142 = R.id.replyView;
      } else {
        id142 = 710454489;
      }
    } else {
      id142 = 710455239;
    }
    View view9;
    view9 = Utils.findRequiredView(source, id142, ValueProvider.get("131"));
    // For selector 142, only a positive value gives R.id.replyView; zero and negative values give
    // literals.
    target.replyView = Utils.castView(view9, id142, ValueProvider.get("132"), ImageView.class);
    replyButtonView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector143 = ValueProvider.get(143);
    int id143;
    if (selector143
         >= 0) {
      if (selector143
           != 0) {
        id143 = R.id.forwardView;
      } else {
        id143 = -10346420;
      }
    } else {
      id143 = 710455306;
    }
    View view10;
    view10 = Utils.findRequiredView(source, id143, ValueProvider.get("133"));
    target.forwardView = Utils.castView(view10, id143, ValueProvider.get("134"), ImageView.class);
    forwardButtonView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector144 = ValueProvider.get(144);
    int id144;
    if (selector144
         >= 0) {
      if (selector144
           != 0) {
        id144 = R.id.article_container;
      } else {
        id144 = R.id.browser_actions_menu_items;
      }
    } else {
      id144 = 16395091;
    }
    target.articleContainer = Utils.findRequiredViewAsType(source, id144, ValueProvider.get("135"), RelativeLayout.class);
    int selector145 = ValueProvider.get(145);
    int id145;
    if (selector145
         >= 0) {
      if (selector145
           != 0) {
        id145 = -12839530;
      } else {
        id145 = R.id.CV_add_feed_description;
      }
    } else {
      id145 = R.id.article_photo;
    }
    // The article preview views use project and AppCompat types, such as SoulImageView here and
    // AppCompatTextView for the title and domain name. A view of a plain platform class under
    // these ids fails the check.
    target.articlePhoto = Utils.findRequiredViewAsType(source, id145, ValueProvider.get("136"), SoulImageView.class);
    int selector146 = ValueProvider.get(146);
    int id146;
    if (selector146
         >= 0) {
      if (selector146
           != 0) {
        id146 = R.id.NO_DEBUG;
      } else {
        id146 = 2131361719;
      }
    } else {
      id146 = R.id.article_title;
    }
    target.articleTitle = Utils.findRequiredViewAsType(source, id146, ValueProvider.get("137"), AppCompatTextView.class);
    int selector147 = ValueProvider.get(147);
    int id147;
    if (selector147
         >= 0) {
      if (selector147
           != 0) {
        id147 = 1734745902;
      } else {
        id147 = R.id.thumbnailImage;
      }
    } else {
      id147 = R.id.textLoadingPreview;
    }
    target.textLoadingPreview = Utils.findRequiredViewAsType(source, id147, ValueProvider.get("138"), TextView.class);
    int selector148 = ValueProvider.get(148);
    int id148;
    if (selector148
         >= 0) {
      if (selector148
           != 0) {
        id148 = R.id.article_domain_name;
      } else {
        id148 = 1065681102;
      }
    } else {
      id148 = 2131361760;
    }
    target.articleDomainName = Utils.findRequiredViewAsType(source, id148, ValueProvider.get("139"), AppCompatTextView.class);
    int selector149 = ValueProvider.get(149);
    int id149;
    if (selector149
         >= 0) {
      if (selector149
           != 0) {
        id149 = R.id.article_close;
      } else {
        id149 = R.id.additionalInfo;
      }
    } else {
      id149 = R.id.article_video_title;
    }
    // articleClose is found typed, with no click listener set in this class, unlike the other
    // close buttons above.
    target.articleClose = Utils.findRequiredViewAsType(source, id149, ValueProvider.get("140"), AppCompatImageView.class);
    int selector150 = ValueProvider.get(150);
    int id150;
    if (selector150
         >= 0) {
      if (selector150
           != 0) {
        id150 = R.id.layoutDelete;
      } else {
        id150 = 1065681653;
      }
    } else {
      id150 = 1065681424;
    }
    target.layoutDelete = Utils.findRequiredViewAsType(source, id150, ValueProvider.get("141"), RelativeLayout.class);
    int selector151 = ValueProvider.get(151);
    int id151;
    if (selector151
         >= 0) {
      if (selector151
           != 0) {
        id151 = 1944117325;
      } else {
        id151 = R.id.imageViewDelete;
      }
    } else {
      id151 = R.id.imageArrowTopFab;
    }
    // For selector 151, zero gives R.id.imageViewDelete and a negative value gives
    // R.id.imageArrowTopFab.
    target.imageViewDelete = Utils.findRequiredViewAsType(source, id151, ValueProvider.get("142"), ImageView.class);
    int selector152 = ValueProvider.get(152);
    int id152;
    if (selector152
         >= 0) {
      if (selector152
           != 0) {
        id152 = R.id.imageViewDeleteArrow;
      } else {
        id152 = 1065681413;
      }
    } else {
      id152 = 2078371552;
    }
    target.imageViewDeleteArrow = Utils.findRequiredViewAsType(source, id152, ValueProvider.get("143"), ImageView.class);
    int selector153 = ValueProvider.get(153);
    int id153;
    if (selector153
         >= 0) {
      if (selector153
           != 0) {
        id153 = R.id.voiceNotes;
      } else {
        id153 = R.id.transitionToEnd;
      }
    } else {
      id153 = R.id.tvSave;
    }
    target.voiceNotes = Utils.findRequiredViewAsType(source, id153, ValueProvider.get("144"), TextView.class);
    int selector154 = ValueProvider.get(154);
    int id154;
    if (selector154
         >= 0) {
      if (selector154
           != 0) {
        id154 = R.id.imageSoulPhotos;
      } else {
        id154 = R.id.hold_release_view;
      }
    } else {
      id154 = 10764457;
    }
    target.holdReleaseView = Utils.findRequiredViewAsType(source, id154, ValueProvider.get("145"), LinearLayout.class);
    int selector155 = ValueProvider.get(155);
    int id155;
    if (selector155
         >= 0) {
      if (selector155
           != 0) {
        id155 = com.yalantis.ucrop.R.id.default_activity_button;
      } else {
        id155 = 710454366;
      }
    } else {
      id155 = R.id.deleteView;
    }
    View view11;
    view11 = Utils.findRequiredView(source, id155, ValueProvider.get("146"));
    // For selector 155, only a negative value gives R.id.deleteView. A positive value picks an id
    // from the ucrop R class, and zero gives a literal.
    target.deleteView = Utils.castView(view11, id155, ValueProvider.get("147"), ImageView.class);
    deleteButtonView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector156 = ValueProvider.get(156);
    int id156;
    if (selector156
         >= 0) {
      if (selector156
           != 0) {
        id156 = R.id.errorMessage;
      } else {
        id156 = 9776891;
      }
    } else {
      id156 = 1813429977;
    }
    target.errorMessage = Utils.findRequiredViewAsType(source, id156, ValueProvider.get("148"), TextView.class);
    int selector157 = ValueProvider.get(157);
    int id157;
    if (selector157
         >= 0) {
      if (selector157
           != 0) {
        id157 = -8559693;
      } else {
        id157 = R.id.searchInput;
      }
    } else {
      id157 = R.id.shadowView;
    }
    // shadowView is looked up with findRequiredView and never cast, so any View class is accepted;
    // only a missing id makes it throw.
    target.shadowView = Utils.findRequiredView(source, id157, ValueProvider.get("149"));
    int selector158 = ValueProvider.get(158);
    int id158;
    if (selector158
         >= 0) {
      if (selector158
           != 0) {
        id158 = R.id.badgeCountView;
      } else {
        id158 = 8699436;
      }
    } else {
      id158 = -18062390;
    }
    target.badgeCountView = Utils.findRequiredViewAsType(source, id158, ValueProvider.get("150"), TextView.class);
    int selector159 = ValueProvider.get(159);
    int id159;
    if (selector159
         >= 0) {
      if (selector159
           != 0) {
        id159 = androidx.fragment.R.id.accessibility_custom_action_21;
      } else {
        id159 = com.yalantis.ucrop.R.id.action_bar_title;
      }
    } else {
      id159 = R.id.badgeUnreadContainer;
    }
    // For selector 159, a positive value uses androidx.fragment.R and zero uses
    // com.yalantis.ucrop.R; only a negative value gives the app's R.id.badgeUnreadContainer.
    target.badgeUnreadContainer = Utils.findRequiredViewAsType(source, id159, ValueProvider.get("151"), LinearLayout.class);
    int selector160 = ValueProvider.get(160);
    int id160;
    if (selector160
         >= 0) {
      if (selector160
           != 0) {
        id160 = 710454904;
      } else {
        id160 = -R.id.ivLatestMsgScroller;
      }
    } else {
      id160 = R.id.ivLatestMsgScroller;
    }
    View view12;
    view12 = Utils.findRequiredView(source, id160, ValueProvider.get("152"));
    // The latest-message scroller must be a FloatingActionButton. The same object is kept in
    // latestMsgScrollerView, which gets its own listener below.
    target.ivLatestMsgScroller = Utils.castView(view12, id160, ValueProvider.get("153"), FloatingActionButton.class);
    latestMsgScrollerView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector161 = ValueProvider.get(161);
    int id161;
    if (selector161
         >= 0) {
      if (selector161
           != 0) {
        id161 = R.id.soulGiphyGridView;
      } else {
        id161 = -10246940;
      }
    } else {
      id161 = -19376032;
    }
    // For selector 161, only a positive value gives R.id.soulGiphyGridView; it must be a
    // SoulGiphyView, and the other branches give negative literals.
    target.soulGiphyGridView = Utils.findRequiredViewAsType(source, id161, ValueProvider.get("154"), SoulGiphyView.class);
    int selector162 = ValueProvider.get(162);
    int id162;
    if (selector162
         >= 0) {
      if (selector162
           != 0) {
        id162 = R.id.inputLay;
      } else {
        id162 = R.id.lanKannda;
      }
    } else {
      id162 = -27680036;
    }
    // The field name differs from the id: with a positive selector 162, bottomInputContainer gets
    // the RelativeLayout with R.id.inputLay.
    target.bottomInputContainer = Utils.findRequiredViewAsType(source, id162, ValueProvider.get("155"), RelativeLayout.class);
    int selector163 = ValueProvider.get(163);
    int id163;
    if (selector163
         >= 0) {
      if (selector163
           != 0) {
        id163 = -25679084;
      } else {
        id163 = R.id.userPersonalLay;
      }
    } else {
      id163 = R.id.view_reply;
    }
    View view13;
    view13 = Utils.findRequiredView(source, id163, ValueProvider.get("156"));
    // For selector 163, zero gives R.id.userPersonalLay and a negative value gives
    // R.id.view_reply. The clickable LinearLayout also stays in userPersonalLayView.
    target.userPersonalLay = Utils.castView(view13, id163, ValueProvider.get("157"), LinearLayout.class);
    userPersonalLayView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector164 = ValueProvider.get(164);
    int id164;
    if (selector164
         >= 0) {
      if (selector164
           != 0) {
        id164 = R.id.connection_status;
      } else {
        id164 = R.id.connectionsListView;
      }
    } else {
      id164 = 2121162927;
    }
    target.connectionStatusView = Utils.findRequiredViewAsType(source, id164, ValueProvider.get("158"), TextView.class);
    int selector165 = ValueProvider.get(165);
    int id165;
    if (selector165
         >= 0) {
      if (selector165
           != 0) {
        id165 = 14598370;
      } else {
        id165 = R.id.chat_detail_no_internet_container;
      }
    } else {
      id165 = -21528911;
    }
    // For selector 165, only zero gives R.id.chat_detail_no_internet_container; the other two
    // branches give literals.
    target.chatDetailNoInternetContainer = Utils.findRequiredViewAsType(source, id165, ValueProvider.get("159"), LinearLayout.class);
    int selector166 = ValueProvider.get(166);
    int id166;
    if (selector166
         >= 0) {
      if (selector166
           != 0) {
        id166 = R.id.circle_profile_image;
      } else {
        id166 = R.id.backView;
      }
    } else {
      id166 = R.id.bounceBoth;
    }
    // The back button is stored only in this binding and never on the fragment, and it is not
    // cast, so any View class under the id is accepted.
    backView = Utils.findRequiredView(source, id166, ValueProvider.get("160"));
    backView.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
    int selector167 = ValueProvider.get(167);
    int id167;
    if (selector167
         >= 0) {
      if (selector167
           != 0) {
        id167 = R.id.dialogRootLayout;
      } else {
        id167 = R.id.callMeasure;
      }
    } else {
      id167 = R.id.chatBack;
    }
    // Last lookup of the pass. Its description key, "79", is the only one below "89" besides "54",
    // "55", "61" and "63", which shows again that description keys are not ordered by position.
    chatBackView = Utils.findRequiredView(source, id167, ValueProvider.get("79"));
    chatBackView.setOnClickListener(new DebouncingOnClickListener() {
      static {
        RuntimeInitializer.onInitialize(MethodHandles.lookup().lookupClass());
      }

      @Override
      public native void doClick(View v);
    });
  }

  /**
   * Declared native, like every doClick above. The state it can reach from this class is target
   * and the fifteen listener-bearing view fields set by the constructor.
   */
  @Override
  public native void unbind();
}
