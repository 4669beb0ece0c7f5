package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class GXColumnDefinition
{
}
