/*
 * Reads the header content's height into the list view after a global layout pass, when the view
 * has real dimensions.
 */
package com.welvano.myview;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements
    ViewTreeObserver.OnGlobalLayoutListener
{
  final XListView listView;
  
  HeaderHeightListener(XListView view)
  {
    this.listView = view;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    this.listView.headerHeight = this.listView.headerContent.getHeight();
    // Unregistering here makes the reading one-shot.
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
