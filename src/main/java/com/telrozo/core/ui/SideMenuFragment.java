/*
 * Single-method contract whose behaviour lives entirely in each implementation.
 */
package com.telrozo.core.ui;

public interface SideMenuFragment {

    void setupActionBarMode();
}
