// Stand-in for the App Inventor runtime (the host), which no registry here serves: the screen, an
// Activity that holds its components, shows their views in a column and handles their events.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class Form extends Activity implements ComponentContainer {
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        $define();
    }

    // The app's screen creates its components here.
    protected void $define() {
    }

    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }

    // The app's screen handles its components' events here; a screen without handlers takes none.
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }
}
