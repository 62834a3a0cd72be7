package com.prinovan.planet12.block.um;

/**
 * 友盟 初始化类
 */
public class UMInitManager {

}
