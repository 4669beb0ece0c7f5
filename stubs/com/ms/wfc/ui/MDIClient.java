// Stand-in for Microsoft WFC's com.ms.wfc.ui.MDIClient: the area of an MDI form that holds the child forms.
package com.ms.wfc.ui;

public class MDIClient extends Control
{
	MDIClient()
	{
		dock = 5;
	}
}
