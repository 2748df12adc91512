// Stand-in for the Flubber animation library, which no registry here serves: a small working
// replacement written from Flubbie's calls. One ObjectAnimator carries the whole motion of a view,
// so its listener sees the start, each repetition, the end and a cancel.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Flubber.with() returns a new Builder whose setters fill fields that start at Java's zero values,
 * so an unset duration, delay, force, scale or translation is 0 and not any library default.
 * createFor asks the chosen AnimationPreset's Motion for property holders built from the view's
 * current size and these fields, and asks the chosen Curve, if any, for an interpolator. Because
 * createFor reads animation.motion, the preset must be set before createFor is called. Because
 * presets size distances by getWidth or getHeight, the view must be laid out before createFor is
 * called. SPRING builds its curve in that same call, so it uses the damping and velocity set at
 * that moment.
 */
public final class Flubber {
    private Flubber() {
    }

    public static Builder with() {
        return new Builder();
    }

    public interface InterpolatorProvider {
        Interpolator createInterpolatorFor(Builder settings);
    }

    public static final class Builder {
        private AnimationPreset animation;
        private InterpolatorProvider interpolator;
        private int repeatCount;
        private int repeatMode;
        private long duration;
        private long delay;
        private boolean autoStart;
        private float velocity;
        private float damping;
        private float force;
        private float scaleX;
        private float scaleY;
        private float translateX;
        private float translateY;
        private Animator.AnimatorListener listener;

        public Builder animation(AnimationPreset animation) {
            this.animation = animation;
            return this;
        }

