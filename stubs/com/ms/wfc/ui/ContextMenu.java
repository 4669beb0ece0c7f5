// Stand-in for Microsoft WFC's com.ms.wfc.ui.ContextMenu: a control's right-click menu.
package com.ms.wfc.ui;

public class ContextMenu extends Menu
{
}
