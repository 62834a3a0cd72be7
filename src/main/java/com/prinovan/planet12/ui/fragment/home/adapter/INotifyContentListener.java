/*
 * Callback that receives the trimmed search text entered in the adapter's search row.
 */
package com.prinovan.planet12.ui.fragment.home.adapter;

public interface INotifyContentListener {
    void onSearch(String str);
}
