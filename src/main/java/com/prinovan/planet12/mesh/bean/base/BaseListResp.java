package com.prinovan.planet12.mesh.bean.base;

/**
 * Same shape as BaseResp; its data is a JSON array.
 */
public class BaseListResp extends BaseResp {
}
