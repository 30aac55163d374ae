// Stand-in for the AR engine's screen (com.teltevel.courseworks.ar.Books.app.Books.Books), an
// engine that is not rebuilt: a plain screen that takes the keys FragmentMe hands it (LINE_KEY,
// ACCESS_KEY, SECRET_KEY), says that AR is not available here, and closes on back.
package com.teltevel.courseworks.ar.Books.app.Books;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Books extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("AR: not available here");
        setContentView(text);
    }
}
