package com.prinovan.planet12.block.choosepic.listener;

/**
 * DragListener, that handles several states
 */
public interface DragListener {

    /**
     * Called with whether the delete state should be visible.
     */
    void deleteState(boolean isVisible);

    /**
     * Called with whether a drag is starting.
     */
    void dragState(boolean isStart);
}
