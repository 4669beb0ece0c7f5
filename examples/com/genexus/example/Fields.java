package com.genexus.example;

/**
 * Opens the window with one field of each kind (wfields) and runs the UI until it closes.
 */
public class Fields
{
	public static void main(String[] args)
	{
		wfields fields = new wfields(-1);
		fields.execute();
		// execute builds the window, and showModal then runs it until it closes.
		fields.getFrame().showModal();
	}
}
