/*
 * Window listener that, when the user closes a window, tells its wizard screen to clear its wizard
 * parameters, passing false.
 */
package com.adventnet.components.autoui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WizardScreenClosure extends WindowAdapter {

    private final WizardScreen screen;

    WizardScreenClosure(WizardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        screen.clearWizardParams(false);
    }
}
