package com.prinovan.planet12.block.h5;

/**
 * PayH5Activity without the base title bar (BaseConstants.jumpActNoTitle).
 */
public class PayNoTitleH5Activity extends PayH5Activity {

    @Override
    public boolean showBaseTitle() {
        return false;
    }
}