        public Builder interpolator(InterpolatorProvider interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder repeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder velocity(float velocity) {
            this.velocity = velocity;
            return this;
        }

        public Builder damping(float damping) {
            this.damping = damping;
            return this;
        }

        public Builder force(float force) {
            this.force = force;
            return this;
        }

        public Builder scaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public Builder scaleY(float scaleY) {
            this.scaleY = scaleY;
            return this;
        }

        public Builder translateX(float translateX) {
            this.translateX = translateX;
            return this;
        }

        public Builder translateY(float translateY) {
            this.translateY = translateY;
            return this;
        }

        public Builder listener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Durations and the delay are in milliseconds; the repeat count and mode are Android's. A
         * new animation of the same properties on the same view cancels the one running there.
         * With autoStart the animator starts on the view's next turn unless it was started first.
         */
        public Animator createFor(View view) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, animation.motion.of(view, this));
            animator.setDuration(duration);
            animator.setStartDelay(delay);
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
            animator.setAutoCancel(true);
            if (interpolator != null) {
                animator.setInterpolator(interpolator.createInterpolatorFor(this));
            }
            if (listener != null) {
                animator.addListener(listener);
            }
            if (autoStart) {
                view.post(() -> {
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                });
            }
            return animator;
        }
    }

    private interface Motion {
        PropertyValuesHolder[] of(View view, Builder settings);
    }

    /**
     * Distances are the view's width or height times translateX or translateY, scales go to scaleX
     * or scaleY, and force, in percent, sizes pops, swings, shakes and the like.
     */
    public enum AnimationPreset {
        POP((v, s) -> all(move(View.SCALE_X, wave(1, 0.2f * s.force / 100, 0, 1, 0)),
                move(View.SCALE_Y, wave(1, 0.2f * s.force / 100, 0, 1, 0)))),
        ZOOM_IN((v, s) -> all(move(View.SCALE_X, s.scaleX, 1), move(View.SCALE_Y, s.scaleY, 1), move(View.ALPHA, 0, 1))),
        ZOOM_OUT((v, s) -> all(move(View.SCALE_X, 1, s.scaleX), move(View.SCALE_Y, 1, s.scaleY), move(View.ALPHA, 1, 0))),
        ALPHA((v, s) -> all(move(View.ALPHA, wave(1, -0.5f * s.force / 100, 0, 1, 0)))),
        FADE_IN((v, s) -> all(move(View.ALPHA, 0, 1))),
        FADE_IN_LEFT((v, s) -> all(move(View.ALPHA, 0, 1), move(View.TRANSLATION_X, -v.getWidth() * s.translateX, 0))),
        FADE_IN_RIGHT((v, s) -> all(move(View.ALPHA, 0, 1), move(View.TRANSLATION_X, v.getWidth() * s.translateX, 0))),
        FADE_IN_DOWN((v, s) -> all(move(View.ALPHA, 0, 1), move(View.TRANSLATION_Y, -v.getHeight() * s.translateY, 0))),
        FADE_IN_UP((v, s) -> all(move(View.ALPHA, 0, 1), move(View.TRANSLATION_Y, v.getHeight() * s.translateY, 0))),
        FADE_OUT((v, s) -> all(move(View.ALPHA, 1, 0))),
        FADE_OUT_IN((v, s) -> all(move(View.ALPHA, 1, 0, 1))),
        SLIDE_UP((v, s) -> all(move(View.TRANSLATION_Y, v.getHeight() * s.translateY, 0))),
        SLIDE_DOWN((v, s) -> all(move(View.TRANSLATION_Y, -v.getHeight() * s.translateY, 0))),
        SLIDE_RIGHT((v, s) -> all(move(View.TRANSLATION_X, -v.getWidth() * s.translateX, 0))),
        SLIDE_LEFT((v, s) -> all(move(View.TRANSLATION_X, v.getWidth() * s.translateX, 0))),
        SQUEEZE_UP((v, s) -> all(move(View.TRANSLATION_Y, v.getHeight() * s.translateY, 0), move(View.SCALE_Y, s.scaleY, 1))),
        SQUEEZE_DOWN((v, s) -> all(move(View.TRANSLATION_Y, -v.getHeight() * s.translateY, 0), move(View.SCALE_Y, s.scaleY, 1))),
        SQUEEZE_LEFT((v, s) -> all(move(View.TRANSLATION_X, v.getWidth() * s.translateX, 0), move(View.SCALE_X, s.scaleX, 1))),
        SQUEEZE_RIGHT((v, s) -> all(move(View.TRANSLATION_X, -v.getWidth() * s.translateX, 0), move(View.SCALE_X, s.scaleX, 1))),
        TRANSLATION_X((v, s) -> all(move(View.TRANSLATION_X, 0, v.getWidth() * s.translateX))),
        TRANSLATION_Y((v, s) -> all(move(View.TRANSLATION_Y, 0, v.getHeight() * s.translateY))),
        SCALE_X((v, s) -> all(move(View.SCALE_X, 1, s.scaleX))),
        SCALE_Y((v, s) -> all(move(View.SCALE_Y, 1, s.scaleY))),
        SWING((v, s) -> all(move(View.ROTATION, wave(0, 15 * s.force / 100, 0, 1, -0.66f, 0.33f, -0.33f, 0)))),
        WOBBLE((v, s) -> all(move(View.ROTATION, wave(0, 5 * s.force / 100, 0, -1, 0.6f, -0.6f, 0.4f, -0.2f, 0)),
                move(View.TRANSLATION_X, wave(0, 0.1f * v.getWidth() * s.force / 100, 0, -1, 0.6f, -0.6f, 0.4f, -0.2f, 0)))),
        MORPH((v, s) -> all(move(View.SCALE_X, wave(1, 0.25f * s.force / 100, 0, 1, -1, 0.6f, 0)),
                move(View.SCALE_Y, wave(1, -0.25f * s.force / 100, 0, 1, -1, 0.6f, 0)))),
        SQUEEZE((v, s) -> all(move(View.SCALE_X, 1, s.scaleX, 1), move(View.SCALE_Y, 1, s.scaleY, 1))),
        FLASH((v, s) -> all(move(View.ALPHA, 1, 0, 1, 0, 1))),
        SHAKE((v, s) -> all(move(View.TRANSLATION_X, wave(0, 0.1f * v.getWidth() * s.force / 100, 0, -1, 1, -1, 1, 0)))),
        ROTATION((v, s) -> all(move(View.ROTATION, 0, 360))),
        FALL((v, s) -> all(move(View.TRANSLATION_Y, 0, 2 * v.getHeight() * s.force / 100),
                move(View.ROTATION, 0, 15 * s.force / 100), move(View.ALPHA, 1, 0))),
        FLIP_X((v, s) -> all(move(View.ROTATION_X, 0, 360))),
        FLIP_Y((v, s) -> all(move(View.ROTATION_Y, 0, 360)));

        private final Motion motion;

        AnimationPreset(Motion motion) {
            this.motion = motion;
        }

        private static PropertyValuesHolder[] all(PropertyValuesHolder... holders) {
            return holders;
        }

        private static PropertyValuesHolder move(Property<View, Float> property, float... values) {
            return PropertyValuesHolder.ofFloat(property, values);
        }

        // Keyframes around base: base plus amount times each step.
        private static float[] wave(float base, float amount, float... steps) {
            float[] values = new float[steps.length];
            for (int i = 0; i < steps.length; i++) {
                values[i] = base + amount * steps[i];
            }
            return values;
        }
    }

    /** The BZR_ curves are cubic Béziers with the control points of the easings they name. */
    public enum Curve implements InterpolatorProvider {
        BZR_EASE_IN_SINE(0.47f, 0f, 0.745f, 0.715f),
        BZR_EASE_OUT_SINE(0.39f, 0.575f, 0.565f, 1f),
        BZR_EASE_IN_OUT_SINE(0.445f, 0.05f, 0.55f, 0.95f),
        BZR_EASE_IN_QUAD(0.55f, 0.085f, 0.68f, 0.53f),
        BZR_EASE_OUT_QUAD(0.25f, 0.46f, 0.45f, 0.94f),
        BZR_EASE_IN_OUT_QUAD(0.455f, 0.03f, 0.515f, 0.955f),
        BZR_EASE_IN_CUBIC(0.55f, 0.055f, 0.675f, 0.19f),
        BZR_EASE_OUT_CUBIC(0.215f, 0.61f, 0.355f, 1f),
        BZR_EASE_IN_OUT_CUBIC(0.645f, 0.045f, 0.355f, 1f),
        BZR_EASE_IN_QUINT(0.755f, 0.05f, 0.855f, 0.06f),
        BZR_EASE_OUT_QUINT(0.23f, 1f, 0.32f, 1f),
        BZR_EASE_IN_OUT_QUINT(0.86f, 0f, 0.07f, 1f),
        BZR_EASE_IN_EXPO(0.95f, 0.05f, 0.795f, 0.035f),
        BZR_EASE_OUT_EXPO(0.19f, 1f, 0.22f, 1f),
        BZR_EASE_IN_OUT_EXPO(1f, 0f, 0f, 1f),
        BZR_EASE_IN_QUART(0.895f, 0.03f, 0.685f, 0.22f),
        BZR_EASE_OUT_QUART(0.165f, 0.84f, 0.44f, 1f),
        BZR_EASE_IN_OUT_QUART(0.77f, 0f, 0.175f, 1f),
        BZR_EASE_IN_BACK(0.6f, -0.28f, 0.735f, 0.045f),
        BZR_EASE_OUT_BACK(0.175f, 0.885f, 0.32f, 1.275f),
        BZR_EASE_IN_OUT_BACK(0.68f, -0.55f, 0.265f, 1.55f),
        BZR_SPRING(0.5f, 1.8f, 0.7f, 0.8f),
        BZR_EASE_IN(0.42f, 0f, 1f, 1f),
        BZR_EASE_OUT(0f, 0f, 0.58f, 1f),
        BZR_EASE_IN_OUT(0.42f, 0f, 0.58f, 1f),
        BZR_LINEAR(0f, 0f, 1f, 1f),
        LINEAR(0f, 0f, 1f, 1f) {
            @Override
            public Interpolator createInterpolatorFor(Builder settings) {
                return new LinearInterpolator();
            }
        },
        /** A spring that settles on the end: it decays by damping / 10 and swings at velocity radians. */
        SPRING(0f, 0f, 1f, 1f) {
            @Override
            public Interpolator createInterpolatorFor(Builder settings) {
                float decay = settings.damping / 10;
                return t -> 1 - (1 - t) * (float) (Math.exp(-decay * t) * Math.cos(settings.velocity * t));
            }
        };

        private final float x1;
        private final float y1;
        private final float x2;
        private final float y2;

        Curve(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        @Override
        public Interpolator createInterpolatorFor(Builder settings) {
            return new PathInterpolator(x1, y1, x2, y2);
        }
    }
}
