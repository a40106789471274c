/*
 * Listener interface whose single method receives an AutoUIEvent about a change in wizard state.
 */
package com.adventnet.components.autoui;

import java.util.EventListener;

public interface AutoUIEventListener extends EventListener
{
    public void wizardStateChanged(AutoUIEvent e);

}
