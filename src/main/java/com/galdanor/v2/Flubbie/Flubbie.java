/*
 * Makes the Flubber animation library usable from App Inventor blocks as a non-visible component.
 * The setter properties only store animation settings in private fields, and AnimateView reads all
 * of them at call time to build and start one Flubber animation on a given component's view. The
 * four Animator callbacks of that animation are relayed as App Inventor events. The read-only
 * properties hand out Flubber curve and preset constants and ValueAnimator repeat constants, so
 * blocks can pass them back into AnimateView. A setting changed after AnimateView applies only to
 * later calls, because each call builds its own animation from the field values of that moment.
 */
package com.galdanor.v2.Flubbie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;

import com.appolica.flubber.Flubber;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

/**
 * The empty description and icon leave the designer with no help text or custom icon.
 * UsesLibraries makes the build bundle flubbie.jar, which must supply the Flubber classes imported
 * above.
 */
@DesignerComponent(version = 1,
        description = "",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "")
@SimpleObject(external = true)
@UsesLibraries(libraries = "flubbie.jar")
@UsesPermissions(permissionNames = "")
public class Flubbie
        extends AndroidNonvisibleComponent {
    private Activity activity;
    /**
     * Kept from the container's context, the same object the constructor also stores in activity.
     */
    private Context appContext;

    //defaults
    private int animationDuration = 2000;
    /**
     * The initial values below apply until a setter runs, and AnimateView reads them fresh on
     * every call, so there is no per-animation copy of them.
     */
    private int animationRepeatCount = 3;
    /**
     * Damping and force are passed straight to Flubber's builder and are not checked here, so any
     * int, including zero or a negative number, reaches the library.
     */
    private int animationDamping = 100;
    private int animationDelay = 100;
    private boolean animationAutoStart = true;
    private float animationScaleX = 0.5f;
    private float animationScaleY = 0.9f;
    private float animationTranslateX = 0.5f;
    private float animationTranslateY = 0.9f;
    private int animationForce = 100;
    private int animationVelocity = 10;


    /**
     * Passing the form to super is what lets EventDispatcher find this component when the events
     * below are raised.
     */
    public Flubbie(ComponentContainer container) {
        super(container.$form());
        this.activity = container.$context();
        this.appContext = container.$context();
    }

    /**
     * repeatMode is a call argument rather than a stored property, so Restart or Reverse must be
     * passed on every call. The preset and interpolator arrive as Object because blocks only hold
     * the values returned by the getters further down.
     */
    @SimpleFunction
    public void AnimateView(final AndroidViewComponent androidViewComponent, Object animationPreset, Object interpolator, int repeatMode) {
        // Class.cast throws ClassCastException when the argument is not the expected type, for
        // example a Linear curve passed as the preset. A null argument passes the cast and goes to
        // Flubber as null.
        Flubber.AnimationPreset preset = Flubber.AnimationPreset.class.cast(animationPreset);
        // The curve getters return Flubber.Curve constants, and this cast accepts them as
        // InterpolatorProvider.
        Flubber.InterpolatorProvider curve = Flubber.InterpolatorProvider.class.cast(interpolator);

        // Every setting is read from the fields at this point. With the initial values this builds
        // an animation with duration 2000, delay 100, repeat count 3, scale 0.5 by 0.9 and
        // translate 0.5 by 0.9.
        Flubber.with()
                .animation(preset)
                .interpolator(curve)
                .repeatCount(animationRepeatCount)
                .autoStart(animationAutoStart)                  // Auto start of the animation.
                .duration(animationDuration)
                .velocity(animationVelocity)
                .scaleX(animationScaleX)
                .scaleY(animationScaleY)
                .translateX(animationTranslateX)
                .repeatMode(repeatMode)
                .translateY(animationTranslateY)
                .delay(animationDelay)
                .damping(animationDamping)
                .force(animationForce)
                .listener(new Animator.AnimatorListener() {
                    // Each Animator callback is forwarded to the event method of the same meaning,
                    // so blocks see the start, every repeat, the cancel and the end of this
                    // animation.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        AnimationStarted();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AnimationEnded();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        AnimationCancelled();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        AnimationRepeated();
                    }
                })
                .createFor(androidViewComponent.getView())    // Animate the view
                .start();
    }

    @SimpleEvent
    public void AnimationStarted() {
        // The event name string must match the method name, or the blocks handler is never bound.
        // No arguments are sent, so a handler cannot tell which view's animation fired when
        // several run at once.
        EventDispatcher.dispatchEvent(this, "AnimationStarted");
    }

    @SimpleEvent
    public void AnimationEnded() {
        EventDispatcher.dispatchEvent(this, "AnimationEnded");
    }

    @SimpleEvent
    public void AnimationCancelled() {
        EventDispatcher.dispatchEvent(this, "AnimationCancelled");
    }

    @SimpleEvent
    public void AnimationRepeated() {
        EventDispatcher.dispatchEvent(this, "AnimationRepeated");
    }

    // Repeat mode: restart the animation from the beginning
    @SimpleProperty()
    public int Restart() {
        // Meant as the repeatMode argument of AnimateView, so each repeat starts again from the
        // first frame.
        return ValueAnimator.RESTART;
    }

    // Repeat mode: play the animation backwards
    @SimpleProperty()
    public int Reverse() {
        // Meant as the repeatMode argument of AnimateView, so each repeat plays in the opposite
        // direction of the one before.
        return ValueAnimator.REVERSE;
    }

    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty
    public void Delay(int delay) {
        // Only a setter is exposed, so blocks can write this value but cannot read it back. The
        // same holds for every setting below.
        animationDelay = delay;
    }

    @DesignerProperty(defaultValue = "2000", editorType = "integer")
    @SimpleProperty
    public void Duration(int duration) {
        // Stored as given and passed unchanged to Flubber's duration.
        animationDuration = duration;
    }

    @DesignerProperty(defaultValue = "3", editorType = "integer")
    @SimpleProperty
    public void RepeatCount(int repeatCount) {
        // Pass the Infinite property here to repeat without end.
        animationRepeatCount = repeatCount;
    }

    @DesignerProperty(defaultValue = "0.9", editorType = "non_negative_float")
    @SimpleProperty
    public void ScaleY(float scaleY) {
        // Stored for the scaleY call in AnimateView, which only takes effect in presets that use
        // it.
        animationScaleY = scaleY;
    }

    @DesignerProperty(defaultValue = "0.5", editorType = "non_negative_float")
    @SimpleProperty
    public void ScaleX(float scaleX) {
        // A setter with the same name as the ScaleX preset getter further down, so the one block
        // name both sets the scale factor and, when read, returns the SCALE_X preset.
        animationScaleX = scaleX;
    }

    @DesignerProperty(defaultValue = "0.5", editorType = "non_negative_float")
    @SimpleProperty
    public void TranslateX(float translateX) {
        // Stored for the translateX call in AnimateView.
        animationTranslateX = translateX;
    }

    @DesignerProperty(defaultValue = "0.9", editorType = "non_negative_float")
    @SimpleProperty
    public void TranslateY(float translateY) {
        // Stored for the translateY call in AnimateView.
        animationTranslateY = translateY;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void AutoStart(boolean autoStart) {
        // The field starts as true, and this value is passed to Flubber's autoStart. AnimateView
        // also calls start itself.
        animationAutoStart = autoStart;
    }


    @DesignerProperty(defaultValue = "10", editorType = "integer")
    @SimpleProperty
    public void Velocity(int animationVelocity) {
        // The parameter shadows the field, so this. is needed here, or the assignment would only
        // write the parameter back to itself.
        this.animationVelocity = animationVelocity;
    }

    // Repeat count that repeats the animation endlessly
    @SimpleProperty()
    public int Infinite() {
        // ValueAnimator.INFINITE is -1. Given to RepeatCount, it makes the animation repeat
        // endlessly, so AnimationEnded then only follows a cancel.
        return ValueAnimator.INFINITE;
    }

    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty
    public void Force(int force) {
        // Stored for the force call in AnimateView, alongside damping and velocity.
        this.animationForce = force;
    }

    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty
    public void Damping(int damping) {
        // Stored for the damping call in AnimateView.
        this.animationDamping = damping;
    }



/**
 * The curve getters from here to Spring return Flubber.Curve constants typed as Object. Each one
 * is meant only as AnimateView's interpolator argument.
 */
@SimpleProperty()
    public Object BzrEaseInSine() {
        return Flubber.Curve.BZR_EASE_IN_SINE;
    }

    @SimpleProperty()
    public Object BzrEaseOutSine() {
        return Flubber.Curve.BZR_EASE_OUT_SINE;
    }

    @SimpleProperty()
    public Object BzrEaseInOutSine() {
        return Flubber.Curve.BZR_EASE_IN_OUT_SINE;
    }

    @SimpleProperty()
    public Object BzrEaseInQuad() {
        return Flubber.Curve.BZR_EASE_IN_QUAD;
    }

    @SimpleProperty()
    public Object BzrEaseOutQuad() {
        return Flubber.Curve.BZR_EASE_OUT_QUAD;
    }

    @SimpleProperty()
    public Object BzrEaseInOutQuad() {
        return Flubber.Curve.BZR_EASE_IN_OUT_QUAD;
    }

    @SimpleProperty()
    public Object BzrEaseInCubie() {
        return Flubber.Curve.BZR_EASE_IN_CUBIC;
    }

    @SimpleProperty()
    public Object BzrEaseOutCubie() {
        return Flubber.Curve.BZR_EASE_OUT_CUBIC;
    }

    @SimpleProperty()
    public Object BzrEaseInOutCubie() {
        return Flubber.Curve.BZR_EASE_IN_OUT_CUBIC;
    }

    @SimpleProperty()
    public Object BzrEaseInQuint() {
        return Flubber.Curve.BZR_EASE_IN_QUINT;
    }

    @SimpleProperty()
    public Object BzrEaseOutQuint() {
        return Flubber.Curve.BZR_EASE_OUT_QUINT;
    }

    @SimpleProperty()
    public Object BzrEaseInOutQuint() {
        return Flubber.Curve.BZR_EASE_IN_OUT_QUINT;
    }

    @SimpleProperty()
    public Object BzrEaseInExpo() {
        return Flubber.Curve.BZR_EASE_IN_EXPO;
    }

    @SimpleProperty()
    public Object BzrEaseOutExpo() {
        return Flubber.Curve.BZR_EASE_OUT_EXPO;
    }

    @SimpleProperty()
    public Object BzrEaseInOutExpo() {
        return Flubber.Curve.BZR_EASE_IN_OUT_EXPO;
    }

    @SimpleProperty()
    public Object BzrEaseInQuart() {
        return Flubber.Curve.BZR_EASE_IN_QUART;
    }

    @SimpleProperty()
    public Object BzrEaseOutQuart() {
        return Flubber.Curve.BZR_EASE_OUT_QUART;
    }

    @SimpleProperty()
    public Object BzrEaseInOutQuart() {
        return Flubber.Curve.BZR_EASE_IN_OUT_QUART;
    }

    @SimpleProperty()
    public Object BzrEaseInBack() {
        return Flubber.Curve.BZR_EASE_IN_BACK;
    }

    @SimpleProperty()
    public Object BzrEaseOutBack() {
        return Flubber.Curve.BZR_EASE_OUT_BACK;
    }

    @SimpleProperty()
    public Object BzrEaseInOutBack() {
        return Flubber.Curve.BZR_EASE_IN_OUT_BACK;
    }

    @SimpleProperty()
    public Object BzrSpring() {
        return Flubber.Curve.BZR_SPRING;
    }

    @SimpleProperty()
    public Object BzrEaseIn() {
        return Flubber.Curve.BZR_EASE_IN;
    }

    @SimpleProperty()
    public Object BzrEaseOut() {
        return Flubber.Curve.BZR_EASE_OUT;
    }

    @SimpleProperty()
    public Object BzrEaseInOut() {
        return Flubber.Curve.BZR_EASE_IN_OUT;
    }

    @SimpleProperty()
    public Object BzrLinear() {
        return Flubber.Curve.BZR_LINEAR;
    }

    /**
     * Linear and Spring return Curve.LINEAR and Curve.SPRING, which are separate constants from
     * the BZR_LINEAR and BZR_SPRING values above.
     */
    @SimpleProperty()
    public Object Linear() {
        return Flubber.Curve.LINEAR;
    }

    @SimpleProperty()
    public Object Spring() {
        return Flubber.Curve.SPRING;
    }


    /********** POPS ***************/
    @SimpleProperty()
    public Object Pop() {
        // The preset getters from here on return Flubber.AnimationPreset constants. Each one is
        // meant only as AnimateView's animationPreset argument, where a curve value would fail the
        // cast.
        return Flubber.AnimationPreset.POP;
    }

    @SimpleProperty()
    public Object ZoomIn() {
        return Flubber.AnimationPreset.ZOOM_IN;
    }

    @SimpleProperty()
    public Object ZoomOut() {
        return Flubber.AnimationPreset.ZOOM_OUT;
    }

    /********** Fades ***************/
    @SimpleProperty()
    public Object Alpha() {
        return Flubber.AnimationPreset.ALPHA;
    }

    @SimpleProperty()
    public Object FadeIn() {
        return Flubber.AnimationPreset.FADE_IN;
    }

    @SimpleProperty()
    public Object FadeInLeft() {
        return Flubber.AnimationPreset.FADE_IN_LEFT;
    }

    @SimpleProperty()
    public Object FadeInRight() {
        return Flubber.AnimationPreset.FADE_IN_RIGHT;
    }

    @SimpleProperty()
    public Object FadeInDown() {
        return Flubber.AnimationPreset.FADE_IN_DOWN;
    }

    @SimpleProperty()
    public Object FadeInUp() {
        return Flubber.AnimationPreset.FADE_IN_UP;
    }

    @SimpleProperty()
    public Object FadeOut() {
        return Flubber.AnimationPreset.FADE_OUT;
    }

    /**
     * FADE_OUT_IN is a separate preset from FadeOut and FadeIn, not the two run in sequence by
     * this component.
     */
    @SimpleProperty()
    public Object FadeOutIn() {
        return Flubber.AnimationPreset.FADE_OUT_IN;
    }

    /********** Slides ***************/
    @SimpleProperty()
    public Object SlideUp() {
        return Flubber.AnimationPreset.SLIDE_UP;
    }

    @SimpleProperty()
    public Object SlideDown() {
        return Flubber.AnimationPreset.SLIDE_DOWN;
    }

    @SimpleProperty()
    public Object SlideRight() {
        return Flubber.AnimationPreset.SLIDE_RIGHT;
    }

    @SimpleProperty()
    public Object SlideLeft() {
        return Flubber.AnimationPreset.SLIDE_LEFT;
    }

    @SimpleProperty()
    public Object SqueezeUp() {
        return Flubber.AnimationPreset.SQUEEZE_UP;
    }

    @SimpleProperty()
    public Object SqueezeDown() {
        return Flubber.AnimationPreset.SQUEEZE_DOWN;
    }

    @SimpleProperty()
    public Object SqueezeLeft() {
        return Flubber.AnimationPreset.SQUEEZE_LEFT;
    }

    @SimpleProperty()
    public Object SqueezeRight() {
        return Flubber.AnimationPreset.SQUEEZE_RIGHT;
    }
    /********** TRANSLATION ***************/

    @SimpleProperty()
    public Object TranslationX() {
        // These presets move the view, and AnimateView passes the stored TranslateX and TranslateY
        // values along with them.
        return Flubber.AnimationPreset.TRANSLATION_X;
    }

    @SimpleProperty()
    public Object TranslationY() {
        return Flubber.AnimationPreset.TRANSLATION_Y;
    }


    @SimpleProperty()
    public Object ScaleX() {
        // The getter half of the shared ScaleX name; it returns a preset and leaves the stored
        // animationScaleX untouched.
        return Flubber.AnimationPreset.SCALE_X;
    }

    @SimpleProperty()
    public Object ScaleY() {
        // The getter half of the shared ScaleY name, which returns the SCALE_Y preset.
        return Flubber.AnimationPreset.SCALE_Y;
    }


    /************** OTHERS ****************/
    @SimpleProperty()
    public Object Swing() {
        return Flubber.AnimationPreset.SWING;
    }

    @SimpleProperty()
    public Object Wobble() {
        return Flubber.AnimationPreset.WOBBLE;
    }

    @SimpleProperty()
    public Object Morph() {
        return Flubber.AnimationPreset.MORPH;
    }

    @SimpleProperty()
    public Object Squeeze() {
        return Flubber.AnimationPreset.SQUEEZE;
    }

    @SimpleProperty()
    public Object Flash() {
        return Flubber.AnimationPreset.FLASH;
    }

    @SimpleProperty()
    public Object Shake() {
        return Flubber.AnimationPreset.SHAKE;
    }

    @SimpleProperty()
    public Object Rotation() {
        // The rotation preset is built with the same stored settings as every other preset,
        // including repeat count and delay.
        return Flubber.AnimationPreset.ROTATION;
    }


    @SimpleProperty()
    public Object Fall() {
        return Flubber.AnimationPreset.FALL;
    }

    @SimpleProperty()
    public Object FlipX() {
        return Flubber.AnimationPreset.FLIP_X;
    }

    @SimpleProperty()
    public Object FlipY() {
        // The last preset getter. Adding a preset means adding another getter like this one,
        // because AnimateView takes only values that blocks can obtain from these properties.
        return Flubber.AnimationPreset.FLIP_Y;
    }


}
