/*
 * Checks Inicio.code through Method.enviarcode off the UI thread, behind a progress dialog. On
 * success it sets VALOR to 1 in LITE_FORMAT row 2, finishes the current activity and starts Inicio
 * again; otherwise it shows an "Invalid CODE" toast.
 */
package notepad.memocool.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

class asyncode extends AsyncTask<String, String, String> {
    ProgressDialog pDialog;
    String user,id,pass;
    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(Inicio.clase);
        pDialog.setMessage("Checking CODE...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

    }
    @Override
    protected String doInBackground(String... params) {
        String s;
        if (Method.enviarcode(Inicio.code)) {
            Log.v("Validar","Acceso total");
            s= "ok";
        }else{
            s ="error de login";
            Log.v("Validar","Error de codigo");
        }
        return s;
    }

    protected void onPostExecute(String result) {
        pDialog.dismiss();
        // Only the exact string "ok" from doInBackground counts as success.
        if (result.equals("ok")) {
            final DatabaseHelper myDbHelper = new DatabaseHelper(Inicio.clase);
            SQLiteDatabase myDataBase = myDbHelper.getWritableDatabase();
            myDataBase.execSQL("UPDATE LITE_FORMAT SET VALOR=1 WHERE ID=2");
            myDataBase.close();
             Activity activity = (Activity)Inicio.clase;
             activity.finish();
             Intent intent = new Intent(Inicio.clase, Inicio.class);
            // With CLEAR_TOP, any Inicio already in the task, along with the activities above it,
            // is cleared before the new one starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
            Inicio.clase.startActivity(intent);


        } else {
            Log.e("Mosquito", "Error login");
            Inicio.my.customToast("Invalid CODE");

        }

    }
}
