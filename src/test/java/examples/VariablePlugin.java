/*
 * Produces one variable declaration for each entry in the generation info's "variable" list. The
 * two setters store the source wrapper and the info, and addCode reads the entries and hands each
 * declaration to the wrapper. preAddCode and postAddCode add nothing.
 */
package examples;

import com.adventnet.builder.source.sourceengine.JavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.SourceGenerationInfoInterface;
import com.adventnet.builder.source.sourceengine.SourceGeneratorPluginInterface;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * VariablePlugin is an example source generator plug-in: it declares one variable
 * for each &lt;variable&gt; element (properties Name, Type, Value) of the input config.
 */
public class VariablePlugin implements SourceGeneratorPluginInterface
{
	private JavaSourceWrapper sourceWrapper;
	private SourceGenerationInfoInterface info;

	public void setSourceWrapper(JavaSourceWrapper wrapper)
	{
		sourceWrapper = wrapper;
	}

	public void setSourceGeneratorInfo(SourceGenerationInfoInterface info)
	{
		this.info = info;
	}

	public void preAddCode()
	{
	}

	public void addCode()
	{
		Vector variables = info.getVector("variable");
		// A null list adds no variables instead of failing.
		for (int i = 0; variables != null && i < variables.size(); i++)
		{
			Hashtable ht = (Hashtable)variables.elementAt(i);
			String name = ParseHolder.getHt("Name", ht, null);
			String value = ParseHolder.getHt("Value", ht, null);
			// Type defaults to Object. For Name=count, Type=int, Value=0 this builds "int count =
			// 0"; with no Value it builds "int count".
			String declaration = ParseHolder.getHt("Type", ht, "Object") + " " + name;
			if (value != null)
				declaration += " = " + value;
			sourceWrapper.addVariables(name, declaration, null);
		}
	}

	public void postAddCode()
	{
	}
}
