package com.prinovan.planet12.block.share.base;

import java.util.List;

/**
 * A simple holder for a list of StringItem. The list stays null until setList is called.
 */
public class StringItemList {

    private List<StringItem> list;

    public List<StringItem> getList() {
        return list;
    }

    public void setList(List<StringItem> list) {
        this.list = list;
    }
}
