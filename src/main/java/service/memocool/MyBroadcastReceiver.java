/*
 * On any broadcast it starts a service aimed at ScheduleClient. It then calls encenderservicio,
 * whose flag makes doBindService schedule the earliest pending note alarm instead of binding.
 */
package service.memocool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startServiceIntent = new Intent(context, ScheduleClient.class);
        context.startService(startServiceIntent);

        
        ScheduleClient.encenderservicio(context);
    }

}
