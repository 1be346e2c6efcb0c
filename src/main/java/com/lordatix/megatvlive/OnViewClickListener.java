/*
 * Click callback without arguments, passed to setupAnimationOnClick for tappable views.
 */
package com.lordatix.megatvlive;

public interface OnViewClickListener {
    void onClick();
}
