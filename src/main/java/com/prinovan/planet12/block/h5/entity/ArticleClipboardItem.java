package com.prinovan.planet12.block.h5.entity;

/**
 * Payload of the page's setYS call; only parsed, nothing reads its fields.
 */
public class ArticleClipboardItem {
}
