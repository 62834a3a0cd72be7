package com.prinovan.planet12.mesh.bean.entity;

/**
 * show_warn of the domain answer; only stored again as JSON (WARN_INFO), nothing reads its fields.
 */
public class WarnResp {
}
