/*
 * Checks the Flubbie extension on a fresh Screen1 under Robolectric by animating Image1's view,
 * then reading both the events that the screen recorded and the view's final properties. Each test
 * applies its settings before AnimateView and then idles the main looper, which lets the started
 * animation run to its end before the checks. The cancel test skips the idle to see what a second
 * AnimateView does to a running one.
 */
package com.galdanor.v2.Flubbie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import appinventor.ai_developer.example.Screen1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlubbieTest {
    private Screen1 screen;
    private Flubbie flubbie;
    private View view;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        flubbie = screen.Flubbie1;
        view = screen.Image1.getView();
    }

    @Test
    public void animateViewRaisesEachEventAndEndsFaded() {
        flubbie.RepeatCount(2);
        flubbie.AnimateView(screen.Image1, flubbie.FadeOut(), flubbie.BzrEaseInOutSine(), flubbie.Restart());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // RepeatCount 2 gives three runs of the fade: one start, two repeats, one end.
        assertEquals(Arrays.asList("Flubbie1.AnimationStarted[]", "Flubbie1.AnimationRepeated[]",
                "Flubbie1.AnimationRepeated[]", "Flubbie1.AnimationEnded[]"), screen.events);
        // FadeOut ends at alpha 0, and the view keeps that last value.
        assertEquals(0, view.getAlpha(), 0);
    }

    @Test
    public void aNumberAsPresetThrowsBeforeAnythingStarts() {
        // 5 is not a preset object, so the cast fails at once; the idle afterwards shows that no
        // event was raised.
        assertThrows(ClassCastException.class,
                () -> flubbie.AnimateView(screen.Image1, 5, flubbie.Linear(), flubbie.Restart()));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(Collections.emptyList(), screen.events);
    }

    @Test
    public void anEndlessAnimationEndsWhenANewOneCancelsIt() {
        flubbie.RepeatCount(flubbie.Infinite());
        flubbie.AnimateView(screen.Image1, flubbie.Swing(), flubbie.Spring(), flubbie.Restart());
        // With no idle in between, the second AnimateView on the same view cancels the first,
        // giving Cancelled then Ended; the second animation has not started, so no second Started
        // appears.
        flubbie.AnimateView(screen.Image1, flubbie.Swing(), flubbie.Spring(), flubbie.Restart());

        assertEquals(Arrays.asList("Flubbie1.AnimationStarted[]", "Flubbie1.AnimationCancelled[]",
                "Flubbie1.AnimationEnded[]"), screen.events);
    }

    // Robolectric runs an animation's frames, and moves the clock, to its end at the first idle.
    @Test
    public void settingsShapeTheAnimation() {
        flubbie.Delay(0);
        flubbie.Duration(500);
        flubbie.RepeatCount(1);
        flubbie.TranslateX(0.25f);
        flubbie.AutoStart(false);
        long start = SystemClock.uptimeMillis();
        flubbie.AnimateView(screen.Image1, flubbie.TranslationX(), flubbie.Linear(), flubbie.Restart());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);

        long took = SystemClock.uptimeMillis() - start;
        // RepeatCount 1 means two runs of 500 ms with no delay, about 1000 ms of clock; the upper
        // bound leaves room for frame steps.
        assertTrue("took " + took, took >= 1000 && took < 1100);
        assertEquals(Arrays.asList("Flubbie1.AnimationStarted[]", "Flubbie1.AnimationRepeated[]",
                "Flubbie1.AnimationEnded[]"), screen.events);
        // TranslationX moves to the view's width times TranslateX: 200 * 0.25 = 50, where the last
        // run ends.
        assertEquals(200 * 0.25f, view.getTranslationX(), 0);
    }
}
