package com.adventnet.builder.persistentgui;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.loader.BeanWrapper;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * ScreenModel for design time persistency.
 * 
 */
public class PersistentScreenModel extends ScreenModel
{
	private HashMap instancesHM = new HashMap();

	private JFrame parentFrame;

	JScrollPane drawAreaScrollPane = new JScrollPane();

	/**
	 * Initialises the GUI with PersistentScreenHandler and sets the Default states(<tt>DefaultState</tt>).
	 */
	private PersistentScreenModel() {
		screenHandler = new PersistentScreenHandler(this, "Bottom");
		setDefaultStates();
	}

	/**
	 * Used for the creation of this <tt>class</tt>. This is a package-wide constructor. It 
	 * calls the first constructor(<tt>PersistentScreenModel()</tt>) which takes void arguments
	 * and adds the parent frame to this handler.
	 */
	PersistentScreenModel(JFrame parentFrame) {
		this();
		this.parentFrame = parentFrame;

		drawAreaScrollPane.getViewport().add(getScreenHandler().getHolderPanel());
		parentFrame.getContentPane().add(drawAreaScrollPane, BorderLayout.CENTER);
	}

	/**
	 * Adds newBean to the screen.
	 */
	public boolean addNewBean(
			Object theBean,
			String instanceNameInput,
			Point location,
			Component source)
						throws Exception
	{
		BeanHandler parentHandler = getParentHandlerFor(location, source, false);
		if (parentHandler == null)
		{
			return false;
		}
		String instanceName = Assorted.genInstanceName(instanceNameInput, instancesHM);

		PersistentBeanHandler ph = new PersistentBeanHandler(this, theBean, instanceName);
		addNewHandler(ph, location, parentHandler);
		addedToGui(ph);//	added to the list of Objects created so far.
		return true;
	}

	/**
	 * Adds, draws a newBean and returns its handler.
	 * 
	 * @param beanHt (Hashtable) is the argument from where the parent class name, instance name etc.. can be obtained.
	 * @return PersistentBeanHandler is the Handler for the created Bean
	 */
	public PersistentBeanHandler addNewHandler(Hashtable beanHt, ClassLoader xmlClassLoader) throws ProcessedException, Exception
	{
		String parentPanelName =
				((ParseHolder) beanHt.get("Panel")).propertyValue;

		BeanHandler parentHandler = null;
		if (parentPanelName.equals("Top"))
		{
			parentHandler = screenHandler.getUIHandler();
		}
		else if (parentPanelName.equals("Bottom"))
		{
			parentHandler = screenHandler;
		}
		else
		{
			parentHandler = ((BeanHandler) instancesHM.get(parentPanelName));
		}
		if (parentHandler == null)
		{
			GSE.showError(
					"Problem when trying to create bean "
							+ ((ParseHolder) beanHt.get("InstanceName")).propertyValue
							+ " ( "
							+ ((ParseHolder) beanHt.get("ClassName")).propertyValue
							+ " ) . The parent bean "
							+ " \""
							+ parentPanelName
							+ "\""
							+ " is not found.");
			return null;
		}
		return addNewHandler(beanHt, xmlClassLoader, parentHandler, null, false, false);
	}

	/**
	 * Adds newBean to the screen and returns UIBeanHandler(NewHandler). The newly added bean is
	 * <tt>setup()</tt> the properties specified through beanHt.
	 * @param beanHt properties of the bean in the design-Gui are specified.
	 * @param parentHandler of the newly added bean.
	 * @param location of the newBean in the newly drawn GUI.
	 * @param isNew unused parameter.
	 * @param isCopy whether a copy of the bean is being made.
	 * @return PersistentBeanHandler of the addedBean. Note that the addedBean is added to the
	 * <tt>instancesHM</tt> of this class(<tt>PersistentScreenModel</tt>)
	 */
	public PersistentBeanHandler addNewHandler(
			Hashtable beanHt,
			ClassLoader xmlClassLoader,
			BeanHandler parentHandler,
			Point location,
			boolean isNew,
			boolean isCopy)
						throws Exception
	{
		Object className = beanHt.get("ClassName");
		if (className instanceof ParseHolder)
			className = ((ParseHolder) beanHt.get("ClassName")).propertyValue;

		String instanceName =
				((ParseHolder) beanHt.get("InstanceName")).propertyValue;

		PersistentBeanHandler addedBean =
				createNewHandler(
						className,
						xmlClassLoader,
						(instancesHM.get(instanceName) == null)
								? instanceName
								: Assorted.genUniqueName(instanceName, instancesHM));
		addedBean.setup(beanHt, parentHandler, location, isCopy);
		getDefaultState().setSelectedHandler(addedBean);
		addedToGui(addedBean);
		return addedBean;
	}

	/**
	 * Adds the <tt>PersistentBeanHandler</tt> to the <tt>List</tt>(<tt>instancesHM</tt>) of handlers used for GUI.
	 *
	 */
	public void addedToGui(PersistentBeanHandler addedBean)
	{
		if (instancesHM.put(addedBean.getInstanceName(), addedBean) != null)
		{
			throw new RuntimeException(
					"AddedToGui: There seems to be a clash of  instanceNames "
							+ addedBean.getInstanceName());
		}
	}

