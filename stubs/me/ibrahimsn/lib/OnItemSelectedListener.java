// Stand-in for SmoothBottomBar's item listener (me.ibrahimsn.lib, not served): told the position of the item tapped.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    boolean onItemSelect(int pos);
}
