// Stand-in for Groupie's Item: one row, with its layout and how to bind it.
package com.xwray.groupie;

public abstract class Item<VH extends ViewHolder> {
    public abstract void bind(VH viewHolder, int position);

    public abstract int getLayout();
}
