/*
 * Builds the display text of an activity notification from its event type and sender. The static
 * method works on ActivitiesInfo and wraps the sender's name in bold tags; the instance method
 * works on NotificationActivity and wraps it in a coloured font tag, so both return HTML-like
 * markup for the caller to render. Each known event type formats a string resource with the name,
 * falling back to a fixed resource without the name when formatting throws. Unknown types get the
 * fixed text "sent you a notification", and a missing sender gives an empty string.
 */
package com.pelrovex.soulbook.notifications.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.Post;
import com.pelrovex.soulbook.notifications.model.NotificationActivity;

import in.dorvavio.mobile.R;

public class NotificationMessagePresentor {
    /**
     * Returns the empty string when model or its sender is null, and also for types 34, 37 and 40
     * when their conditions match no branch. No exception from a case escapes, because every case
     * but the default catches its own failures.
     */
    public static String getNotificationMessage(ActivitiesInfo model, Context context){
        String message = "";
        if(model!=null && model.getFromInfo()!=null) {
            String name = "";
            // A null full name falls back to the generic user string. Trimming
            // means a name made only of spaces falls back to the generic user string.
            if (model.getFromInfo().getFullName() != null && !TextUtils.isEmpty(model.getFromInfo().getFullName().trim())) {
                name = model.getFromInfo().getFullName().trim();
            } else {
                name = context.getResources().getString(R.string.dorvavio_user);
            }

            switch (model.getEventType()) {
                case 19:
                    try {
                        // String.format ignores arguments the resource does not use and throws
                        // MissingFormatArgumentException when it needs more than given; that
                        // exception lands in the catch and selects the fixed fallback text.
                        message = String.format(context.getString(R.string.commentedonurpost), "<b>"+ name+"</b>");
                    }catch (Exception e){
                        message = context.getString(R.string.dorvavio_user_has_commented_on_your_post);
                    }
                    break;
                case 16:
                    try {
                        message = String.format(context.getString(R.string.haslikedurpost), "<b>"+ name+"</b>");
                    }catch (Exception e){
                        message = context.getString(R.string.dorvavio_user_has_liked_your_post);
                    }
                    break;
                case 22:
                    try {
                        // This case uses the raw full name rather than the trimmed name with its
                        // fallback, so the generic user string is never used here. A site with a
                        // name selects the two-argument resource; otherwise only the sender is
                        // passed.
                        if(model.getSiteInfo() != null && model.getSiteInfo().getName() != null) {
                            message = String.format(context.getString(R.string.followthissite), "<b>" + model.getFromInfo().getFullName() + "</b>", model.getSiteInfo().getName());
                        }else {
                            message = String.format(context.getString(R.string.followasite), "<b>" + model.getFromInfo().getFullName() + "</b>");
                        }
                    } catch (Exception e) {
                        message = context.getString(R.string.you_are_invited_to_follow_a_site);
                    }
                    break;
                case 37:
                    try {
                        // When the site or its name is missing, no exception occurs and the
                        // message stays empty rather than taking the catch branch.
                        if(model.getSiteInfo()!=null && !TextUtils.isEmpty(model.getSiteInfo().getName())){
                            message = "<b>"+model.getSiteInfo().getName()+"</b> "+context.getString(R.string.shared_a_post);
                        }

                    } catch (Exception e) {
                        message = "sent you a notification";
                    }
                    break;
                case 5:
                    try {
                        // The name is passed twice, once in bold and once plain, so the resource
                        // may use either form or both.
                        message = String.format(context.getString(R.string.hasbecomeconnection), "<b>"+ name+"</b>", name);
                    } catch (Exception e) {
                        message = context.getString(R.string.connection_with_a_user);
                    }
                    break;
                case 7:
                    try {
                        message = String.format(context.getString(R.string.sentconnectionrequest), "<b>"+ name+"</b>");
                    } catch (Exception e) {
                        message = context.getString(R.string.you_have_got_a_connection_request);
                    }
                    break;
                case 20:
                    try {
                        message = String.format(context.getString(R.string.taggedinapost), "<b>"+ name+"</b>");
                    } catch (Exception e) {
                        message = context.getString(R.string.you_have_been_tagged_in_a_post);
                    }
                    break;
                case 18:
                    try {
                        message = String.format(context.getString(R.string.sharedinhiswall), "<b>"+ name+"</b>");
                    } catch (Exception e) {
                        message = context.getString(R.string.your_post_has_been_shared);
                    }
                    break;

                case 34:
                    try{
                        // param2 must hold a numeric post state; null or non-numeric text throws
                        // and selects the generic text. A number matching none of the three states
                        // leaves the message empty. APPEALED is handled only in
                        // getNotificationText.
                        int state = Integer.valueOf(model.getParam2());
                        if ( state == Post.EnumState.FLAGGED.getNum()) {
                            message = context.getString(R.string.your_post_might_not_be_suitable);
                        } else if ( state == Post.EnumState.PUBLISHED.getNum()) {
                            message = context.getString(R.string.your_appeal_is_aceppted_and_is_live);
                        } else if ( state == Post.EnumState.REJECTED.getNum()) {
                            message = context.getString(R.string.further_review_post_has_been_removed);
                        }
                    } catch(Exception e){
                        message = "sent you a notification";
                    }
                    break;
                case 40:
                    try {
                        // param2 is shown as the whole message; an empty or null param2 leaves the
                        // message empty.
                        if (!TextUtils.isEmpty(model.getParam2())) {
                            message = model.getParam2();
                        }
                    } catch (Exception e) {
                        message = "New feature has been released";
                    }
                    break;
                default:
                    message = "sent you a notification";
                    break;
            }
        }
        return message;
    }

