/*
 * Stand-in for Matisse's OnFragmentInteractionListener (com.zhihu.matisse.listener): what a host of
 * the image preview pages hears when an image is tapped.
 */
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {

    /** A tap on the image. */
    void onClick();

    /** A tap on the image of a preview opened with the given flag. */
    void onClick(int flag);
}
