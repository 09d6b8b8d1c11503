package notepad.memocool.free;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that only shows R.layout.note and keeps no state.
 */
public class Note extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);

    }
}
