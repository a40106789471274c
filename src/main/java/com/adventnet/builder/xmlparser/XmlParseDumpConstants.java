/*
 * String constants for a conversion-type attribute name, its possible values and a property tag;
 * DEFTYPE uses the same value as VECTORHASH.
 */
package com.adventnet.builder.xmlparser;

public interface XmlParseDumpConstants
{
    public final static String CONATTRIBUTE = "conversionType";
    public final static String HASH = "Hash";
    public final static String VECTORHASH = "VectorHash";
    public final static String XMLELEMENT = "XmlElement";
    public final static String DEFTYPE = "VectorHash";
    public final static String PROPERTYTAG = "property";
}
