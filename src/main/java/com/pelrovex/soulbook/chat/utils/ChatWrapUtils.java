/*
 * Collects chat helpers built on the app's storage directory. Finders look up a sent file by a
 * name fragment, first in a primary folder and then in a fallback. Other methods build the media,
 * download and document folders, format sizes, and parse the reply-hint string into ReplyHintData
 * or its JSON. The media folder chosen by getMediaDirectory depends on the auto-save privacy
 * setting, and findMediaFile searches the same two places. addSectionHeaders inserts header rows
 * into a contact list. The methods keep no state of their own; each reads the storage root from
 * SoulBookApplication when called.
 */
package com.pelrovex.soulbook.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.database.service.ChatPrivacySettingService;
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChatWrapUtils {


    public boolean hasAllPermissions(Activity activity, String... permissions) {
        // Collects every permission not yet granted. The result only says whether that list is
        // empty, so passing no arguments counts as all granted.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest.isEmpty();
    }

    public File getSentAudioDir() {
        return new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/Sent");
    }

    public File findDocument(String extraData, final String fileName) {
        File[] files;
        // Searches the Sent subfolder of the given folder first, then the Documents folder above
        // it. If neither holds a name containing fileName, an empty-path File is returned rather
        // than null.
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/" + extraData + "/Documents/Sent/");
        if (dir.exists()) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {

                    // This is a substring test, so an empty fileName matches every entry. With
                    // several matches, the first one listFiles returns wins, and listFiles gives
                    // no guaranteed order.
                    return s.contains(fileName);
                }
            });
        } else {
            files = null;
        }
        if (files != null && files.length > 0) {
            return files[0];
        } else {
            File imgDir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/" + extraData + "/Documents/");
            if (imgDir.exists()) {
                files = imgDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        return s.contains(fileName);
                    }
                });
            }
            if (files != null && files.length > 0) {
                return files[0];
            } else {
                return new File("");
            }
        }
    }

    public File getSentDocumentsDir() {
        return new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Documents/Sent/");
    }

    public File findAudioFile(final String fileName) {
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/Sent/");
        File[] files;
        if (dir.exists()) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.contains(fileName);
                }
            });
        } else {
            files = null;
        }
        if (files != null && files.length > 0) {
            return files[0];
        } else {
            File imgDir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Audio/");
            if (imgDir.exists()) {
                files = imgDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        return s.contains(fileName);
                    }
                });
            }
            if (files != null && files.length > 0) {
                return files[0];
            } else {
                // When neither audio folder has a match, the lookup is handed to ChatFileUtils, so
                // this method does not end with an empty-path File like the other finders.
                return ChatFileUtils.findAudioFile(fileName);
            }
        }
    }

    public String formatFileSize(long size) {
        long kb = 1024;
        // Uses whole-number division with 1024 as the unit. For example, 3,000,000 bytes gives
        // 2929 Kb, which is at least 1024, so the result is 2 Mb; 2048 gives 2 Kb; 500 gives 500
        // b.
        if (size / kb >= kb) {
            return ((size / kb) / kb) + " Mb";
        } else if (size >= kb) {
            return (size / kb) + " Kb";
        } else {
            return size + " b";
        }
    }


    /**
     * Looks in the auto-save folder "/Dorvavio/" first, then in the private media folder, matching
     * the two places getMediaDirectory can send media.
     */
    public File findMediaFile(final String fileName) {
        File[] files;
        // Only the entries directly in this folder are listed, so a file saved deeper, such as
        // under Media/Private, is found only by the second lookup.
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/");
        if (dir.exists()) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.contains(fileName);
                }
            });
        } else {
            files = null;
        }
        if (files != null && files.length > 0) {
            return files[0];
        } else {
            File imgDir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Media/Private/");
            if (imgDir.exists()) {

                files = imgDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        return s.contains(fileName);
                    }
                });
            }
            if (files != null && files.length > 0) {
                return files[0];
            } else {
                return new File("");
            }
        }
    }


    public File getMediaDirectory() {
        File directory;
        // The "elyChatAutoSave" privacy setting decides whether media goes to the shared Dorvavio
        // folder or stays under Media/Private.
        if (ChatPrivacySettingService.getInstance().checkPrivacyUpdateForMedia("elyChatAutoSave")) {
            directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio");
        } else {
            directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Media/Private");
        }
        return directory;
    }

    public File getMediaDirectoryForDate(Date date) {

        File directory;

        // Makes the same choice as getMediaDirectory, but asks the privacy check about the given
        // date. The trailing slash in this path makes no difference to the resulting File.
        if (ChatPrivacySettingService.getInstance().checkPrivacyUpdateForMedia("elyChatAutoSave", date)) {
            directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/");
        } else {
            directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Media/Private");
        }

        return directory;
    }

    public ReplyHintData parseReplyHint(String messageId, String replyHint) {
        ReplyHintData data = null;
        if (!TextUtils.isEmpty(replyHint)) {
            // Fields are joined by four ampersands in the order name, message, type, thumbnail,
            // then a caption and/or a JSON extra, and the field count picks the layout. split
            // drops trailing empty fields, so a hint that ends in empty fields is read as a
            // shorter one.
            String[] tempData = replyHint.split("&&&&");
            data = new ReplyHintData();
            data.setId(messageId);
            // With fewer than three fields only the id is set. A blank hint skips all of this, and
            // the method returns null.
            if (tempData.length >= 3) {
                data.setName(tempData[0]);
                data.setMsg(tempData[1]);
                data.setType(tempData[2]);
            }
            if (tempData.length == 4) {
                data.setThumbnail(tempData[3]);
            }
            // Five fields leave one slot after the thumbnail. Valid JSON there is read for the
            // group name and thread id; anything else becomes the caption. For example,
            // "A&&&&hi&&&&text&&&&t.jpg&&&&nice" gets the caption "nice".
            if (tempData.length == 5) {
                data.setThumbnail(tempData[3]);
                try {
                    ChatFileUtils chatFileUtils = new ChatFileUtils();
                    if (chatFileUtils.isValidJson(tempData[4])) {
                        JSONObject extraData = new JSONObject(tempData[4]);
                        if (extraData.has("group_chat_name")) {
                            data.setGrpName(extraData.getString("group_chat_name"));
                        }
                        if (extraData.has("thread_id")) {
                            data.setGrpId(extraData.getString("thread_id"));
                        }

                    } else {
                        data.setCaption(tempData[4]);
                    }
                } catch (Exception e) {
                    // A parse failure is caught and logged, and the fields already set stay in
                    // place.
                    Logger.logException(e);
                }
            }
            // Six fields carry both a caption and a trailing extra. Here the extra is read only
            // when it is valid JSON and is otherwise ignored.
            if (tempData.length == 6) {
                data.setThumbnail(tempData[3]);
                data.setCaption(tempData[4]);
                try {
                    ChatFileUtils chatFileUtils = new ChatFileUtils();
                    if (chatFileUtils.isValidJson(tempData[5])) {
                        JSONObject extraData = new JSONObject(tempData[5]);
                        if (extraData.has("group_chat_name")) {
                            data.setGrpName(extraData.getString("group_chat_name"));
                        }
                        if (extraData.has("thread_id")) {
                            data.setGrpId(extraData.getString("thread_id"));
                        }

                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
        return data;
    }

    public File getDownloadDir() {
        File directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/Media/Private/Download");
        if (!directory.exists()) {
            // Creates the folder and any missing parents before returning it, so callers can write
            // into it directly.
            directory.mkdirs();
        }
        return directory;
    }

    public File findWallpaper(Context context, final String fileName){
        File[] files;
        // The folder name comes from the app_name string resource, not the fixed Dorvavio folder
        // the other finders use. With no match, an empty-path File comes back.
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/"+context.getString(R.string.app_name)+"/Media/Private/Wallpaper/");
        if (dir.exists()) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.contains(fileName);
                }
            });
        } else {
            files = null;
        }
        if (files != null && files.length > 0) {
            return files[0];
        } else {

            return new File("");

        }
    }

    public double getFileSizeMb(String path){

        // Both divisions are on whole numbers, so fractions are dropped. For example, 1,600,000
        // bytes is 1562 KB, then 1 Mb, returned as 1.0.
        long s = new File(path).length()/1024;//Size in KB

        double mb = s/1024;//Size in whole Mb

        return mb;
    }

    public double getFileSizeBytes(String path){
        // File.length gives 0 for a path that does not exist, so the value is 0.0 in that case.
        return new File(path).length();
    }

    public void cleanUpMedia(Context context) {
        try{
            File directory = new File(SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/");

            if(directory.exists()){
                // Only the entries directly inside the folder are visited. Each image or video
                // file is passed to FileUtils.scanAutoSavedFile with the given context, and any
                // failure is logged.
                File[]  files = directory.listFiles();
                if(files==null || files.length==0) {
                }else{
                    for(File file:files){
                        if(FileUtils.isImageFile(file.getAbsolutePath()) || FileUtils.isVideoFile(file.getAbsolutePath())){
                            FileUtils.scanAutoSavedFile(context, file.getAbsolutePath());
                        }
                    }
                }
            }

        }catch (Exception e){
            Logger.logException(e);
        }
    }

    public String parseReplyHintToJson(String replyHint, String messageId) {
        // Mirrors parseReplyHint field by field, but returns the Gson serialisation of the result.
        // A blank hint gives an empty string rather than null.
        String jsonString = "";
        if (!TextUtils.isEmpty(replyHint)) {
            String[] tempData = replyHint.split("&&&&");
            ReplyHintData data = new ReplyHintData();
            data.setId(messageId);
            if (tempData.length >= 3) {
                data.setName(tempData[0]);
                data.setMsg(tempData[1]);
                data.setType(tempData[2]);
            }
            if (tempData.length == 4) {
                data.setThumbnail(tempData[3]);
            }
            if (tempData.length == 5) {
                data.setThumbnail(tempData[3]);
                try {
                    ChatFileUtils chatFileUtils = new ChatFileUtils();
                    if (chatFileUtils.isValidJson(tempData[4])) {
                        JSONObject extraData = new JSONObject(tempData[4]);
                        if (extraData.has("group_chat_name")) {
                            data.setGrpName(extraData.getString("group_chat_name"));
                        }
                        if (extraData.has("thread_id")) {
                            data.setGrpId(extraData.getString("thread_id"));
                        }
                    } else {
                        data.setCaption(tempData[4]);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            if (tempData.length == 6) {
                data.setThumbnail(tempData[3]);
                data.setCaption(tempData[4]);
                try {
                    ChatFileUtils chatFileUtils = new ChatFileUtils();
                    if (chatFileUtils.isValidJson(tempData[5])) {
                        JSONObject extraData = new JSONObject(tempData[5]);
                        if (extraData.has("group_chat_name")) {
                            data.setGrpName(extraData.getString("group_chat_name"));
                        }
                        if (extraData.has("thread_id")) {
                            data.setGrpId(extraData.getString("thread_id"));
                        }
                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            Gson gson = new Gson();
            jsonString = gson.toJson(data);
        }
        return jsonString;
    }

    public List<FrequentlyContact> addSectionHeaders(Context context, List<FrequentlyContact> contacts, boolean headerFlag) {
        List<FrequentlyContact> newContacts = new ArrayList<>();
        // Flag records which headers are already placed: 1 for none, 2 after the first-section
        // header, 3 after the second, 4 after the third. A header goes just before the first item
        // of its type, and only while no later header has been added.
        int Flag = 1;
        // For types 1,1,2,3 the output is header1, a, b, header2, c, header3, d. A type-1 item
        // that follows a type-2 item gets no new header. With headerFlag false, the list is copied
        // unchanged.
        for (int i = 0; i < contacts.size(); i++) {
            if (headerFlag) {
                if (Flag == 1 && contacts.get(i).getConversationType() == 1) {
                    FrequentlyContact contact = new FrequentlyContact("", "", 0, context.getString(R.string.frequently_contacted), "", true, false, 1);
                    newContacts.add(contact);
                    Flag = 2;
                } else if ((Flag == 1 || Flag == 2) && contacts.get(i).getConversationType() == 2) {
                    FrequentlyContact contact = new FrequentlyContact("", "", 0, context.getString(R.string.recently_contacted), "", true, false, 2);
                    newContacts.add(contact);
                    Flag = 3;
                } else if ((Flag == 1 || Flag == 2 || Flag == 3) && contacts.get(i).getConversationType() == 3) {
                    FrequentlyContact contact = new FrequentlyContact("", "", 0, context.getString(R.string.other_friends), "", true, false, 3);
                    newContacts.add(contact);
                    Flag = 4;
                }
            }
            newContacts.add(contacts.get(i));
        }
        return newContacts;
    }
}