    @NonNull
    public String getNotificationText(NotificationActivity notification, String me, Context fragment) {
        String notificationText = "";
        if(notification.getFromUser()!=null){
            switch(notification.getEventType()) {

                case 5:
                    try {
                        notificationText = String.format(fragment.getString(R.string.hasbecomeconnection), "<font color='#8a3780'>"+ notification.getFromUser().getFullName()+"</font>", notification.getFromUser().getFullName());
                    }catch (Exception e){
                        notificationText = fragment.getString(R.string.connection_with_a_user);
                    }
                    notification.getFromUser().getUserId();

                    break;

                case 22:
                    try {
                        // A site with a non-null name selects the resource that also takes the
                        // site name; otherwise only the sender is formatted in.
                        if(notification.getSite() != null && notification.getSite().getName()!= null){
                            notificationText = String.format(fragment.getString(R.string.followthissite), "<font color='#8a3780'>"+ notification.getFromUser().getFullName()+"</font>", notification.getSite().getName());

                        }else{
                            notificationText = String.format(fragment.getString(R.string.followasite), "<font color='#8a3780'>"+ notification.getFromUser().getFullName()+"</font>");
                        }

                    } catch (Exception e) {
                        notificationText = fragment.getString(R.string.you_are_invited_to_follow_a_site);
                    }
                    break;

                case 7:
                    try {
                        notificationText = String.format(fragment.getString(R.string.sentconnectionrequest),  "<font color='#8a3780'>"+ notification.getFromUser().getFullName()+"</font>");
                    }catch (Exception e){
                        notificationText = fragment.getString(R.string.you_have_got_a_connection_request);
                    }
                    break;
                case 16:
                    try {
                        notificationText = String.format(fragment.getString(R.string.haslikedurpost), "<font color='#8a3780'>"+ notification.getFromUser().getFullName() +"</font>");
                    }catch (Exception e){
                        notificationText = fragment.getString(R.string.dorvavio_user_has_liked_your_post);
                    }
                    break;
                case 18:
                    try {
                        notificationText = String.format(fragment.getString(R.string.sharedinhiswall), "<font color='#8a3780'>"+ notification.getFromUser().getFullName() +"</font>");
                    }catch (Exception e){
                        notificationText =  fragment.getString(R.string.your_post_has_been_shared);
                    }
                    break;
                case 19: //commented on your post
                    try {
                        notificationText = String.format(fragment.getString(R.string.commentedonurpost), "<font color='#8a3780'>"+ notification.getFromUser().getFullName() +"</font>");
                    }catch (Exception e){
                        notificationText =  fragment.getString(R.string.dorvavio_user_has_commented_on_your_post);
                    }

                    break;
                case 20:
                    try {
                        notificationText = String.format(fragment.getString(R.string.taggedinapost), "<font color='#8a3780'>"+ notification.getFromUser().getFullName() +"</font>");
                    }catch (Exception e){
                        notificationText =  fragment.getString(R.string.you_have_been_tagged_in_a_post);
                    }
                    break;
                case 37:
                    try{
                        // Without braces this condition governs only the next statement; a missing
                        // site or empty name leaves the text empty.
                        if(notification.getSite() != null && !TextUtils.isEmpty( notification.getSite().getName()))
                        notificationText = "<font color='#8a3780'>"+notification.getSite().getName()+"</font> "+fragment.getString(R.string.shared_a_post);
                    } catch(Exception e){
                        notificationText = "sent you a notification";
                    }
                    break;
                case 34:
                    try{
                        // Moderation states are described only when the notification's from value
                        // equals me, ignoring case; for anyone else the generic text is used. A
                        // null from throws and lands in the catch with the same generic text.
                        if(notification.getFrom().equalsIgnoreCase(me)) {
                            // A non-numeric param2 throws NumberFormatException and gives the
                            // generic text; a number outside the four handled states leaves the
                            // text empty.
                            int state = Integer.valueOf(notification.getParam2());
                            if (state == Post.EnumState.FLAGGED.getNum()) {
                                notificationText = fragment.getString(R.string.your_post_might_not_be_suitable);
                            } else if (state == Post.EnumState.PUBLISHED.getNum()) {
                                notificationText = fragment.getString(R.string.your_appeal_is_aceppted_and_is_live);
                            } else if (state == Post.EnumState.APPEALED.getNum()) {
                                notificationText = fragment.getString(R.string.thanks_for_appealing);
                            } else if (state == Post.EnumState.REJECTED.getNum()) {
                                notificationText = fragment.getString(R.string.further_review_post_has_been_removed);
                            }
                        } else {
                            notificationText = "sent you a notification";
                        }
                    } catch(Exception e){
                        notificationText = "sent you a notification";
                    }
                    break;
                case 40:
                    try{
                        // Release notes come straight from param2; an empty value leaves the text
                        // empty, and the catch text is used only if reading param2 throws.
                        if (!TextUtils.isEmpty(notification.getParam2())) {
                            notificationText  = notification.getParam2();
                        }
                    } catch(Exception e){
                        notificationText = "New feature has been released";
                    }
                    break;
                default:
                    notificationText = "sent you a notification";
                    break;

            }
        }

        return notificationText;
    }
}
