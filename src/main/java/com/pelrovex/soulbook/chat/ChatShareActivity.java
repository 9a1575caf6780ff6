package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.model.Article;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrilor.chatsdk.api.model.UserId;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.adapter.ChatShareSelectedContactsAdapter;
import com.pelrovex.soulbook.chat.adapter.ForwardChatUserAdapter;
import com.pelrovex.soulbook.chat.model.DocumentListModel;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.chat.view.GroupView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChatShareActivity extends BaseActivity
        implements GroupView, ConversationView, ForwardChatUserAdapter.SelectionListener {

    @BindView(R.id.audiCastContainer)
    RelativeLayout audiCastContainer;
    @BindView(R.id.bottomBayLay)
    LinearLayout bottomBayLay;
    @BindView(R.id.done_btn)
    FloatingActionButton btnDone;
    @BindView(R.id.comment_text)
    AppCompatEditText comment_text;
    ActivityInitializer activityInitializer;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.no_friends)
    TextView noFriends;
    @BindView(R.id.no_friends_lay)
    LinearLayout noFriendsLay;
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rlSelection)
    HorizontalScrollView rlSelection;
    @BindView(R.id.rvSelectedContacts)
    RecyclerView rvSelectedContacts;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.tvSelectedUsers)
    TextView tvSelectedUsers;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    private ActivityResultLauncher<Intent> activityLauncher;
    private ArrayList<FrequentlyContact> frequentlyContactList;
    private ForwardChatUserAdapter forwardUserAdapter;
    private LinkSummaryResultReceiver linkSummaryReceiver;
    private List<FrequentlyContact> frequentlyContacts;
    private List<UserId> userIds;
    private List<UserId> selectedUserIds;
    private List<String> selectedNames;
    private ChatShareSelectedContactsAdapter selectedContactsAdapter;
    private ConversationPresentor conversationPresenter;
    private String title;
    private boolean selectionActive;
    private int initialMode;
    int initialCode;
    StringBuilder textBuilder;

    static {
        // Runs once, when the class is first loaded, before any instance or static method is used.
        RuntimeInitializer.onInitialize(ChatShareActivity.class);
    }

    /**
     * Both fields depend on values read from ValueProvider at construction, so they are not fixed
     * until an instance exists.
     */
    public ChatShareActivity() {
        int get = ValueProvider.get(259);
        // A negative value gives -218, zero gives 12, and any positive value gives 10.
        initialMode = get >= 0 ? get != 0 ? 10 : 12 : -218;
        // Created eagerly so the list is never null, even before onCreate runs.
        frequentlyContactList = new ArrayList<>();
        int get1 = ValueProvider.get(260);
        // Same three-way split as initialMode: negative gives 1016, zero gives 1051, positive
        // gives 716.
        initialCode = get1 >= 0 ? get1 != 0 ? 716 : 1051 : 1016;
        // Starts empty; later text is appended here rather than building a new string each time.
        textBuilder = new StringBuilder();
    }

    /**
     * The static methods taking the activity as their first argument let the nested listener
     * classes reach its private state and methods.
     */
    static native List A0(ChatShareActivity activity);

    private native void A1(String text1, String text2);

    static native String B0(ChatShareActivity activity);

    private native void B1(ArrayList items);

    static native void C0(ChatShareActivity activity, List list);

    private native void C1(String text, List list1, List list2);

    static native void D0(ChatShareActivity activity, List list);

    private native void D1(List list, String text);

    static native void E0(ChatShareActivity activity, List list);

    private native void E1(List list, String text);

    static native void F0(ChatShareActivity activity, String text);

    private native void F1(String text1, String text2);

    /**
     * Returns a boolean for the given activity and permission names; the array form matches S0's
     * varargs.
     */
    static native boolean G0(ChatShareActivity activity, Activity context, String[] permissions);

    private native void G1(ArrayList items);

    static native void H0(ChatShareActivity activity);

    private native void H1(String text, ArrayList items, List list1, List list2, List list3, List list4);

    static native boolean I0(ChatShareActivity activity);

    private native void I1(Article article);

    static native void J0(ChatShareActivity activity, ArrayList items);

    static native void K0(ChatShareActivity activity, ArrayList items);

    private native void K1();

    static native void L0(ChatShareActivity activity, String text, List list1, List list2);

    private native void L1();

    static native void M0(ChatShareActivity activity, ArrayList items);

    private native void M1();

    static native void N0(ChatShareActivity activity, Article article);

    private native void N1(String text);

    static native void O0(ChatShareActivity activity, String text);

    /**
     * Static entry point that takes the activity explicitly, so it can be called from outside an
     * instance method.
     */
    static native void access$13100(ChatShareActivity activity);

    private native void Q0();

    private native void R0();

    /**
     * Varargs, so callers may pass any number of permission names, including none.
     */
    private native boolean S0(Activity context, String... permissions);

    private native void T0(List list, ArrayList items1, ArrayList items2, String text1, String text2, String text3, String text4);

    private native void U0(List list, ArrayList items1, ArrayList items2, String text1, String text2, String text3, String text4, String text5);

    private native void V0();

    private native String W0(String text);

    private native void X0();

    /**
     * Maps a content Uri to a File; callers should expect the result to depend on what the Uri
     * points to.
     */
    private native File Y0(Uri uri);

    private native String Z0(String text);

    private native void f1();

    private native boolean g1();

    private native boolean h1();

    private native boolean i1();

    /**
     * Receives both the position and the view, so a handler can act on the item without looking it
     * up again.
     */
    private native void j1(int position, View view);

    private native boolean k1();

    private native void l1(View view);

    /**
     * Takes the ActivityResult delivered through activityLauncher.
     */
    private native void m1(ActivityResult result);

    private native void n1();

    private native void p1(ArrayList items);

    private native void q1(String text1, ArrayList items, List list1, List list2, String text2, String text3, List list3);

    public static native void r0(ChatShareActivity activity);

    private native void r1(String text, ArrayList items, List list1, List list2, List list3);

    public static native void s0(ChatShareActivity activity, ActivityResult result);

    private native void s1(String text1, ArrayList items, List list1, List list2, String text2);

    public static native void t0(ChatShareActivity activity, View view);

    private native void t1(String text1, ArrayList items, List list1, List list2, String text2, String text3);

    public static native boolean u0(ChatShareActivity activity);

    private native void u1();

    public static native void v0(ChatShareActivity activity, int position, View view);

    private native void v1(List list, String text1, String text2);

    static native List w0(ChatShareActivity activity);

    private native void w1(List list, String text1, String text2);

    static native ForwardChatUserAdapter x0(ChatShareActivity activity);

    private native void x1(String text1, ArrayList items, List list1, List list2, List list3, String text2, List list4);

    static native List y0(ChatShareActivity activity);

    private native void y1(ArrayList items);

    static native List z0(ChatShareActivity activity);

    private native void z1(String text, ArrayList items, List list1, List list2, List list3);

    native void J1(String text);

    public native void a1(List list1, List list2, List list3, String text);

    public native void b1(List list1, List list2, List list3);

    public native void c1();

    public native void d1();

    @Override
    public native void onSelectionChanged(LinkedHashMap response);

    native void e1(List list1, List list2, List list3);

    /**
     * Bound by ButterKnife to taps on the toolbar title, so the title doubles as a back control.
     */
    @OnClick(R.id.textToolBarTitle)
    native void goBack();

    public native void o1(String text1, String text2, ArrayList items1, ArrayList items2, String text3, String text4);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onPause();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    protected native void onResume();

    @Override
    public native void setGroupData(Object e);

    @Override
    public native void showData(Object data);

    @OnClick(R.id.searchView)
    native void searchViewAction();

    /**
     * Runs its work through doInBackground, off the main thread. The result is an Integer from
     * a(String...).
     */
    private class sendPDFDocumentPageCount extends AsyncTask {
        DocumentListModel documentListModel;

        static {
            RuntimeInitializer.onInitialize(sendPDFDocumentPageCount.class);
        }

        /**
         * Keeps the document model so the background work knows which document to act on.
         */
        private sendPDFDocumentPageCount(DocumentListModel documentListModel) {
            this.documentListModel = documentListModel;
        }

        protected native Integer a(String... params);

        @Override
        protected native Object doInBackground(Object[] params);
    }

    /**
     * Inner, non-static class, so each receiver holds a reference to its activity and must not
     * outlive it.
     */
    class LinkSummaryResultReceiver extends ApiResultReceiver {
        static {
            RuntimeInitializer.onInitialize(LinkSummaryResultReceiver.class);
        }

        @Override
        protected native void onError(Exception exception);

        @Override
        protected native void onResponseReceived(ApiResponse response);

        @Override
        protected native void onSuccess(Object result);

        /**
         * Handles a single Article, separate from the generic result callback d.
         */
        protected native void e(Article article);
    }
}
