// Stand-in for Groupie's OnItemClickListener: told when a row is tapped.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
