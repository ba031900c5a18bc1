package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.os.Bundle;

import mic.app.gastosdiarios_clasico.graphics.ViewGraphics;

/**
 * Shows the reports' chart full screen; the manifest keeps it in landscape, the shape
 * ViewGraphics lays its charts out for.
 */
public class ActivityGraphics extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chart view is built in code and set as the whole content; there is no layout file.
        setContentView(new ViewGraphics(this));
    }
}
