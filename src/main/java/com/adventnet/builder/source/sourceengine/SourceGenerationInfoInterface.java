package com.adventnet.builder.source.sourceengine;

import java.util.Vector;

/**
 * SourceGenerationInfoInterface gives the plugins what the source generation knows:
 * the parsed config, the properties, the class loader and the other plugins.
 */
public interface SourceGenerationInfoInterface
{
	public Class getClass(String className) throws Exception;

	public ClassLoader getLoader();

	public Vector getVector(String keyword);

	public Object getProperty(String key);

	public String getI18nPrefix();

	public String getI18nSuffix();

	public SourceGeneratorPluginInterface getPlugin(String pluginName);

	public Vector getSeperateConnections();

	public JavaSourceWrapper getSourceWrapper();
}
