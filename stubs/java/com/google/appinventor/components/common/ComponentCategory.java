// Stand-in for the App Inventor runtime (the host), which no registry here serves: the palette
// category that the extensions name.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
