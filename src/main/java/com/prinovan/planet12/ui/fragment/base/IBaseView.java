/*
 * View contract that lets a presenter of type T be attached.
 */
package com.prinovan.planet12.ui.fragment.base;

public interface IBaseView<T> {
    void setPresenter(T presenter);
}
