// Stand-in for the App Inventor runtime (the host), which no registry here serves: what a
// component is created in.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public interface ComponentContainer {
    Form $form();

    Activity $context();
}
