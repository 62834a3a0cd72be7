package com.prinovan.planet12.block.um.statistics;

/**
 * 友盟 统计相关
 */
public class UMstatisticsManager {

}
