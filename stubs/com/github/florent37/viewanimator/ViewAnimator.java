// Replacement for ViewAnimator (not served by any registry here): plays its steps one after the
// other on android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<AnimationBuilder> mSteps = new ArrayList<>();

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addStep(views);
    }

    AnimationBuilder addStep(View... views) {
        AnimationBuilder step = new AnimationBuilder(this, views);
        mSteps.add(step);
        return step;
    }

    ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder step : mSteps) {
            animators.add(step.createAnimator());
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
        return this;
    }
}
