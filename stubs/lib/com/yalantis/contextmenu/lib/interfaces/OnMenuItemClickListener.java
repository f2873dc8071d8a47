// Stand-in for the yalantis context menu's OnMenuItemClickListener (not served by any registry here).
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
