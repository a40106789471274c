package com.adventnet.builder.gui;

public interface BeanHandlerConstants{

    // Permissions
    static final long ONE = 1L; //one component - can't resize.
    static final long RESIZE = 1L;
    static final long MOVE = 2L;
    static final long POPUP = 4L;
    static final long CHILDREN = 8L;
    static final long SELECT = 16L;
    static final long MULTIPLE_SELECT = 32L;
    static final long DELETE = 64L;
    static final long NEXT_BIT = 7L;

    // Change the method in the BeanHandler
    // if any more constants are added
    static final int IN_GUI = 0;
    static final int REMOVED_FROM_GUI = 1;
    static final int DISPOSED = 3;

}