	/**
	 * Create the bean pointed to by className(String),
	 * and assign it the instanceName given.
	 * <code>className</code> could be a string, in which case, it
	 * is the class name.
	 * @param className  The class name of the object or the object
	 * instance itself of the bean.
	 * @param newInstanceName unique name of the new bean.
	 */
	private PersistentBeanHandler createNewHandler(
			Object className,
			ClassLoader xmlClassLoader,
			String newInstanceName)
					throws Exception
	{
		BeanWrapper bw = null;
		Object beanInstance;

		//Create beanInstance with the className.
		if (className instanceof String)
		{
			bw = new BeanWrapper((String) className, xmlClassLoader);
			beanInstance = bw.createNewInstance();
		}
		else
		{
			beanInstance = className;
		}
		return createNewHandler(beanInstance, newInstanceName, null, null);
	}

	/**
	 * Creates and returns tje BeanHandler for the beanInstance.
	 * @param beanInstance of the newBean.
	 * @param newInstanceName of the new bean.
	 * @param beanHt Hashtable of the attributes of a bean. unused.
	 * @param imageIcon unused.
	 * @return PersistentBeanHandler of the newBean.
	 */
	protected PersistentBeanHandler createNewHandler
(
			Object beanInstance,
			String newInstanceName,
			Hashtable beanHt,
			ImageIcon imageIcon)
	{
		PersistentBeanHandler handler = null;
		if
(
				((!(beanInstance instanceof java.awt.Component)) ||
				(beanInstance instanceof JComponent)||
				(beanInstance instanceof java.awt.Window)
				))
		{
			handler = new PersistentBeanHandler(this, beanInstance, newInstanceName);
		}
		else
		{
			// plain AWT component: warn before creating the handler
			GSE.showError(
					"Warning : "
							+ newInstanceName
							+ " is an awt component. Will be represented by JPanel in design time");
			handler = new PersistentBeanHandler(this, beanInstance, newInstanceName);
		}
		return handler;
	}

	/**
	 * Used to destroy the drawAreaScrollPane of this <tt>class</tt>(<tt>PersistentScreenModel</tt>) 
	 * This area is destroyed of all the data so far, during a "open" <tt>Action</tt>.
	 */
	public void removeDrawArea()
	{
		parentFrame.getContentPane().remove(drawAreaScrollPane);
	}

	/**
	 * Sets up all beans.
	 * @param beanList Vector contaning the details(tupled in a Hashtable) of the beans to be
	 * added.
	 * @param xmlClassLoader ClassLoader.
	 */
	public void setUpBeans(Vector beanList, ClassLoader xmlClassLoader)
	{
		boolean isRetried = false;

		//set up the container
		Hashtable beanHt = (Hashtable) beanList.elementAt(
				0);	//get the container's beanHt.
		((PersistentScreenHandler) screenHandler).setupPanelProperties(beanHt);
		for (int loop = 1, size = beanList.size(); loop < size; loop++)
		{
			beanHt = (Hashtable) beanList.elementAt(loop);
			try
			{
				addNewHandler(beanHt, xmlClassLoader);
			}
			catch (ProcessedException pe)
			{
				if
(
						!isRetried
								&&
								(pe.getOriginalException()instanceof ClassNotFoundException||pe.getOriginalException()instanceof NoClassDefFoundError)
				)
				{
					isRetried = true;
					loop--;
				}
				else
				{
					GSE.showError(pe.getMessage());
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				GSE.showError(
						"Problem when trying to create bean "
							+ ((ParseHolder) beanHt.get("InstanceName")).propertyValue
							+ " ( "
							+ ((ParseHolder) beanHt.get("ClassName")).propertyValue
							+ " ) ",
						ex,
						"setUpBeans");
			}
		}
	}

	/**
	 * Sets up the properties of the Drawing area(JPanel).
	 * @param containerBeanHt which has the details of this containerHandler(at index 0 of beanList).
	 */
	public void setup(Hashtable containerBeanHt)
	{
		// do container setup
		((PersistentScreenHandler) screenHandler).setUIAreaProperties(containerBeanHt);
	}

	/**
	 * syncs the Drawing Area(JPanel uiHandler)
	 */
	public void sync(Hashtable screenHash)
	{
		((PersistentScreenHandler) screenHandler).syncUIAreaProperties(screenHash);
	}

	/**
	 * Syncs all the beans currently visible in the GUI.
	 */
	public Vector syncAllBeans()
	{
		Vector allBeans = new Vector();
		allBeans.addElement(((PersistentScreenHandler) screenHandler).syncPanelProperties());
		try
		{
			/** This will call accept in sync mode */
			screenHandler.accept(this, "SYNC", allBeans);
		}
		catch (Exception exc)
		{
			GSE.showError(" Exception while syncing the beans ", exc,
										"syncAllBeans");
		}
		return allBeans;
	}

	/**
	 * Handles a <tt>ScreenModel</tt> object with given "Action" on the <tt>BeanHandler</tt>.
	 */
	public Object visit(BeanHandler handler, String action, Object param)
	{
		if (action.equals("VIEW"))
		{
			super.visit(handler, action, param);
		}
		else if (handler instanceof PersistentBeanHandler)
		{
			Hashtable beanHt = new Hashtable();
			((PersistentBeanHandler) handler).syncBean(beanHt);
			((Vector) param).addElement(beanHt);
		}

		return param;
	}
}
