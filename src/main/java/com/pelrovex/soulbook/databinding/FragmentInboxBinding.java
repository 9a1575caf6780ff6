/*
 * Holds typed references to the views of the inbox fragment layout so callers can reach them
 * without their own lookups. A caller either calls inflate, which builds the layout and hands its
 * root to bind, or calls bind directly on an existing view tree. bind looks up every required view
 * by id in a fixed order and wraps the two included sub-layouts in their own bindings. Only then
 * does it call the private constructor, so a finished instance never holds a null field. If any
 * lookup fails, bind throws instead of returning and names the first id that was not found.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrovex.soulbook.chat.conversation.ConversationsList;

import in.dorvavio.mobile.R;

/** View binding for the inbox fragment layout. */
public final class FragmentInboxBinding implements ViewBinding {
    /**
     * The layout's top view, which bind receives as rootView and casts to RelativeLayout; it is
     * kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FloatingActionButton addParticipantButton;

    @NonNull
    public final LinearLayout audioCallLayout;

    /**
     * Binding for the view found under R.id.bottomNavView, created by
     * BottomNavigationBinding.bind, so the inner views of that include are reached through this
     * object rather than as fields here.
     */
    @NonNull
    public final BottomNavigationBinding bottomNavBinding;

    @NonNull
    public final Button allowContactsButton;

    /**
     * Binding for the view found under R.id.chatHeader, made by ChatHeaderViewBinding.bind in the
     * same way as the bottom navigation binding.
     */
    @NonNull
    public final ChatHeaderViewBinding chatHeaderBinding;

    /**
     * The conversation list found by R.id.dialogsList, typed as the app's ConversationsList view
     * rather than a framework widget.
     */
    @NonNull
    public final ConversationsList dialogsList;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorMessageText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView arrowTopFabImage;

    @NonNull
    public final ImageView noConversationImage;

    /**
     * Looked up by R.id.imageSyncContact and held as a TextView, so the view under that id in the
     * layout must be a TextView or bind fails on the cast.
     */
    @NonNull
    public final TextView syncContactText;

    @NonNull
    public final TextView initiateChatText;

    @NonNull
    public final LinearLayout linearBottomBar;

    /**
     * A RelativeLayout found by R.id.mainLay beneath the root; it is never the root object itself,
     * because findChildViewById searches only the children of rootView and their descendants.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final LinearLayout noConversationLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout progressBarLayout;

    /**
     * A second progress bar, found by R.id.progressUpdate, separate from the one under
     * R.id.progressBar.
     */
    @NonNull
    public final ProgressBar progressUpdateBar;

    @NonNull
    public final TextView retryText;

    @NonNull
    public final TextView noConversationText;

    @NonNull
    public final TextView toolbarTitleText;

    @NonNull
    public final TextView inboxCategoryErrorText;

    /**
     * Private so that instances come only from bind, which checks every view for null first; bind
     * must pass the arguments in exactly this order, since several share a type and a swap would
     * still compile.
     */
    private FragmentInboxBinding(
        @NonNull RelativeLayout root,
        @NonNull FloatingActionButton addParticipantButton,
        @NonNull LinearLayout audioCallLayout,
        @NonNull BottomNavigationBinding bottomNavBinding,
        @NonNull Button allowContactsButton,
        @NonNull ChatHeaderViewBinding chatHeaderBinding,
        @NonNull ConversationsList dialogsList,
        @NonNull LinearLayout errorLayout,
        @NonNull TextView errorMessageText,
        @NonNull LinearLayout headerLayout,
        @NonNull ImageView arrowTopFabImage,
        @NonNull ImageView noConversationImage,
        @NonNull TextView syncContactText,
        @NonNull TextView initiateChatText,
        @NonNull LinearLayout linearBottomBar,
        @NonNull RelativeLayout mainLayout,
        @NonNull LinearLayout noConversationLayout,
        @NonNull ProgressBar progressBar,
        @NonNull LinearLayout progressBarLayout,
        @NonNull ProgressBar progressUpdateBar,
        @NonNull TextView retryText,
        @NonNull TextView noConversationText,
        @NonNull TextView toolbarTitleText,
        @NonNull TextView inboxCategoryErrorText
    ) {
        // Each argument is stored as given; no view is checked or copied here, because bind has
        // already rejected nulls.
        this.root = root;
        this.addParticipantButton = addParticipantButton;
        this.audioCallLayout = audioCallLayout;
        this.bottomNavBinding = bottomNavBinding;
        this.allowContactsButton = allowContactsButton;
        this.chatHeaderBinding = chatHeaderBinding;
        this.dialogsList = dialogsList;
        this.errorLayout = errorLayout;
        this.errorMessageText = errorMessageText;
        this.headerLayout = headerLayout;
        this.arrowTopFabImage = arrowTopFabImage;
        this.noConversationImage = noConversationImage;
        this.syncContactText = syncContactText;
        this.initiateChatText = initiateChatText;
        this.linearBottomBar = linearBottomBar;
        this.mainLayout = mainLayout;
        this.noConversationLayout = noConversationLayout;
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
        this.progressUpdateBar = progressUpdateBar;
        this.retryText = retryText;
        this.noConversationText = noConversationText;
        this.toolbarTitleText = toolbarTitleText;
        this.inboxCategoryErrorText = inboxCategoryErrorText;
    }

