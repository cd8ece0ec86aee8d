// Stand-in for the feedback service's dialog settings: keeps the title colours.
package com.pgyersdk.views;

public class PgyerDialog {
    public static String titleBackgroundColor;
    public static String titleTextColor;

    public static void setDialogTitleBackgroundColor(String color) {
        titleBackgroundColor = color;
    }

    public static void setDialogTitleTextColor(String color) {
        titleTextColor = color;
    }
}
