/*
 * Single callback that receives a string through its doHttpUrl method.
 */
package com.prinovan.planet12.block.listener;

public interface IParseClipboardListener {
    void doHttpUrl(String s);
}
