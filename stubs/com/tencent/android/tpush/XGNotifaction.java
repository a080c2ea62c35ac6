/* Stand-in for Tencent XG push's XGNotifaction (stubs/, see README): a notification the push service
 * would show; doNotify posts it. */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGNotifaction {
    private final Context context;
    private final int notifyId;
    private final Notification notification;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, int notifyId, Notification notification, String title, String content, String customContent) {
        this.context = context;
        this.notifyId = notifyId;
        this.notification = notification;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public Notification getNotifaction() {
        return notification;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void doNotify() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notification);
    }

    @Override
    public String toString() {
        return "XGNotifaction [notifyId=" + notifyId + ", title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
