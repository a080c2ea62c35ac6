/*
 * Handles Firebase Cloud Messaging events. A new registration token is broadcast inside the app
 * under "action.updateUI", and incoming messages become local notifications. A data payload is
 * shown only when it carries both "title" and "body". A notification payload also starts
 * BackgroundSoundService with the raw sound resource it names. Static fields keep the summary
 * builder and every received body for the life of the process, so later notifications build on
 * earlier ones.
 */
package com.zenbevan.device;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String ACTION_UPDATEUI = "action.updateUI";
    private static String message = "";
    /**
     * Static and only ever appended to, so it holds every body received since the process started.
     * message keeps the same bodies joined with line separators.
     */
    private static List<String> messages = new ArrayList<>();
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Built on the first sendNotification call and reused afterwards, so its title and text stay
     * those of the first message.
     */
    private static NotificationCompat.Builder groupBuilder;
    private static int NOTIFICATION_ID = 0;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN",s);
        sendRegistrationToServer(s);
    }

    /**
     * Type 4 marks the extra as a token. SoundBroadcastReceiver, which MainApplication registers
     * for this action, branches only on types 1 and 2, so it does not act on this broadcast.
     */
    private void sendRegistrationToServer(String token) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 4);
        intent.putExtra("token", token);
        getApplicationContext().sendBroadcast(intent);
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleNow(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // A null sound name becomes "default", which playSound then looks up as a raw resource
            // name like any other.
            String soundName =  remoteMessage.getNotification().getSound();
            if(soundName==null)
                soundName = "default";
            playSound(getApplicationContext(), soundName);
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
    private void scheduleJob() {
    }
    /**
     * Both keys must be present. A data payload with only a body is logged but not shown.
     */
    private void handleNow(Map<String, String> data) {
        if(data.get("title")!=null && data.get("body")!=null) {
            sendNotification(data.get("title"),data.get("body"));
        }
        Log.d(TAG, "Short lived task is done.");
    }
    /**
     * getIdentifier returns 0 when no raw resource has the name, so an unknown name starts
     * nothing. A found id goes to BackgroundSoundService in the "resId" extra, and any exception
     * is printed and swallowed.
     */
    private void playSound(Context context, String soundName){
        try {
            Log.i(TAG, context.getApplicationContext().getPackageName());
            Log.i(TAG, soundName);
            int resId = context.getResources().getIdentifier(soundName, "raw", context.getApplicationContext().getPackageName());
            if(resId>0) {
                Intent serviceIntent = new Intent(context.getApplicationContext(), BackgroundSoundService.class);
                serviceIntent.putExtra("resId",resId);
                context.getApplicationContext().startService(serviceIntent);
            }
        } catch (Exception e) {
            Log.i(TAG, soundName);
            e.printStackTrace();
        }
    }
    private void sendNotification(String messageTitle, String messageBody) {

        NotificationManager notifManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // refresh its extras. Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE to be
        // given.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0/* Request code */, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Only on the first call is the summary posted under NOTIFICATION_ID (0). Every call, the
        // first included, then posts the same cached builder under id 1.
        if(groupBuilder==null) {
            groupBuilder = new NotificationCompat.Builder(getApplicationContext(), MainApplication.PUSH_CHANNEL)
                    .setSmallIcon(R.drawable.push)
                    .setContentTitle(messageTitle).setContentText(messageTitle).setGroupSummary(true)
                    .setSound(defaultSoundUri).setGroup("Device").setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentIntent(pendingIntent);
            notifManager.notify(NOTIFICATION_ID,groupBuilder.build());
        }
        notifManager.notify(1,groupBuilder.build());

        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        message+=System.getProperty("line.separator")+messageBody;
        messages.add(messageBody);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.push)
                .setContentTitle(messageTitle)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.push))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setGroup("Device").setGroupSummary(false).setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setContentIntent(pIntent);
        // The inbox style wraps notificationBuilder and gets one line per stored body. After three
        // messages its summary text reads "You have 3 Notifications.".
        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle(notificationBuilder);
        inboxStyle.setBigContentTitle(messageTitle);
        inboxStyle.setSummaryText("You have "+messages.size()+ " Notifications.");
        for (int i = 0; i < messages.size(); i++) {
            inboxStyle.addLine(messages.get(i));
        }
        String[] events = new String[2];
        events[0] = "line 1";
        events[1] = "another very long line that will get wrapped.";
        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext(), MainApplication.PUSH_CHANNEL)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(messageTitle).setSound(defaultSoundUri)
                .setContentText(messageBody);
        // Joins the two events entries with the system line separator into instructions.
        String instructions = events[0];

        for (int i = 1; i < events.length; i++) {
            instructions = instructions + System.getProperty("line.separator") + events[i];
        }
        NotificationCompat.BigTextStyle notStyle = new NotificationCompat.BigTextStyle();
        notStyle.setBigContentTitle(messageTitle);
        notStyle.bigText(messageBody);
        notStyle.setSummaryText("SummaryText");
        nb.setStyle(notStyle);
        // Id 0 is the id the first summary used, so this posting replaces whatever id 0 was
        // showing.
        notifManager.notify(0, nb.build());
    }
}
