// Replacement for ViewAnimator (not served by any registry here): callbacks of one animation step.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
