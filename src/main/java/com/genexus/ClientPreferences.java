package com.genexus;

/**
 * The client settings of application.cfg that the UI runtime reads.
 */
public class ClientPreferences
{
	private final java.util.Properties settings;

	public ClientPreferences(java.util.Properties settings)
	{
		// The Properties are read on each call, not copied.
		this.settings = settings;
	}

	private boolean isOn(String key)
	{
		// Only "1" (blanks trimmed) turns a setting on; a missing key, "0" or "true" are all off.
		return settings.getProperty(key, "0").trim().equals("1");
	}

	public boolean getUSE_CALENDAR()
	{
		return isOn("USE_CALENDAR");
	}

	public boolean getUSE_CALCULATOR()
	{
		return isOn("USE_CALCULATOR");
	}

	/** 1: Enter does not confirm; 3: the focus moves on when the last position of a field is filled. */
	public int getFIELD_EXIT()
	{
		// A FIELD_EXIT that is not a number throws NumberFormatException on every call.
		return Integer.parseInt(settings.getProperty("FIELD_EXIT", "1").trim());
	}

	public String getLANGUAGE()
	{
		return settings.getProperty("LANGUAGE", "eng").trim();
	}

	public boolean getMDI_FORMS()
	{
		return isOn("MDI_FORMS");
	}

	public boolean getFC_READONLY()
	{
		return isOn("FC_READONLY");
	}
}
