/*
 * End-to-end Robolectric tests of group chats, driven through the real InboxActivity screens
 * against the servers that ChatStandIns starts once for the class. Each test signs users up, makes
 * or opens a group, taps through the fragments, and checks what the other members' own XMPP
 * connections receive, using the captured lists that listen returns and that notice and text
 * search. Because the looper is paused and server replies come back on other threads, every step
 * that depends on the network polls with StandIns.waitFor rather than asserting at once. Threads
 * opened through openGroup are kept in OPENED, and the After method tears them down before the
 * session is cleared.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.utils.GroupChatSendMessageSheet;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter;
import com.pelrovex.soulbook.chat.utils.GroupCustomAlert;
import com.pelrovex.soulbook.chat.utils.GroupNameEditAlert;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuickTest;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.yalantis.ucrop.DorvavioCropActivity;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.element.MUCLightElements;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** Groups: made from the phone's contacts with a picture, their messages, and their profile's member, admin and picture changes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupChatTest {

    /**
     * Runs once before any test, so every test in the class shares the same running servers and
     * separates its users by giving each one distinct phone numbers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    /** Group threads opened by the test, closed before signing out so no profile hears the wiped data. */
    private static final List<ActivityController<InboxActivity>> OPENED = new ArrayList<>();

    /**
     * Tears down each thread opened through openGroup, pausing, stopping and destroying it in that
     * order, before ChatStandIns.signOut. Clearing the list also matters for later tests, because
     * OPENED.get(OPENED.size() - 1) must refer to the screen opened by the current test.
     */
    @After
    public void signOut() {
        OPENED.forEach(c -> c.pause().stop().destroy());
        OPENED.clear();
        ChatStandIns.signOut();
    }

    /**
     * Asha's phone book holds only Bela's and Chen's numbers, so the picker lists exactly two
     * rows. She picks both, names the group, and gives it a cropped picture. Bela's connection
     * must then get a groupCreated notice carrying that name and an uploaded image path, and
     * Asha's inbox must show the group as its single row.
     */
    @Test
    public void groupIsCreatedFromContactsAndItsMembersAreTold() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000031", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000032", "Bela");
        ChatStandIns.signUp("9100000033", "Chen");
        // Starts listening before the group exists, so the creation notice cannot arrive before
        // anyone is capturing messages.
        List<Message> belaGot = listen(ChatStandIns.client(bela));
        // signIn waits until the sync has logged two contacts, so the picker opened below has both
        // numbers available.
        InboxActivity home = signIn(asha, "9100000032", "9100000033");

        home.findViewById(R.id.add_participant).performClick();
        StandIns.waitFor("the new conversation screen", () -> top(home) instanceof NewConversationFragment);
        top(home).requireView().findViewById(R.id.create_group_lay).performClick();
        // The count of 2 equals the two numbers put in the phone book. Reading the rows any
        // earlier would find the list still empty.
        StandIns.waitFor("the contacts to choose from", () -> top(home) instanceof AddGroupNewParticipantsFragment && rows(home, R.id.participants_list) == 2);
        RecyclerView contacts = home.findViewById(R.id.participants_list);
        contacts.getChildAt(0).performClick();
        contacts.getChildAt(1).performClick();
        top(home).requireView().findViewById(R.id.done_btn).performClick();
        StandIns.waitFor("the new group screen", () -> top(home) instanceof AddGroupFragment);
        ((TextView) top(home).requireView().findViewById(R.id.group_name)).setText("Trip");
        // Storage permission is granted before the icon is tapped, so the tap can go straight on
        // to the gallery request that pickAndCrop answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());
        top(home).requireView().findViewById(R.id.group_icon).performClick();
        // Runs the work posted by the tap, so the gallery intent has been started by the time
        // pickAndCrop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        pickAndCrop(home);
        top(home).requireView().findViewById(R.id.done_btn).performClick();

        StandIns.waitFor("Bela told of the new group", () -> notice(belaGot, "groupCreated") != null);
        assertEquals("Trip", notice(belaGot, "groupCreated").get("groupName").getAsString());
        assertTrue(notice(belaGot, "groupCreated").get("groupImage").getAsString().contains("/blobs/groups/"));
        // After the group is created the app starts a fresh InboxActivity, which Robolectric only
        // records. The test waits for that intent and then builds the activity from it itself.
        StandIns.waitFor("the inbox opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIns.waitFor("the group in Asha's inbox", () -> top(inbox) instanceof InboxFragment && rows(inbox, R.id.dialogsList) == 1);
        assertEquals("Trip", ((TextView) ((RecyclerView) inbox.findViewById(R.id.dialogsList)).getChildAt(0).findViewById(R.id.inboxName)).getText().toString());
    }

    /**
     * Bela creates the group and Asha sends from her thread. Both other members must receive the
     * message from the room, and Bela's reply must appear in Asha's thread. Asha's client must
     * then send a displayed marker whose id matches that reply, and the marker reaches Bela's
     * listener as a groupchat message.
     */
    @Test
    public void groupMessagesGoToEveryMemberAndAreMarkedRead() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000034", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000035", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100000036", "Chen");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        List<Message> belaGot = listen(belasPhone), chenGot = listen(ChatStandIns.client(chen));
        String group = newGroup(bela, "Trip", asha, chen);
        InboxActivity thread = openGroup(asha, group, "Trip");

        TextView field = thread.findViewById(R.id.message_input_text);
        // The thread loads asynchronously, so typing must wait until the field is both visible and
        // enabled.
        StandIns.waitFor("the message field open to type in", () -> field.isShown() && field.isEnabled());
        field.requestFocus();
        field.setText("Hello all");
        // Idling lets the text change reach the screen's listeners before the send button's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello all", field.getText().toString());
        assertTrue(thread.findViewById(R.id.message_send_button).isShown());
        thread.findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("Bela and Chen receive it", () -> text(belaGot, "Hello all") != null && text(chenGot, "Hello all") != null);
        assertEquals(group + "@muclight.localhost/" + asha.get("userId") + "@localhost", text(belaGot, "Hello all").getFrom().toString());

        // sendText returns the id of the sent message, which is kept to match the displayed marker
        // read below.
        String answer = ChatStandIns.sendText(belasPhone, "Bela", group + "@muclight.localhost", Message.Type.groupchat, "Hi Asha!");
        RecyclerView list = thread.findViewById(R.id.messagesList);
        StandIns.waitFor("the answer shown", () -> bubble(list, "Hi Asha!"));
        StandIns.waitFor("Bela told Asha read it", () -> belaGot.stream().anyMatch(m -> ChatMarkersElements.DisplayedExtension.from(m) != null
                && answer.equals(ChatMarkersElements.DisplayedExtension.from(m).getId())));
    }

    /**
     * Asha, the creator and admin, makes Bela an admin and then removes Chen. After that, Chen
     * must not get the room's next message. She then renames the group and exits it, and each
     * change must reach Bela as a notice of its own subType.
     */
    @Test
    public void adminMakesAnAdminRenamesRemovesAMemberWhoThenNoLongerReceivesAndLeaves() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000037", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000038", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100000039", "Chen");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela), chensPhone = ChatStandIns.client(chen);
        List<Message> belaGot = listen(belasPhone), chenGot = listen(chensPhone);
        String group = newGroup(asha, "Trip", bela, chen);
        InboxActivity screen = profile(asha, group);

        // member taps Bela's row, picks the admin option and confirms it. The notice's message
        // field must hold Bela's user id.
        member(screen, "Bela", R.id.make_as_group_admin);
        StandIns.waitFor("Bela told she is an admin", () -> notice(belaGot, "makeAdmin") != null);
        assertEquals(bela.get("userId"), notice(belaGot, "makeAdmin").get("message").getAsString());

        member(screen, "Chen", R.id.remove_user);
        // Chen's removal shows up on his connection as an affiliation change that sets some
        // occupant to none.
        StandIns.waitFor("Chen removed", () -> chenGot.stream().anyMatch(m -> MUCLightElements.AffiliationsChangeExtension.from(m) != null
                && MUCLightElements.AffiliationsChangeExtension.from(m).getAffiliations().containsValue(MUCLightAffiliation.none)));
        ChatStandIns.sendText(belasPhone, "Bela", group + "@muclight.localhost", Message.Type.groupchat, "Still here?");
        // Waiting for Bela's own copy first gives the room time to fan the message out. Chen's
        // list must still lack it.
        StandIns.waitFor("the group's message delivered", () -> text(belaGot, "Still here?") != null);
        assertEquals(null, text(chenGot, "Still here?"));

        // Each change returns the screen to the thread, so reopen goes back to the profile and
        // expects two members now that Chen is gone.
        reopen(screen);
        top(screen).requireView().findViewById(R.id.edit_icon).performClick();
        View editor = shown(screen, GroupNameEditAlert.class);
        ((TextView) editor.findViewById(R.id.group_name)).setText("Road trip");
        editor.findViewById(R.id.done_btn).performClick();
        StandIns.waitFor("Bela told the new name", () -> notice(belaGot, "groupName") != null);
        assertEquals("Road trip", notice(belaGot, "groupName").get("groupName").getAsString());

        reopen(screen);
        // Leaving asks for confirmation in an AlertDialog. The idle shows that dialog before its
        // positive button is pressed.
        top(screen).requireView().findViewById(R.id.rlExitGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("Bela told Asha left", () -> notice(belaGot, "exitGroup") != null);
        StandIns.waitFor("Asha back on the thread", () -> top(screen) instanceof ThreadDetailFragment);
    }

    /**
     * Bela creates the group, so Asha is a plain member. Passing option 0 to member opens Chen's
     * options without choosing any, and only the message option may be visible.
     */
    @Test
    public void aMemberWhoIsNoAdminIsOfferedNoAdminActions() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000040", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000041", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100000042", "Chen");
        InboxActivity screen = profile(asha, newGroup(bela, "Trip", asha, chen));

        View options = member(screen, "Chen", 0);
        assertTrue(options.findViewById(R.id.message_particular_user).isShown());
        assertFalse(options.findViewById(R.id.make_as_group_admin).isShown());
        assertFalse(options.findViewById(R.id.remove_user).isShown());
    }

    /**
     * Dan is the only number in Asha's phone book, so the add screen lists him alone. Once he is
     * added, Bela is told his id and Dan's own connection starts getting the group's notices. The
     * profile then lists four members.
     */
    @Test
    public void adminAddsAContactFromTheProfileWhoThenIsInTheGroup() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000043", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000044", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100000045", "Chen");
        Map<String, Object> dan = ChatStandIns.signUp("9100000046", "Dan");
        List<Message> belaGot = listen(ChatStandIns.client(bela)), danGot = listen(ChatStandIns.client(dan));
        String group = newGroup(asha, "Trip", bela, chen);
        // Called here for the phone book and contact sync it sets up. The screen used afterwards
        // is the one profile opens.
        signIn(asha, "9100000046");
        InboxActivity screen = profile(asha, group);

        top(screen).requireView().findViewById(R.id.add_icon).performClick();
        StandIns.waitFor("the contacts to add", () -> top(screen) instanceof AddParticipantsFragment && rows(screen, R.id.participants_list) == 1);
        ((RecyclerView) top(screen).requireView().findViewById(R.id.participants_list)).getChildAt(0).performClick();
        top(screen).requireView().findViewById(R.id.done_btn).performClick();
        StandIns.waitFor("Bela told Dan was added", () -> notice(belaGot, "addMember") != null);
        assertEquals(dan.get("userId"), notice(belaGot, "addMember").get("message").getAsString());
        StandIns.waitFor("Dan receives the group's notices", () -> notice(danGot, "addMember") != null);
        StandIns.waitFor("back on the thread", () -> top(screen) instanceof ThreadDetailFragment);
        screen.findViewById(R.id.userPersonalLay).performClick();
        StandIns.waitFor("four members listed", () -> top(screen) instanceof GroupChatProfileFragment && rows(screen, R.id.participants_list) == 4);
    }

    /**
     * Dan is picked on the add screen and the activity is then paused and resumed. The list is
     * rebuilt with a new adapter, and the rebuilt row must still be checked.
     */
    @Test
    public void aContactPickedToAddStaysPickedWhenTheScreenComesBack() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100002104", "Asha");
        String group = newGroup(asha, "Trip", ChatStandIns.signUp("9100002105", "Bela"), ChatStandIns.signUp("9100002106", "Chen"));
        ChatStandIns.signUp("9100002107", "Dan");
        signIn(asha, "9100002107");
        // This waits for the log line of Asha's own sync, which holds her user id and a count of 1
        // for Dan.
        StandIns.waitFor("Asha's own contacts synced", () -> StandIns.logged("user " + asha.get("userId") + " synced 1 contacts"));
        InboxActivity screen = profile(asha, group);

        top(screen).requireView().findViewById(R.id.add_icon).performClick();
        StandIns.waitFor("the contacts to add", () -> top(screen) instanceof AddParticipantsFragment && rows(screen, R.id.participants_list) == 1);
        RecyclerView contacts = top(screen).requireView().findViewById(R.id.participants_list);
        contacts.getChildAt(0).performClick();
        RecyclerView.Adapter<?> before = contacts.getAdapter();
        // The last controller in OPENED is the thread that profile just opened, so this pauses and
        // resumes the screen under test.
        OPENED.get(OPENED.size() - 1).pause().resume();
        // A different adapter instance shows that the list was reloaded. Without this wait, the
        // check below could read the row from before the reload.
        StandIns.waitFor("the contacts reloaded", () -> contacts.getAdapter() != before && rows(screen, R.id.participants_list) == 1);
        assertTrue(((CompoundButton) contacts.getChildAt(0).findViewById(R.id.rbSelect)).isChecked());
    }

    /**
     * The invite screen shows the group's name. Copying the link must raise the link_copied toast
     * and put on the clipboard a text that opens with the join phrase and ends with the group's
     * link, which is built from its id.
     */
    @Test
    public void adminOpensTheInviteScreenAndCopiesTheGroupsLink() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100002101", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100002102", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100002103", "Chen");
        String group = newGroup(asha, "Trip", bela, chen);
        InboxActivity screen = profile(asha, group);

        top(screen).requireView().findViewById(R.id.invite_to_group).performClick();
        StandIns.waitFor("the invite screen", () -> top(screen) instanceof InviteToGroupFragment && top(screen).getView() != null);
        assertEquals("Trip", ((TextView) top(screen).requireView().findViewById(R.id.groupName)).getText().toString());
        top(screen).requireView().findViewById(R.id.textCopyLink).performClick();
        assertEquals(screen.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("Join Trip on SoulBook."));
        assertTrue(copied, copied.endsWith(": https://chatapi.example/gc/" + group));
    }

    /**
     * Asha saves a description from the profile. Bela is told through a groupDescriptionUpdated
     * notice, and the profile, once shown again, displays the saved text.
     */
    @Test
    public void adminWritesTheDescriptionAndTheMembersAreTold() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000047", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000048", "Bela");
        Map<String, Object> chen = ChatStandIns.signUp("9100000049", "Chen");
        List<Message> belaGot = listen(ChatStandIns.client(bela));
        InboxActivity screen = profile(asha, newGroup(asha, "Trip", bela, chen));

        top(screen).requireView().findViewById(R.id.ivAddDesc).performClick();
        StandIns.waitFor("the description screen", () -> top(screen) instanceof AddGroupDescFragment);
        ((TextView) top(screen).requireView().findViewById(R.id.etDesc)).setText("Goa in May");
        top(screen).requireView().findViewById(R.id.tvSave).performClick();
        StandIns.waitFor("Bela told of it", () -> notice(belaGot, "groupDescriptionUpdated") != null);
        StandIns.waitFor("the profile shows it", () -> top(screen) instanceof GroupChatProfileFragment
                && ((TextView) top(screen).requireView().findViewById(R.id.tvDesc)).getText().toString().equals("Goa in May"));
    }

    /**
     * Asha sets a picture from the gallery and crop screens. Bela is told its URL, and fetching
     * that URL must return HTTP 200. Asha then removes the picture through the preview's edit
     * dialog, and Bela is told with an empty groupImage.
     */
    @Test
    public void adminSetsTheGroupPictureWhichTheMembersSeeAndRemovesIt() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000055", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000056", "Bela");
        List<Message> belaGot = listen(ChatStandIns.client(bela));
        InboxActivity screen = profile(asha, newGroup(asha, "Trip", bela, ChatStandIns.signUp("9100000057", "Chen")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());

        top(screen).requireView().findViewById(R.id.group_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickAndCrop(screen);
        StandIns.waitFor("Bela told of the new picture", () -> notice(belaGot, "groupImage") != null);
        String picture = notice(belaGot, "groupImage").get("groupImage").getAsString();
        assertTrue(picture, picture.contains("/blobs/groups/"));
        // Fetching the announced URL shows that the upload was actually stored, not just named.
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());

        // Clearing the list makes the next notice call find only the removal notice, not the
        // earlier one about the new picture.
        belaGot.clear();
        StandIns.waitFor("back on the thread", () -> top(screen) instanceof ThreadDetailFragment);
        screen.findViewById(R.id.userPersonalLay).performClick();
        StandIns.waitFor("the profile again", () -> top(screen) instanceof GroupChatProfileFragment && rows(screen, R.id.participants_list) == 3);
        top(screen).requireView().findViewById(R.id.group_image).performClick();
        StandIns.waitFor("the picture's preview", () -> top(screen) instanceof ProfilePicturePreviewFragment && top(screen).getView() != null);
        top(screen).requireView().findViewById(R.id.editView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the dialog that opens from the preview, the no-background option starts the removal,
        // which is then confirmed in the AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("Bela told it was removed", () -> notice(belaGot, "groupImage") != null);
        assertEquals("", notice(belaGot, "groupImage").get("groupImage").getAsString());
        StandIns.waitFor("back on the thread, the group reloaded", () -> top(screen) instanceof ThreadDetailFragment
                && screen.getString(R.string.group_edit_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The group's edit screen is opened directly with the group's id and given only a new name.
     * The details the server then returns must show the new name, with objectId still the empty
     * value the group was created with.
     */
    @Test
    public void groupRenamedOnItsEditScreenWithoutANewPictureKeepsItsPicture() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100004511", "Asha");
        String group = newGroup(asha, "Trip", ChatStandIns.signUp("9100004512", "Bela"), ChatStandIns.signUp("9100004513", "Chen"));
        InboxActivity screen = openGroup(asha, group, "Trip");
        SoulBookApplication.getInstance().openScreen(screen.getSupportFragmentManager(), ScreenName.NEWGROUP,
                new JSONObject().put("id", group).put("SCREEN_CODE", "").toString());
        StandIns.waitFor("the group's edit screen", () -> top(screen) instanceof AddGroupFragment && top(screen).getView() != null);

        ((TextView) top(screen).requireView().findViewById(R.id.group_name)).setText("Road trip");
        top(screen).requireView().findViewById(R.id.done_btn).performClick();
        // The server's log line for the members update marks the point at which the rename has
        // been saved, so the details can be fetched.
        StandIns.waitFor("the group updated", () -> StandIns.logged("user " + asha.get("userId") + " group/members/update in group " + group));
        HttpURLConnection c = (HttpURLConnection) new URL("https://chatapi.example/api/group/details/" + group).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + asha.get("accessToken"));
        JsonObject details = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Road trip", details.get("name").getAsString());
        assertEquals("", details.get("objectId").getAsString());
    }

    /**
     * Tapping the send-messages setting opens a sheet. After the activity is recreated, the
     * fragment manager restores that sheet, which must show again with the all-participants option
     * checked.
     */
    @Test
    public void sendSettingSheetIsShownAgainWhenTheScreenIsRecreated() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100004514", "Asha");
        InboxActivity screen = profile(asha, newGroup(asha, "Trip", ChatStandIns.signUp("9100004515", "Bela"), ChatStandIns.signUp("9100004516", "Chen")));
        top(screen).requireView().findViewById(R.id.rlSendMessages).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        InboxActivity again = OPENED.get(OPENED.size() - 1).recreate().get();
        // The restored sheet is looked up among the new activity's fragments, since the old
        // fragment instance belongs to the destroyed activity.
        Fragment sheet = again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GroupChatSendMessageSheet).findFirst().get();
        StandIns.waitFor("the sheet shown", () -> sheet.getView() != null);
        assertTrue(((CompoundButton) sheet.requireView().findViewById(R.id.radioAllParticipants)).isChecked());
    }

    /**
     * Signing out wipes the stored data while the profile is still open. The profile's view model
     * must publish null for the group, and the profile must stay as the top screen instead of
     * being closed.
     */
    @Test
    public void theProfileStaysUpWhenItsGroupIsNoLongerStored() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100004517", "Asha");
        InboxActivity screen = profile(asha, newGroup(asha, "Trip", ChatStandIns.signUp("9100004518", "Bela"), ChatStandIns.signUp("9100004519", "Chen")));
        // Asking the provider keyed by the same fragment returns the profile's existing view
        // model, not a new one.
        GroupProfileViewModel model = new ViewModelProvider(top(screen)).get(GroupProfileViewModel.class);

        ChatStandIns.signOut();
        StandIns.waitFor("the profile told the group is gone", () -> model.getGroupEntityLiveData().getValue() == null);
        assertTrue(top(screen) instanceof GroupChatProfileFragment);
    }

    /**
     * addRecipients gets a member list naming Chen, who is already in the group, and Dan, who is
     * not. The members update it sends for Asha must then carry an empty list.
     */
    @Test
    public void messageAllAddsNoOneTheGroupDoesNotHold() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100003011", "Asha");
        Map<String, Object> chen = ChatStandIns.signUp("9100003013", "Chen");
        Map<String, Object> dan = ChatStandIns.signUp("9100003014", "Dan");
        String group = newGroup(asha, "Trip", ChatStandIns.signUp("9100003012", "Bela"), chen);
        profile(asha, group);

        // The member list of a group update message, as its sender wrote it: Chen, a member, and Dan, who is none.
        String named = new Gson().toJson(List.of(Map.of("id", chen.get("userId"), "platformName", "Chen"),
                Map.of("id", dan.get("userId"), "platformName", "Dan")));
        new ChatDetailPresenter().addRecipients(group, named, false);
        // The first wait matches any update line for the group. The assertion then requires that
        // line to be Asha's and to end with an empty list.
        StandIns.waitFor("the members update", () -> StandIns.logged("group/members/update in group " + group));
        assertTrue(StandIns.logged("user " + asha.get("userId") + " group/members/update in group " + group + ": []"));
    }

    /** Answers the gallery the screen opened with a picture, and crops it as the user would. */
    private static void pickAndCrop(InboxActivity screen) throws Exception {
        // The gallery request is answered with a file Uri to a test picture. The screen then
        // starts cropping, so the crop intent can only be read after this result has been
        // delivered.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ChatProfileFragmentTest.picture(screen, "trip.jpg"))));
        Intent cropping = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop activity is built from the app's own intent. Pressing done sets its result,
        // which is passed back to the screen as that request's answer.
        DorvavioCropActivity crop = Robolectric.buildActivity(DorvavioCropActivity.class, cropping).setup().get();
        crop.findViewById(com.yalantis.ucrop.R.id.crop_done).performClick();
        shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Signs the user in with these numbers in the phone book, and opens the inbox once contacts are synced. */
    private static InboxActivity signIn(Map<String, Object> user, String... contacts) {
        // Registers the PhoneBook provider under the contacts authority and grants the contacts
        // permissions, so the app's sync reads the rows inserted below.
        Robolectric.buildContentProvider(ContactSyncActivityQuickTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Inserts one mobile-phone Data row per number. The contact ids run from 1 upward, so two
        // numbers give ids 1 and 2, and the display name is "Contact " followed by the number.
        for (int i = 0; i < contacts.length; i++) {
            ContentValues row = new ContentValues();
            row.put(Data.CONTACT_ID, i + 1);
            row.put(Data.DISPLAY_NAME, "Contact " + contacts[i]);
            row.put(Data.CONTACT_LAST_UPDATED_TIMESTAMP, System.currentTimeMillis());
            row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            row.put(Data.DATA1, contacts[i]);
            row.put(Data.DATA2, Phone.TYPE_MOBILE);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, row);
        }
        ChatStandIns.storeSession(user);
        SoulBookApplication.getInstance().connectXmpp();
        // The inbox is built only after the XMPP connection exists and is authenticated.
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class, new Intent(SoulBookApplication.getInstance(), InboxActivity.class)
                .putExtra("SCREEN_NAME", "INBOX")).setup().get();
        // The wait ends when the inbox is on top and a sync log line reports exactly
        // contacts.length numbers, for example "synced 2 contacts".
        StandIns.waitFor("contacts synced", () -> top(home) instanceof InboxFragment && StandIns.logged("synced " + contacts.length + " contacts"));
        return home;
    }

    /** The user makes a group with these members through the chat server's REST API, as the app does; answers its id. */
    private static String newGroup(Map<String, Object> by, String name, Map<String, Object>... members) throws Exception {
        // Only the creator, the first member and the last member go into occupants. Every call
        // here passes exactly two members, giving three occupants in all.
        JsonArray occupants = new JsonArray();
        for (Map<String, Object> m : List.of(by, members[0], members[members.length - 1])) {
            JsonObject o = new JsonObject();
            o.addProperty("member", (String) m.get("userId"));
            o.addProperty("memberName", (String) m.get("name"));
            o.addProperty("memberImage", "");
            occupants.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("userId", (String) by.get("userId"));
        body.addProperty("subject", name);
        body.addProperty("image", "");
        body.add("occupants", occupants);
        HttpURLConnection c = (HttpURLConnection) new URL("https://chatapi.example/api/group/new").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + by.get("accessToken"));
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The POST body is sent as UTF-8 JSON with the creator's bearer token. The groupId field
        // of the response becomes the id that the tests use in room addresses and links.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("groupId").getAsString();
    }

    /** Signs the user in and opens the group's thread as the inbox does. */
    private static InboxActivity openGroup(Map<String, Object> user, String group, String name) throws Exception {
        ChatStandIns.storeSession(user);
        SoulBookApplication.getInstance().connectXmpp();
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        // The thread is opened from SCREEN_NAME and a SCREEN_DATA JSON object carrying the group's
        // id, a groupchat type and its name, the same extras the inbox would pass.
        String data = new JSONObject().put("id", group).put("type", "groupchat").put("name", name).toString();
        // The controller is kept in OPENED so that signOut closes it and other tests can reach it
        // through OPENED.get(OPENED.size() - 1).
        OPENED.add(Robolectric.buildActivity(InboxActivity.class, new Intent(SoulBookApplication.getInstance(), InboxActivity.class)
                .putExtra("SCREEN_NAME", "THREAD_DETAIL").putExtra("SCREEN_DATA", data)).setup());
        return OPENED.get(OPENED.size() - 1).get();
    }

    /** The message with this text (in the app's JSON body) a plain client received, or null. */
    private static Message text(List<Message> got, String text) {
        // Only bodies that contain an "info" key are parsed, which skips notices and markers. The
        // text must equal info.message exactly, and the first match in arrival order is returned.
        for (Message m : got) {
            if (m.getBody() != null && m.getBody().contains("\"info\"") && text.equals(JsonParser.parseString(m.getBody())
                    .getAsJsonObject().getAsJsonObject("info").get("message").getAsString())) return m;
        }
        return null;
    }

    /**
     * Reports whether any laid-out row's messageText, trimmed, equals the text. Only rows
     * currently attached to the list are checked.
     */
    private static boolean bubble(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.messageText);
            if (t != null && t.getText().toString().trim().equals(text)) return true;
        }
        return false;
    }

    /** Opens the group's profile from its thread, once its three members are listed. */
    private static InboxActivity profile(Map<String, Object> user, String group) throws Exception {
        // Opens the thread, taps its header, and waits until the profile is on top and lists three
        // rows, which is the size of every group newGroup makes.
        InboxActivity screen = openGroup(user, group, "Trip");
        screen.findViewById(R.id.userPersonalLay).performClick();
        StandIns.waitFor("the group's members", () -> top(screen) instanceof GroupChatProfileFragment && rows(screen, R.id.participants_list) == 3);
        return screen;
    }

    /** Taps the member's row and, when an option is given, picks it and confirms; answers the options shown. */
    private static View member(InboxActivity screen, String name, int option) {
        // Waits for three rows and a row whose name starts with the given name, because the
        // profile may be laid out before its members arrive.
        StandIns.waitFor("the member listed", () -> rows(screen, R.id.participants_list) == 3
                && row(top(screen).requireView().findViewById(R.id.participants_list), name) != null);
        RecyclerView list = top(screen).requireView().findViewById(R.id.participants_list);
        View row = row(list, name);
        // The tap is sent as a down and an up event, 10 ms apart and 5 pixels inside the row's
        // top-left corner, through the list's dispatchTouchEvent, so the list's own touch handling
        // receives it.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        View options = shown(screen, GroupCustomAlert.class);
        // When option is 0, the options dialog is returned without choosing anything. That is how
        // a test checks which options are shown.
        if (option == 0) return options;
        options.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return options;
    }

    /** Back on the thread after a change, opens the profile again, with the two members left. */
    private static void reopen(InboxActivity screen) {
        // Expects two rows, which is true only after a member has been removed from a group of
        // three.
        StandIns.waitFor("back on the thread", () -> top(screen) instanceof ThreadDetailFragment);
        screen.findViewById(R.id.userPersonalLay).performClick();
        StandIns.waitFor("the two members left", () -> top(screen) instanceof GroupChatProfileFragment && rows(screen, R.id.participants_list) == 2);
    }

    /** The view of the profile's dialog of this class, once shown. */
    private static View shown(InboxActivity screen, Class<?> dialog) {
        // Dialogs are found among the child fragments of the top fragment. The wait requires a
        // created view, so requireView below cannot fail.
        StandIns.waitFor("the " + dialog.getSimpleName(), () -> top(screen).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> dialog.isInstance(f) && f.getView() != null));
        return top(screen).getChildFragmentManager().getFragments().stream().filter(dialog::isInstance).findFirst().get().requireView();
    }

    /**
     * Matching by prefix lets a name match a row label that adds text after it. The first matching
     * row wins, and null means no laid-out row matches.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Smack calls the listener on its own thread while the test reads the list on the main thread,
     * so a copy-on-write list keeps those reads consistent. Only groupchat messages are kept.
     */
    private static List<Message> listen(XMPPTCPConnection phone) {
        List<Message> got = new CopyOnWriteArrayList<>();
        phone.addAsyncStanzaListener(s -> got.add((Message) s), MessageTypeFilter.GROUPCHAT);
        return got;
    }

    /** The "groupUpdated" notice of this kind a plain client received, as JSON, or null. */
    private static JsonObject notice(List<Message> got, String subType) {
        // Empty bodies are skipped. The first body whose subType equals the requested kind is
        // returned, so an earlier notice of the same kind shadows later ones unless the list is
        // cleared.
        for (Message m : got) {
            if (m.getBody() == null || m.getBody().isEmpty()) continue;
            JsonObject body = JsonParser.parseString(m.getBody()).getAsJsonObject();
            if (body.has("subType") && subType.equals(body.get("subType").getAsString())) return body;
        }
        return null;
    }

    private static Fragment top(InboxActivity home) {
        // The fragment in full_screen_container is the screen the user currently sees, and every
        // step checks or clicks through it.
        return home.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    private static int rows(InboxActivity home, int list) {
        // Returns -1 while there is no top fragment, while it has no view yet, or when the id is
        // not a RecyclerView, so waits keep polling rather than failing.
        View v = top(home) == null || top(home).getView() == null ? null : top(home).requireView().findViewById(list);
        if (!(v instanceof RecyclerView)) return -1;
        // With the looper paused the list may never have been laid out. Measuring and then laying
        // it out at 1080 by 2000 creates its row views, and the count covers only the rows that
        // fit in that height.
        v.measure(0, 0);
        v.layout(0, 0, 1080, 2000);
        return ((RecyclerView) v).getChildCount();
    }
}
