package com.melsazo.antonym;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Wraps the broadcast's "data" extra in the notification_letter text and quotes, then passes it to
 * NoteService.
 */
public class Receiver extends BroadcastReceiver {

    final String LOG_TAG="DEBUG";

   String message="";

    // Здесь получаем широковещательное сообщение
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "onReceive");

        // Get new message for notification
        message=context.getResources().getString(R.string.notification_letter)+" \""+intent.getExtras().get("data")+"\"  ;)";

        // Start service which will send notification
        Intent serviceIntent =new Intent(context,NoteService.class);
        // This key must match the one NoteService reads.
        serviceIntent.putExtra("data",message);
        context.startService(serviceIntent);

    }


}
