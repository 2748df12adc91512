// Stand-in for the App Inventor runtime (the host), which no registry here serves: hands a
// component's event, with its arguments, to the handler of the screen that holds the component.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
    }
}
