package appinventor.ai_developer.example;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.SelroNia.SelroNia;
import com.galdanor.v2.Flubbie.Flubbie;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example app's screen, as App Inventor builds one: it creates Image1, 200 by 100 pixels in
 * green, SelroNia1 and Flubbie1 on itself, and its handlers note each event that they raise.
 */
public class Screen1 extends Form {
    public Image Image1;
    public SelroNia SelroNia1;
    public Flubbie Flubbie1;
    public final List<String> events = new ArrayList<>();

    @Override
    protected void $define() {
        Image1 = new Image(this);
        Image1.getView().setLayoutParams(new LinearLayout.LayoutParams(200, 100));
        Image1.getView().setBackgroundColor(Color.GREEN);
        SelroNia1 = new SelroNia(this);
        Flubbie1 = new Flubbie(this);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        String name = component == SelroNia1 ? "SelroNia1" : "Flubbie1";
        events.add(name + "." + eventName + Arrays.toString(args));
        return true;
    }
}
