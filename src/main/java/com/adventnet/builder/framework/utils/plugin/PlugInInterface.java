package com.adventnet.builder.framework.utils.plugin;

/**
 * A Builder plug-in: the host hands itself in through setBuilderInterface.
 */
public interface PlugInInterface
{
	public void setBuilderInterface(BuilderInterface builderInterface);
}
