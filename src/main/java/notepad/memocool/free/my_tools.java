/*
 * Shows a Toast with a custom layout, using a context stored beforehand.
 */
package notepad.memocool.free;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class my_tools {
    Context c;

    /**
     * Must be called with an Activity before customToast, because customToast casts c to Activity
     * to get its inflater.
     */
    public void getconte(Context context){
        c=context;
    }


    public  void customToast(String message) {
        LayoutInflater myInflater = ((Activity) c).getLayoutInflater();

        View v = myInflater.inflate(R.layout.toast, null);
        TextView txtMessage = (TextView) v.findViewById(R.id.tx_toast);
        // The message is shown in Inicio's regular typeface.
        txtMessage.setText(message);
        txtMessage.setTypeface(Inicio.tfRegular);
        Toast toast = new Toast(c);

        toast.setView(v);
        toast.show();
    }
}
