/*
 * Declares no fields or methods, so it adds nothing beyond the members every Object has.
 */
package com.prinovan.planet12.mesh.bean.base;

public class BaseReq {
}
