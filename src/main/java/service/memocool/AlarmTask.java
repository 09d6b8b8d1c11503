package service.memocool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Arms a single RTC alarm that starts NotifyService when it fires.
 */
public class AlarmTask implements Runnable{
	// The date selected for the alarm
	private final Calendar date;
	// The android system alarm manager
	private final AlarmManager am;
	// Your context to retrieve the alarm manager from
	private final Context context;
	public static String NOTA;
	public static int IDNOTE , id;
	private String nota;
	
	public AlarmTask(Context context, Calendar date,String nota, int idnota) {
	    // Set the context and task
	    this.context = context;
	    this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    this.date = date;
	    this.nota = nota;
	    this.id=idnota;
	    
	}

	public void run() {
		// Request to start are service when the alarm date is upon us
		// We don't start an activity as we just want to pop up a notification into the system bar not a full activity
	    Intent intent = new Intent(context, NotifyService.class);
	    intent.putExtra(NotifyService.INTENT_NOTIFY, true);
	    NOTA = nota;
	    IDNOTE = id;
	    // Request code 0 and flags 0 mean every alarm reuses one PendingIntent. Each set()
	    // therefore replaces the previous alarm instead of adding another.
	    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
	    
	    // Sets an alarm - note this alarm will be lost if the phone is turned off and on again
	    if(ScheduleClient.disparar){
	    	// Time 0 is in the past, so an overdue alarm fires at once.
	    	am.set(AlarmManager.RTC, 0, pendingIntent);
	    }else{
	    	// RTC does not wake the device. The alarm is delivered on the next wake after this
	    	// time.
	    	am.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
	    }
	    
	}
	
}
