package service.memocool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

import notepad.memocool.free.DatabaseHelper;

/**
 * Static helpers that pick the next alarm from the database and pass it to AlarmTask. All state is
 * shared static fields.
 */
public class ScheduleClient {

	static Context mContext;
	private static boolean inicioandroid=false;
	private static boolean mIsBound=false;
	/**
	 * True when the chosen alarm is overdue. AlarmTask reads it to fire immediately.
	 */
	static boolean disparar;
	
	/**
	 * Class for interacting with the main interface of the service.
	 */
	private static  ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // This is called when the connection with the service has been
	        // established, giving us the service object we can use to
	        // interact with the service.  Because we have bound to a explicit
	        // service that we know is running in our own process, we can
	        // cast its IBinder to a concrete class and directly access it.
	        Log.d("TAGMEMO", "onServiceConnected");
	        mBoundService = ((ScheduleService.ServiceBinder)service).getService();
	        
	    }

	    public void onServiceDisconnected(ComponentName className) {
	        // This is called when the connection with the service has been
	        // unexpectedly disconnected -- that is, its process crashed.
	    	Log.d("TAGMEMO", "onServiceDisconnected");
	        // Because it is running in our same process, we should never
	        // see this happen.
	        mBoundService = null;
	       
	    }
	};
	
	
	public static void doBindService(Context context) {
	    // Establish a connection with the service.  We use an explicit
	    // class name because we want a specific service implementation that
	    // we know will be running in our own process (and thus won't be
	    // supporting component replacement by other applications).
		mContext = context;
		Log.d("TAGMEMO", "doBindService");
		
		// After boot, the flag set by encenderservicio skips binding once and schedules directly,
		// then resets itself.
		if(!inicioandroid){
			// The application context binds, so unbinding works whichever context mContext holds by then.
			mIsBound = context.getApplicationContext().bindService(new Intent(context, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
		}else{
			inicioandroid=false;
			createAlarmForNotification(mContext);
		}
	}

	public static void createAlarmForNotification(Context context) {
		mContext=context;
		Calendar c = Calendar.getInstance();
		
		DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
		SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
		
		Cursor alarma1 =  mDB.rawQuery("SELECT name,evento,id FROM LITE_NOTE WHERE VISIBLE=1 AND ALARMA=1 AND EVENTO<strftime('%s', DATETIME('now'))* 1000 ORDER BY evento ASC", null);
		Cursor alarma;

		// Rows matched by the EVENTO filter take priority. Otherwise the earliest active alarm
		// overall is used.
		if(alarma1.getCount()>0){
			alarma=alarma1;
			disparar=true;
		}else{
			disparar=false;
			alarma =  mDB.rawQuery("SELECT name,evento,id FROM LITE_NOTE WHERE VISIBLE=1 AND ALARMA=1 ORDER BY evento ASC", null);
		}
		
		// Only the earliest row is armed, and each firing rearms the next, so alarms chain one at
		// a time. With no rows, no alarm is set or cancelled.
		if (alarma.moveToFirst()) {
			String titulo = alarma.getString(0);
			long fecha = alarma.getLong(1);
			int idnote = alarma.getInt(2);
			c.setTimeInMillis(fecha);
			Log.d("SERVICE", "SERVICEE c" + c.getTime() );
			Log.d("SERVICE", "SERVICEE titulo" + titulo);
			Log.d("SERVICE", "SERVICEE idnote" + idnote);
			setAlarmForNotification(c, titulo, idnote);
		}
		alarma.close();
		alarma1.close();
		mDB.close();
	}

	/**
	 * Uses mContext, so createAlarmForNotification or doBindService must have set it first.
	 */
	static void setAlarmForNotification(Calendar c, String nota, int idnote) {
		Log.d("NUEVOTAGMEMO", "idnote = " + idnote);
		Log.d("NUEVOTAGMEMO", "c = " +  c);
		Log.d("NUEVOTAGMEMO", "nota = " +  nota);
		AlarmTask task = new AlarmTask(mContext, c,nota, idnote);
		task.run();
	}

	public static void doUnbindService() {
		
	    if (mIsBound) {
	        // Detach our existing connection.
	    	mContext.getApplicationContext().unbindService(mConnection);
	        mIsBound = false;
	        Toast.makeText(mContext, "Servicio conexion desconectada", Toast.LENGTH_LONG).show();
	    }
	}

	
	public static boolean isRunning() {
		return !mIsBound;
	}

	private static ScheduleService mBoundService;

	/**
	 * Boot entry point. It marks the start so doBindService schedules without binding.
	 */
	public static void encenderservicio(Context context) {
		inicioandroid=true;
		Log.d("TAGMEMO", "TAGMEMO encenderservicio");
		
		doBindService(context);
		
	}


}
