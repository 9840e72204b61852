package com.melsazo.antonym;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import androidx.core.app.NotificationManagerCompat;
import android.util.Log;

/**
 * Started service that turns the "data" extra of each start intent into one notification, then
 * stops itself.
 */
public class NoteService extends Service {

    NotificationManager notificationManager;
    Bitmap largeIcon;
    String message="" ;
    String title="";

    public NoteService()
    {

    }
    @Override
    public IBinder onBind(Intent intent) {

        return null;  //We don't need it
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


    }

    //Called after startService
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Log.v("DEBUG"," NoteSerivce onStartCommand");

            // The intent is null when the system restarts the service
            if(intent!=null && intent.getExtras()!=null) {
                {
                    // sendNotif reads these fields, so they must be set before it is called.
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.iconnote);
                    title = getResources().getString(R.string.app_name);

                    // Get string
                    message = (String) intent.getExtras().get("data");

                    if (message != null && !message.equals("")) // If we have a message send notification
                    {
                        sendNotif();


                    } else Log.d("extras", "Null Extras");

                }

            }

        // Every path stops the service here; after sendNotif, which already stopped it, this
        // changes nothing. The default result lets the system restart it with a null intent,
        // which the check above skips.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    // Send notification
    void sendNotif()
    {

        // Get application Context
        Context context=getApplicationContext();


        // Create Notification Builder
        Notification.Builder builder=new Notification.Builder(context);

            // Set intent which will be invoked when notification is pressed
            Intent notificationIntent = new Intent(context, MainMenu.class);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for
            // MainMenu.
            PendingIntent contentIntent=PendingIntent.getActivity(context,0,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
            // Auto-cancel removes the notification once it is tapped.
            builder.setAutoCancel(true).setContentIntent(contentIntent).setLargeIcon(largeIcon).setSmallIcon(R.drawable.star).setContentTitle(title).setContentText(message);
            // Create notification
            Notification notification=builder.build();
            // Show notification
            NotificationManagerCompat notificationManager= NotificationManagerCompat.from(this);
            // The fixed id 195 makes each new message replace the previous notification instead of
            // adding another.
            notification.defaults=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            notificationManager.notify(195,notification);



        Log.v("DEBUG","notification send: "+message);
        // Stop service
        stopSelf();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("DEBUG","service destroyed");
    }
}
