package com.adventnet.builder.builderparser;

/**
 * SimpleNode is the base of the JavaParser's tree nodes; besides JJTree's own
 * members it lets the visitors remove children (jjtRemoveChild, jjtCompactChildren).
 */
public class SimpleNode implements Node
{
	protected Node parent;
	protected Node[] children;
	protected int id;
	protected JavaParser parser;

	public SimpleNode(int i)
	{
		id = i;
	}

	public SimpleNode(JavaParser p, int i)
	{
		this(i);
		parser = p;
	}

	public void jjtOpen()
	{
	}

	public void jjtClose()
	{
	}

	public void jjtSetParent(Node n)
	{
		parent = n;
	}

	public Node jjtGetParent()
	{
		return parent;
	}

	public void jjtAddChild(Node n, int i)
	{
		if (children == null)
		{
			children = new Node[i + 1];
		}
		else if (i >= children.length)
		{
			Node c[] = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = n;
	}

	public Node jjtGetChild(int i)
	{
		return children[i];
	}

	public int jjtGetNumChildren()
	{
		return (children == null) ? 0 : children.length;
	}

	/** Empties slot i; the slots are closed up by jjtCompactChildren. */
	public void jjtRemoveChild(int i)
	{
		children[i] = null;
	}

	/** Drops the slots emptied by jjtRemoveChild. */
	public void jjtCompactChildren()
	{
		if (children == null)
		{
			return;
		}
		int count = 0;
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] != null)
			{
				count++;
			}
		}
		Node c[] = new Node[count];
		count = 0;
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] != null)
			{
				c[count++] = children[i];
			}
		}
		children = c;
	}

	public int getId()
	{
		return id;
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}

	/** Accept the visitor for all the children. */
	public Object childrenAccept(JavaParserVisitor visitor, Object data)
	{
		if (children != null)
		{
			for (int i = 0; i < children.length; ++i)
			{
				children[i].jjtAccept(visitor, data);
			}
		}
		return data;
	}
}
