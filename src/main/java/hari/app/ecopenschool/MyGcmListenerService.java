package hari.app.ecopenschool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives GCM messages and shows a notice notification when the message is for all classes or for
 * the user's class.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // message should be a JSON array whose first object holds title, notice and an optional
        // classesID.
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }
        // Topic messages and direct messages are handled the same way.
        sendNotification(message);
    }

    /**
     * Create and show a simple notification containing the received GCM message,
     * if it is meant for all classes or for the user's class.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {

        String title = "";
        String notice = "";
        String classesId = "";
        try {
            JSONArray jArray = new JSONArray(message);
            JSONObject json = jArray.getJSONObject(0);

            title = json.getString("title");
            notice = json.getString("notice");
            try {
                classesId = json.getString("classesID");
            }catch (Exception e){
                classesId = "";
            }
        } catch (Exception e) {
            // If parsing fails, both notice and classesId are emptied.
            notice = "";
            classesId = "";
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
        String userClassesID = prefs.getString("classesID", "");

        // A classesID of "0" targets every class. Any other value must equal the classesID stored
        // in logg_pref.
        if (classesId.equals("0") || classesId.equals(userClassesID)) {

            Intent intent = new Intent(this, Notice.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT means this pending intent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(title)
                    .setContentText(notice)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The ID is always 0, so each new notice replaces the one shown before it.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
