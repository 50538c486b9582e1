/*
 * Callback interface that CardFlipTask fires once its flip animation reaches its end.
 */
package com.garvonia.suoping.view;

public interface AnimationEndListener {

    public abstract void onAnimationEnd();
}
