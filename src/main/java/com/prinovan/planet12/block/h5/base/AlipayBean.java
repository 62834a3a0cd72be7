package com.prinovan.planet12.block.h5.base;

/**
 * data of PayBean; nothing reads its fields.
 */
public class AlipayBean {
}
