/*
 * Common presenter type for the view contracts; it declares only a log tag.
 */
package com.prinovan.planet12.ui.fragment.base;

public interface IBasePresenter {
    String TAG = "IBasePresenter";
}
