package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.InternalBuilderError;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
* The <code>BuilderLoader</code> class is used to load comnponent classes that are provided with the builder. Extends the <code>MultiJarLoader</code> with the option of adding a collection of
* <code>BaseClassLoader</code>s referred to as <code>ChildLoader</code>s. The collection of child loaders is used to allow the objects created using different project paths to exist through a
* single <code>BuilderLoader</code> object.
**/

public class BuilderLoader extends MultiJarLoader {

	private Vector childLoadersVec = new Vector(5);

	private final boolean debug = false;

	/**
	* Constructor that does not use the <code>filterEntriesMappingHt</code>.
	**/

	public BuilderLoader(String cookieArg,String localResourceDirectoryArg)		{
		super(cookieArg,localResourceDirectoryArg,null);
	}

	/**
	* Constructor which uses the <code>filterEntriesMappingHt</code> specified
	**/
	public BuilderLoader(String cookieArg,String localResourceDirectoryArg,Hashtable[] filterEntriesMappingHtArr)		{
		super(cookieArg,localResourceDirectoryArg,null,filterEntriesMappingHtArr);
	}

	/**
	* Adds a loader to the collection of ChildLoaders.
	**/
	public void addChildLoader(BaseClassLoader newChild)		{
		childLoadersVec.addElement(newChild);
	}

	private void debug(String str)  {
		if(debug)
			System.out.println(new StringBuffer("BuilderLoader").append(str).toString());
	}
	public ImageIcon getImageIcon(String imgName)		{
		BaseClassLoader prevLoader = null;
		for(int i = childLoadersVec.size()-1;i > -1;i--){
			prevLoader = (BaseClassLoader)childLoadersVec.elementAt(i);
			if(prevLoader instanceof SimpleClassLoader){
				ImageIcon icon = ((SimpleClassLoader)prevLoader).getImageIcon(imgName);
				if (icon != null)
					return icon;
			}
		}

		return super.getImageIcon(imgName);
	}

	/**
	 * Looks for the class among the already loaded and the system classes. If not found then uses this loader's own definitions to find the class. If no definition found then
	 * looks in the <code>classLoaders</code> in the <code>childLoadersVec</code> list.
     */
    
	public Class loadClass(String className,boolean resolve) throws ClassNotFoundException	{
		Class cls = findLoadedClass(className);
		ClassNotFoundException cnf = null;
		if(cls == null){
			try{
				cls = findSystemClass(className);
			}catch(ClassNotFoundException cnex){
				cnf = cnex;
			}catch(NoClassDefFoundError ncdf){
				cnf = new ClassNotFoundException(ncdf.getMessage());
			}
		}
		if(cls == null){
			cls = applyDefinition(className,resolve);
		}
		if(cls == null){
			cls = loadFromChildLoaders(className,resolve);
		}
		if(cls == null){
			ClassNotFoundException redefinefexp = null;
			//do not throw exception from any other loader than this as the search in the loader hierarchy ends here
			if(cnf != null)
				redefinefexp = cnf;
			else
				redefinefexp = new ClassNotFoundException(className);
			throw redefinefexp;
		}else if(resolve == true){
			resolveClass(cls);
		}
		return cls;
	}
	private Class loadFromChildLoaders(String className,boolean resolve)throws ClassNotFoundException	{
		for(int i = childLoadersVec.size()-1;i > -1 ;i--){
			BaseClassLoader subLoader = ((BaseClassLoader)childLoadersVec.elementAt(i));
			Class cls = subLoader.loadClassIfPresent(className,resolve);
			if(cls != null){
				return cls;
			}
		}
		return null;
	}

	/**
	 * <p> Looks for the class in the <code>chidLoadersList</code> first. If not found in any of the child loader then calls <code>loadClass</code> of the <code>BuilderLoader</code> that in turn looks for a class
	 * using some standard procedures.
	 */

	public Class loadMostRecentClassDef(String className,boolean resolve)throws ClassNotFoundException	{
		Class cls = loadFromChildLoaders(className,resolve);
		if(cls != null){
			return cls;
		}
		return loadClass(className,resolve);
	}

	/**
	 * Removes the <code>BaseClassLoader</code> from the <code>childLoadersVec</code>.
	 */
	public void removeChildLoader(BaseClassLoader childLoader)	{
		childLoadersVec.removeElement(childLoader);
	}

	public void replaceChildLoader(BaseClassLoader oldLoader,BaseClassLoader newLoader)	{
		int index = childLoadersVec.indexOf(oldLoader);
		if(index == -1)
			childLoadersVec.insertElementAt(newLoader,0);
		else
			childLoadersVec.setElementAt(newLoader,index);
	}

	/**
	 * Sets the child loader at the specified index location.
	 */

	public void setChildLoaderAt(int indexArg, BaseClassLoader newLoaderArg) {
		if(indexArg < childLoadersVec.size()) {
			childLoadersVec.setElementAt(newLoaderArg, indexArg);
		} else {
			if(indexArg == childLoadersVec.size()) {
				childLoadersVec.insertElementAt(newLoaderArg, indexArg);
			} else {
				throw new InternalBuilderError(new StringBuffer("The index value \"").append(indexArg).append("\" passed to ")
					.append("setChildLoaderAt(int indexArg,BaseClassLoader newLoaderArg) ")
					.append(" has a value greater than the size (").append(childLoadersVec.size()).append(") of the childLoadersVec.")
					.append(" (Class :: BuilderLoader)").toString());
			}
		}

	}

}
