// Stand-in for the App Inventor runtime (the host), which no registry here serves: the Image
// component, an ImageView shown on its screen.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.ImageView;

public class Image extends AndroidViewComponent {
    private final ImageView view;

    public Image(ComponentContainer container) {
        view = new ImageView(container.$context());
        container.$form().$add(this);
    }

    @Override
    public View getView() {
        return view;
    }
}
