/*
 * Pairs a class name with where its definition comes from: either raw class bytes plus their
 * JarInfo, or a bean JarInfo. Only className is fixed; the other fields stay null unless the
 * chosen constructor or a setter fills them.
 */
package com.adventnet.builder.loader;

import java.io.Serializable;

public final class ClassInfo implements Serializable {

	private final String className;
	private JarInfo jarInfo;
	private JarInfo beanJarInfo;
	private byte[] classByte;

	public ClassInfo(final String className, final JarInfo beanJarInfo) {
		this.className = className;
		this.beanJarInfo = beanJarInfo;
	}

	public ClassInfo(final String className, final byte[] classByte,
			final JarInfo jarInfo) {
		this.className = className;
		this.classByte = classByte;
		this.jarInfo = jarInfo;
	}

	public JarInfo getBeanJarInfo() {
		return this.beanJarInfo;
	}

	public byte[] getClassByte() {
		return this.classByte;
	}

	public JarInfo getJarInfo() {
		return this.jarInfo;
	}

	public void setBeanJarInfo(final JarInfo beanJarInfo) {
		this.beanJarInfo = beanJarInfo;
	}

	public void setClassByte(final byte[] classByte) {
		this.classByte = classByte;
	}

	public void setJarInfo(final JarInfo jarInfo) {
		this.jarInfo = jarInfo;
	}

	/**
	 * Shows only the class name, leaving out the bytes and jar details.
	 */
	@Override
	public String toString() {
		return "ClassInfo : " + className;
	}
}
