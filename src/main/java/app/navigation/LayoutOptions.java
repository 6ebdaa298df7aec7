/*
 * Settings read by NavLayout; a side bar width or top bar height of zero makes it use 200 or 150.
 */
package app.navigation;

public class LayoutOptions {
    public boolean showTopBar = true;
    public boolean showSideBar = true;
    public float sideBarWidth;
    public float maxHeight = 830;
    public float topBarHeight;
    public boolean showSubSideBar;
    public boolean showRightPanel;
    public boolean showHelp;
    public String helpTarget;
    public Runnable onReset;
}
