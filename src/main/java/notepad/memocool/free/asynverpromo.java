/*
 * Asks Method.enviarpromo in the background whether a promotion is active. It then stores the
 * answer as VALOR 1 or 0 in LITE_FORMAT row 1 and calls Inicio.promoweb. No progress dialog is
 * shown, because onPreExecute does nothing.
 */
package notepad.memocool.free;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

class asynverpromo extends AsyncTask<String, String, String> {
    ProgressDialog pDialog;
    String user,id,pass;
    @Override
    protected void onPreExecute() {

    }
    @Override
    protected String doInBackground(String... params) {
        String s;
        if (Method.enviarpromo()) {
            Log.v("Validar","PROMO ACTIVA");
            s= "true";
        }else{
            s ="false";
            Log.v("Validar","PROMO NO ACTIVA");
        }
        return s;
    }

    protected void onPostExecute(String result) {
        // doInBackground returns only "true" or "false", so exactly one of the two blocks runs,
        // even though the second is a separate if.
        if (result.equals("true")) {
            final DatabaseHelper myDbHelper = new DatabaseHelper(Inicio.clase);
            SQLiteDatabase myDataBase = myDbHelper.getWritableDatabase();
            myDataBase.execSQL("UPDATE LITE_FORMAT SET VALOR=1 WHERE ID=1");
            myDataBase.close();

            Inicio.promoweb();
        } if (result.equals("false")) {
            final DatabaseHelper myDbHelper = new DatabaseHelper(Inicio.clase);
            SQLiteDatabase myDataBase = myDbHelper.getWritableDatabase();
            myDataBase.execSQL("UPDATE LITE_FORMAT SET VALOR=0 WHERE ID=1");
            Inicio.promoweb();
            myDataBase.close();
        }

    }
}
