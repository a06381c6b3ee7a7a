// Stand-in for Groupie's ViewHolder: the RecyclerView.ViewHolder of an Item's row.
package com.xwray.groupie;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View rootView) {
        super(rootView);
    }
}
