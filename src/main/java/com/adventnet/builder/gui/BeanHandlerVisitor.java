/*
 * Contract for a BeanHandler callback: check returns a boolean, visit returns an object or throws.
 */
package com.adventnet.builder.gui;

public interface BeanHandlerVisitor{
    boolean check( BeanHandler h, String command, Object arg );
    Object visit( BeanHandler h, String command, Object arg ) throws Exception;
}
