// Stand-in for the App Inventor runtime (the host), which no registry here serves: a component
// shown by an Android view.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent {
    public abstract View getView();
}
