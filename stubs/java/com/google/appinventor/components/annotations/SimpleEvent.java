// Stand-in for the App Inventor runtime (the host), which no registry here serves: this annotation
// with only the elements that the extensions use.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
}
