package com.adventnet.builder.source.sourceengine;

/**
 * SourceGeneratorPluginInterface is implemented by the plugins that XMLToSourceGenerator runs;
 * a plugin needs a public constructor without arguments.
 */
public interface SourceGeneratorPluginInterface
{
	public void setSourceWrapper(JavaSourceWrapper wrapper);

	public void setSourceGeneratorInfo(SourceGenerationInfoInterface info);

	public void preAddCode() throws Exception;

	public void addCode() throws Exception;

	public void postAddCode() throws Exception;
}
