package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * A class wraps the instantiation of an Object using the name of the class and the class loader reference.
 */
public class BeanWrapper {
	private final String className;
	private final ClassLoader loader;

	/**
	 * Constructor to a pass a valid fully qualified class name.
	 */
	public BeanWrapper(String className,ClassLoader loader)	{
		this.className = className;
		this.loader = loader;
	}

	/**
	 * Creates a new instance of the <code>Object</code> using the Classloader specified in the constructor and the class name.
	 * @exception ProcessedException if any exception occurs when creating the instance of the class.
	 */

	public Object createNewInstance() throws ProcessedException
	{
		Class expClazz = null;
		try{
			Class cls = loader.loadClass(className);
			expClazz = cls;
			return cls.newInstance();
		}catch(Throwable exp){
			handleException(exp,expClazz,"createNewInstance");
			//never reached
			return null;
		}
	}

	/**
	 * Creates a new instance in the current thread; the thread group is not used.
	 */
	public Object createNewInstance(ThreadGroup thrdGrp) throws ProcessedException
	{
		return createNewInstance();
	}

	/**
	 * It does not create a new instance of the class but instead returns the classloaded for that class. It throws an exception if a classloading problem occurs.
	 */

	public Class getClassForBean() throws ProcessedException
	{
		Class loadedClass = null;

		try{
			loadedClass = loader.loadClass(className);
			return loadedClass;
		}catch(Throwable exp){
			handleException(exp,null,"getClassForBean");
			//never reached
			return null;
		}

	}
	/**
	 * Returns the name of the class to be instantiated.
	 */

	public final String getClassName()
	{
		return className;
	}
	private String getReasonForExcep(Class expetClass)	{
		String reason = "\nProbable Reason : \n     ";
		if(expetClass == null){
			if(loader instanceof ProxyLoader)
				reason += "(1) The corresponding screen/file might not have been compiled.\n     (2) If the class was written and compiled outside the builder then its classes might not have been copied to the correct directory under the project's 'classes' directory\n     (3) The Package name might not have been specified properly for the class.(e.g, MyPackage.MyClass should be entered instead of just MyClass)\n     (4)";
			reason += "The definition(i.e,class file) for this class or for some of its related classes are not found " + " in any of the loaded jars or in the classpath";
			if(loader instanceof ProxyLoader || loader instanceof ClassFileLoader)
				reason += " or in the project's 'classes' directory";
			return reason;
		}
		if( !Modifier.isPublic(expetClass.getModifiers())) return reason + "The class was not declared 'public'.";
		try{
			Constructor cnst = expetClass.getDeclaredConstructor();
			if(cnst == null)
				return reason + "The class did not have a public zero argument constructor." + " All beans must provide 'zero' argument constructors with 'public' access.";
			else if( !Modifier.isPublic(cnst.getModifiers()))
				return reason + "The class's zero argument constructor was not declared public." + " All beans must provide 'zero' argument constructors with 'public' access.";
		}catch(NoSuchMethodException nomethexp){
			return reason + "The class did not have a zero argument constructor." + " All beans must provide 'zero' argument constructors with 'public' access.";
		}catch(Throwable exp){
			return "";
		}

		return reason + "Exception would have occurred when invoking the 'zero' argument constructor of the class";
	}
	private void handleException(Throwable excep,Class expetClass,String methodName) throws ProcessedException	{
		if(excep instanceof ClassNotFoundException){
			throw new ProcessedException("Error : ClassNotFoundException thrown when trying to create a new instance of class. \""+ className + "\"." +getReasonForExcep(expetClass),excep);
		}else if(excep instanceof NoClassDefFoundError){
			throw new ProcessedException("Error : NoClassDefFoundError thrown when trying to create a new instance of class. \""+ className + "\"." +getReasonForExcep(expetClass),excep);
		}else{
			String excepReasonMsg = "";
			if(expetClass != null)
				excepReasonMsg = getReasonForExcep(expetClass);
			throw new ProcessedException("ERROR : Exception thrown when trying to create a new instance of class \""+ className + "\"." +excepReasonMsg,excep,methodName);
		}
	}

	private class InstantiateThread implements Runnable {
		Object newObj = null;
		ProcessedException processedException = null;

		public void run()
		{

			try{
				newObj = createNewInstance();
			}catch(ProcessedException excep){
				processedException = excep;
			}

		}

	}

}
