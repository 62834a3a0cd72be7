/*
 * Carries one integer flag, isH5Article, through a plain getter and setter.
 */
package com.prinovan.planet12.block.h5.entity;

public class H5ArticleBean {
    private int isH5Article;

    public int getIsH5Article() {
        return isH5Article;
    }

    public void setIsH5Article(int isH5Article) {
        this.isH5Article = isH5Article;
    }
}
