package com.prinovan.planet12.constants;

/**
 * Side a chat bubble's popup sits on.
 */
public enum ChatBindEnum {
    left(1),
    right(2);

    private final int value;

    ChatBindEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
