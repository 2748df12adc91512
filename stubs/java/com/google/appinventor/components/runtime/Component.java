// Stand-in for the App Inventor runtime (the host), which no registry here serves: a component
// knows the screen that handles its events.
package com.google.appinventor.components.runtime;

public interface Component {
    Form getDispatchDelegate();
}