    /**
     * Satisfies ViewBinding while narrowing the return type to RelativeLayout, the type bind cast
     * the root to.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.fragment_inbox and binds it; parent only supplies layout parameters during
     * inflation, and attachToParent decides whether the new root is then added to it.
     */
    @NonNull
    public static FragmentInboxBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
        // instead of parent, so bind receives the RelativeLayout; attaching is then done by hand.
        View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
        // When attachToParent is true, addView appends the root as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from an already inflated view tree; rootView must be the layout's
     * RelativeLayout root, since it is cast to that type at the end, and every other view is
     * searched for below it by id.
     */
    @NonNull
    public static FragmentInboxBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a failed lookup it still
        // names that view when control leaves the labelled block.
        int id;
        // The labelled block serves only as a scope: nothing breaks out of it, and any null result
        // falls past the remaining nested ifs to the code after the block, which reports the
        // missing id.
        missingId: {
            id = R.id.add_participant;
            // Lookups run in a fixed order and stop at the first null, so only one missing view is
            // reported even when several are absent; for example, if R.id.dialogsList is missing,
            // id is left at that value and the exception names it.
            FloatingActionButton addParticipantButton = ViewBindings.findChildViewById(rootView, id);
            if (addParticipantButton != null) {
                id = R.id.audio_call_lay;
                LinearLayout audioCallLayout = ViewBindings.findChildViewById(rootView, id);
                if (audioCallLayout != null) {
                    id = R.id.bottomNavView;
                    // The included bottom navigation is found as a plain View and then wrapped by
                    // its own binding class, which does its own lookups.
                    View bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
                    if (bottomNavigationView != null) {
                        BottomNavigationBinding bottomNavBinding = BottomNavigationBinding.bind(bottomNavigationView);
                        id = R.id.buttonAllowContacts;
                        Button allowContactsButton = ViewBindings.findChildViewById(rootView, id);
                        if (allowContactsButton != null) {
                            id = R.id.chatHeader;
                            View chatHeaderView = ViewBindings.findChildViewById(rootView, id);
                            if (chatHeaderView != null) {
                                ChatHeaderViewBinding chatHeaderBinding = ChatHeaderViewBinding.bind(chatHeaderView);
                                id = R.id.dialogsList;
                                // The lookup's result type is inferred from the variable, so a
                                // view of the wrong class under this id throws ClassCastException
                                // here instead of reaching the null check.
                                ConversationsList dialogsList = ViewBindings.findChildViewById(rootView, id);
                                if (dialogsList != null) {
                                    id = R.id.errorLay;
                                    LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (errorLayout != null) {
                                        id = R.id.errorMessge;
                                        TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
                                        if (errorMessageText != null) {
                                            id = R.id.header_lay;
                                            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (headerLayout != null) {
                                                id = R.id.imageArrowTopFab;
                                                ImageView arrowTopFabImage = ViewBindings.findChildViewById(rootView, id);
                                                if (arrowTopFabImage != null) {
                                                    id = R.id.imageNoConversationMain;
                                                    ImageView noConversationImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (noConversationImage != null) {
                                                        id = R.id.imageSyncContact;
                                                        TextView syncContactText = ViewBindings.findChildViewById(rootView, id);
                                                        if (syncContactText != null) {
                                                            id = R.id.initiateChat;
                                                            TextView initiateChatText = ViewBindings.findChildViewById(rootView, id);
                                                            if (initiateChatText != null) {
                                                                id = R.id.linear_bottombar;
                                                                LinearLayout linearBottomBar = ViewBindings.findChildViewById(rootView, id);
                                                                if (linearBottomBar != null) {
                                                                    id = R.id.mainLay;
                                                                    RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (mainLayout != null) {
                                                                        id = R.id.no_conversation_lay;
                                                                        LinearLayout noConversationLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (noConversationLayout != null) {
                                                                            id = R.id.progressBar;
                                                                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (progressBar != null) {
                                                                                id = R.id.progressBarView;
                                                                                LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressBarLayout != null) {
                                                                                    id = R.id.progressUpdate;
                                                                                    ProgressBar progressUpdateBar = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (progressUpdateBar != null) {
                                                                                        id = R.id.retryTxt;
                                                                                        TextView retryText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (retryText != null) {
                                                                                            id = R.id.textNoConversationNoContact;
                                                                                            TextView noConversationText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (noConversationText != null) {
                                                                                                id = R.id.textToolBarTitle;
                                                                                                TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toolbarTitleText != null) {
                                                                                                    id = R.id.tvInboxCategoryError;
                                                                                                    TextView inboxCategoryErrorText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (inboxCategoryErrorText != null) {
                                                                                                        // Reached only when all 23 lookups succeeded;
                                                                                                        // rootView is cast only here, so a root of the wrong
                                                                                                        // type fails after the searches rather than before
                                                                                                        // them.
                                                                                                        return new FragmentInboxBinding(
                                                                                                                (RelativeLayout) rootView,
                                                                                                                addParticipantButton,
                                                                                                                audioCallLayout,
                                                                                                                bottomNavBinding,
                                                                                                                allowContactsButton,
                                                                                                                chatHeaderBinding,
                                                                                                                dialogsList,
                                                                                                                errorLayout,
                                                                                                                errorMessageText,
                                                                                                                headerLayout,
                                                                                                                arrowTopFabImage,
                                                                                                                noConversationImage,
                                                                                                                syncContactText,
                                                                                                                initiateChatText,
                                                                                                                linearBottomBar,
                                                                                                                mainLayout,
                                                                                                                noConversationLayout,
                                                                                                                progressBar,
                                                                                                                progressBarLayout,
                                                                                                                progressUpdateBar,
                                                                                                                retryText,
                                                                                                                noConversationText,
                                                                                                                toolbarTitleText,
                                                                                                                inboxCategoryErrorText);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
            // getResourceName turns the numeric id into its full name in package:type/entry form,
            // which makes the message readable.
            final String missingId = rootView.getResources().getResourceName(id);
            // Throwing rather than returning null means no caller ever receives a partly filled
            // binding.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
