package com.genexus.example;

/**
 * Opens the Customers window (a grid) and runs the UI until it closes.
 */
public class Customers
{
	public static void main(String[] args)
	{
		wcustomers customers = new wcustomers(-1);
		customers.execute();
		// execute builds the window, and showModal then runs it until it closes.
		customers.getFrame().showModal();
	}
}
