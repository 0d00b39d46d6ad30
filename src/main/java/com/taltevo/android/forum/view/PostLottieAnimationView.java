package com.taltevo.android.forum.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a post row's like animation. It keeps the listeners of the animation; nothing in this
 * build plays it, so the view stays as its layout sets it.
 */
public class PostLottieAnimationView extends AppCompatImageView {

    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();

    public PostLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mListeners.add(listener);
    }
}
