package com.syrorex.gaozhongapp.screenlocker.common;

import java.util.ArrayList;

/**
 * Shared keys and the package lists the study lock checks.
 */
public class Constance {

    /** RxSPTool key of the target title shown by the new themes and the home widget. */
    public static final String THEME_NEW_TARGET = "theme_new_target";

    /** RxSPTool key of the target date shown by the new themes and the home widget. */
    public static final String THEME_NEW_DATE = "theme_new_date";

    /** Packages the user allows during a study lock. */
    public static ArrayList<String> whiteList = new ArrayList<>();

    /** Packages with a launcher activity; only these are policed during a study lock. */
    public static ArrayList<String> allList = new ArrayList<>();
}
