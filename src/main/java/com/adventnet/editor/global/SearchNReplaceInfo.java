package com.adventnet.editor.global;

//some global defines used for search and replace
public class SearchNReplaceInfo {
    //Direction Contants
    public static final int FORWARD       = 1;	//<----increment along the string
    public static final int REVERSE       = -1;	//<----decrement along the string
    public static final int INCREMENT     = 0;

    //Search Constants
    public static final int NEXT          = 1;
    public static final int CANCEL        = -1;

    //Replace Constants
    public static final int SEARCH        = 0;
    public static final int REPLACEONCE   = 1;
    public static final int REPLACEALL    = 2;

    //Wrapup Constants
    public static final int WRAPPED       = -1;	//FORWARD the string has wrapped around
    public static final int REVERSEWRAPPED= -2;	//REVERSE the string has wrapped around


    //params
    public String searchstring = "";
    public String replacewithstring="";
    public int direction = FORWARD;
    public int replace = REPLACEONCE;


    public boolean casesensitive = false;	//match the case
    public boolean wordmatch = false;		//match only whole words
    public boolean regex = false;
       public boolean prompt = false;		//prompt the user on replacement
       public boolean wrap = false;			//wrap around search


    public int action;	//the action, INCREMENT, NEXT, etc

    public SearchNReplaceInfo() {}
}
