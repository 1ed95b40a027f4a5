/*
 * Callback given the clicked View and an int position.
 */
package com.valletia.cms.network;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
