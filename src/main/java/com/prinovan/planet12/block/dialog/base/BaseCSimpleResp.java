package com.prinovan.planet12.block.dialog.base;

import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;

/**
 * Answer of the dialog report request: code and msg only.
 */
public class BaseCSimpleResp extends BaseSimpleResp {
}
