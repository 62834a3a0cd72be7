/*
 * Empty base type with no fields or methods, extended by the singleton request classes.
 */
package com.prinovan.planet12.mesh.bean.net;

public class BaseHttp {
}
