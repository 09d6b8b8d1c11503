/*
 * Alarm-started service that posts one reminder notification for the visible, alarm-flagged note
 * with the earliest event time. It then clears that note's alarm flag and asks ScheduleClient to
 * schedule the next alarm. Every start command reruns the query. If no note is flagged, nothing is
 * posted and stopSelf is not called. Tapping the notification opens Inicio with the note's ID.
 */
package service.memocool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import notepad.memocool.free.DatabaseHelper;
import notepad.memocool.free.Inicio;
import notepad.memocool.free.R;

public class NotifyService extends Service {
	private NotificationManager mNM;
	private int idnote;
	String nota;
	private String text;
	private final IBinder mBinder = new ServiceBinder();
	Resources r;
	public static final String INTENT_NOTIFY = "com.blundell.tut.service.INTENT_NOTIFY";
	/**
	 * Reminders use this fixed ID, so each new one replaces the previous one in the status bar.
	 */
	private static final int NOTIFICATION = 123;
	

	public class ServiceBinder extends Binder {
		NotifyService getService() {
			return NotifyService.this;
		}
	}


	@Override
	public void onCreate() {
		Log.i("NotifyService", "NotifyService()");

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		r=getResources();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		
		showNotification(flags);
		// START_NOT_STICKY: no se reinicia el servicio mientras no se envien datos (intent)
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}


	private void showNotification(int flags) {
		DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
		SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
		// Ordering by evento ascending picks the same note that ScheduleClient's alarm query
		// scheduled first.
		Cursor cursor =  mDB.rawQuery("SELECT name,id FROM LITE_NOTE WHERE VISIBLE=1 AND ALARMA=1 ORDER BY evento ASC", null);
		
		if (cursor.moveToFirst()) {
		
			
			text = cursor.getString(0);
			idnote =cursor.getInt(1);
			
			
			CharSequence title = r.getString(R.string.recordatorio);
			int icon = R.drawable.notify;
			long time = System.currentTimeMillis();

			Notification notification = new Notification(icon, text, time);

			Intent in = new Intent(this, Inicio.class);
				in.putExtra("ID", idnote);
				

			notification.sound = Uri.parse("android.resource://" 
					+ getPackageName() + "/2131099651");

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its ID
			// extra, so the notification opens the note just announced.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(this, title, text,
			contentIntent);
			notification.flags|=Notification.FLAG_AUTO_CANCEL;

			mNM.notify(NOTIFICATION, notification);
			
			// We don't want this service to continue running, so call stopSelf
			stopSelf();
			// stopSelf only requests a stop and does not end this method, so the flag reset and
			// rescheduling still run.
			recargarnota(idnote);
		}
		cursor.close();
		mDB.close();
	}



	private void recargarnota(int idnota) {
		DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
		SQLiteDatabase mDB = databaseHelper.getWritableDatabase();	
		
		// The flag must be cleared before rescheduling, because createAlarmForNotification selects
		// notes with ALARMA=1 and would otherwise pick this same note again.
		mDB.execSQL("UPDATE LITE_NOTE SET ALARMA=0 WHERE ID=" + idnota);
		
		mDB.close();
		
		ScheduleClient.createAlarmForNotification(getApplicationContext());	
	}

	
	
}
