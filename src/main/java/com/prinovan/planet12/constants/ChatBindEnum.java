package com.prinovan.planet12.constants;

/**
 * Side a chat bubble's popup sits on.
 */
public enum ChatBindEnum {
    left(1),
    right(2);

    private final int name;

    ChatBindEnum(int name) {
        this.name = name;
    }

    public int getName() {
        return name;
    }
}
