package com.genexus.example;

import com.genexus.ui.GXWorkpanel;

/**
 * Opens the About window (the deployment one with the argument "deployment") and runs the UI
 * until it closes.
 */
public class About
{
	public static void main(String[] args)
	{
		GXWorkpanel about;
		// Only an exact, case-sensitive first argument "deployment" picks the deployment window.
		if (args.length > 0 && args[0].equals("deployment"))
			about = new com.genexus.gx.deployment.wabout(-1);
		else
			about = new com.genexus.ui.wabout(-1);
		about.execute();
		about.getFrame().showModal();
	}
}
