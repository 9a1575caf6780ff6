/*
 * Callbacks a screen implements to show notification results: a notification list, a plain data
 * refresh, a full activity list with a paged variant for later pages, or an error state.
 */
package com.pelrovex.soulbook.notifications.view;

import com.dorvavio.model.ActivitiesInfo;
import com.pelrovex.soulbook.notifications.model.NotificationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * it is the view interface used to show activity results
 */
public interface NotificationView {

    void showNotifications(ArrayList<NotificationActivity> notificationActivities);

    void showData();

    void showActivityList(List<ActivitiesInfo> activitiesInfoList);

    void showError();

    void showPagedActivities(List<ActivitiesInfo> activitiesInfos);

}
